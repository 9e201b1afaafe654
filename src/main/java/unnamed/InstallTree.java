package unnamed;

/** The tree of a tree task (PieceTree), under the name the install tree panes use. */
public class InstallTree extends ObjectTree {
    public InstallTree(InstallTreeModel model, int width) {
        super(model, width);
    }
}
