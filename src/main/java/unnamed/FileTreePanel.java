/*
 * Shows the files found by a background FileScanner as a tree under a chosen root directory. The
 * scanner reports files through addFile, and getOrCreateNode builds each missing ancestor node on
 * demand, keyed by absolute path in nodeCache so no directory appears twice. Pattern setters only
 * mark the tree stale, and refresh rescans only when it is stale. Every rescan first stops and
 * waits for the previous scanner, then clears the cache and the tree. While a scan runs, the wait
 * cursor is shown on the enclosing dialog.
 */
package unnamed;

import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class FileTreePanel extends GridBagPanel implements FileScanListener, ActionListener  {
    private String rootPath = null;
    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();
    private ZGPathManager pathManager = ZGPathManager.a();
    private JScrollPane scrollPane;
    private JTree tree;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode rootNode;
    /**
     * Maps absolute path to tree node and is seeded with rootPath to rootNode at the start of each
     * scan, which is what stops the upward ancestor walk.
     */
    private Hashtable nodeCache = new Hashtable();
    private DesignerButton updateButton;
    private DesignerButton stopButton;
    public Vector includePatterns = new Vector();
    public Vector excludePatterns = new Vector();
    /**
     * Cleared only when a pattern list actually changes, and set again by refresh just before it
     * rescans.
     */
    private boolean upToDate = false;
    public FileScanner scanner = null;
    private int rootPathLength = 0;
    private boolean scanStopped = false;

    public FileTreePanel() {
        initComponents();
        addListeners();
        layoutComponents();
    }

    public void initComponents() {
        // The root always reports itself as a non-leaf, so it keeps an expand handle even before
        // any file has been added.
        rootNode = new DefaultMutableTreeNode("ROOT DIRECTORY") {
            public boolean isLeaf() {
                return false;
            }
        };

        tree = new JTree(rootNode);
        tree.setOpaque(false);
        tree.setShowsRootHandles(true);
        tree.setScrollsOnExpand(true);
        tree.setRootVisible(true);
        tree.setRowHeight(20);
        tree.setCellRenderer(new BaseTreeCellRenderer() {
            private final JFileChooser fileChooser = new JFileChooser();
            private final Color textColor = UIManager.getColor("Tree.textForeground");
            private final ImageIcon folderIcon = new ImageIcon(ResourceLoader.loadImage("com/zerog/ia/designer/images/folderGhost.png"));

            // File nodes show only the file name rather than the full path; under the native look
            // and feel they take the system icon from JFileChooser. Non-File nodes, which here is
            // only the root label, get the folder image unless the look and feel is native.
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                setForeground(textColor);
                Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
                if (userObject instanceof File) {
                    File file = (File)userObject;
                    setText(file.getName());
                    if (SystemInfo.nativeLookAndFeel) {
                        setIcon(fileChooser.getIcon(file));
                    }
                } else if (!SystemInfo.nativeLookAndFeel) {
                    setIcon(folderIcon);
                }
                return this;
            }
        });

        // JTree(TreeNode) builds a DefaultTreeModel, so the cast holds; that model is needed for
        // insertNodeInto and reload, which notify the tree.
        treeModel = (DefaultTreeModel)tree.getModel();
        scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        StripedViewport viewport = new StripedViewport(scrollPane);
        viewport.setBackground(DesignerColors.treeBackground);
        viewport.setStripeHeight(20);
        viewport.setView(tree);
        scrollPane.setViewport(viewport);

        updateButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.update"));
        stopButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.stop"));
    }

    public void layoutComponents() {
        Container buttonContainer = new PlainPanel();
        buttonContainer.setLayout(new GridLayout(1, 2, 10, 0));
        buttonContainer.add(stopButton);
        buttonContainer.add(updateButton);

        addComponent(scrollPane, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0D, 1.0D);
        addComponent(buttonContainer, 0, 1, 0, 0, 0, new Insets(10, 0, 0, 0), GridBagConstraints.EAST, 1.0D, 0.0D);
    }

    public void addListeners() {
        updateButton.addActionListener(this);
        stopButton.addActionListener(this);
    }

    /**
     * Both buttons cancel the running scan; only Update starts a new one, and it leaves upToDate
     * unchanged.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        stopScan();
        if (source == updateButton) {
            startScan();
        }
    }

    /**
     * A null path becomes the empty string so the later equals and startsWith calls in
     * getOrCreateNode cannot hit null.
     */
    public void setRootPath(String rootPathStr) {
        if (rootPathStr != null) {
            rootPath = pathManager.getSubstitutedFilePath(rootPathStr);
        } else {
            rootPath = "";
        }
        rootPathLength = rootPath.length();
    }

    public void setIncludePatterns(Vector newIncludePatterns) {
        // The matcher gets the argument as passed, null included; only the stored copy used for
        // change detection is normalized to an empty Vector.
        patternMatcher.setIncludePatterns(newIncludePatterns);
        if (newIncludePatterns == null) {
            newIncludePatterns = new Vector();
        }
        if (!includePatterns.equals(newIncludePatterns)) {
            // A shallow copy, so a caller that later edits its own Vector does not change the
            // stored list, which would otherwise hide a real change at the next comparison.
            includePatterns = (Vector)newIncludePatterns.clone();
            upToDate = false;
        }
    }

    public void setExcludePatterns(Vector newExcludePatterns) {
        patternMatcher.setExcludePatterns(newExcludePatterns);
        if (newExcludePatterns == null) {
            newExcludePatterns = new Vector();
        }
        if (!excludePatterns.equals(newExcludePatterns)) {
            excludePatterns = (Vector)newExcludePatterns.clone();
            upToDate = false;
        }
    }

    // The cursor is set on the enclosing dialog.
    public void setWaitCursor(boolean showWaitCursor) {
        Component parent = this;
        while (!(parent instanceof Dialog)) {
            parent = parent.getParent();
        }

        // Predefined cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR.
        if (showWaitCursor) {
            ((Dialog)parent).setCursor(Cursor.getPredefinedCursor(3));
        } else {
            ((Dialog)parent).setCursor(Cursor.getPredefinedCursor(0));
        }
    }

    public void refresh() {
        if (!upToDate) {
            upToDate = true;
            stopScan();
            startScan();
        } else if (scanner != null && scanner.running) {
            setWaitCursor(true);
        }
    }

    private void startScan() {
        // The tree is emptied and reloaded before the new scanner starts, so nodes from the
        // previous root or patterns do not remain.
        nodeCache.clear();
        nodeCache.put(rootPath, rootNode);
        rootNode.removeAllChildren();
        treeModel.reload(rootNode);
        scanStopped = false;
        setWaitCursor(true);
        scanner = new FileScanner(rootPath, this, patternMatcher);
        scanner.start();
    }

    private void ensureNode(File file) {
        if (nodeCache.get(file.getAbsolutePath()) != null) {
            return;
        }
        getOrCreateNode(file);
    }

    /**
     * Recurses up through getParentFile until it reaches a cached node. Example with rootPath
     * "/a/b" and file "/a/b/c/d.txt": "/a/b" hits the cache and returns rootNode, then "/a/b/c" is
     * inserted under it, then "d.txt" is inserted under "c".
     */
    private DefaultMutableTreeNode getOrCreateNode(File file) {
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)nodeCache.get(file.getAbsolutePath());
        if (treeNode != null) {
            return treeNode;
        }
        String pathName = file.getAbsolutePath();
        // A path equal to the root, or a prefix of it such as "/a" for root "/a/b", is folded into
        // rootNode instead of getting its own node.
        if (pathName != null && !pathName.equals(rootPath) && !rootPath.startsWith(pathName)) {
            DefaultMutableTreeNode parentNode = getOrCreateNode(file.getParentFile());
            DefaultMutableTreeNode childNode = createNode(file);
            // New children are appended at the end, so siblings keep the order in which the
            // scanner reported them.
            treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
            return childNode;
        }
        return rootNode;
    }

    private DefaultMutableTreeNode createNode(File file) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(file);
        nodeCache.put(file.getAbsolutePath(), treeNode);
        return treeNode;
    }

    public void addFile(File file) {
        ensureNode(file);
    }

    public void clearWaitCursor() {
        setWaitCursor(false);
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.cancel();
            try {
                // join blocks until the cancelled scanner has ended; any exception from the wait
                // is ignored and the reference is dropped regardless.
                scanner.join();
            } catch (Exception e) {}
            scanner = null;
        }
        setWaitCursor(false);
    }
}
