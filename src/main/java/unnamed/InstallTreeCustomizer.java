/*
 * Lays out a customizer with a header and a body, then attaches a right-click menu to the install
 * tree. The menu's items cut, copy, paste and duplicate pieces, cut, copy, paste and clear their
 * rules, and move pieces into magic folders. createUI must run first: it builds the menu in
 * buildPopupMenu2 before addPopupListener hooks the mouse. showPopupMenu then enables each item
 * from the clicked piece, the host's piece and rule clipboards and whether a rule selector exists.
 * One shared ActionListener routes each item to a handler that edits the selected piece or the
 * host clipboards and, unless it returns early, ends in reselectPiece, which reloads the model and
 * fans the change out through notifyChanged.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Base class for customizers that show install pieces in a tree,
 * with a right-click menu for cutting, copying and pasting pieces and rules.
 */

public abstract class InstallTreeCustomizer extends TaskCustomizer {

    /**
     * Receives notifyChanged's selection through showCustomizerFor, produces pasted pieces in
     * getClone through addPiece, and opens the chooser for the add item.
     */
    public AbstractActionsContainer actionsContainer;
    /**
     * May be null. notifyChanged and the single-rule cut, copy and clear handlers check it.
     */
    public RuleSelector ruleSelector;
    /**
     * Supplies the tree that getTargetView returns; reselectPiece calls refresh on it after
     * setting a selection.
     */
    public InstallTreePanel treeHost;
    /**
     * Reloaded on every reselectPiece; its node count decides whether a null argument falls back
     * to the current selection, and getPathTo gives the path that is made visible.
     */
    public PieceTreeModel treeModel;

    /**
     * Stays null until buildPopupMenu2 runs; showPopupMenu prints a warning and returns without
     * showing anything while it is null.
     */
    private JPopupMenu popupMenu = null;
    private JMenuItem addItem = null;
    private JMenuItem addFilesItem = null;

    /**
     * The action listener tells these items apart by object identity, so each field must hold the
     * exact instance that was added to the menu.
     */
    private JMenuItem cutItem = null;
    private JMenuItem copyItem = null;
    private JMenuItem pasteItem = null;
    private JMenuItem duplicateItem = null;
    private JMenuItem clearItem = null;

    private JMenu cutRuleMenu = null;
    private JMenuItem cutAllRulesItem = null;
    private JMenuItem cutSelectedRuleItem = null;

    private JMenu copyRuleMenu = null;
    private JMenuItem copyAllRulesItem = null;
    private JMenuItem copySelectedRuleItem = null;

    private JMenu pasteRuleMenu = null;
    private JMenuItem appendRuleItem = null;
    private JMenuItem replaceRuleItem = null;

    private JMenu clearRuleMenu = null;
    private JMenuItem clearAllRulesItem = null;
    private JMenuItem clearSelectedRuleItem = null;

    /**
     * Only created when this customizer is a TActions, so it stays null otherwise; showPopupMenu
     * and the mouse handler check it before use.
     */
    private MagicFolderMenu magicFolderMenu = null;
    /**
     * One instance is registered on every leaf item and on the magic folder menu, and it
     * dispatches on the event source.
     */
    private ActionListener actionListener = null;

    public InstallTreeCustomizer(ZGTaskButton btn, DesignerHost h) {
        super(btn, h);
    }

    public abstract void notifyPieceChanged(InstallPiece p);
    /**
     * duplicatePiece passes true, and onRemove passes false and then selects whatever this
     * returns.
     */
    public abstract InstallPiece buildPieceCopy(InstallPiece p, boolean b);
    public abstract void onPieceChanged(Object o);
    public abstract JComponent getBodyComponent();
    public abstract JComponent getHeaderComponent();
    /**
     * Called from createUI after the header and body are added and before the popup menu is built.
     */
    public abstract void initCustomPanels();

