package unnamed;

/**
 * A quit approver registered with a {@link QuitApprovalFrame} (the name the about dialog uses for
 * {@link QuitApprover}).
 */
public interface QuitApprovalHandler extends QuitApprover {
}
