/*
 * Shows a fixed-size thank-you dialog with two localized message lines, a status line filled
 * through setMessage, and an OK button. The constructor builds the components, lays them out in
 * three rows, wires the button, then packs and centers the dialog.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RegistrationSavedDialog extends BaseDialog implements ActionListener
{
    private TextButton okButton;

    private TextLabel statusLabel;

    private TextLabel[] messages;

    public RegistrationSavedDialog(Frame owner, boolean modal)
    {
        super(owner, Localizer.getString("Designer.Preferences.RegistrationPanel.sendToRegisterEmail"), modal);

        setFont(Fonts.dialogFont);

        detachFromOwner();
        attachToOwner();

        addListeners();

        pack();

        WindowUtil.center(this);

        setResizable(false);
    }

    private void detachFromOwner()
    {
        this.messages = new TextLabel[2];

        this.messages[0] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.thanksForRegistering"));
        this.messages[1] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.fileToZeroG"));

        // Starts empty, so the status row shows no text until setMessage is called.
        this.statusLabel = new TextLabel("", 0);
        this.statusLabel.setFont(Fonts.detailFont);

        this.okButton = new TextButton("OK");
    }

    private void attachToOwner()
    {
        int gap = 10;
        GridBagPanel all = new GridBagPanel();
        GridBagPanel layout = new GridBagPanel();

        layout.addComponent(this.messages[0], 0, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(0, 0, -2, 0), GridBagConstraints.WEST, 1.0, 0.0);
        layout.addComponent(this.messages[1], 0, 1, 1, 1, GridBagConstraints.NONE,
                new Insets(-3, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        all.addComponent(layout, 0, 0, 0, 1, GridBagConstraints.NONE, new Insets(gap, gap, 0, gap),
                GridBagConstraints.CENTER, 0.0, 0.0);
        // Only the status row fills horizontally with weight 1.0, so it takes any extra width
        // while the other rows stay centered.
        all.addComponent(this.statusLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap),
                GridBagConstraints.CENTER, 1.0, 0.0);
        all.addComponent(this.okButton, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, gap),
                GridBagConstraints.CENTER, 0.0, 0.0);

        getContentPane().add(all);
    }

    private void addListeners()
    {
        this.okButton.addActionListener(this);
    }

    public void setMessage(String message, String end)
    {
        // Both arguments must be non-null. Example: a 38-character message with a 5-character end
        // sums to 43, which is at least 40. The message is then cut to its first 35 characters and
        // followed by "...", the separator and the end, so 44 characters are shown when the
        // separator is one character long.
        int max_length = 40;

        if(message.length() + end.length() >= max_length)
        {
            String middle = "...";
            // The platform file separator goes between the ellipsis and the end, for example "/"
            // on Unix-like systems.
            String ls = System.getProperty("file.separator");

            message = message.substring(0, max_length - end.length()) + middle
                    + ls;
        }

        this.statusLabel.setText(message + end);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any action from the OK button hides the dialog and releases its window resources.
        // Nothing is recorded for the caller.
        setVisible(false);
        dispose();
    }
}
