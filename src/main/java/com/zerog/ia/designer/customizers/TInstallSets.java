package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

import unnamed.ImageLoader;
import unnamed.GridBagPanel;
import unnamed.TextButton;
import unnamed.ColorScheme;
import unnamed.DesignerFonts;
import unnamed.DesignerPanel;
import unnamed.ComponentStyler;
import unnamed.DesignerTreeCellRenderer;
import unnamed.DesignerTree;
import unnamed.TreeDropListener;
import unnamed.CustomizerPanel;
import unnamed.DesignerStyle;
import unnamed.DesignerTreeModel;
import unnamed.DesignerTableModel;
import unnamed.TreeTableHeader;
import unnamed.TreeTablePanel;
import unnamed.RulesPanel;
import unnamed.IconButton;
import unnamed.DesignerTabbedPane;
import unnamed.ColumnNavigator;
import unnamed.InstanceIcon;
import unnamed.RuleCompatibility;
import unnamed.DesignerStrings;

/**
  Customizer for the Install Sets page.<p>
  The install sets are shown in a tree/table at the top; below it a series
  of tabs shows the properties and rules of the selected install set.
*/


public class TInstallSets extends TaskCustomizer implements ActionListener {

  	private TreeTablePanel installSetTreePanel;
 	private ISTreeModel  treeModel;
	private ISTableModel tableModel;

	private InstallSetCust propertiesPanel;
  	public  RulesPanel rulesPanel;

	private TextButton addButton;
  	private TextButton removeButton;
  	private IconButton moveUpButton;
  	private IconButton moveDownButton;

  	public final int treeWidth = 390;
  	public final int rowHeight = 25;


  /** Constructor. */
  public TInstallSets (ZGTaskButton b, DesignerHost i) {
    super(b, i);
  }

  /** Creates the UI of the pane. */
  public void createUI() {
    panelColor = DesignerStyle.getPanelColor();
    setForeground(ColorScheme.getTextColor());
    setBackground(CustomizerPanel.backgroundColor);
    setFont(DesignerFonts.defaultFont);

	//define the panel -------------------------------------------

    addComp (buildTreePanel(),   0, 0, 1, 1, 1, new Insets(2, 4, 0, 3),10, 1.0, 1.0);
    addComp (buildTabbedPane(),  0, 1, 1, 1, 2, new Insets(3, 3, 0, 0),10, 1.0, 0.0);

    addListeners();
	ComponentStyler.apply(this);
  }

  /** refreshes the GUI in response to some sort of edit */
  public void refresh () {

	this.installSetTreePanel.reload();
	this.installSetTreePanel.getTree().clearSelectedObject();

	// After a reload the first install set, if any, becomes the selection.
	Object children = this.treeModel.getChild (this.treeModel.getRoot(),0);
	if (children != null) {
		this.installSetTreePanel.getTree().selectObject (children);
	}

	updateButtonStates(null);

  }


  /** Shows the install sets of the project given. */
  public void setObject(Object object) {
	super.setObject(object);
	refresh();
  }

  /** The selected install set was renamed in the properties below: its row is drawn anew. */
  public void refreshInstallSets() {
	this.treeModel.update(getTargetView().getSelectedObject());
  }

