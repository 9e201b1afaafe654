package unnamed;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * The viewport of a tree task's scroll pane (TreeScrollPane): it asks for the width the pane was
 * given, however narrow the tree's rows are.
 */
public class TreeViewport extends JViewport {
    private final TreeScrollPane pane;

    public TreeViewport(TreeScrollPane pane) {
        this.pane = pane;
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size.width < pane.getPreferredWidth()) {
            size.width = pane.getPreferredWidth();
        }
        return size;
    }
}
