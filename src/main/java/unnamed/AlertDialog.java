package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The designer's alert: the Swing alert dialog (a title, a bold label, a narrative and the
 * default, cancel and details buttons, reported as 1, 2 and 3 by getLastButtonPressed) with an
 * optional check box beside the buttons. Modal unless told otherwise, so setVisible(true) returns
 * once a button is pressed. While shown it counts as an open dialog of the DialogQueue, which
 * holds queued dialogs back until it is gone.
 */
public class AlertDialog extends GuiDialog {

    /** False where the dialog must come up without taking the focus from the window in front. */
    public boolean raiseOnShow = true;

    protected JCheckBox checkBox;

    public AlertDialog(String title, String message) {
        this((Frame) null, title, message);
    }

    public AlertDialog(Frame owner, String title, String message) {
        this(owner, title, null, message);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative) {
        this(owner, title, label, narrative, INFORMATION_ALERT);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        this(owner, title, label, narrative, alertLevel, true);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, label, narrative, alertLevel);
        setModal(modal);
        checkBox = new JCheckBox();
        checkBox.setVisible(false);
        // The check box goes to the left of the button row.
        wrapContent(BorderLayout.SOUTH, new JPanel(new BorderLayout(12, 0)), BorderLayout.EAST).add(checkBox, BorderLayout.WEST);
    }

    /**
     * Puts the panel in the place of what the content pane holds at position, and that into the
     * panel at keptAt; returns the panel, for what goes beside it.
     */
    protected JPanel wrapContent(String position, JPanel panel, String keptAt) {
        Container content = getContentPane();
        Component kept = ((BorderLayout) content.getLayout()).getLayoutComponent(position);
        panel.add(kept, keptAt);
        content.add(panel, position);
        return panel;
    }

    public void setCheckBoxVisible(boolean visible) {
        checkBox.setVisible(visible);
    }

    public void setCheckboxVisible(boolean visible) {
        setCheckBoxVisible(visible);
    }

    public void setCheckBoxLabel(String label) {
        checkBox.setText(label);
    }

    public void setCheckboxLabel(String label) {
        setCheckBoxLabel(label);
    }

    public void setCheckboxSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    public boolean isCheckBoxSelected() {
        return checkBox.isSelected();
    }

    public boolean isCheckboxSelected() {
        return isCheckBoxSelected();
    }

    /**
     * Packed twice, since the wrapped narrative knows its height only once it has its width; never
     * taller or wider than most of the screen: a long narrative scrolls.
     */
    protected void layoutDialog() {
        pack();
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        int maxWidth = screen.width * 4 / 5;
        int maxHeight = screen.height * 4 / 5;
        if (size.width > maxWidth || size.height > maxHeight) {
            setSize(Math.min(size.width, maxWidth), Math.min(size.height, maxHeight));
            validate();
        }
        StandardDialogSupport.centre(this);
    }

    /** Joins the queue's open dialogs first, since a modal dialog returns from here only when closed. */
    public void show() {
        DialogQueue.getInstance().addOpenDialog(this);
        setAutoRequestFocus(raiseOnShow);
        super.show();
    }

    /** Leaves the queue's open dialogs, which lets the next queued dialog come up. */
    public void hide() {
        super.hide();
        DialogQueue.getInstance().removeOpenDialog(this);
    }
}