    /**
     * Order matters: panels are added, subclass panels are initialised, then the popup is built
     * before its listener is attached, and styling is applied last, after those steps.
     */
    public void createUI() {

        setForeground(ColorScheme.getForeground());
        setBackground(DesignerColors.panelBackground);
        setFont(DesignerFonts.customizerFont);

        JComponent header = getHeaderComponent();
        addComponent(
            header,
            0, 0, //position
            1, 1, //size
            1,
            new Insets(2,4,0,3), //insets
            10,
            1.0, 1.0);

        JComponent bodyComponent = getBodyComponent();

        // Both branches place the body at the same cell with the same insets; only the last weight
        // differs, 0.0 for compact, embedded or minimal layouts and 0.5 otherwise.
        if (LayoutOptions.compact || LayoutOptions.embedded || LayoutOptions.minimal) {
            addComponent(
                bodyComponent,
                0, 1,
                1, 1,
                1,
                new Insets(3,3,0,0),
                10,
                1.0, 0.0);
        }
        else {
            addComponent(
                bodyComponent,
                0, 1,
                1, 1,
                1,
                new Insets(3,3,0,0),
                10,
                1.0, 0.5);
        }

        initCustomPanels();

        // Must precede addPopupListener, because showPopupMenu refuses to run while popupMenu is
        // null.
        buildPopupMenu2();
        addPopupListener();

        ComponentStyler.apply(this);

    }

    public InstallTree getTargetView() {
        return treeHost.getTree();
    }

    /**
     * Reloads the tree model, then selects and reveals p, or clears the selection when there is
     * nothing to select, and finally notifies listeners of the result.
     */
    public void reselectPiece(InstallPiece p) {

        // A null argument means "keep the current selection", read before the reload; with an
        // empty model p stays null and the selection is cleared.
        if (p == null) {
            if (treeModel.getNodeCount() > 0) {
                p = (InstallPiece) getTargetView().getSelectedObject();
            }
            else {
                p = null;
            }
        }

        // The model is reloaded before selecting, so the selection and the visible path are set
        // after the reload.
        treeModel.reload();

        if (p != null) {
            getTargetView().setSelectedObject(p);
            treeHost.refresh();
            // makeVisible expands the ancestors along the model's path to p, so a newly pasted or
            // moved piece inside a collapsed folder can be seen.
            getTargetView().makeVisible(treeModel.getPathTo(p));
        }
        else {
            getTargetView().clearSelectedObject();
        }

        // Runs for null too, so the actions container, rule selector and subclass are told when
        // nothing is selected.
        notifyChanged(p);
        return;

    }


    /**
     * Order of fan-out: actions container first, then the optional rule selector, then the
     * subclass hook onPieceChanged.
     */
    public void notifyChanged(Object o) {
        actionsContainer.showCustomizerFor(o);
        if (ruleSelector != null) {
            ruleSelector.showRulesFor(o);
        }
        onPieceChanged(o);
    }

    public InstallPiece duplicatePiece(InstallPiece p) {
        // The true flag is the one that separates this call from the cut path in onRemove, which
        // passes false.
        return buildPieceCopy(p, true);
    }

    public InstallPiece getClone(InstallPiece p) {
        // The pasted piece is whatever the actions container's addPiece returns, cast to
        // InstallPiece.
        return (InstallPiece)actionsContainer.addPiece(p);
    }

    /* Copy (false) or cut (true) the selected rule into the rule clipboard */

    public void onShow() {
        // Passes false, so the selected rule is copied to the rule clipboard and the piece keeps
        // it.
        transferRule(false);
    }

    public void onHide() {
        transferRule(true);
    }

    /**
     * Copies or, when transfer is true, cuts the rule chosen in ruleSelector into a one-element
     * rule clipboard. Does nothing if no piece is selected, the selection is a GhostDirectory,
     * there is no rule selector, or no rule is selected.
     */
    private void transferRule(boolean transfer) {
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        Rule r = ruleSelector == null ? null : ruleSelector.getSelectedRule();
        if (r == null) return;
        // A cut moves the original rule object and a copy moves a getCopy duplicate, so only a cut
        // leaves the clipboard sharing an object with the model.
        Rule ruleCopy = transfer ? r : (Rule)r.getCopy();
        // Reference IDs are released only when the original object leaves the piece; a fresh copy
        // is not released here.
        if (transfer) releaseRecursively(ruleCopy);
        // Detaching the clipboard rule from its container keeps it from still pointing at the
        // source piece when it is pasted elsewhere.
        ruleCopy.setContainer(null);

        Vector ruleClip = new Vector();
        ruleClip.addElement(ruleCopy);

        super.host.putRuleClipboard(ruleClip);
        if (transfer) {
            // The rule is removed only after it has reached the clipboard, and only when cutting.
            p.removeRule(r);
        }
        reselectPiece(p);
    }

