/*
 * Builds a fixed-size dialog that shows four localized lines about a failed connection and three
 * buttons, and records which button was pressed. The constructor creates the labels and buttons,
 * lays them out, and registers this dialog as their listener. Only after that does it pack and
 * center the dialog, since sizing needs the components in place. Once the dialog is hidden, result
 * holds 0, 1 or 3 for the button that was pressed, or stays -1 if no button was pressed.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

public class ConnectionFailedDialog extends BaseDialog implements ActionListener
{
    private TextLabel[] messages;

    private TextButton tryAgainButton, saveButton, cancelButton;

    private static final String tryAgainLabel = Localizer.getString("Designer.Preferences.RegistrationPanel.tryAgain");

    private static final String saveToFileLabel = Localizer.getString("Designer.Preferences.RegistrationPanel.saveToFile");

    private static final String cancelLabel = Localizer.getString("Designer.Customizer.cancel");

    /**
     * -1 means no choice was made. 0 means try again, 1 means save and 3 means cancel. This class
     * never assigns 2.
     */
    public int result = -1;

    public ConnectionFailedDialog(Frame owner, boolean modal)
    {
        super(owner, Localizer.getString("Designer.Preferences.RegistrationPanel.registerIA"), modal);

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
        this.messages = new TextLabel[4];

        this.messages[0] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.iaCouldNotConnect"));
        this.messages[1] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.pleaseBeConnected"));
        this.messages[2] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.tryAgainOrSave"));
        this.messages[3] = new TextLabel(Localizer.getString("Designer.Preferences.RegistrationPanel.emailToZeroG"));

        // Each button receives the same list of all three labels along with its own label.
        Vector vct = new Vector();

        vct.addElement(tryAgainLabel);
        vct.addElement(saveToFileLabel);
        vct.addElement(cancelLabel);

        this.tryAgainButton = new TextButton(tryAgainLabel, vct);
        this.saveButton = new TextButton(saveToFileLabel, vct);
        this.cancelButton = new TextButton(cancelLabel, vct);
    }

    private void attachToOwner()
    {
        int gap = 10;
        GridBagPanel layout = new GridBagPanel();
        GridBagPanel all = new GridBagPanel();

        for(int x = 0; x < this.messages.length; x++)
        {
            // Each line after the first gets a -3 top inset, which pulls the message lines closer
            // together.
            int topInset = x == 0 ? 0 : -3;
            layout.addComponent(this.messages[x], 0, x, 1, 1, GridBagConstraints.NONE, new Insets(topInset, 0, 0, 0),
                    GridBagConstraints.WEST, 1.0, 0.0);
        }

        int gp = 3;
        int sep = 20;
        // One row of three equal-size cells with 20 pixels between them. GridLayout gives every
        // button the size of the largest one.
        GridLayout gl = new GridLayout(1, gp, sep, 0);
        JPanel bp = new JPanel(gl);

        bp.add(this.tryAgainButton);
        bp.add(this.saveButton);
        bp.add(this.cancelButton);

        // The message block takes all extra space (weights 1.0 and 1.0, fill BOTH) and has no
        // bottom inset. The button row below keeps its preferred size and gets the full 10-pixel
        // margin on every side.
        all.addComponent(layout, 0, 0, 1, 1, GridBagConstraints.BOTH,
               new Insets(gap, gap, 0, gap), GridBagConstraints.CENTER, 1.0, 1.0);
        all.addComponent(bp, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(gap, gap, gap, gap),
               GridBagConstraints.CENTER, 1.0, 0.0);

        getContentPane().add(all);
    }

    private void addListeners()
    {
        this.tryAgainButton.addActionListener(this);
        this.saveButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        Component source = (Component)e.getSource();

        // Matching is by identity against the three stored buttons. Any other source leaves both
        // result and visibility unchanged.
        if(source == this.tryAgainButton)
        {
            this.result = 0;
            // For a modal dialog, hiding returns control to the code that showed it, which can
            // then read result.
            setVisible(false);
        }
        else if(source == this.saveButton)
        {
            this.result = 1;
            setVisible(false);
        }
        else if(source == this.cancelButton)
        {
            this.result = 3;
            setVisible(false);
        }
    }
}
