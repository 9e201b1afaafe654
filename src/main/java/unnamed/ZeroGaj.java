package unnamed;

import java.awt.Frame;

/**
 * The designer's alert (MessageDialog: title, label, narrative) under the name the obfuscated task
 * panels use, with its "don't show again" check box spelled a(boolean), a(String) and b().
 */
public class ZeroGaj extends MessageDialog {
    public ZeroGaj(Frame owner, String title, String label, String narrative) {
        super(owner, title, label, narrative);
    }

    /** Shows or hides the check box. */
    public void a(boolean visible) {
        setCheckBoxVisible(visible);
    }

    /** The check box's text. */
    public void a(String message) {
        setCheckBoxMessage(message);
    }

    /** Whether the check box was ticked. */
    public boolean b() {
        return isCheckBoxSelected();
    }
}