    /* Copy (false) or cut (true) all rules of the selected node */

    public void onEnable() {
        // Passes false: every rule of the selected piece is copied to the rule clipboard and the
        // piece is unchanged.
        transferAllRules(false);
    }

    public void onDisable() {
        transferAllRules(true);
    }

    /**
     * Fills a fresh vector with every rule of the selected piece, as originals when cutting or
     * getCopy duplicates when copying, and puts that vector on the host's rule clipboard. A piece
     * with no rules yields an empty vector.
     */
    private void transferAllRules(boolean transfer) {
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;

        Enumeration rules = p.getRules();
        Vector ruleClip = new Vector();

        while (rules.hasMoreElements()) {
            // When copying, the element is cast to InstallPiece to call getCopy and the result is
            // cast back to Rule.
            Rule ruleCopy = transfer ? (Rule)rules.nextElement() : (Rule)((InstallPiece)rules.nextElement()).getCopy();
            if (transfer) releaseRecursively(ruleCopy);
            ruleCopy.setContainer(null);
            ruleClip.addElement(ruleCopy);
        }

        // Rules are removed in one call after the loop, so the enumeration is not walked while its
        // rules are being removed.
        if (transfer) p.removeAllRules();
        super.host.putRuleClipboard(ruleClip);
        reselectPiece(p);
    }

    /* Paste the rule clipboard into the selected node;
     * replacing removes the node's rules first */
    public void onLoad() {
        pasteRules(true);
    }

    public void onSave() {
        pasteRules(false);
    }
    /**
     * Adds the rule clipboard's Rule objects to the selected piece, skipping any whose class
     * RuleCompatibility rejects for that piece. With replace set, the piece's existing rules are
     * removed first.
     */
    private void pasteRules(boolean replace) {
        Vector ruleCopies = super.host.getRulesClipboard();
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();

        // A null clipboard, no selection or a GhostDirectory selection returns before anything is
        // removed, so replace cannot wipe rules in these cases.
        if (ruleCopies == null || p == null || p instanceof GhostDirectory) return;

        Enumeration rules = ruleCopies.elements();

        boolean show = false;
        int divideBy = 0;


        if (replace) {
            // Removal happens even if none of the clipboard rules turn out to be compatible,
            // leaving the piece with no rules.
            p.removeAllRules();
        }

        while (rules.hasMoreElements()) {
            Rule r = (Rule)rules.nextElement();
            if (RuleCompatibility.isCompatible(r.getClass(), p)) {
                p.addRule(r);
            }
            else {
                System.err.println("is not compatible:" + p + " with rule" + r);
                show = true;
                // Counts rejected rules; for example a clipboard of 5 rules with 2 rejected passes
                // 5 - 2 = 3 to the warning dialog, which is the number actually added.
                divideBy++;
            }
        }

        if (show) {
            super.host.showRuleWarnDialog(ruleCopies.size() - divideBy);
        }

        reselectPiece(p);
        return;
    }

    /* paste the node in the clipboard */
    public void onApply() {
        pastePiece(super.host.getClipboard());
    }


    /**
     * Pastes a clone of p produced by the actions container, tells the subclass about the new
     * piece, then selects it; a null clipboard does nothing.
     */
    public void pastePiece(InstallPiece p) {
        if (p == null) return;
        InstallPiece parent = null;
        InstallPiece newPiece = getClone(p);
        notifyPieceChanged(newPiece);
        reselectPiece(newPiece);
    }

