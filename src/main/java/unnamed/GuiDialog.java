/*
 * Builds the whole alert dialog in its constructor and then lets callers relabel, hide or re-level
 * its parts before showing it. The three buttons share one StandardDialogSupport as their action
 * listener. That object also holds the alert level, the last button pressed and the listener list,
 * so this class's getters and listener methods forward to it. Each show packs and centres the
 * window again, so label and visibility changes made after construction are reflected in its size.
 */
package unnamed;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * The Swing alert dialog: the look-and-feel icon of the alert level, a bold label, a wrapped
 * narrative and the details, cancel and default buttons. Modal unless told otherwise; pressing a
 * button records its number, tells the listeners and closes the dialog.
 */
public class GuiDialog extends JDialog implements iStandardDialog, DialogConstants {

    /**
     * Created before any button, since newButton registers it as each button's listener.
     */
    protected final StandardDialogSupport support;
    protected JButton defaultButton;
    protected JButton cancelButton;
    protected JButton detailsButton;
    protected JLabel iconLabel;

    public GuiDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        // The last argument makes the dialog modal, so showing it blocks the caller until it is
        // hidden; a null title becomes empty.
        super(owner, title == null ? "" : title, true);
        support = new StandardDialogSupport(this, alertLevel);
        // Clicking the window's close box does nothing, which leaves closing the dialog to the
        // button handling.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        iconLabel = new JLabel(iconFor(alertLevel));
        iconLabel.setVerticalAlignment(JLabel.TOP);
        content.add(iconLabel, BorderLayout.WEST);

        JPanel center = new JPanel(new BorderLayout(6, 6));
        // A null or empty label is left out, and so is a null or empty narrative below, so the
        // centre panel holds only the parts that have text.
        if (label != null && label.length() > 0) {
            JLabel l = new JLabel(label);
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            center.add(l, BorderLayout.NORTH);
        }
        if (narrative != null && narrative.length() > 0) {
            // Zero rows and 40 columns: the column count sets the width, and the wrapped text sets
            // the height when the dialog is packed.
            JTextArea text = new JTextArea(narrative, 0, 40);
            text.setLineWrap(true);
            text.setWrapStyleWord(true);
            text.setEditable(false);
            text.setOpaque(false);
            JScrollPane scroll = new JScrollPane(text);
            scroll.setBorder(BorderFactory.createEmptyBorder());
            center.add(scroll, BorderLayout.CENTER);
        }
        content.add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        defaultButton = newButton(DEFAULT_BUTTON);
        cancelButton = newButton(CANCEL_BUTTON);
        detailsButton = newButton(DETAILS_BUTTON);
        // Which of the three buttons go into the row, and in what order, is left to the support.
        support.addButtons(buttons, defaultButton, cancelButton, detailsButton);
        content.add(buttons, BorderLayout.SOUTH);

        setContentPane(content);
        // Pressing Enter in the dialog presses the default button.
        getRootPane().setDefaultButton(defaultButton);
    }

    private JButton newButton(int button) {
        // The support supplies each button's initial text from its number; the label setters below
        // can replace it.
        JButton b = new JButton(StandardDialogSupport.buttonLabel(button));
        b.addActionListener(support);
        return b;
    }

    /**
     * Maps the alert level to the look and feel's option-pane icon; any level other than error,
     * information or query gets the warning icon.
     */
    protected static Icon iconFor(int level) {
        switch (level) {
            case ERROR_ALERT:
                return UIManager.getIcon("OptionPane.errorIcon");
            case INFORMATION_ALERT:
                return UIManager.getIcon("OptionPane.informationIcon");
            case QUERY_ALERT:
                return UIManager.getIcon("OptionPane.questionIcon");
            default:
                return UIManager.getIcon("OptionPane.warningIcon");
        }
    }

    /**
     * Sizes the dialog to its contents and centres it on the screen.
     */
    protected void layoutDialog() {
        // Packed first so that the size is final when centre places the dialog.
        pack();
        StandardDialogSupport.centre(this);
    }

    /** Laid out each time it is shown (setVisible(true) comes here too). */
    public void show() {
        layoutDialog();
        super.show();
    }

    public void setAlertLevel(int level) {
        support.setAlertLevel(level);
        // The icon is swapped along with the level so that the two stay in step.
        iconLabel.setIcon(iconFor(level));
    }

    public int getAlertLevel() {
        return support.getAlertLevel();
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setText(label);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    public int getLastButtonPressed() {
        return support.getLastButtonPressed();
    }

    public void addActionListener(ActionListener listener) {
        support.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener) {
        support.removeActionListener(listener);
    }
}
