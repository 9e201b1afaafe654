package unnamed;

import java.awt.Frame;

/**
 * The designer's alert (MessageDialog: title, label, narrative) under the name the obfuscated task
 * panels use, with its "don't show again" check box spelled showCheckBox(boolean), setCheckBoxText(String) and isCheckBoxTicked().
 */
public class TaskMessageDialog extends MessageDialog {
    public TaskMessageDialog(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }

    /** Shows or hides the check box. */
    public void showCheckBox(boolean visible) {
        setCheckBoxVisible(visible);
    }

    /** The check box's text. */
    public void setCheckBoxText(String message) {
        setCheckBoxMessage(message);
    }

    /** Whether the check box was ticked. */
    public boolean isCheckBoxTicked() {
        return isCheckBoxSelected();
    }
}
