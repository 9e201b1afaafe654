/*
 * Shows the installer's projects as a flat tree and hands the selected one to an
 * InstallProductCust panel below it. createUI must run first, because it builds the tree and the
 * panel. setObject then calls refresh, which rebuilds the tree model from getProjects and selects
 * the first row. That selection reaches valueChanged, which gives the node's project to the panel.
 * The tree is also returned as the target view.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

import unnamed.DesignerColors;
import unnamed.EditorView;

/**
 * The product tab of the install tree task: the projects whose pieces make up the installer (its
 * own and the modules merged into it), and below them what the one selected says about itself
 * (see InstallProductCust, where its comment is edited).
 */
public class TProduct extends TaskCustomizer implements TreeSelectionListener {
    private EditorView projectTree;
    private InstallProductCust productPanel;

    public TProduct(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        setBackground(DesignerColors.panelBackground);
        // This is a placeholder model with an empty root, used until refresh installs the real
        // one.
        projectTree = new EditorView(new DefaultTreeModel(new DefaultMutableTreeNode()));
        projectTree.setName("productTree");
        // The root holds the installer itself and stays hidden, so only the projects appear as
        // top-level rows.
        projectTree.setRootVisible(false);
        projectTree.setShowsRootHandles(true);
        projectTree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean focus) {
                // Every node comes from this class's own models, so the cast holds. A Project
                // shows its name; anything else shows its string form.
                Object node = ((DefaultMutableTreeNode) value).getUserObject();
                String text = node instanceof Project ? ((Project) node).getName() : String.valueOf(node);
                return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, focus);
            }
        });
        projectTree.addTreeSelectionListener(this);
        productPanel = new InstallProductCust();
        addGridComponent(new JScrollPane(projectTree), 0, 0, 1, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0D, 1.0D);
        addGridComponent(productPanel, 0, 1, 1, 1, 2, new Insets(10, 10, 10, 10), 10, 1.0D, 0.0D);
    }

    public void setObject(Object object) {
        super.setObject(object);
        refresh();
    }

    /** Lists the installer's projects again, and shows the first. */
    public void refresh() {
        Installer installer = getInstaller();
        // A fresh root is built on each refresh, so projects removed since the last one disappear
        // from the tree.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(installer);
        if (installer != null) {
            for (int i = 0; i < installer.getProjects().size(); i++) {
                // Passing false means a project node takes no children, so each one is a leaf.
                root.add(new DefaultMutableTreeNode(installer.getProjects().elementAt(i), false));
            }
        }
        projectTree.setModel(new DefaultTreeModel(root));
        // With no installer or no projects, nothing is selected and the panel keeps its last
        // object.
        if (root.getChildCount() > 0) {
            // Selecting row 0 fires valueChanged, which loads the first project into the panel.
            projectTree.setSelectionRow(0);
        }
    }

    /** The project selected is the one shown below the tree. */
    public void valueChanged(TreeSelectionEvent event) {
        Object node = projectTree.getSelectedObject();
        // Only a tree node's user object is passed on; any other result leaves the panel
        // unchanged.
        if (node instanceof DefaultMutableTreeNode) {
            productPanel.setObject(((DefaultMutableTreeNode) node).getUserObject());
        }
    }

    public EditorView getTargetView() {
        return projectTree;
    }

    /**
     * Listeners are not kept, so adding or removing one does nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
