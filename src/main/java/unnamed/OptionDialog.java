package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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
        Container content = getContentPane();
        BorderLayout layout = (BorderLayout) content.getLayout();
        Component text = layout.getLayoutComponent(BorderLayout.CENTER);
        JPanel center = new JPanel(new BorderLayout(0, 6));
        center.add(text, BorderLayout.CENTER);
        center.add(bodyPanel, BorderLayout.SOUTH);
        content.add(center, BorderLayout.CENTER);
    }

    public void setOkButtonEnabled(boolean enabled) {
        defaultButton.setEnabled(enabled);
    }
}