    /* copy current node into clipboard */
    public void onClose() {
        // Puts a getCopy duplicate on the clipboard, so later edits to the selected piece do not
        // reach the clipboard.
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        super.host.putClipboard(p.getCopy());
        reselectPiece(p);
    }

    /* cut: recursively release references,
     * then put the node into the clipboard */
    public void onRemove() {
        // Cut: the selected piece itself, not a copy, goes onto the clipboard after its whole
        // visual subtree has had its reference IDs released. Selection then moves to what
        // buildPieceCopy(p, false) returns.
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        releaseRecursively(p);
        super.host.putClipboard(p);
        reselectPiece(buildPieceCopy(p, false));
    }


    /**
     * Depth-first: releases the piece's own reference ID before visiting each visual child.
     * Recursion depth equals the depth of the visual tree, and a null child enumeration ends that
     * branch.
     */
    public void releaseRecursively(InstallPiece p) {
        p.releaseReferenceID();
        Enumeration children = p.getVisualChildren();
        if (children == null) return;
        while (children.hasMoreElements()) {
            releaseRecursively((InstallPiece)children.nextElement());
        }
        return;
    }


    /* create a duplicate of the selected node */
    public void onReset() {
        // Duplicates the selected piece through duplicatePiece and selects the duplicate; no
        // selection or a GhostDirectory does nothing.
        Object n = null;
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        p = duplicatePiece(p);
        reselectPiece(p);
    }

    /* removing all rules from current node */
    public void onValidate() {
        // Releases each rule's reference IDs through releaseRecursively before removing all rules
        // at once; a null rule enumeration skips straight to removal.
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        Enumeration rules = p.getRules();
        if (rules != null) {
            while (rules.hasMoreElements()) {
                releaseRecursively((InstallPiece)rules.nextElement());
            }
        }
        p.removeAllRules();
        reselectPiece(p);
        return;
    }

    /* remove the selected rule from the current node */
    public void onInstall() {
        // Removes only the rule picked in ruleSelector, after releasing its reference IDs; with no
        // selector or no picked rule nothing changes.
        InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
        if (p == null || p instanceof GhostDirectory) return;
        Rule r = ruleSelector == null ? null : ruleSelector.getSelectedRule();
        if (r == null) return;
        releaseRecursively(r);
        p.removeRule(r);
        reselectPiece(p);
        return;
    }

    /**
     * Must run after buildPopupMenu2; the listener is added to the tree returned by getTargetView.
     */
    public void addPopupListener() {
        MouseAdapter popupTriggerer = new MouseAdapter() {

            // just have mousePressed and mouseReleased call the same function

            public void mouseReleased(MouseEvent e) {
                // Platforms differ on whether the popup trigger arrives on press or release, so
                // both events run the same check and isPopupTrigger decides.
                mousePressed(e);
            }

            public void mousePressed(MouseEvent e) {

                getTargetView().getRowForLocation(e.getX(), e.getY());
                Object o = null;
                // the path is null when the click is not on a node
                TreePath path = getTargetView().getPathForLocation(e.getX(), e.getY());
                // A click off any node gives a null path, whose dereference throws; the catch
                // turns that into o = null.
                try {
                    o = path.getLastPathComponent();
                }
                catch(Exception excep) {
                    o = null;
                }

                // Only popup-trigger clicks go further, so ordinary clicks just compute o and
                // return.
                if (e.isPopupTrigger()) {

                    boolean activeNode = true;

                    if (o != null) {
                        // Select the node which the mouse is over.
                        getTargetView().setSelectedObject(o);
                    }
                    else {
                        // Clicking empty space still shows the menu for the current selection, but
                        // with activeNode false, which disables the piece and rule actions that
                        // require a clicked node; with no selection, o is null and no menu
                        // appears.
                        activeNode = false;
                        o = getTargetView().getSelectedObject();
                    }
                    
                    if(o instanceof InstallPiece) {
                    
                    	// The default-folder entry of the magic folder menu is shown only for
                    	// CreateShortcut pieces and hidden for every other piece.
                    	if(o instanceof CreateShortcut) {
                    		if(getMagicFolderMenu(InstallTreeCustomizer.this) != null) {
                    			getMagicFolderMenu(InstallTreeCustomizer.this).setDefaultFolderVisible(true);
                    		}
                    	} else if(getMagicFolderMenu(InstallTreeCustomizer.this) != null) {
							getMagicFolderMenu(InstallTreeCustomizer.this).setDefaultFolderVisible(false);
                    	}

						showPopupMenu(activeNode, (InstallPiece)o, e.getX(), e.getY());
                    }
                }

            }
        };
        getTargetView().addMouseListener(popupTriggerer);

    }


