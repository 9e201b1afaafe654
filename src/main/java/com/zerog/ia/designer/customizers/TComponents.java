/*
 * Builds the designer's Components tab and keeps it in step with the project's installer. The tab
 * shows a tree-table with one row per install component, in the order of the installer's
 * installComponents vector, and one checkbox column per feature. Below it are tabs for the
 * selected component's properties and rules. A tree selection flows through
 * ComponentTreeModel.valueChanged into setSelectedObject, which fills both panels and sets the
 * button states. Button actions, drag-and-drop reordering, checkbox toggles and rule clipboard
 * actions all end in refreshAfterEdit, which reloads the tree and reselects a piece. createUI must
 * run before setObject or refreshTree, because those use the views and checkbox that it creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.MessageDialog;
import unnamed.GuiUtil;
import unnamed.GridBagPanel;
import unnamed.TextButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.PlainPanel;
import unnamed.ComponentSetup;
import unnamed.IconTreeCellRenderer;
import unnamed.DragTree;
import unnamed.TreeDropListener;
import unnamed.DesignerPanel;
import unnamed.DesignerStyles;
import unnamed.LabeledCheckBox;
import unnamed.DesignerTreeModel;
import unnamed.DesignerTableModel;
import unnamed.TreeTableHeader;
import unnamed.TreeTableView;
import unnamed.RulesPanel;
import unnamed.IconButton;
import unnamed.TabbedPanel;
import unnamed.TableLink;
import unnamed.Edition;
import unnamed.PieceIcon;
import unnamed.RuleCompatibility;
import unnamed.LocaleText;

/**
 * The "Components" task tab. Besides rules for the components, this tab shows
 * a tree of which components are included in which features.
 */
public class TComponents extends TaskCustomizer implements ActionListener	{
	/**
	 * The real components tree
	 */
	private TreeTableView treeView;
	/**
	 * Flat tree of the installer's components; its row order is the installComponents vector
	 * order, which the move buttons and drop handler rely on.
	 */
	private ComponentTreeModel treeModel;
	/**
	 * Feature-membership grid beside the tree: each cell tells whether the row's component is an
	 * install child of the column's feature.
	 */
	private ComponentTableModel tableModel;
	/**
	 * The component panel and the rules panel are tabbed under treeView.
	 */
	private InstallComponentCust customizerPanel;
	/**
	 * Shows and edits the rules of the selected piece; the rule cut, copy and clear actions read
	 * the selected rule from it.
	 */
	public RulesPanel rulesPanel;

	private TextButton addButton;
	private TextButton cleanButton;
	private TextButton removeButton;
	private LabeledCheckBox autoCleanCheckBox;
	private IconButton moveUpButton, moveDownButton;

	/**
	 * Sizes handed to the tree-table view; columnWidth is also the width of each feature column.
	 */
	public final int viewWidth = 390;
	public final int columnWidth = 25;

	public TComponents(ZGTaskButton button, DesignerHost host)	{
		super(button, host);
	}

