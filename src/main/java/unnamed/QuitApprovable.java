package unnamed;

/**
 * A window that can be asked to approve quitting (the name dialogs use for {@link QuitApprover}).
 */
public interface QuitApprovable extends QuitApprover {
}