  /** Create the top, tree panel. */
  private JComponent buildTreePanel () {
	GridBagPanel panel = new GridBagPanel();

	// create the treeModel Data
	treeModel = new ISTreeModel(this);
	tableModel = new ISTableModel(this);
	InstallSetTreeCellRenderer treeCellRenderer = new InstallSetTreeCellRenderer (treeModel);

	TreeTableHeader ju = new TreeTableHeader (this,
										   0,
										   DesignerStrings.get("Designer.Customizer.TInstallSets.createInstallSets"),
										   DesignerStrings.get("Designer.Customizer.TInstallSets.installSetList"),
										   DesignerStrings.get("Designer.Customizer.TInstallSets.createInstallSets"));

	installSetTreePanel = new TreeTablePanel (treeModel, tableModel, ju, treeCellRenderer, treeWidth, rowHeight);
	//add a drop target
	installSetTreePanel.getTree().setShowsRootHandles(true);
	installSetTreePanel.getTree().addDropListener(new InstallSetTreeDropTargetListener(), true);

	DesignerPanel addPanel    = new DesignerPanel();
	DesignerPanel movePanel   = new DesignerPanel();

	addPanel.setLayout(new GridLayout() );
	movePanel.setLayout (new GridLayout() );

	this.addButton = new TextButton(DesignerStrings.get("Designer.Customizer.TInstallSets.addInstallSet"));
	this.removeButton = new TextButton(DesignerStrings.get("Designer.Customizer.remove"));
	this.moveUpButton = new IconButton (new ImageIcon (ImageLoader.loadImage ("com/zerog/ia/designer/images/arrow_up.gif")));
	this.moveDownButton = new IconButton (new ImageIcon (ImageLoader.loadImage ("com/zerog/ia/designer/images/arrow_down.gif")));

	moveUpButton.setToolTipText(DesignerStrings.get("Designer.Customizer.TInstallSets.moveInstallSetUp"));
	moveDownButton.setToolTipText(DesignerStrings.get("Designer.Customizer.TInstallSets.moveInstallSetDown"));

	panel.setFont (DesignerFonts.defaultFont);

	addPanel.add (addButton);
	addPanel.add (removeButton);

	movePanel.add (moveUpButton);
	movePanel.add (moveDownButton);

	//treePanel is added along the north
	panel.addComponent (this.installSetTreePanel,  0,1,0,1,1,new Insets(0,0,0,0),10,1.0,1.0);

	//the button panel is added along the south
	panel.addComponent (addPanel, 0, 2, 1, 1, 0,new Insets(0,0,0,10),13,1.0,0.0);
	panel.addComponent (movePanel, 1, 2, 1, 1, 0,new Insets(0,10,0,0),17, 1.0, 0.0);

	return panel;
  }

  /** Creates tabbed pane at bottom of customizer pane. */
  private JComponent buildTabbedPane () {
	DesignerTabbedPane  tabbedPane  = new DesignerTabbedPane (1);

	// Initilise the tabbed panes
	this.propertiesPanel    = new InstallSetCust();
	this.rulesPanel	= new RulesPanel (this);

	propertiesPanel.dataModel = this.installSetTreePanel.getTree();
	tabbedPane.addTab(DesignerStrings.get("Designer.Customizer.properties"), this.propertiesPanel,DesignerStyle.getTabBackground(), DesignerStyle.getTabForeground() );
	tabbedPane.addTab(DesignerStrings.get("Designer.Customizer.rules"), this.rulesPanel,DesignerStyle.getTabBackground(), DesignerStyle.getTabForeground() );

	return tabbedPane;
  }

  /**
   * The remove, up and down buttons are enabled only for an InstallPiece, and remove also needs at
   * least two sets. The Edit menu is enabled only when the selection has rules.
   */
  public void updateButtonStates(Object obj) {
    if (obj != null && obj instanceof InstallPiece) {
		if (treeModel.getChildCount(treeModel.getRoot()) < 2) {
			this.removeButton.enable (false);
		} else {
			this.removeButton.enable (true);
		}
		this.moveUpButton.enable (true);
		this.moveDownButton.enable (true);

	} else {
		this.removeButton.enable (false);
		this.moveUpButton.enable (false);
		this.moveDownButton.enable (false);
	}

    if (obj != null) {
      // This cast assumes any non-null selection is an InstallPiece.
      Enumeration rules = ((InstallPiece) obj).getRules();
      super.host.enableEditMenu(rules != null && rules.hasMoreElements());
    }

    // Now check to see if the paste menu item should be enabled
    super.host.checkPasteItem();

	// Go through all Edit menu items and disable those that aren't global to the host
	super.host.disableEditActionMenuItems();

  }

