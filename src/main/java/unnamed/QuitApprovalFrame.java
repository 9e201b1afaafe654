package unnamed;

/**
 * A frame that asks its registered quit handlers before it lets the designer quit.
 */
public interface QuitApprovalFrame {

    public void addQuitHandler(QuitApprovalHandler handler);

    public void removeQuitHandler(QuitApprovalHandler handler);
}
