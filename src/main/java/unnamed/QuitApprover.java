package unnamed;

/**
 * Something that must agree before the designer quits (an open chooser, a dialog, a wizard
 * step). The window asking for the quit calls every registered approver in order; the first one
 * that answers false stops the quit.
 */
public interface QuitApprover {

    /** Returns true when the designer may quit now, false to refuse the quit. */
    public boolean quitApprovalRequested();
}
