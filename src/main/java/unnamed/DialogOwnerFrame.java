package unnamed;

/**
 * A frame that keeps track of the designer dialogs it owns while they are shown (BaseDialog joins
 * its owner on show and leaves it on hide), so that it can ask them, as quit approvers, before the
 * designer quits.
 */
public interface DialogOwnerFrame {

    public void addChildDialog(BaseDialog dialog);

    public void removeChildDialog(BaseDialog dialog);
}