    /**
     * Sets the enabled state of every item from the piece, the activeNode flag and the host
     * clipboards, then shows the menu at x, y on the tree.
     */
    public void showPopupMenu(boolean activeNode, InstallPiece p, int x, int y) {

        if (popupMenu == null) {
            System.err.println("InstallTreeCustomizer: popup menu is null!");
            System.err.println("    make sure to call buildPopupMenu() prior to adding the right-click listener");
            return;
        }

        // Cut and copy use the same test: the feature flag is on, a node was clicked, and the
        // piece is neither an InstallUninstaller nor a GhostDirectory.
        boolean enableCut =
            Features.isEnabled(Features.CUT_AND_COPY) &&
            (activeNode && !(p instanceof InstallUninstaller) && !(p instanceof GhostDirectory));
        boolean enableCopy =
            Features.isEnabled(Features.CUT_AND_COPY) &&
            (activeNode && !(p instanceof InstallUninstaller) && !(p instanceof GhostDirectory));
        // Paste ignores activeNode; it depends only on the clipboard holding a piece that
        // canHandlePiece accepts.
        boolean enablePaste =
            ((super.host.peekAtClipboard() != null) && canHandlePiece(super.host.peekAtClipboard()));
        // Duplicate requires everything cut requires, plus canHandlePiece accepting the selected
        // piece.
        boolean enableDuplicate =
            (enableCut && canHandlePiece(p));


        Enumeration rules = p.getRules();
        // Rule cut, copy and clear need a clicked node whose rule enumeration is non-null and has
        // at least one element.
        boolean enableRules = activeNode && (rules != null && rules.hasMoreElements());

        boolean enableCutRule = enableRules;
        boolean enableClearRule = enableRules;
        // Rule paste needs a clicked node and a non-null, non-empty rule clipboard, whatever rules
        // the piece already has.
        boolean enablePasteRule = activeNode &&
            (((super.host.peekAtRulesClipboard() != null) && super.host.peekAtRulesClipboard().size() > 0));

        cutItem.setEnabled(enableCut);
        copyItem.setEnabled(enableCopy);
        pasteItem.setEnabled(enablePaste);
        duplicateItem.setEnabled(enableDuplicate);
        clearItem.setEnabled(activeNode && !(p instanceof GhostDirectory));

        cutRuleMenu.setEnabled(enableCutRule);
        cutAllRulesItem.setEnabled(enableCutRule);
        // The selected-rule items also need a rule selector, because their handlers read the rule
        // from it.
        cutSelectedRuleItem.setEnabled(enableCutRule && ruleSelector != null);

        copyRuleMenu.setEnabled(enableRules);
        copyAllRulesItem.setEnabled(enableRules);
        copySelectedRuleItem.setEnabled(enableRules && ruleSelector != null);

        pasteRuleMenu.setEnabled(enablePasteRule);
        appendRuleItem.setEnabled(enablePasteRule);
        replaceRuleItem.setEnabled(enablePasteRule);


        clearRuleMenu.setEnabled(enableClearRule);
        clearAllRulesItem.setEnabled(enableClearRule);
        clearSelectedRuleItem.setEnabled(enableClearRule && ruleSelector != null);


        if (magicFolderMenu != null) {
            magicFolderMenu.setEnabled(activeNode && !(p instanceof GhostDirectory));
        }



        popupMenu.show(getTargetView(), x, y);
        return;

    }


