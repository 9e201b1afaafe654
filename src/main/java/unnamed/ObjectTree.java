package unnamed;

/** The tree of a tree task (PieceTree), under the name the install task uses for it. */
public class ObjectTree extends PieceTree {
    public ObjectTree(InstallTreeModel model, int width) {
        super(model, width);
    }
}