  /** Adds itself as listener to changes in various widgets. */
  private void addListeners() {
	this.addButton.addActionListener (this);
	this.removeButton.addActionListener (this);
	this.moveUpButton.addActionListener (this);
	this.moveDownButton.addActionListener (this);

    // Listener for updating button states when the customizer is shown.
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent ce) {
        updateButtonStates(getTargetView().getSelectedObject());
      }
    });

  }


  public void actionPerformed(ActionEvent e) {
	Component source = (Component)e.getSource();
	Object objectToSelect = null;

	if (source == this.addButton) {

		InstallSet newInstallSet = new InstallSet();
		newInstallSet.setImagePath("com/zerog/ia/installer/images/");
		newInstallSet.setImageName("typical.png");

		Installer installer = getInstaller();
		installer.addVisualChild(newInstallSet);
		installer.addInstallChild(newInstallSet);

		//now check if we should not just add this to the end of the table, must check to see
		//if there is an object in the table that is selected, if we find one, then we will
		//put this object right after that one
		Object visualSelection = getTargetView().getSelectedObject();
		if (visualSelection != null) {
			// The new set was just appended at the end. It is moved so it sits directly after the
			// selected set; with sets A, B, C and B selected, the order becomes A, B, new, C.
			installer.installSets.removeElement(newInstallSet);
			int indexOfOrder = installer.installSets.indexOf(visualSelection);
			installer.installSets.insertElementAt(newInstallSet, indexOfOrder+1);
		}

		objectToSelect = newInstallSet;
		//go ahead and enable appropriate buttons here
		updateButtonStates(objectToSelect);
	} else if (source == this.removeButton) {

		Object next=null;
		InstallPiece selected = (InstallPiece)this.installSetTreePanel.getTree().getSelectionPath().getLastPathComponent();
		// At least one install set must always remain, so removing is refused while the root has
		// fewer than two children. updateButtonStates keeps the remove button disabled in the same
		// case.
		if (treeModel.getChildCount(treeModel.getRoot()) < 2) {
			return; //we need to do nothing, since we are not deleting the last install set
		} else if (selected == null) {
			return; //we need to do nothing, we can not remove a null selection
		} else {
			// The set after the removed one is selected next. When the last set is removed,
			// selection falls back to the first set.
			next = this.treeModel.findNextInstallSet (this.treeModel, selected);

			if (next == null) {
				next = this.treeModel.getChild (this.treeModel.getRoot(), 0);
			}

			// Listeners are told before the piece is detached from the trees.
			selected.notifyAllTargetListeners();
			selected.removeFromTrees();
		}

		objectToSelect = next;
	} else if (source == this.moveUpButton) {

		InstallPiece selected = (InstallPiece)this.installSetTreePanel.getTree().getSelectionPath().getLastPathComponent();

		if (selected == null) {
			return;
		}
		selected.setDirtyFlags();
		int selectedIndex = this.installSetTreePanel.getTree().getLeadSelectionRow();

		// The lead selection row is used as the index into installSets. This only holds while the
		// tree rows match the vector order one for one, with the root itself not shown as a row.
		if (selectedIndex <= 0) {
			//do nothing, can't move up the one that is already at index == 0
			return;
		} else {
			Object itemToMove = getInstaller().installSets.elementAt(selectedIndex);
			Object itemToDisplaceDown = getInstaller().installSets.elementAt(selectedIndex-1);
			getInstaller().swapInstallSetsVectorElements(itemToMove, itemToDisplaceDown);

			objectToSelect = selected;
		}

	} else if (source == this.moveDownButton) {

		Object selected = this.installSetTreePanel.getTree().getSelectionPath().getLastPathComponent();

		if (selected == null) {
			return;
		}
		((InstallPiece)selected).setDirtyFlags();

		int selectedIndex = this.installSetTreePanel.getTree().getLeadSelectionRow();

		if (selectedIndex < 0) {
			//do nothing, no row is selected
			return;
		} else if (selectedIndex >= getInstaller().installSets.size()-1) {
			return;
		} else {
			Object itemToMove = getInstaller().installSets.elementAt(selectedIndex);
			Object itemToDisplaceUp = getInstaller().installSets.elementAt(selectedIndex+1);
			getInstaller().swapInstallSetsVectorElements(itemToMove, itemToDisplaceUp);

			objectToSelect = selected;
		}
	}

	//before we refresh the selection we need to determine what should be selected, if we arent transferring some
	//influence from some other object that changed the selection, then in these cases, the object to select should
	//be whatever is selected in the table.
	if (objectToSelect == null) {
		objectToSelect = this.getTargetView().getSelectedObject();
	}

	refreshSelection ((InstallPiece)objectToSelect);
  }

  /** refreshes the selection */
  private void refreshSelection (InstallPiece objectToSelect) {

	// The model is reloaded before reselecting, because reload clears any selection the tree still
	// held.
	treeModel.reload();
	this.getTargetView().clearSelectedObject();
	if (objectToSelect != null) {
		getTargetView().selectObject(objectToSelect);
			//sync the tables
		installSetTreePanel.syncTables();
	}

	//Now we need to enable the buttons based on lastPiece moveUp and moveDown enabled and disabled
	this.installSetTreePanel.invalidate();
	this.updateButtonStates(objectToSelect);

	//now we have to refresh the rules and properties customizers
	this.propertiesPanel.setObject (objectToSelect);
	this.rulesPanel.setObject(objectToSelect);
  }


  /** Getter for the Tree */
  public DesignerTree getTargetView() {
    return this.installSetTreePanel.getTree();
  }

  /** Property change listeners are not supported; does nothing. */
  public void addPropertyChangeListener (PropertyChangeListener pcl) {
  }

  /** Property change listeners are not supported; does nothing. */
  public void removePropertyChangeListener (PropertyChangeListener pcl) {
  }

  /** Removes all rules from the selected install piece. */
  public void onValidate () {

    // Remove all the rules for this install piece
    InstallPiece piece = (InstallPiece)getTargetView().getSelectedObject();

    if (piece == null || piece instanceof GhostDirectory){
      //returnEarly
      return;
    }

    Enumeration rules = piece.getRules();
    if (rules != null) {
      while (rules.hasMoreElements()) {
	      // Each rule's IDs are released before removeAllRules drops the rules.
	      InstallPiece rule = (InstallPiece)rules.nextElement();
	      releaseIDs(rule);
      }
    }
    piece.removeAllRules();
    piece.setDirtyFlags();
    refreshSelection (piece);
  }

  /** Removes the selected rule from the selected install piece. */
  public void onClose () {
    // Delete a rule for this component
    InstallPiece piece = (InstallPiece)getTargetView().getSelectedObject();

    if (piece == null || piece instanceof GhostDirectory){
      //returnEarly
      return;
    }

    Rule rule = this.rulesPanel.getSelectedRule();
    if (rule == null) {
      return;
    }

    // Release it's reference IDs
	releaseIDs(rule);
	piece.removeRule(rule);
	piece.setDirtyFlags();
	refreshSelection (piece);
  }

  /** Releases the reference IDs. */
  public void releaseIDs(InstallPiece ip) {
	ip.releaseReferenceID();
	Enumeration e = ip.getVisualChildren();
	if (e != null) {
		while (e.hasMoreElements()) {
			releaseIDs ((InstallPiece)e.nextElement());
		}
	}
  }

  /** Copies the selected rule. */
  public void onInstall () {
    copyOrCutRules(false);
  }

  /** Cuts the selected rule. */
  public void onApply () {
    copyOrCutRules(true);
  }

  /** Cuts or copies the selected rule to the rule clipboard. */
  private void copyOrCutRules (boolean shouldCut) {
    InstallPiece piece = (InstallPiece)getTargetView().getSelectedObject();

    if (piece == null || piece instanceof GhostDirectory) {
      return;
    }

    Rule copyOfRule = this.rulesPanel.getSelectedRule();

    if (copyOfRule == null) {
      return;
    }


    // A cut moves the original rule, so its reference IDs are released before it goes to the
    // clipboard. A copy makes a fresh copy and keeps the original's IDs.
    if (shouldCut) {
      releaseIDs(copyOfRule);
    } else {
      copyOfRule = (Rule ) copyOfRule.getCopy();
    }
    // A clipboard rule belongs to no piece until it is pasted.
    copyOfRule.setContainer(null);

    Vector copiedRules = new Vector();
    copiedRules.addElement(copyOfRule);
    super.host.putRuleClipboard(copiedRules);

    // This removal runs after the clipboard is filled, and the argument is the original rule
    // because only a cut reaches this line.
    if (shouldCut){
       piece.removeRule(copyOfRule);
    }

    refreshSelection (piece);
  }

  /** Copies all rules of the selected install piece. */
  public void onRemove() {
    copyOrCutAllRules (false);
  }

  /** Cuts all rules of the selected install piece. */
  public void onReset() {
    copyOrCutAllRules (true);
  }

  /** Cuts or copies all rules to the rule clipboard. */
  private void copyOrCutAllRules (boolean shouldCut) {
    InstallPiece piece = (InstallPiece)getTargetView().getSelectedObject();

    if (piece == null || piece instanceof GhostDirectory){
      return;
    }

    Enumeration rules = piece.getRules();

    Rule copyOfRule = null;
    Vector copiedRules = new Vector();

    // getRules() must not return null here. Unlike onValidate, this loop does not check for null.
    while (rules.hasMoreElements()) {
      if (shouldCut) {
        copyOfRule = (Rule ) rules.nextElement();
        releaseIDs(copyOfRule);
      } else {
        copyOfRule = (Rule)((InstallPiece )rules.nextElement()).getCopy();
      }
      copyOfRule.setContainer(null);
      copiedRules.addElement(copyOfRule);
    }

    if (shouldCut) {
      piece.removeAllRules();
    }

    super.host.putRuleClipboard(copiedRules);
    refreshSelection (piece);
  }

  /** Replaces the rules of the selected piece with the clipboard rules. */
  public void onLoad() {
    pasteRules(true);
  }

  /** Adds the clipboard rules to the selected piece. */
  public void onSave() {
    pasteRules(false);
  }

  /** Pastes in rules from the clipboard. */
  private void pasteRules(boolean isLoad) {

    Vector pastedRules = super.host.getRulesClipboard();
    InstallPiece targetPiece = (InstallPiece)getTargetView().getSelectedObject();

    if (pastedRules == null || targetPiece == null || targetPiece instanceof GhostDirectory) {
    	return;
    }

    Rule copyOfRule = null;
    Enumeration rules = pastedRules.elements();
    boolean isIncompatible = false;
    int numIncompatiblePastes = 0;

    //if doing a load then we need to first delete all the rules for this install piece
    if (isLoad) {
      targetPiece.removeAllRules();
    }

	while (rules.hasMoreElements()) {
		// getRulesClipboard hands out fresh copies, so every paste adds its own instances.
		copyOfRule = (Rule ) rules.nextElement();
		// Incompatible rules are skipped and counted. The warning then reports how many did paste,
		// for example 5 clipboard rules with 2 rejected gives 3.
		if (RuleCompatibility.isCompatible(copyOfRule.getClass(), targetPiece)){
			targetPiece.addRule(copyOfRule);
		} else {
			System.err.println("is not compatible:"+targetPiece+" with rule"+copyOfRule);
			isIncompatible = true;
			numIncompatiblePastes++;
      	}
    }

    if (isIncompatible) {
      	super.host.showRuleWarnDialog (pastedRules.size()-numIncompatiblePastes);
    }

    refreshSelection(targetPiece);
  }

  public static InstallSetCust getPropertiesCustomizer (TInstallSets tis){
			return tis.propertiesPanel;
	   }
  public static RulesPanel getRulesPanel(TInstallSets tis) {
	  	return tis.rulesPanel;
	   }
  public static ISTreeModel getTreeModel(TInstallSets tis) {
	     return tis.treeModel;
	   }
  public static TreeTablePanel getTreePanel(TInstallSets tis) {
	     return tis.installSetTreePanel;
	  }
  public static void refreshPiece (TInstallSets tis, InstallPiece l) {
	  	tis.refreshSelection (l);
  }

  /**
   * 	TABLE
   */
  public class ISTableModel extends DesignerTableModel {

	private ColumnNavigator nav = null;
	private TInstallSets is = null;

	public ISTableModel(TInstallSets is) {
		super(is);
		this.is=is;
	}

	public int getColumnCount() {
		return 1 ;
	}

	public String getColumnName (int aColumn) {
		if (nav != null) {
			boolean done = false;
			// Walks the navigator depth first (child, then sibling, then the parent's sibling) to
			// reach column number aColumn. It returns null when the walk runs out first.
			Object current = nav.getFirst();
			int j = 0;
			while (j<aColumn && current != null && !done) {
				//go through the nav to find the column that you are working on
				Object previous = current;
				current = nav.getFirstChild(previous);
				if (current == null) {
					current = nav.getNextSibling(previous);
					while (current == null && !done) {
						current = nav.getParent(previous);
						if (current == null) {
							done = true;
						} else {
							current = nav.getNextSibling(current);
						}
					}
				}
				j++;
			}

			String val = null;
			if (current != null) {
				val = nav.getName(current);
			}

			return val;
		} else {
			return new StringBuffer().append("Column").append(new Integer(aColumn).toString()).toString();
		}
	}

	public int getRowCount () {
		if (is != null) {
			return is.getTreeModel (this.is).getNodeCount();
		} else {
			 return 0;
		}
	}

	public Object getValueAt (int row, int column) {
		if (column >= 0 && column <this.getColumnCount()) {
			InstallSet obj = (InstallSet) is.getTreeModel (this.is).getInstallSetAt(row);
			// The only column shows whether the set at this row is the installer's default install
			// set.
			return new Boolean (obj == obj.getInstaller().getDefaultInstallSet());
		} else {
			return new Boolean (false);
		}
	}

	public void setValueAt (Object aValue, int row, int inColumn) {

		if (inColumn >= 0 && inColumn <this.getColumnCount()) {
			InstallSet is = (InstallSet)this.is.getTreeModel (this.is).getInstallSetAt(row);
			Installer installer = is.getInstaller();
			// Marking a row only ever sets a new default. Unchecking the current default has no
			// effect.
			if (is != installer.getDefaultInstallSet()) {
				installer.setDefaultInstallSet (is);
 			}
		}
	}

	public void refresh() {
		newDataAvailable (new TableModelEvent(this,TableModelEvent.ALL_COLUMNS));
		// TInstallSets.this is used to reach the panel of the enclosing customizer rather than the
		// stored field.
		TInstallSets.getTreePanel(TInstallSets.this).refreshTable();
	}
  }

  /**
   * ***********************************************************************
   * Class to act as the tree model for the installations sets tree
   */
   public class ISTreeModel extends DesignerTreeModel {

	private TInstallSets is;

	public ISTreeModel (TInstallSets is) {
		super(is);

		this.is = is;
	}

	public Object getInstallSetAt (int row) {
		return ((Installer)TInstallSets.this.getInstaller()).installSets.elementAt(row);

	}

	private Object getNextInstallSet (Object installSet) {
		InstallPiece foundLastPiece = (InstallPiece)installSet;
		int indexOfInstallSet = is.getInstaller().installSets.indexOf(foundLastPiece);
		// Returns null for the last set, so callers have to supply their own fallback.
		if (indexOfInstallSet+1 < is.getInstaller().installSets.size()) {
			return is.getInstaller().installSets.elementAt(indexOfInstallSet+1);
		} else {
			return null;
		}
	}

	public int getChildCount(Object parent) {
		// The model is flat: only the root has children, which are the install sets in installSets
		// order.
		if (parent != root) {
			return 0;
		}
		if (is != null) {
			// The list stays empty until the customizer's current object is an InstallPiece.
			Object currentNode = ((CustomizerPanel) this.is).currentObject;
			if (currentNode != null && currentNode instanceof InstallPiece) {
				return is.getInstaller().installSets.size();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	public Object getChild(Object parent, int index) {
		if (parent==root) {
			Object currentNode = ((CustomizerPanel) this.is).currentObject;
			if (currentNode != null && currentNode instanceof InstallPiece) {
				if (is.getInstaller().installSets.size() > index)
					return is.getInstaller().installSets.elementAt(index);
				else
					return null;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public String getNodeName (Object node) {
		String properName = null;

		if (node != root) {
			properName = ((InstallSet)node).getVisualNameSelf();
		} else {
			properName = "Root";
		}
		return properName;
	}

	public void selectionChanged (TreeSelectionEvent tse) {
		Object selectedObject = null;

		TreePath path = tse.getNewLeadSelectionPath();
		if (path != null) {
			selectedObject = path.getLastPathComponent();
			if (selectedObject != null) {
				// Selecting the root counts as no selection, which clears the property and rules
				// panels.
				if (selectedObject != root) {
					this.setSelectedObject (selectedObject);
					TInstallSets.this.updateButtonStates (selectedObject);
				} else {
					this.setSelectedObject (null);
					TInstallSets.this.updateButtonStates(null);
				}
			} else {
                   this.setSelectedObject (null);
				   TInstallSets.this.updateButtonStates (null);
			}
		} else {
			this.setSelectedObject (null);
			TInstallSets.this.updateButtonStates (null);
		}
	}

	public void setSelectedObject (Object selectedObject) {

		TInstallSets.getPropertiesCustomizer(TInstallSets.this).setObject(selectedObject);
		TInstallSets.getRulesPanel(TInstallSets.this).setObject(selectedObject);
		TInstallSets.this.updateButtonStates (selectedObject);

	}

	public Object findNextInstallSet (ISTreeModel model, Object installSet) {
		return model.getNextInstallSet (installSet);
	}
   }

	/**
	 *  Class to provide the tree dragging and dropping feature for the install set tree.
	 */
	private class InstallSetTreeDropTargetListener implements TreeDropListener {
		public boolean isAcceptable(DataFlavor aFlavor[]) {
			boolean correctFlavor = false;
			for (int i = 0; i < aFlavor.length; i++) {
				if (DesignerTree.installPieceFlavor.equals(aFlavor[i])) {
					correctFlavor = true;
					break;
				}
			}
			return correctFlavor;
		}

		public synchronized boolean drop(Point pt, Transferable aTransferable) {
			try {
				boolean isDropped = false;
				if (aTransferable.isDataFlavorSupported(DesignerTree.installPieceFlavor)) {
					// The closest path is used, so a drop below the last row targets the nearest
					// row.
					TreePath highestPath = getTargetView().getClosestPathForLocation(pt.x,pt.y);
					Object droppedUponNode = highestPath.getLastPathComponent();

					InstallPiece lastPiece = (InstallPiece)droppedUponNode;
					InstallPiece dropPiece = (InstallPiece)aTransferable.getTransferData(DesignerTree.installPieceFlavor);

					// A drop onto itself is refused. When the drop lands on the root node, that
					// node is cast to InstallPiece and is compared like any other node.
					if (dropPiece!=null && dropPiece != lastPiece) { //droping on itself or dropped the root
						Vector installSets = getInstaller().installSets;

						int indexOfOrder = installSets.indexOf(dropPiece);

						// Removing first shifts every later index down by one, so the drop
						// target's index is looked up only after the removal; the dragged set then
						// lands directly after the node it was dropped on, whether it moved up or
						// down.
						installSets.removeElementAt(indexOfOrder);
						int newIndexOfOrder = installSets.indexOf(lastPiece);
						installSets.insertElementAt(dropPiece, newIndexOfOrder+1);

						isDropped = true;
						refreshPiece(TInstallSets.this,dropPiece);
					} else {
						isDropped = false;
					}
				} else {
					System.err.println("Rejected: "+aTransferable);
					isDropped = false;
				}
				return isDropped;
			} catch (IOException ex) {
				{
					ex.printStackTrace();

					return false;
				}
			} catch (UnsupportedFlavorException ex) {
				{
					ex.printStackTrace();

					return false;
				}
			}
		}
	}

	/** Renderer class used in conjunction with the ISTreeModel */
	public class InstallSetTreeCellRenderer extends DesignerTreeCellRenderer {
		public InstallSetTreeCellRenderer(DesignerTreeModel model){
			super(model);
		}

		/**
		 * Returns null for any node that is not an InstallPiece, so such nodes show no icon.
		 */
		public javax.swing.Icon getIcon(Object o) {
			InstanceIcon icon = null;

			Object currentNode = o;
			if (currentNode instanceof InstallPiece) {
				icon = new InstanceIcon (((InstallPiece)currentNode).getInstanceIcons());
			}
			return icon;
		}
	 }
}
