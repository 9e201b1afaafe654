package unnamed;

/** The tree model of a tree task (InstallTreeModel), under the name the action tasks use. */
public abstract class PieceTreeModel extends InstallTreeModel {
    public PieceTreeModel(Object owner) {
        super(owner);
    }
}
