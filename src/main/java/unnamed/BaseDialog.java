/*
 * A JDialog base that, while shown, is registered in DialogRegistry and, when its owner is a
 * DialogOwnerFrame, listed as that frame's child; hiding undoes both. Unless skipPlacement or
 * centered is set, show places the dialog centred over anchor, or on the screen when anchor is
 * null.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;

public class BaseDialog extends JDialog implements QuitApprovable, DialogWindow {
    public static final GridBagConstraints constraints = null;
    public boolean skipPlacement = false;
    /** Set once the dialog has been centred on the screen; show then keeps that place. */
    public boolean centered = false;
    /**
     * Kept so the visibility methods can link this dialog to its owner when that owner is a
     * DialogOwnerFrame.
     */
    public Frame owner = null;
    public Component anchor = null;

    public BaseDialog(Frame frame) {
        this(frame, "", false);
    }

    public BaseDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }

    public BaseDialog(Frame frame, String title) {
        this(frame, title, false);
    }

    public BaseDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        this.owner = frame;
        // Pressing the window's close box does not hide or dispose the dialog by itself; something
        // else has to react to it.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        GuiUtil.initDialog(this);
    }

    /**
     * Reports true for non-modal dialogs and false for modal ones.
     */
    public boolean quitApprovalRequested() {
        return !isModal();
    }

    /**
     * The owner link is made before the window appears and dropped before it goes away; JDialog's
     * setVisible goes through show and hide, so the overrides below run on this path too.
     */
    public void setVisible(boolean b) {
        if (b) {
            attachToOwner();
        } else {
            detachFromOwner();
        }

        super.setVisible(b);
    }

    public void hide() {
        super.hide();
        detachFromOwner();
        DialogRegistry.getInstance().removeDialog(this);
    }

    private void detachFromOwner() {
        if (this.owner instanceof DialogOwnerFrame) {
            ((DialogOwnerFrame) this.owner).removeChildDialog(this);
        }
    }

    private void attachToOwner() {
        if (this.owner instanceof DialogOwnerFrame) {
            ((DialogOwnerFrame) this.owner).addChildDialog(this);
        }
    }

    public void show() {
        DialogRegistry.getInstance().addDialog(this);
        attachToOwner();
        // A dialog that asks to skip placement, or is already centred, keeps its current location.
        if (skipPlacement || centered) {
            super.show();
            return;
        }

        if (anchor != null) {
            GuiUtil.centerOver(this, anchor);
        } else {
            GuiUtil.center(this);
        }

        super.show();
    }

    public void addContent(DialogContent content) {
        getContentPane().add((Component) content);
    }
}
