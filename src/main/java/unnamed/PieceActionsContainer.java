package unnamed;

/** The actions container of a pre- or post-install task (BlockActionsContainer), under the name those tasks use. */
public class PieceActionsContainer extends BlockActionsContainer {
    public PieceActionsContainer(ActionsBlockOwner owner) {
        super(owner);
    }
}