	public void createUI()	{
		super.panelStyle = DesignerStyles.getCustomizerStyle();
		setForeground(DesignerColors.getForeground());
		setBackground(DesignerPanel.panelBackground);
		setFont(DesignerFonts.defaultFont);
		// The tree panel takes weight 1.0 in both directions, while the tabbed pane fills only
		// horizontally with no vertical weight, so extra height goes to the tree.
		placeInGrid(createTreePanel(), 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0, 1.0);
		placeInGrid(createTabbedPane(), 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
		addListeners();
		ComponentSetup.configure(this);
	}

	/** Shows the components of the project given. */
	public void setObject(Object object)	{
		super.setObject(object);
		refreshTree();
	}

	/**
	 * Rebuilds the view and selects the first component when there is one, so the properties and
	 * rules tabs are never left stale after a project change.
	 */
	public void refreshTree()	{
		treeView.rebuild();
		treeView.getTree().clearSelectedObject();
		Object root = treeModel.getChild(treeModel.getRoot(), 0);
		if (root != null)	{
			treeView.getTree().selectObject(root);
		}
		// The auto-clean checkbox is not bound to the build settings; it is copied from them here,
		// and written back in actionPerformed.
		BuildSettings buildSettings = (BuildSettings)getInstaller().getBuildSettings();
		autoCleanCheckBox.setSelected(buildSettings.getAutoCleanComponentsOnBuild());
		updateButtonStates(null);
	}

	private JComponent createTreePanel()	{
		GridBagPanel treePanel = new GridBagPanel();

		treeModel = new ComponentTreeModel(this);
		tableModel = new ComponentTableModel(this);
		ComponentTreeCellRenderer cellRenderer = new ComponentTreeCellRenderer(treeModel);
		// Header that labels the component list and the feature columns above the tree-table.
		TreeTableHeader treeViewWrapper = new TreeTableHeader(this, 7, LocaleText.get("Designer.Customizer.TInstallTree.assignComponentsToFeatures"), LocaleText.get("Designer.Customizer.TInstallTree.componentList"), LocaleText.get("Designer.Customizer.TInstallTree.productFeatures"));
		treeView = new TreeTableView(treeModel, tableModel, treeViewWrapper, cellRenderer, viewWidth, columnWidth);
		treeView.getTree().setShowsRootHandles(true);
		// Drops onto the tree reorder components through InstallComponentTreeDropTargetListener.
		treeView.getTree().setDropListener(new InstallComponentTreeDropTargetListener(), true);

		PlainPanel addRemovePanel = new PlainPanel();
		GridBagPanel cleanPanel = new GridBagPanel();
		PlainPanel movePanel = new PlainPanel();

		addRemovePanel.setLayout(new GridLayout());
		movePanel.setLayout(new GridLayout());

		String buttonLabel = LocaleText.get("Designer.Customizer.TInstallTree.addComponent");
		addButton = new TextButton(buttonLabel);
		buttonLabel = LocaleText.get("Designer.Customizer.TInstallTree.cleanComponents");
		cleanButton = new TextButton(buttonLabel);
		buttonLabel = LocaleText.get("Designer.Customizer.TInstallTree.autoCleanWhenBuilding");
		autoCleanCheckBox = new LabeledCheckBox(buttonLabel);
		buttonLabel = LocaleText.get("Designer.Customizer.remove");
		removeButton = new TextButton(buttonLabel);
		moveUpButton = new IconButton(new ImageIcon(GuiUtil.getImage("com/zerog/ia/designer/images/arrow_up.gif")));
		moveDownButton = new IconButton(new ImageIcon(GuiUtil.getImage("com/zerog/ia/designer/images/arrow_down.gif")));
		moveUpButton.setToolTipText(LocaleText.get("Designer.Customizer.TInstallTree.moveComponentUp"));
		moveDownButton.setToolTipText(LocaleText.get("Designer.Customizer.TInstallTree.moveComponentDown"));

		treePanel.setFont(DesignerFonts.defaultFont);

		addRemovePanel.add(addButton);
		addRemovePanel.add(removeButton);

		cleanPanel.addConstrained(cleanButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
		cleanPanel.addConstrained(autoCleanCheckBox, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0, 0);

		movePanel.add(moveUpButton);
		movePanel.add(moveDownButton);

		treePanel.addConstrained(treeView, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
		treePanel.addConstrained(addRemovePanel, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
		treePanel.addConstrained(cleanPanel, 1, 2, 1, 1, 0, new Insets(0, 25, 0, 25), GridBagConstraints.EAST, 0.0, 0.0);
		treePanel.addConstrained(movePanel, 2, 2, 0, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

		return treePanel;
	}

	private JComponent createTabbedPane()	{
		TabbedPanel tabbedPane = new TabbedPanel(1);

		customizerPanel = new InstallComponentCust();
		rulesPanel = new RulesPanel(this);
		// Gives the properties panel the component tree as its handle.
		customizerPanel.panelHandle = treeView.getTree();

		tabbedPane.addTab(LocaleText.get("Designer.Customizer.properties"), customizerPanel, DesignerStyles.getTabForeground(), DesignerStyles.getTabBackground());
		tabbedPane.addTab(LocaleText.get("Designer.Customizer.rules"), rulesPanel, DesignerStyles.getTabForeground(), DesignerStyles.getTabBackground());

		return tabbedPane;
	}

	/**
	 * Enables the remove and move buttons when a component is selected and
	 * updates the edit menu items for the selection.
	 */
	public void updateButtonStates(Object lastSelectedComponent)	{
		// Remove is enabled only when at least two components exist, so the last component can
		// never be removed. The move buttons are enabled for any selected piece, and their range
		// checks happen in actionPerformed.
		if (lastSelectedComponent != null && lastSelectedComponent instanceof InstallPiece)	{
			int count = treeModel.getChildCount(treeModel.getRoot());
			if (count < 2)	{
				removeButton.enable(false);
			}	else	{
				removeButton.enable(true);
			}
			moveUpButton.enable(true);
			moveDownButton.enable(true);
		}	else	{
			removeButton.enable(false);
			moveUpButton.enable(false);
			moveDownButton.enable(false);
		}
		// The edit menu is enabled only when the selected piece has at least one rule to act on.
		if (lastSelectedComponent != null)	{
			Enumeration rules = ((InstallPiece)lastSelectedComponent).getRules();
			host.enableEditMenu(rules != null && rules.hasMoreElements());
		}
		host.checkPasteItem();
		host.disableEditActionMenuItems();

	}

	private void addListeners()	{
		addButton.addActionListener(this);
		cleanButton.addActionListener(this);
		autoCleanCheckBox.addActionListener(this);
		removeButton.addActionListener(this);
		moveUpButton.addActionListener(this);
		moveDownButton.addActionListener(this);
		addComponentListener(
			new ComponentAdapter()	{
				public void componentShown(ComponentEvent ce)	{
					// keep the selected table row while the table is refreshed
					int saveRow = treeView.table.getSelectedRow();
					tableModel.refresh();
					treeView.getHeader().columnHeader.setContentWidth(tableModel.getColumnCount() * columnWidth);
					if (saveRow >= 0 && saveRow < treeView.table.getRowCount()) treeView.table.setRowSelectionInterval(saveRow, saveRow);
					updateButtonStates(getTargetView().getSelectedObject());
				}
			}
		);
	}

	public void actionPerformed(ActionEvent ae)	{
		Component button = (Component)ae.getSource();
		InstallPiece piece = null;
		// Each branch either sets piece to the object that should be selected afterwards or leaves
		// it null. The shared tail then refreshes the view around that piece.
		if (button == addButton)	{
			/*
			 * Add a new component at the root level, as a sibling of the components
			 * already there. After adding, select the new component.
			 */
			piece = new InstallComponent();
			Installer installer = getInstaller();
			installer.addVisualChild(piece);
			// Every feature in the flattened bundle list gets the new component, so a new
			// component starts out assigned to all features.
			Enumeration enum3 = installer.getBundleListFlattened().elements();
			while (enum3.hasMoreElements())	{
				InstallPiece feature = (InstallPiece)enum3.nextElement();
				feature.addInstallChild(piece);
			}
			Object lastSelectedComponent = getTargetView().getSelectedObject();
			// With a selection, the new piece is moved to just after it. For example, with [A, B,
			// C] and B selected, the piece is removed, indexOf(B) is 1, and it is inserted at 2,
			// giving [A, B, new, C].
			if (lastSelectedComponent != null)	{
				installer.installComponents.removeElement(piece);
				int lastIndex = installer.installComponents.indexOf(lastSelectedComponent);
				installer.installComponents.insertElementAt(piece, lastIndex + 1);
			}
			updateButtonStates(piece);
		}	else if (button == cleanButton)	{
			MessageDialog d = new MessageDialog(GuiUtil.getFrame(this), LocaleText.get("Designer.Customizer.iaDesigner"), LocaleText.get("Designer.Customizer.TInstallTree.removeUnusedComponents"), LocaleText.get("Designer.Customizer.TInstallTree.clickToRemoveComponents"));
			d.setCancelButtonVisible(true);
			d.setVisible(true);
			// Button index 1 is treated as confirmation; any other result leaves the components
			// untouched.
			if (d.getLastButtonPressed() == 1)	{
				DesignerUtil.cleanUnassignedComponents(getInstaller());
			}
		}	else if (button == autoCleanCheckBox)	{
			BuildSettings buildSettings = (BuildSettings) getInstaller().getBuildSettings();
			buildSettings.setAutoCleanComponentsOnBuild(autoCleanCheckBox.isSelected());
			askConfirm(getInstaller(), null, null, null);
		}	else if (button == removeButton)	{
			// This repeats the rule from updateButtonStates: with fewer than two components
			// nothing is removed.
			int count = treeModel.getChildCount(treeModel.getRoot());
			if (count < 2) return;
			TreePath tp = treeView.getTree().getSelectionPath();
			piece = (InstallPiece)tp.getLastPathComponent();
			if (piece == null) return;
			// The piece to select afterwards is found before removal. It is the next component, or
			// the first one when the removed piece was last, so the selection stays on an existing
			// component.
			Object nextComponent = treeModel.getNextSibling(piece);
			if (nextComponent == null)	{
				nextComponent = treeModel.getChild(treeModel.getRoot(), 0);
			}
			// Target listeners are notified before the piece is detached from its trees.
			piece.notifyAllTargetListeners();
			piece.removeFromTrees();
			piece = (InstallPiece)nextComponent;
		}	else if (button == moveUpButton)	{
			TreePath tp = treeView.getTree().getSelectionPath();
			piece = (InstallPiece)tp.getLastPathComponent();
			if (piece == null) return;
			piece.setDirtyFlags();
			// The lead selection row is used directly as the index into installComponents. Row 0
			// cannot move up, and the last index cannot move down.
			int selectedRow = treeView.getTree().getLeadSelectionRow();
			if (selectedRow <= 0) return;
			getInstaller().swapInstallComponentsVectorElements(getInstaller().installComponents.elementAt(selectedRow), getInstaller().installComponents.elementAt(selectedRow - 1));
		}	else if (button == moveDownButton)	{
			TreePath tp = treeView.getTree().getSelectionPath();
			piece = (InstallPiece)tp.getLastPathComponent();
			if (piece == null) return;
			piece.setDirtyFlags();
			int selectedRow = treeView.getTree().getLeadSelectionRow();
			if (selectedRow < 0) return;
			if (selectedRow >= getInstaller().installComponents.size() - 1) return;
			getInstaller().swapInstallComponentsVectorElements(getInstaller().installComponents.elementAt(selectedRow), getInstaller().installComponents.elementAt(selectedRow + 1));
		}

		// The clean and auto-clean branches leave piece null, so the current selection is kept.
		if (piece == null) piece = (InstallPiece)getTargetView().getSelectedObject();
		refreshAfterEdit(piece);
	}

	/**
	 * Single refresh point after any edit. It reloads the tree, clears and reapplies the
	 * selection, scrolls to it, and pushes the piece into both panels. A null selection leaves the
	 * panels empty and the buttons disabled.
	 */
	public void refreshAfterEdit(InstallPiece selection)	{
		treeModel.reload();
		getTargetView().clearSelectedObject();
		if (selection != null)	{
			getTargetView().selectObject(selection);
			treeView.scrollToSelection();
		}
		treeView.invalidate();
		updateButtonStates(selection);
		customizerPanel.setObject(selection);
		rulesPanel.setObject(selection);
	}

	public DragTree getTargetView()	{
		return treeView.getTree();
	}

	/*
	 * Rule edit actions (clear, cut, copy, paste) for the component selected in the
	 * tree. The single-rule actions use the rule selected in the rules panel.
	 */
	public void onValidate()	{
		// Removes every rule from the selected piece. Each rule's reference IDs are released
		// first, and the piece is marked dirty so the change is saved.
		InstallPiece target = (InstallPiece)getTargetView().getSelectedObject();
		// Rule edits are skipped when nothing is selected or the selection is a GhostDirectory.
		if (target == null || target instanceof GhostDirectory) return;
		Enumeration enum5 = target.getRules();
		if (enum5 != null)	{
			while (enum5.hasMoreElements())	{
				releaseReferenceIDs((InstallPiece)enum5.nextElement());
			}
		}
		target.removeAllRules();
		target.setDirtyFlags();
		refreshAfterEdit(target);
	}

	public void onClose()	{
		// Deletes only the rule selected in the rules panel and does nothing when no rule is
		// selected.
		InstallPiece target = (InstallPiece)getTargetView().getSelectedObject();
		if (target == null || target instanceof GhostDirectory) return;
		Rule rule = rulesPanel.getSelectedRule();
		if (rule == null) return;
		releaseReferenceIDs(rule);
		target.removeRule(rule);
		target.setDirtyFlags();
		refreshAfterEdit(target);
	}

	/**
	 * Releases the reference ID of the piece and then, depth first, of every visual child below
	 * it.
	 */
	public void releaseReferenceIDs(InstallPiece target)	{
		target.releaseReferenceID();
		Enumeration enum11 = target.getVisualChildren();
		if (enum11 != null)	{
			while (enum11.hasMoreElements())	{
				InstallPiece child = (InstallPiece)enum11.nextElement();
				releaseReferenceIDs(child);
			}
		}
	}

	public void onInstall()	{
		copyOrCutRules(false);
	}

	public void onApply()	{
		copyOrCutRules(true);
	}

	/**
	 * With cut true, the selected rule object itself goes to the clipboard and its reference IDs
	 * are released, then it is removed from the target. With cut false, a copy goes to the
	 * clipboard and the target is unchanged.
	 */
	private void copyOrCutRules(boolean cut)	{
		InstallPiece target = (InstallPiece)getTargetView().getSelectedObject();
		if (target == null || target instanceof GhostDirectory) return;
		Rule copy = null;
		Rule rule = rulesPanel.getSelectedRule();
		if (rule == null)	{
			return;
		}
		if (cut)	{
			copy = rule;
			releaseReferenceIDs(copy);
		}	else	{
			copy = (Rule)rule.getCopy();
		}
		// The clipboard entry is detached from its container so it can later be added to another
		// piece.
		copy.setContainer(null);
		Vector v = new Vector();
		v.addElement(copy);
		host.putRuleClipboard(v);
		// The clipboard is filled before the rule is removed from the target.
		if (cut)	{
			target.removeRule(rule);
		}
		refreshAfterEdit(target);
	}

	public void onRemove()	{
		copyOrCutAllRules(false);
	}

	public void onReset()	{
		copyOrCutAllRules(true);
	}

	/**
	 * Same as copyOrCutRules, but for every rule on the target. Each rule is released or copied,
	 * detached, and collected into one clipboard vector in rule order.
	 */
	private void copyOrCutAllRules(boolean cut)	{
		InstallPiece target = (InstallPiece)getTargetView().getSelectedObject();
		if (target == null || target instanceof GhostDirectory) return;
		Enumeration enum8 = target.getRules();
		Vector copyOfList = new Vector();
		Rule backUp;
		while (enum8.hasMoreElements())	{
			if (cut)	{
				backUp = (Rule)enum8.nextElement();
				releaseReferenceIDs(backUp);
			}	else	{
				backUp = (Rule)((InstallPiece)enum8.nextElement()).getCopy();
			}
			backUp.setContainer(null);
			copyOfList.addElement(backUp);
		}
		if (cut)	{
			target.removeAllRules();
		}
		host.putRuleClipboard(copyOfList);
		refreshAfterEdit(target);
	}

	public void onLoad()	{
		pasteRules(true);
	}

	public void onSave()	{
		pasteRules(false);
	}

	/**
	 * With remove true, the target's rules are replaced by the clipboard; with false, they are
	 * appended. Rules whose class is not compatible with the target are skipped and counted.
	 */
	private void pasteRules(boolean remove)	{
		Vector source = host.getRulesClipboard();
		InstallPiece target = (InstallPiece)getTargetView().getSelectedObject();
		if (source == null) return;
		if (target == null) return;
		if (target instanceof GhostDirectory) return;
		Enumeration dataEnum = source.elements();
		Rule data;
		boolean sourceDowngrade = false;
		int rejectCount = 0;
		// The existing rules are cleared even if every clipboard rule is later rejected.
		if (remove) target.removeAllRules();
		while (dataEnum.hasMoreElements())	{
			data = (Rule)dataEnum.nextElement();
			if (RuleCompatibility.isCompatible(data.getClass(), target))	{
				target.addRule(data);
			}	else	{
				System.err.println("is not compatible:" + target + " with rule" + data);
				sourceDowngrade = true;
				rejectCount++;
			}
		}
		if (sourceDowngrade)	{
			// The warning gets the number of rules accepted. For example, 3 clipboard rules with 1
			// incompatible gives 3 - 1 = 2.
			host.showRuleWarnDialog(source.size() - rejectCount);
		}
		refreshAfterEdit(target);
	}
	private class InstallComponentTreeDropTargetListener implements TreeDropListener	{
		/**
		 * A drop is allowed only when the transfer offers the piece flavor used by DragTree.
		 */
		public boolean isDataFlavorAcceptable(DataFlavor[] availableFlavors)	{
			boolean accept = false;
			for (int i = 0; i < availableFlavors.length; i++)	{
				if (DragTree.pieceFlavor.equals(availableFlavors[i]))	{
					accept = true;
					break;
				}
			}
			return accept;
		}

		public synchronized boolean drop(Point p, Transferable tr)	{
			try	{
				if (tr.isDataFlavorSupported(DragTree.pieceFlavor))	{
					// The closest row to the drop point is used, so a drop below the last row
					// targets the last component.
					TreePath path = getTargetView().getClosestPathForLocation((int)p.getX(), (int)p.getY());
					InstallPiece target = (InstallPiece)path.getLastPathComponent();
					InstallPiece piece = (InstallPiece)tr.getTransferData(DragTree.pieceFlavor);
					// The dragged piece is moved to just after the target. For example, dragging A
					// onto C in [A, B, C, D] removes A to give [B, C, D], indexOf(C) is 1, and A
					// is inserted at 2, giving [B, C, A, D]. Dropping a piece onto itself is
					// refused.
					if (piece != null && piece != target)	{
						Vector v = getInstaller().installComponents;
						int lastIndex = v.indexOf(piece);
						v.removeElementAt(lastIndex);
						lastIndex = v.indexOf(target);
						v.insertElementAt(piece, lastIndex + 1);
						refreshAfterEdit(piece);
						return true;
					}	else	{
						return false;
					}
				}	else	{
					System.err.println("Rejected: " + tr);
					return false;
				}
			}
			catch (java.io.IOException io) {
				io.printStackTrace();
			}
			catch (java.awt.datatransfer.UnsupportedFlavorException ufe) {
				ufe.printStackTrace();
			}
			return false;
		}
}
	public class ComponentTreeCellRenderer extends IconTreeCellRenderer	{
		public ComponentTreeCellRenderer(DesignerTreeModel model)	{
			super(model);
		}

		/**
		 * This is used to display the component plugin icons.
		 */
		public Icon getIcon(Object o)	{
			// Builds the icon from the piece's instance icons; nodes that are not install pieces,
			// such as the root, get no icon.
			PieceIcon ii = null;
			if (o instanceof InstallPiece)	{
				InstallPiece piece = (InstallPiece)o;
				ii = new PieceIcon(piece.getInstanceIcons());
			}
			return ii;
		}
	}

	/**
	 * A two-level model: only the root has children, and they are the installComponents entries,
	 * read live from the installer on each call.
	 */
	public class ComponentTreeModel extends DesignerTreeModel	{
		private TComponents owner;
		private Vector cachedComponents = null;

		public ComponentTreeModel(TComponents owner)	{
			super(owner);
			this.owner = owner;
		}

		public Object getComponentAt(int index)	{
			return getInstaller().installComponents.elementAt(index);
		}

		/**
		 * Returns the component after the given one in installComponents, or null when it is the
		 * last one.
		 */
		private Object getNextSibling(Object node)	{
			InstallPiece piece = (InstallPiece)node;
			int index = owner.getInstaller().installComponents.indexOf(piece);
			if (index + 1 < owner.getInstaller().installComponents.size())	{
				return owner.getInstaller().installComponents.elementAt(index + 1);
			}	else	{
				return null;
			}
		}

		public int getChildCount(Object parent)	{
			if (parent != root)	{
				return 0;
			}	else	{
				if (owner != null)	{
					// Components are listed only while the tab's current object is an install
					// piece; otherwise the tree is empty.
					Object location = ((DesignerPanel) owner).currentObject;
					if (location != null && location instanceof InstallPiece)	{
						return owner.getInstaller().installComponents.size();
					}	else	{
						return 0;
					}
				}	else	{
					return 0;
				}
			}
		}

		public Object getChild(Object parent, int index)	{
			if (parent == root)	{
				Object location = ((DesignerPanel) owner).currentObject;
				if (location != null && location instanceof InstallPiece && owner.getInstaller().installComponents.size() > index)	{
					return owner.getInstaller().installComponents.elementAt(index);
				}	else	{
					return null;
				}
			}	else	{
				return null;
			}
		}

		public String getNodeLabel(Object o)	{
			if (o != root)	{
				// Every non-root node is a component in installComponents, so it is cast to
				// InstallComponent for its label.
				return ((InstallComponent)o).getVisualNameSelf();
			}	else	{
				return "Root";
			}
		}

		/** 
		 * Here we keep track of which component is selected in the tree
		 */
		public void valueChanged(TreeSelectionEvent tse)	{
			Object source = null;
			TreePath path = tse.getNewLeadSelectionPath();
			// A cleared selection, or one on the root, selects nothing and disables the component
			// buttons.
			if (path != null && (source = path.getLastPathComponent()) != null && source != root)	{
				setSelectedObject(source);
				updateButtonStates(source);
			}	else	{
				setSelectedObject(null);
				updateButtonStates(null);
			}
		}

		/**
		 * Sends the selection to the properties and rules panels and updates the buttons; the
		 * tree's own selection is not changed here.
		 */
		public void setSelectedObject(Object loc)	{
			customizerPanel.setObject(loc);
			rulesPanel.setObject(loc);
			updateButtonStates(loc);
		}
	}

	public class ComponentTableModel extends DesignerTableModel	{
		private TableLink treeView = null;
		private TComponents owner;
		private boolean updating = false;
		public ComponentTableModel(TComponents owner)	{
			super(owner);
			this.owner = owner;
		}

		/**
		 * One column per feature when the edition supports product features, and a single column
		 * otherwise; no columns while the current object is not an install piece.
		 */
		public int getColumnCount()	{
			if (owner != null)	{
				Object location = ((DesignerPanel) owner).currentObject;
				if (location != null && location instanceof InstallPiece)	{
					if (Edition.hasFeature(Edition.productFeatures))	{
						return getInstaller().countAllBundles();
					}	else	{
						return 1;
					}
				}	else	{
					return 0;
				}
			}	else	{
				return 0;
			}
		}

		/**
		 * Names are positional: column 0 is Column0, column 1 is Column1, and so on.
		 */
		public String getColumnName(int index)	{
			String spin1 = "Column";
			String spin2 = new Integer(index).toString();
			return spin1 + spin2;
		}

		public int getRowCount()	{
			if (owner != null)	{
				// Rows match the tree's node count, so row i is the component at index i of
				// installComponents.
				return getTreeModelOf(owner).getNodeCount();
			}	else	{
				return 0;
			}
		}

		public Object getValueAt(int rowIndex, int columnIndex)	{
			// Column i maps to entry i of the flattened bundle list; columns beyond that list
			// yield null.
			InstallPiece source = (InstallPiece)getTreeModelOf(owner).getComponentAt(rowIndex);
			if (source != null)	{
				if (columnIndex >= 0)	{
					Vector v = owner.getInstaller().getBundleListFlattened();
					if (columnIndex < v.size())	{
						InstallPiece target = (InstallPiece)v.elementAt(columnIndex);
						return new Boolean(InstallPiece.isInstallChildOf(target, source));
					}	else	{
						return null;
					}
				}	else	{
					return null;
				}
			}	else	{
				return null;
			}
		}

		/**
		 * Any edit toggles the current membership rather than storing the value given. The
		 * updating flag makes nested calls made during setMembership return at once.
		 */
		public void setValueAt(Object o, int rowIndex, int columnIndex)	{
			if (updating) return;
			if (columnIndex >= 0 && columnIndex < getInstaller().countAllBundles())	{
				InstallPiece target = (InstallPiece)getInstaller().getBundleListFlattened().elementAt(columnIndex);
				InstallPiece source = (InstallPiece)getTreeModelOf(owner).getComponentAt(rowIndex);
				if (target != null && source != null)	{
					boolean oldState = InstallPiece.isInstallChildOf(target, source);
					updating = true;
					setMembership(source, target, !oldState);
					updating = false;
					// The table is repainted because setMembership changes the feature's children
					// without going through the table model.
					getTreeViewOf(TComponents.this).table.repaint();
				}
			}
		}

		/**
		 * Adds the component and its visual children to the feature, or removes them
		 * from it. Removing needs an edition with product features; otherwise an
		 * upgrade message is shown.
		 */
		public void setMembership(final InstallPiece source, final InstallPiece target, boolean newState)	{
			// The change is applied to the component and then, recursively, to each of its visual
			// children, so a subtree joins or leaves a feature as a whole.
			if (newState == true)	{
				if (!InstallPiece.isInstallChildOf(target, source))	{
					target.addInstallChild(source);
				}
			}	else	{
				if (InstallPiece.isInstallChildOf(target, source))	{
					if (Edition.hasFeature(Edition.productFeatures))	{
						target.removeInstallChild(source);
					}	else	{
						// Without the product-features edition, removal is refused. The message is
						// shown from a new thread, and the method returns before visiting the
						// children, so no part of the subtree is changed.
						Thread t = new Thread()	{
							public void run()	{
								MessageDialog d = new MessageDialog(GuiUtil.getFrame(TComponents.this), LocaleText.get("Designer.Customizer.TInstallTree.qTimeForUpgrade"), LocaleText.get("Designer.Customizer.TInstallTree.productFeatureNotAvailableInVersion"));
								d.show();
							}
						};
						t.start();
						return;
					}
				}
			}
			Enumeration enum3 = source.getVisualChildren();
			if (enum3 != null)	{
				while (enum3.hasMoreElements())	{
					InstallPiece child = (InstallPiece)enum3.nextElement();
					if (child != null)	{
						setMembership(child, target, newState);
					}
				}
			}
		}

		public void refresh()	{
			// Row -1 is TableModelEvent.HEADER_ROW, which makes the table treat the column set as
			// changed after features are added or removed. The column header is then reattached
			// and laid out again.
			newDataAvailable(new TableModelEvent(this, -1));
			TreeTableHeader treeView = getTreeViewOf(TComponents.this).getHeader();
			if (treeView.columnHeader != null)	{
				treeView.columnHeader.attach(treeView);
				treeView.invalidate();
				treeView.revalidate();
				treeView.repaint();
			}
			getTreeViewOf(TComponents.this).refreshLayout();
		}
	}

	/**
	 * Retrieves the TreeTableView associated with the given TComponents.
	 */
	public static TreeTableView getTreeViewOf(TComponents components)	{
		// These static accessors let the inner models reach the tab's private views and panels.
		return components.treeView;
	}

	/**
	 * Retrieves the ComponentTableModel associated with the given TComponents.
	 */
	public static ComponentTableModel getTableModelOf(TComponents components)	{
		return components.tableModel;
	}

	/**
	 * Return the InstallComponentCust associated with the given TComponents.
	 */
	public static InstallComponentCust getCustomizerOf(TComponents components)	{
		return components.customizerPanel;
	}

	/**
	 * Return the RulesPanel associated with the given TComponents.
	 */
	public static RulesPanel getRulesPanelOf(TComponents components)	{
		return components.rulesPanel;
	}

	/**
	 * Return the ComponentTreeModel associated with the given TComponents.
	 */
	public static ComponentTreeModel getTreeModelOf(TComponents components)	{
		return components.treeModel;
	}
}
