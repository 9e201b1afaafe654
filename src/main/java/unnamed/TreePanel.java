package unnamed;

import javax.swing.tree.TreeCellRenderer;

/** The scrolling pane of a tree task's tree (TreeScrollPane), under the name the action tasks use. */
public class TreePanel extends TreeScrollPane {
    public TreePanel(InstallTreeModel model, TreeHeader header, TreeCellRenderer renderer, int width) {
        super(model, header, renderer, width);
    }

    public TreePanel(InstallTreeModel model, TreeHeader header, String iconPath, int width) {
        super(model, header, iconPath, width);
    }
}