    public void buildPopupMenu2() {

        // Dispatches on the event source: cut to onRemove, copy to onClose, paste to onApply,
        // clear to onReset, rule cut all or selected to onDisable or onHide, rule copy to onEnable
        // or onShow, append to onSave, replace to onLoad, and rule clear to onValidate or
        // onInstall.
        actionListener = new ActionListener() {

        	public void actionPerformed(ActionEvent e) {

                Object o = e.getSource();
                if (o == addItem) {
                    actionsContainer.showChooser();
                    return;
                } else if (o == addFilesItem) {

					// Adding files is only possible when this customizer is a TActions; otherwise
					// the item does nothing.
					if(InstallTreeCustomizer.this instanceof TActions) {

						InstallPiece p = ((TActions)InstallTreeCustomizer.this).addFiles();

						// A newly added directory is expanded before it is selected; a null result
						// means nothing was added and selection is left alone.
						if (p instanceof InstallDirectory) {
							p.setNodeExpanded(true);
						} else if (p == null) {
							return;
						}

						reselectPiece(p);

					}

					return;
                }
                else if (o == cutItem) {
                    onRemove();
                    return;
                }
                else if (o == copyItem) {
                    onClose();
                    return;
                }
                else if (o == pasteItem) {
                    onApply();
                    return;
                }
                else if (o == duplicateItem) {
                    // Copies the selected piece and hands both to the subclass's replacePiece,
                    // then selects the copy.
                    InstallPiece p = (InstallPiece)getTargetView().getSelectedObject();
                    if (p == null || p instanceof GhostDirectory) return;
                    InstallPiece newPiece = p.getCopy();
                    replacePiece(p, newPiece);
                    reselectPiece(newPiece);
                    return;
                }
                else if (o == clearItem) {
                    onReset();
                    return;
                }
                else if (o == cutAllRulesItem) {
                    onDisable();
                    return;
                }
                else if (o == cutSelectedRuleItem) {
                    onHide();
                    return;
                }
                else if (o == copyAllRulesItem) {
                    onEnable();
                    return;
                }
                else if (o == copySelectedRuleItem) {
                    onShow();
                    return;
                }
                else if (o == appendRuleItem) {
                    onSave();
                    return;
                }
                else if (o == replaceRuleItem) {
                    onLoad();
                    return;
                }
                else if (o == clearAllRulesItem) {
                    onValidate();
                    return;
                }
                else if (o == clearSelectedRuleItem) {
                    onInstall();
                }
                else if (o instanceof MagicFolderMenu) {
                    // The menu records the folder the user picked; a null folder ignores the
                    // event.
                    MagicFolder magicFolder = ((MagicFolderMenu)o).selectedFolder;
                    if (magicFolder != null) {

                        InstallPiece toMoveToMagicFolder = (InstallPiece) getTargetView().getSelectedObject();

                        // Get the ghost directory that it is currently in, if any.
                        InstallPiece parentGhostDirectory = toMoveToMagicFolder.getVisualParent();
                        // Climbs visual parents until a GhostDirectory is found, so a piece nested
                        // in ordinary directories still finds its enclosing magic-folder
                        // directory.
                        while (parentGhostDirectory != null && !(parentGhostDirectory instanceof GhostDirectory)) {
                        	parentGhostDirectory = parentGhostDirectory.getVisualParent();
                        }
                        
                        // A piece with no GhostDirectory ancestor is not moved.
                        if(parentGhostDirectory==null || !(parentGhostDirectory instanceof GhostDirectory)) return;
                        
                        // Check to see if it already is in the correct folder.
                        if (magicFolder.equals(((GhostDirectory)parentGhostDirectory).getDestinationFolder())) {
                        	return;
                        }
                        
						// The piece is detached from its immediate visual parent, which need not
						// be the GhostDirectory found above.
						InstallPiece ip = toMoveToMagicFolder.getVisualParent();
						
						if(ip != null) {

							ip.removeVisualChild(toMoveToMagicFolder);

							// an emptied ghost directory is dropped, except for the folder with id 155
							if(ip instanceof GhostDirectory && ip.getNumberVisualChildren() == 0) {
								if(((GhostDirectory)ip).getDestinationFolder().getId() != 155) {
									ip.removeFromTrees();
								}
							}

						}

						// The piece is reattached under the installer's GhostDirectory for the
						// chosen folder, then reselected so the tree reloads and reveals it.
						toMoveToMagicFolder.getInstaller().getGhostDirectory(magicFolder).addVisualChild(toMoveToMagicFolder);

                        reselectPiece(toMoveToMagicFolder);
                        
                    }
                }

            }

        };


        // Items are created, given the shared listener and font, and added in menu order;
        // separators split piece actions, duplicate and clear, rule submenus, and the magic folder
        // menu.
        popupMenu = new JPopupMenu("popup");
        popupMenu.setLightWeightPopupEnabled(true);
        popupMenu.setFont(DesignerFonts.menuFont);

        addItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.addAction"));
        addItem.addActionListener(actionListener);
        addItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(addItem);

		// The add-files item exists only for TActions customizers, so getAddFilesItem returns null
		// otherwise.
		if(this instanceof TActions) {
			addFilesItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.addFiles"));
	        addFilesItem.addActionListener(actionListener);
	        addFilesItem.setFont(DesignerFonts.menuFont);
	        popupMenu.add(addFilesItem);
		}

        popupMenu.addSeparator();
        cutItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.cutAction"));
        cutItem.addActionListener(actionListener);
        cutItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(cutItem);
        copyItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.copyAction"));
        copyItem.addActionListener(actionListener);
        copyItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(copyItem);
        pasteItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.pasteAction"));
        pasteItem.addActionListener(actionListener);
        pasteItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(pasteItem);

        popupMenu.addSeparator();
        duplicateItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.duplicateAction"));
        duplicateItem.addActionListener(actionListener);
        duplicateItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(duplicateItem);

        clearItem = new JMenuItem(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.clearAction"));
        clearItem.addActionListener(actionListener);
        clearItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(clearItem);

        popupMenu.addSeparator();
        // Submenus get no listener; only their leaf items report actions.
        cutRuleMenu = new JMenu(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.cutRule"));
        cutRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(cutRuleMenu);
        cutAllRulesItem = new JMenuItem(ZResources.getString("Designer.Customizer.all"));
        cutAllRulesItem.addActionListener(actionListener);
        cutAllRulesItem.setFont(DesignerFonts.menuFont);
        cutRuleMenu.add(cutAllRulesItem);
        cutSelectedRuleItem = new JMenuItem(ZResources.getString("Designer.Customizer.DesignerGUI.selected"));
        cutSelectedRuleItem.addActionListener(actionListener);
        cutSelectedRuleItem.setFont(DesignerFonts.menuFont);
        cutRuleMenu.add(cutSelectedRuleItem);

        copyRuleMenu = new JMenu(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.copyRule"));
        copyRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(copyRuleMenu);
        copyAllRulesItem = new JMenuItem(ZResources.getString("Designer.Customizer.all"));
        copyAllRulesItem.addActionListener(actionListener);
        copyAllRulesItem.setFont(DesignerFonts.menuFont);
        copyRuleMenu.add(copyAllRulesItem);
        copySelectedRuleItem = new JMenuItem(ZResources.getString("Designer.Customizer.DesignerGUI.selected"));
        copySelectedRuleItem.addActionListener(actionListener);
        copySelectedRuleItem.setFont(DesignerFonts.menuFont);
        copyRuleMenu.add(copySelectedRuleItem);

        pasteRuleMenu = new JMenu(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.pasteRule"));
        pasteRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(pasteRuleMenu);
        appendRuleItem = new JMenuItem(ZResources.getString("Designer.Customizer.append"));
        appendRuleItem.addActionListener(actionListener);
        appendRuleItem.setFont(DesignerFonts.menuFont);
        pasteRuleMenu.add(appendRuleItem);
        replaceRuleItem = new JMenuItem(ZResources.getString("Designer.Customizer.replace"));
        replaceRuleItem.addActionListener(actionListener);
        replaceRuleItem.setFont(DesignerFonts.menuFont);
        pasteRuleMenu.add(replaceRuleItem);

        clearRuleMenu = new JMenu(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.clearRule"));
        clearRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(clearRuleMenu);
        clearAllRulesItem = new JMenuItem(ZResources.getString("Designer.Customizer.all"));
        clearAllRulesItem.addActionListener(actionListener);
        clearAllRulesItem.setFont(DesignerFonts.menuFont);
        clearRuleMenu.add(clearAllRulesItem);
        clearSelectedRuleItem = new JMenuItem(ZResources.getString("Designer.Customizer.selected"));
        clearSelectedRuleItem.addActionListener(actionListener);
        clearSelectedRuleItem.setFont(DesignerFonts.menuFont);
        clearRuleMenu.add(clearSelectedRuleItem);


		// The magic folder menu exists only for TActions customizers; elsewhere the field stays
		// null.
		if(this instanceof TActions) {

			popupMenu.addSeparator();

			magicFolderMenu =
                new MagicFolderMenu(ZResources.getString("Designer.Customizer.InstallTreeCustomizer.moveToMagicFolder"));

	        magicFolderMenu.setFont(DesignerFonts.menuFont);
	        // platform mask selecting the submenu groups
        	magicFolderMenu.addFoldersForPlatforms(134927);

        	// The listener is registered on the menu itself, and the handler recognises it by type
        	// and reads selectedFolder.
        	magicFolderMenu.addActionListener(actionListener);
        	popupMenu.add(magicFolderMenu);


		}

    }


    /**
     * Property change registration is accepted and ignored, so no property events are ever sent.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {}
    public void removePropertyChangeListener(PropertyChangeListener l) {}

	/**
	 * Called by the duplicate menu item with the selected piece and its copy.
	 */
	public abstract void replacePiece(InstallPiece p1, InstallPiece p2);

	/**
	 * These static accessors read another instance's menu fields; each returns null before
	 * buildPopupMenu2 has run, and the add-files and magic folder ones also return null for
	 * customizers that are not TActions.
	 */
	public static MagicFolderMenu getMagicFolderMenu(InstallTreeCustomizer customizer) {
		return customizer.magicFolderMenu;
	}

	public static JMenuItem getAddItem(InstallTreeCustomizer customizer) {
		return customizer.addItem;
	}

	public static JMenuItem getAddFilesItem(InstallTreeCustomizer customizer) {
		return customizer.addFilesItem;
	}

	public static JMenuItem getCutItem(InstallTreeCustomizer customizer) {
		return customizer.cutItem;
	}

	public static JMenuItem getCopyItem(InstallTreeCustomizer customizer) {
		return customizer.copyItem;
	}

	public static JMenuItem getPasteItem(InstallTreeCustomizer customizer) {
		return customizer.pasteItem;
	}

	public static JMenuItem getDuplicateItem(InstallTreeCustomizer customizer) {
		return customizer.duplicateItem;
	}

	public static JMenuItem getClearItem(InstallTreeCustomizer customizer) {
		return customizer.clearItem;
	}

	public static JMenuItem getCutAllRulesItem(InstallTreeCustomizer customizer) {
		return customizer.cutAllRulesItem;
	}

	public static JMenuItem getCutSelectedRuleItem(InstallTreeCustomizer customizer) {
		return customizer.cutSelectedRuleItem;
	}

	public static JMenuItem getCopyAllRulesItem(InstallTreeCustomizer customizer) {
		return customizer.copyAllRulesItem;
	}

	public static JMenuItem getCopySelectedRuleItem(InstallTreeCustomizer customizer) {
		return customizer.copySelectedRuleItem;
	}

	public static JMenuItem getAppendRuleItem(InstallTreeCustomizer customizer) {
		return customizer.appendRuleItem;
	}

	public static JMenuItem getReplaceRuleItem(InstallTreeCustomizer customizer) {
		return customizer.replaceRuleItem;
	}

	public static JMenuItem getClearAllRulesItem(InstallTreeCustomizer customizer) {
		return customizer.clearAllRulesItem;
	}

	public static JMenuItem getClearSelectedRuleItem(InstallTreeCustomizer customizer) {
		return customizer.clearSelectedRuleItem;
	}

}
