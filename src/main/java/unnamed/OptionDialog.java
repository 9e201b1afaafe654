package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;

/**
 * The designer's alert (AlertDialog) with a body panel under its text, which the caller fills
 * with the input it asks for (such as a text field), and an OK (default) button that the caller
 * enables only while that input is acceptable.
 */
public class OptionDialog extends AlertDialog {

    public JPanel bodyPanel;

    public OptionDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title, label, narrative, alertLevel);
        bodyPanel = new JPanel(new BorderLayout());
        wrapContent(BorderLayout.CENTER, new JPanel(new BorderLayout(0, 6)), BorderLayout.CENTER).add(bodyPanel, BorderLayout.SOUTH);
    }

    public void setOkButtonEnabled(boolean enabled) {
        defaultButton.setEnabled(enabled);
    }
}
