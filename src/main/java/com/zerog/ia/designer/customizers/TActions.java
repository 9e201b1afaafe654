/*
 * Builds the designer panel where the installer's action tree sits beside a table of per-feature
 * checkboxes or per-component radio buttons, and handles the edits made there. ActionsTreeModel
 * turns each InstallPiece's own expanded flag into a flat list of visible rows. ActionsTableModel
 * maps each of those rows back to a piece through getNodeAt, and maps each column to a bundle or
 * an install component, depending on useComponentsView. Buttons, the properties container's item
 * events and tree drag-and-drop all change the visual hierarchy, then reselect the affected piece.
 * createTreePanel and createPropertiesPanel must run before installListeners, because it uses the
 * buttons and the properties container they create.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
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
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

import unnamed.WindowUtil;
import unnamed.AppFlags;
import unnamed.GridBagHelper;
import unnamed.ToggleState;
import unnamed.ActionButton;
import unnamed.ComponentFactory;
import unnamed.ColorScheme;
import unnamed.FontScheme;
import unnamed.GridBagPanel;
import unnamed.ContainerPanel;
import unnamed.TextLabel;
import unnamed.ObjectTree;
import unnamed.TreeDropListener;
import unnamed.CustomizerBase;
import unnamed.ThemeColors;
import unnamed.ChoiceBox;
import unnamed.PieceTreeModel;
import unnamed.TableModelBase;
import unnamed.TaskTreeTable;
import unnamed.AssignmentPanel;
import unnamed.AbstractActionsCustomizer;
import unnamed.RulesPanel;
import unnamed.ArrowButton;
import unnamed.TabPanel;
import unnamed.PieceCache;
import unnamed.RadioButtonCellRenderer;
import unnamed.CheckboxCellRenderer;
import unnamed.ToggleCellEditor;
import unnamed.TreeCellRendererBase;
import unnamed.FeatureFlags;
import unnamed.PieceIcon;
import unnamed.Messages;
import unnamed.BooleanEditorComponent;
import unnamed.CheckboxEditorComponent;
import unnamed.RadioEditorComponent;
import unnamed.InstallPieceChooser;
import unnamed.PropertiesPanel;
import unnamed.MainClassFinder;
import unnamed.ClasspathSetter;
import unnamed.ProgressThread;
import unnamed.ProgressDialog;
import unnamed.AlertDialog;

/**
 * One instance is both the customizer and the ActionListener for all nine buttons; actionPerformed
 * tells them apart by comparing the event source with each button field.
 */
public class TActions extends AbstractActionsCustomizer implements ActionListener {
   private ActionsTableModel tableModel;
   private AssignmentPanel assignmentPanel;
   private ActionTreeCellRenderer treeCellRenderer;
   private TableCellRenderer tableCellRenderer;
   private boolean ignoreEvents = false;
   /**
    * Starts true and is cleared only at the end of refresh, so ActionsTreeModel ignores expansion
    * events fired while the tree is being rebuilt or before the first refresh completes.
    */
   private boolean refreshing = true;
   /**
    * Passed to the TaskTreeTable constructor as its default width.
    */
   public final int defaultWidth = 440;
   /**
    * Used as the table row height and also as the width of each assignment column, so the shown
    * listener sizes the header to column count times 25 (for example, 6 columns give 150 pixels).
    */
   public final int rowHeight = 25;
   private ActionButton addFilesButton;
   private ActionButton addFeaturesButton;
   private ActionButton removeButton;
   private ActionButton setClasspathButton;
   private ActionButton addLauncherButton;
   private ArrowButton moveUpButton;
   private ArrowButton moveDownButton;
   private ArrowButton moveLeftButton;
   private ArrowButton moveRightButton;
   /**
    * True means the columns are install components and use radio buttons; false means the columns
    * are bundles (features) and use checkboxes. The initial value comes from a saved preference,
    * and the choice box in the assignment panel can flip it at runtime.
    */
   private boolean useComponentsView = Preferences.getInstance().getBoolean("designer.install-task.view.preferred.components", false);
   private Container parentContainer = null;
   private ComponentListener shownListener;
   /**
    * Remembers which properties container already received the item listener, so installListeners
    * registers it once per container even when called repeatedly.
    */
   private Object itemListenerTarget = null;
   /**
    * setObject compares against this by identity; only a different object sets needsRefresh, which
    * makes the next refresh rebuild the tree.
    */
   public Object currentObject = null;
   public boolean needsRefresh = true;
   public boolean cancelled = false;
   /**
    * Guards the launcher search in actionPerformed against re-entry; every exit from that search
    * resets it to false.
    */
   public boolean searchingMainClasses = false;
   /**
    * Each of these is filled lazily through class$ the first time it is needed, and then reused.
    */
   public static Class ttBooleanClass;
   public static Class makeExecutableClass;
   public static Class installPanelActionClass;
   public static Class uCustomActionClass;

   public TActions(ZGTaskButton button, DesignerHost host) {
      super(button, host);
   }

   /**
    * Flags a rebuild only when the object actually changes, then always delegates to the
    * superclass so the base customizer still sees every call.
    */
   public synchronized void setObject(Object object) {
      if (this.currentObject != object) {
         this.currentObject = object;
         this.needsRefresh = true;
      }

      super.setObject(object);
   }

   /**
    * If nothing is selected or a rebuild is pending, the tree is reset and the first top-level
    * action becomes the selection; otherwise the current selection is kept. Either way, the chosen
    * node is selected again and pushed through selectObject so the properties panel follows it.
    * When the installer has no actions, getChild returns null and nothing is selected.
    */
   public void refresh() {
      this.refreshing = true;
      Object selected = super.treeHost.getTree().getSelectedNode();
      if (selected == null || this.needsRefresh) {
         this.needsRefresh = false;
         PieceTreeModel model = super.treeHost.getTreeModel();
         super.treeHost.resetTree();
         super.treeHost.getTree().clearSelectedNode();
         selected = model.getChild(model.getRoot(), 0);
      }

      if (selected != null) {
         super.treeHost.getTree().setSelectedNode(selected);
         this.selectObject(selected);
      }

      // When the app flag asks for it, the rules panel is detached from its previous target on
      // every refresh.
      if (AppFlags.resetRulesOnRefresh && super.ruleSelector != null) {
         super.ruleSelector.setTarget((Object)null);
      }

      this.refreshing = false;
   }

   /**
    * Forcing needsRefresh makes refresh take the full reset path even when a node is still
    * selected.
    */
   public void reload() {
      this.needsRefresh = true;
      this.refresh();
   }

   /**
    * Returns a cell editor that pairs a tri-state component for directory rows with a plain toggle
    * for other rows. In the features view the toggle is a checkbox; in the components view it is a
    * radio button. Alignment value 0 is SwingConstants.CENTER, so the toggle sits centered in its
    * cell.
    */
   private TableCellEditor createBooleanEditor() {
      if (!this.useComponentsView) {
         BooleanEditorComponent checkboxEditor = new CheckboxEditorComponent((Object)null);
         JCheckBox checkBox = new JCheckBox();
         checkBox.setBackground(Color.white);
         checkBox.setOpaque(false);
         checkBox.setHorizontalAlignment(0);
         checkBox.setVerticalAlignment(0);
         return new ActionTableCellEditor(checkboxEditor, checkBox);
      } else {
         BooleanEditorComponent radioEditor = new RadioEditorComponent((Object)null);
         // The themed radio foreground is applied everywhere except on a Mac that uses native
         // colors.
         if (!AppFlags.isMac || AppFlags.isMac && !ThemeColors.useNativeColors()) {
            radioEditor.setForeground(ThemeColors.getRadioForeground());
         }

         JRadioButton radioButton = new JRadioButton();
         radioButton.setBackground(Color.white);
         radioButton.setOpaque(false);
         radioButton.setHorizontalAlignment(0);
         radioButton.setVerticalAlignment(0);
         return new ActionTableCellEditor(radioEditor, radioButton);
      }
   }

   /**
    * The tree model and table model are created first, because the TaskTreeTable constructor takes
    * both together with the renderers and the assignment panel. The Boolean editor, the expansion
    * listener and the drop listener are then attached to that tree table, and the button rows are
    * laid out beneath it.
    */
   public JComponent createTreePanel() {
      GridBagPanel panel = new GridBagPanel();
      panel.setBackground(this.getBackground());
      super.treeModel = new ActionsTreeModel(this);
      this.tableModel = new ActionsTableModel(this);
      this.treeCellRenderer = new ActionTreeCellRenderer(super.treeModel);
      if (this.useComponentsView) {
         this.tableCellRenderer = new ActionTableRadioButtonRenderer(25);
      } else {
         this.tableCellRenderer = new ActionTableCheckboxRenderer(25);
      }

      // With install sets enabled, the assignment panel offers a choice between components and
      // product features, listing the current view first; mode 2 goes with components and mode 7
      // with features, in both the constructor and the listener below.
      if (FeatureFlags.isEnabled(FeatureFlags.INSTALL_SETS)) {
         this.assignmentPanel = new AssignmentPanel(this, this.useComponentsView ? 2 : 7, this.useComponentsView ? Messages.get("Designer.Customizer.TActions.assignActionsToComponents") : Messages.get("Designer.Customizer.TActions.assignActionsToFeatures"), Messages.get("Designer.Customizer.TActions.visualTree"), this.useComponentsView ? new String[]{Messages.get("Designer.Customizer.TActions.components"), Messages.get("Designer.Customizer.TActions.productFeatures")} : new String[]{Messages.get("Designer.Customizer.TActions.productFeatures"), Messages.get("Designer.Customizer.TActions.components")}, new ActionListener() {
            // Switching views means changing the flag, the mode and the renderer together, then
            // registering a matching renderer and editor for TTBoolean cells, because
            // getColumnCount, getValueAt and setValueAt all read the flag.
            public void actionPerformed(ActionEvent event) {
               Object source = event.getSource();
               if (source instanceof ChoiceBox) {
                  // The selection is matched against the localized components label, so any other
                  // choice, including the features label, falls into the features branch.
                  if (((ChoiceBox)source).getSelection().equals(Messages.get("Designer.Customizer.TActions.components"))) {
                     TActions.this.assignmentPanel.setMode(2, Messages.get("Designer.Customizer.TActions.assignActionsToComponents"));
                     TActions.this.useComponentsView = true;
                     TActions.this.tableCellRenderer = TActions.this.new ActionTableRadioButtonRenderer(25);
                  } else {
                     TActions.this.assignmentPanel.setMode(7, Messages.get("Designer.Customizer.TActions.assignActionsToFeatures"));
                     TActions.this.useComponentsView = false;
                     TActions.this.tableCellRenderer = TActions.this.new ActionTableCheckboxRenderer(25);
                  }

                  TaskTreeTable treeTable = (TaskTreeTable)TActions.this.treeHost;
                  // Renderer and editor are registered as the table's defaults for the TTBoolean
                  // class, so every cell whose column class is TTBoolean uses the pair chosen for
                  // the current view.
                  treeTable.table.setDefaultRenderer(TActions.ttBooleanClass == null ? (TActions.ttBooleanClass = TActions.class$("com.zerog.ia.designer.gui.zgtreetable.TTBoolean")) : TActions.ttBooleanClass, TActions.this.tableCellRenderer);
                  treeTable.table.setDefaultEditor(TActions.ttBooleanClass == null ? (TActions.ttBooleanClass = TActions.class$("com.zerog.ia.designer.gui.zgtreetable.TTBoolean")) : TActions.ttBooleanClass, TActions.this.createBooleanEditor());
                  // Clearing and then restoring the tree selection, followed by selectObject,
                  // reruns the selection handling so the table and properties panel redraw with
                  // the new column set.
                  Object selected = treeTable.getTree().getSelectedNode();
                  treeTable.tree.clearSelectedNode();
                  if (selected != null) {
                     treeTable.getTree().setSelectedNode(selected);
                     TActions.this.selectObject(selected);
                  }
               }

            }
         });
      } else {
         // Without install sets only the features view exists, with fixed mode 7 and a single
         // hierarchy label instead of a choice.
         this.assignmentPanel = new AssignmentPanel(this, 7, Messages.get("Designer.Customizer.TActions.assignActionsToFeatures"), Messages.get("Designer.Customizer.TActions.hierarchy"), Messages.get("Designer.Customizer.TActions.productFeatures"));
      }

      super.treeHost = new TaskTreeTable(super.treeModel, this.tableModel, this.assignmentPanel, this.treeCellRenderer, this.tableCellRenderer, this.defaultWidth, this.rowHeight);
      ((TaskTreeTable)super.treeHost).table.setDefaultEditor(ttBooleanClass == null ? (ttBooleanClass = class$("com.zerog.ia.designer.gui.zgtreetable.TTBoolean")) : ttBooleanClass, this.createBooleanEditor());
      super.treeHost.getTree().setShowsRootHandles(true);
      super.treeHost.getTreeModel().attachTo(true, super.treeHost.getTree());
      // The tree model also listens for expansion, so it can copy the expanded state into each
      // InstallPiece and rebuild its row cache.
      super.treeHost.getTree().addTreeExpansionListener((TreeExpansionListener)super.treeModel);
      super.treeHost.getTree().setDropListener(new ActionsTreeDropTargetListener(), true);
      ContainerPanel addButtonsPanel = new ContainerPanel();
      ContainerPanel arrowButtonsPanel = new ContainerPanel();
      GridBagPanel buttonsPanel = new GridBagPanel();
      buttonsPanel.setBackground(this.getBackground());
      addButtonsPanel.setLayout(new GridLayout());
      arrowButtonsPanel.setLayout(new GridLayout());
      this.addFilesButton = new ActionButton(Messages.get("Designer.Customizer.TActions.addFiles"));
      this.addFeaturesButton = new ActionButton(Messages.get("Designer.Customizer.TActions.addFeatures"));
      this.removeButton = new ActionButton(Messages.get("Designer.Customizer.remove"));
      this.moveUpButton = new ArrowButton(new ImageIcon(WindowUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
      this.moveDownButton = new ArrowButton(new ImageIcon(WindowUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
      this.moveLeftButton = new ArrowButton(new ImageIcon(WindowUtil.loadImage("com/zerog/ia/designer/images/arrow_left.gif")));
      this.moveRightButton = new ArrowButton(new ImageIcon(WindowUtil.loadImage("com/zerog/ia/designer/images/arrow_right.gif")));
      this.setClasspathButton = new ActionButton(Messages.get("Designer.Customizer.TActions.setClasspath"));
      this.addLauncherButton = new ActionButton(Messages.get("Designer.Customizer.TActions.addLauncher"));
      panel.setFont(FontScheme.DEFAULT_FONT);
      super.treeHost.setBackground(ColorScheme.getBackground());
      this.moveUpButton.setToolTipText(Messages.get("Designer.Customizer.TActions.moveActionUp"));
      this.moveDownButton.setToolTipText(Messages.get("Designer.Customizer.TActions.moveActionDown"));
      this.moveLeftButton.setToolTipText(Messages.get("Designer.Customizer.TActions.moveActionLeft"));
      this.moveRightButton.setToolTipText(Messages.get("Designer.Customizer.TActions.moveActionRight"));
      addButtonsPanel.add(this.addFilesButton);
      addButtonsPanel.add(this.addLauncherButton);
      addButtonsPanel.add(this.addFeaturesButton);
      addButtonsPanel.add(this.removeButton);
      arrowButtonsPanel.add(this.moveUpButton);
      arrowButtonsPanel.add(this.moveDownButton);
      arrowButtonsPanel.add(this.moveLeftButton);
      arrowButtonsPanel.add(this.moveRightButton);
      // The classpath button and the add-buttons row share one horizontal strip; the tree table
      // gets weight 1.0 in both directions, so it takes all extra space, while the button strips
      // keep their height.
      buttonsPanel.addComponent((Component)this.setClasspathButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 1.0D, 0.0D);
      buttonsPanel.addComponent(addButtonsPanel, 1, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
      panel.addComponent((Component)super.treeHost, 0, 1, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
      panel.addComponent(buttonsPanel, 1, 2, 1, 1, 0, new Insets(0, 10, 0, 10), 10, 1.0D, 0.0D);
      panel.addComponent((Component)arrowButtonsPanel, 2, 2, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0D, 0.0D);
      return panel;
   }

   /**
    * Sets the two shared fields actionsContainer and ruleSelector as side effects;
    * installListeners and refresh depend on them.
    */
   public JComponent createPropertiesPanel() {
      super.actionsContainer = new PropertiesPanel(this);
      TabPanel tabs = new TabPanel();
      tabs.addTab(Messages.get("Designer.Customizer.properties"), super.actionsContainer, ThemeColors.getTabForeground(), ThemeColors.getTabBackground());
      tabs.addTab(Messages.get("Designer.Customizer.rules"), super.ruleSelector = new RulesPanel(this), ThemeColors.getTabForeground(), ThemeColors.getTabBackground());
      return tabs;
   }

   /**
    * Does nothing while the customizer is not showing. For a null selection or a selected object
    * that is not an InstallPiece, every edit button is disabled. For a GhostDirectory, only up and
    * down can be enabled, and only when it is not already at that end of the installer's top-level
    * action list. For any other piece, everything is enabled, and the Edit menu is enabled only
    * when the piece has at least one rule.
    */
   public void updateButtons(Object object) {
      if (!this.isShowing()) {
         return;
      }
      if (object == null || !(object instanceof InstallPiece)) {
         this.removeButton.enable(false);
         this.moveUpButton.enable(false);
         this.moveDownButton.enable(false);
         this.moveLeftButton.enable(false);
         this.moveRightButton.enable(false);
         ((TaskCustomizer)this).host.disableEditMenu();
      } else if (object instanceof GhostDirectory) {
         this.removeButton.enable(false);
         // The ghost directory's visual parent is cast to Installer, so this branch relies on
         // ghost directories sitting at the top level of the action list.
         Vector actions = ((Installer)((InstallPiece)object).getVisualParent()).actions;
         this.moveUpButton.enable(actions.elementAt(0) != object);
         this.moveDownButton.enable(actions.elementAt(actions.size() - 1) != object);
         this.moveLeftButton.enable(false);
         this.moveRightButton.enable(false);
         ((TaskCustomizer)this).host.disableEditMenu();
      } else {
         this.removeButton.enable(true);
         this.moveUpButton.enable(true);
         this.moveDownButton.enable(true);
         this.moveLeftButton.enable(true);
         this.moveRightButton.enable(true);
         Enumeration rules = ((InstallPiece)object).getRules();
         ((TaskCustomizer)this).host.enableEditMenu(rules != null && rules.hasMoreElements());
         // Non-copyable pieces turn off the Copy item after enableEditMenu has enabled it.
         if (object instanceof InstallPiece && !((InstallPiece)object).isCopyable()) {
            ((TaskCustomizer)this).host.disableCopyMenu();
         }
      }

      ((TaskCustomizer)this).host.checkPasteItem();
      // Without multiple-launcher support, the launcher button is enabled only while the installer
      // has no WizardME.
      if (!FeatureFlags.isEnabled(FeatureFlags.MULTIPLE_LAUNCHERS) && super.editedObject != null) {
         if (this.getInstaller().getWizardME() != null) {
            this.addLauncherButton.enable(false);
         } else {
            this.addLauncherButton.enable(true);
         }
      }

   }

   /**
    * Every listener is removed before being added, or added only once per properties panel, so
    * calling this more than once never registers duplicates.
    */
   public void installListeners() {
      this.setClasspathButton.removeActionListener(this);
      this.addLauncherButton.removeActionListener(this);
      this.addFilesButton.removeActionListener(this);
      this.addFeaturesButton.removeActionListener(this);
      this.removeButton.removeActionListener(this);
      this.moveUpButton.removeActionListener(this);
      this.moveDownButton.removeActionListener(this);
      this.moveLeftButton.removeActionListener(this);
      this.moveRightButton.removeActionListener(this);
      if (this.shownListener != null) {
         this.removeComponentListener(this.shownListener);
      }

      this.setClasspathButton.addActionListener(this);
      this.addLauncherButton.addActionListener(this);
      this.addFilesButton.addActionListener(this);
      this.addFeaturesButton.addActionListener(this);
      this.removeButton.addActionListener(this);
      this.moveUpButton.addActionListener(this);
      this.moveDownButton.addActionListener(this);
      this.moveLeftButton.addActionListener(this);
      this.moveRightButton.addActionListener(this);
      if (this.itemListenerTarget != super.actionsContainer) {
         this.itemListenerTarget = super.actionsContainer;
         // Choosing an item in the properties container inserts that piece at the current
         // insertion location and then selects it.
         super.actionsContainer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
               InstallPiece item = (InstallPiece)event.getItem();
               TActions.this.insertPiece(item);
               TActions.this.reselectPiece(item);
            }
         });
      }
      // Each time the customizer is shown, the table data is refreshed and the column header is
      // resized, because bundles or components may have changed while it was hidden. The row
      // selected before the refresh is remembered and restored afterward.
      this.shownListener = new ComponentAdapter() {
         public void componentShown(ComponentEvent event) {
            TaskTreeTable treeTable = (TaskTreeTable)TActions.this.treeHost;
            int selectedRow = treeTable.table.getSelectedRow();
            TActions.this.tableModel.fireDataChanged();
            treeTable.getHeaderPanel().columnHeader.setColumnsWidth(TActions.this.tableModel.getColumnCount() * TActions.this.rowHeight);
            // The row count can shrink during the refresh, so the old row is restored only if it
            // still exists.
            if (selectedRow >= 0 && selectedRow < treeTable.table.getRowCount()) {
               treeTable.table.setRowSelectionInterval(selectedRow, selectedRow);
            }

         }
      };
      this.addComponentListener(this.shownListener);
   }

   /**
    * Every branch either returns early or leaves the affected piece in piece, which is reselected
    * at the end. Add features and set classpath always return before that point, and so do adding
    * files when nothing was added and each move or remove that has nothing to act on.
    */
   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      InstallPiece piece = null;
      if (source == this.addFilesButton) {
         piece = this.addFiles();
         // A newly added directory is marked expanded so its contents show at once; a null result
         // means the chooser was cancelled.
         if (piece instanceof InstallDirectory) {
            piece.setNodeExpanded(true);
         } else if (piece == null) {
            return;
         }
      } else {
         if (source == this.addFeaturesButton) {
            super.actionsContainer.addFeatures();
            return;
         }

         if (source == this.addLauncherButton) {
            AlertDialog dialog = null;
            // Without multiple-launcher support, an existing action whose class is exactly
            // MakeExecutable (getClass().equals, so subclasses do not count) blocks adding another
            // launcher and shows an upgrade notice instead.
            if (!FeatureFlags.isEnabled(FeatureFlags.MULTIPLE_LAUNCHERS) && this.getInstaller() != null) {
               if (this.searchingMainClasses) {
                  return;
               }

               this.searchingMainClasses = true;
               Enumeration launchers = this.getInstaller().getChildrenOfType(makeExecutableClass == null ? (makeExecutableClass = class$("com.zerog.ia.installer.actions.MakeExecutable")) : makeExecutableClass);

               while(launchers != null && launchers.hasMoreElements()) {
                  if (launchers.nextElement().getClass().equals(makeExecutableClass == null ? (makeExecutableClass = class$("com.zerog.ia.installer.actions.MakeExecutable")) : makeExecutableClass)) {
                     dialog = new AlertDialog(WindowUtil.getFrame(this), Messages.get("Designer.Customizer.TActions.timeForUpgrade"), Messages.get("Designer.Customizer.TAction.enterpriseCapability"));
                     dialog.show();
                     this.searchingMainClasses = false;
                     return;
                  }
               }

               this.searchingMainClasses = false;
            }

            // The finder is prepared before the prompt. Only button 1 runs the main-class search
            // and applies a found class; any other button skips the search, yet the launcher from
            // finder.launcher is still inserted below.
            MainClassFinder finder = new MainClassFinder(this.getInstaller(), WindowUtil.getFrame(this));
            finder.prepare();
            dialog = new AlertDialog(WindowUtil.getFrame(this), Messages.get("Designer.Customizer.installAnywhere"), Messages.get("Designer.Customizer.TActions.autoFindMainClasses"), Messages.get("Designer.Customizer.TActions.findMainClassesNow"));
            dialog.setCancelButtonVisible(true);
            dialog.setAlertLevel(2);
            dialog.setVisible(true);
            switch(dialog.getLastButtonPressed()) {
            case 1:
               finder.findMainClasses();
               if (finder.getMainClass() != null) {
                  finder.applyMainClass();
               }
            }

            InstallPiece launcher = finder.launcher;
            // Index -1 comes back when an expanded directory, a ghost directory or nothing is
            // selected. In that case the launcher is appended to the grandparent when that
            // grandparent exists and is not the Installer. For example, an expanded directory D
            // inside directory E sends the launcher to E, while an expanded top-level D receives
            // it itself.
            InsertionLocation location = this.getInsertionLocation(-1);
            if (location.index > -1) {
               location.parent.addVisualChild(launcher, location.index);
            } else {
               InstallPiece grandParent = location.parent.getVisualParent();
               if (grandParent != null && !(grandParent instanceof Installer)) {
                  grandParent.addVisualChild(launcher);
               } else {
                  location.parent.addVisualChild(launcher);
               }
            }

            launcher.addToInstallTree();
            finder.finish();
            // elementAt(0) needs the launcher to have at least one install parent once
            // addToInstallTree has run; that first parent becomes the parent of the finder's
            // install component.
            finder.installComponent.addInstallParent((InstallPiece)launcher.installParents.elementAt(0));
            super.actionsContainer.refreshProperties();
            piece = launcher;
         } else {
            InstallPiece selected;
            if (source == this.removeButton) {
               // Without a selection, or with a ghost directory selected, there is nothing to
               // remove. Otherwise the piece to reselect is whatever removePiece returns.
               selected = (InstallPiece)this.getTree().getSelectedNode();
               if (selected == null) {
                  return;
               }

               if (selected instanceof GhostDirectory) {
                  return;
               }

               piece = this.removePiece(selected);
               super.actionsContainer.refreshProperties();
            } else {
               if (source == this.setClasspathButton) {
                  // Only after confirmation with button 1 does the ClasspathSetter run on a
                  // ProgressThread while the progress dialog is up. Priority 8, on Java's 1 to 10
                  // scale, is used only when boostPriority is set.
                  String[] messages = new String[]{Messages.get("Designer.Customizer.TActions.doYouWantIA"), Messages.get("Designer.Customizer.TActions.toSetClasspath")};
                  AlertDialog dialog = new AlertDialog(WindowUtil.getFrame(this), Messages.get("Designer.Customizer.installAnywhere"), Messages.get("Designer.Customizer.TActions.autoSetClasspath"), Messages.get("Designer.Customizer.TActions.qAutoSetClasspath"));
                  dialog.setCancelButtonVisible(true);
                  dialog.setAlertLevel(2);
                  dialog.setVisible(true);
                  switch(dialog.getLastButtonPressed()) {
                  case 1:
                     ClasspathSetter setter = new ClasspathSetter(this.getInstaller());
                     ProgressDialog progressDialog = new ProgressDialog(WindowUtil.getFrame(this), true);
                     GridBagPanel progressPanel = new GridBagPanel();
                     TextLabel determiningLabel = new TextLabel(Messages.get("Designer.Customizer.TActions.determiningClasspath"));
                     TextLabel waitLabel = new TextLabel(Messages.get("Designer.Customizer.TActions.pleaseWait"));
                     Component progressBar = (Component)ComponentFactory.createProgressBar(0);
                     AbstractButton cancelButton = new ActionButton(Messages.get("Designer.Customizer.cancel"));
                     progressPanel.addComponent(determiningLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
                     progressPanel.addComponent(waitLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
                     progressPanel.addComponent(progressBar, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
                     progressPanel.addComponent(cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0D, 0.0D);
                     progressDialog.getContentPane().add("Center", progressPanel);
                     progressDialog.pack();
                     progressDialog.setForeground(ColorScheme.getForeground());
                     progressDialog.setBackground(ColorScheme.getBackground());
                     progressDialog.getContentPane().setFont(FontScheme.DIALOG_FONT);
                     WindowUtil.centerWindow(progressDialog);
                     ProgressThread progressThread = new ProgressThread(setter, progressDialog, false);
                     if (AppFlags.boostPriority) {
                        progressThread.setPriority(8);
                     }

                     progressThread.start();
                     // Cancelling asks the setter to stop and raises the shared cancelled flag,
                     // which is checked once the dialog closes.
                     cancelButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent cancelEvent) {
                           setter.cancel();
                           TActions.this.cancelled = true;
                        }
                     });
                     // The dialog is shown only if the thread has not already finished, so a quick
                     // run never opens it.
                     if (!progressThread.finished) {
                        progressDialog.setVisible(true);
                     }

                     // The flag is reset before returning so that the next classpath run starts
                     // uncancelled.
                     if (this.cancelled) {
                        this.cancelled = false;
                        return;
                     }

                     // Case 1 falls through into default, so this branch always returns and never
                     // reaches reselectPiece.
                     setter.apply(super.actionsContainer);
                     this.getTree().repaint();
                  default:
                     return;
                  }
               } else {
                  int index;
                  Vector siblings;
                  // Swaps the selection with its previous sibling, in the installer's action list
                  // at the top level or in the parent's visual children otherwise. For [A, B, C]
                  // with C selected, index 2 gives [A, C, B]. Index 0 (already first) or -1 (not
                  // found) stops without a change.
                  if (source == this.moveUpButton) {
                     selected = (InstallPiece)this.getTree().getSelectedNode();
                     if (selected == null) {
                        return;
                     }

                     InstallPiece visualParent = selected.getVisualParent();
                     if (visualParent instanceof Installer) {
                        siblings = ((Installer)visualParent).actions;
                     } else {
                        ((FileAction)visualParent).contentsHaveChanged();
                        siblings = visualParent.visualChildren;
                     }

                     index = siblings.indexOf(selected);
                     if (index <= 0) {
                        return;
                     }

                     Object previous = siblings.elementAt(index - 1);
                     siblings.setElementAt(siblings.elementAt(index), index - 1);
                     siblings.setElementAt(previous, index);
                     // Both the save-dirty and build-dirty flags are raised, because the reordered
                     // actions affect the saved project and the build.
                     this.getInstaller().setSaveDirty(true);
                     this.getInstaller().setBuildDirty(true);
                     piece = selected;
                  } else if (source == this.moveDownButton) {
                     selected = (InstallPiece)this.getTree().getSelectedNode();
                     if (selected == null) {
                        return;
                     }

                     InstallPiece visualParent = selected.getVisualParent();
                     if (visualParent instanceof Installer) {
                        siblings = ((Installer)visualParent).actions;
                     } else {
                        ((FileAction)visualParent).contentsHaveChanged();
                        siblings = visualParent.visualChildren;
                     }

                     index = siblings.indexOf(selected);
                     if (index >= siblings.size() - 1) {
                        return;
                     }

                     Object next = siblings.elementAt(index + 1);
                     siblings.setElementAt(siblings.elementAt(index), index + 1);
                     siblings.setElementAt(next, index);
                     this.getInstaller().setSaveDirty(true);
                     this.getInstaller().setBuildDirty(true);
                     piece = selected;
                  } else if (source == this.moveLeftButton) {
                     selected = (InstallPiece)this.getTree().getSelectedNode();
                     if (selected == null) {
                        return;
                     }

                     InstallPiece visualParent = selected.getVisualParent();
                     if (visualParent instanceof GhostDirectory || selected instanceof GhostDirectory) {
                        return;
                     }

                     InstallPiece grandParent = visualParent.getVisualParent();
                     if (grandParent instanceof Installer) {
                        siblings = ((Installer)grandParent).actions;
                     } else {
                        siblings = grandParent.visualChildren;
                     }

                     grandParent.addVisualChild(selected, siblings.indexOf(visualParent) + 1);
                     this.getInstaller().setSaveDirty(true);
                     this.getInstaller().setBuildDirty(true);
                     piece = selected;
                  } else if (source == this.moveRightButton) {
                     selected = (InstallPiece)this.getTree().getSelectedNode();
                     if (selected == null) {
                        return;
                     }

                     InstallPiece visualParent = selected.getVisualParent();
                     if (selected instanceof GhostDirectory) {
                        return;
                     }

                     if (visualParent instanceof Installer) {
                        siblings = ((Installer)visualParent).actions;
                     } else {
                        siblings = visualParent.visualChildren;
                     }

                     index = siblings.indexOf(selected);
                     if (index == 0) {
                        return;
                     }

                     InstallPiece previous = (InstallPiece)siblings.elementAt(index - 1);
                     if (!(previous instanceof InstallDirectory)) {
                        return;
                     }

                     previous.addVisualChild(selected);
                     this.getInstaller().setSaveDirty(true);
                     this.getInstaller().setBuildDirty(true);
                     piece = selected;
                  }
               }
            }
         }
      }

      this.reselectPiece(piece);
   }

   /**
    * The location comes from the current tree selection, through the same rules as
    * getInsertionLocation(-1), and the piece is added to the install tree only after it has a
    * visual parent.
    */
   public void insertPiece(InstallPiece piece) {
      InsertionLocation location = this.getInsertionLocation(-1);
      location.parent.addVisualChild(piece, location.index);
      piece.addToInstallTree();
      this.revealPiece(piece);
   }

   /**
    * Null pieces and pieces without a path in the model are ignored. A piece flagged expanded is
    * expanded as well as scrolled into view.
    */
   public void revealPiece(InstallPiece piece) {
      if (piece != null) {
         TreePath path = super.treeModel.getPathTo(piece);
         if (path != null) {
            if (piece.isNodeExpanded()) {
               this.getTree().expandPath(path);
            }

            this.getTree().makeVisible(path);
         }
      }

   }

   /**
    * Special properties are restored on the copy and all its descendants before it is placed right
    * after the original, at the original's index + 1, under the same visual parent.
    */
   public void insertPieceAfter(InstallPiece piece, InstallPiece copy) {
      this.restoreSpecialPropertiesRecursively(copy);
      InstallPiece visualParent = piece.getVisualParent();
      int index = visualParent.getIndexOfVisualChild(piece);
      visualParent.addVisualChild(copy, index + 1);
      copy.addToInstallTree();
      this.revealPiece(copy);
   }

   /**
    * Chooses the next selection before the piece leaves the tree, since the sibling lookup needs
    * the piece's position. With removeFromTrees false, the piece is only detached and unlinked
    * from its visual parent. A ghost directory left empty is removed too, unless its destination
    * folder has id 155. The returned piece is the caller's new selection.
    */
   public InstallPiece detachPiece(InstallPiece piece, boolean removeFromTrees) {
      if (piece == this.getInstaller().getWizardME()) {
         this.getInstaller().setWizardME(null);
      }

      InstallPiece visualParent = piece.getVisualParent();
      ((FileAction)visualParent).contentsHaveChanged();
      // getPreviousSibling prefers the following sibling, then the preceding one, then the parent
      // directory. If it finds nothing, the first top-level action is used.
      InstallPiece nextSelection = (InstallPiece)((ActionsTreeModel)super.treeModel).getPreviousSibling(piece);
      if (nextSelection == null) {
         nextSelection = (InstallPiece)super.treeModel.getChild(super.treeModel.getRoot(), 0);
      }

      if (removeFromTrees) {
         piece.removeFromTrees();
      } else {
         piece.detachFromTrees();
         visualParent.removeVisualChild(piece);
         piece.setVisualParent((InstallPiece)null);
      }

      if (visualParent instanceof GhostDirectory && ((GhostDirectory)visualParent).getDestinationFolder().getId() != 155 && visualParent.getNumberVisualChildren() == 0) {
         visualParent.removeFromTrees();
      }

      return nextSelection;
   }

   /**
    * Compares the piece's exact class against the list of InstallPanelAction subclasses with
    * UCustomAction added, so only classes present in that list match.
    */
   public boolean isPanelAction(InstallPiece piece) {
      Class panelActionClass = installPanelActionClass == null ? (installPanelActionClass = class$("com.zerog.ia.installer.actions.InstallPanelAction")) : installPanelActionClass;
      Vector classes = DesignerClassProvider.getInstance().getSubclasses(panelActionClass);
      classes.addElement(uCustomActionClass == null ? (uCustomActionClass = class$("com.zerog.ia.installer.actions.UCustomAction")) : uCustomActionClass);
      return classes.contains(piece.getClass());
   }

   public void commitProperties() {
      if (super.actionsContainer != null) {
         super.actionsContainer.commitChanges();
      }

   }

   /**
    * Shows the wait cursor (Cursor.WAIT_CURSOR, 3) while the chooser is built and restores the
    * default (0) afterward. Files are added only when the chooser was approved. The return value
    * is the last added piece, or null when the dialog was cancelled.
    */
   public InstallPiece addFiles() {
      Frame frame = WindowUtil.getFrame(this);
      frame.setCursor(3);
      InstallPieceChooser chooser = new InstallPieceChooser(frame, this.getInstaller());
      chooser.initialize();
      chooser.restoreLocation();
      chooser.showChooser();
      InstallPiece added = null;
      if (chooser.approved) {
         InsertionLocation location = this.getInsertionLocation(-1);
         added = this.addFilesAt(chooser.getSelectedFiles(), chooser.useMacBinary(), location.parent, location.index);
      }

      chooser.cleanUp();
      frame.setCursor(0);
      return added;
   }

   /**
    * Applies the getInsertionLocation rules to an explicit drop target instead of the tree
    * selection. A non-directory or collapsed InstallDirectory target means insert after it in its
    * parent; for a target at index 2, insertIndex is 3. An expanded directory or ghost directory
    * receives the caller's index. A null target falls back to the ghost directory for magic folder
    * 155, appended with -1.
    */
   private InstallPiece addFilesNear(Enumeration files, boolean macBinary, InstallPiece target, int index) {
      int insertIndex = -1;
      if (target != null) {
         if (!(target instanceof InstallDirectory) && !(target instanceof GhostDirectory) || target instanceof InstallDirectory && this.getTree().isCollapsed(super.treeModel.getPathTo(target))) {
            InstallPiece dropTarget = target;
            target = target.getVisualParent();
            if (target != null) {
               insertIndex = target.getIndexOfVisualChild(dropTarget) + 1;
            }
         } else {
            insertIndex = index;
         }
      } else {
         target = this.getInstaller().getGhostDirectory(MagicFolder.get(155));
         insertIndex = -1;
      }

      return this.addFilesAt(files, macBinary, target, insertIndex);
   }

   /**
    * Every file is added at the same index, as a directory tree or as a single file. The result is
    * the piece from the last file, and a null result from a helper is replaced by the current tree
    * selection. An empty enumeration returns null.
    */
   private InstallPiece addFilesAt(Enumeration files, boolean macBinary, InstallPiece parent, int index) {
      InstallPiece added = null;

      while(files.hasMoreElements()) {
         File file = (File)files.nextElement();
         if (file.isDirectory()) {
            added = FileAction.addDirAt(parent, file, index, macBinary);
         } else {
            added = FileAction.addFileAt(parent, file, index, macBinary);
         }

         if (added == null) {
            added = (InstallPiece)this.getTree().getSelectedNode();
         }
      }

      return added;
   }

   /**
    * Given a selection that is neither kind of directory, or is an InstallDirectory collapsed in
    * the tree, the location is the selection's visual parent, one past the selection. For a file
    * at index 1 under D, that is D at 2. An expanded InstallDirectory, or any GhostDirectory,
    * becomes the parent itself with the caller's index. With no selection, the ghost directory for
    * magic folder 155 is used, with index -1.
    */
   public InsertionLocation getInsertionLocation(int index) {
      InsertionLocation location = new InsertionLocation();
      ObjectTree tree = this.getTree();
      location.parent = (InstallPiece)tree.getSelectedNode();
      if (location.parent != null) {
         if (!(location.parent instanceof InstallDirectory) && !(location.parent instanceof GhostDirectory) || location.parent instanceof InstallDirectory && tree.isCollapsed(tree.getSelectionPath())) {
            InstallPiece selected = location.parent;
            location.parent = location.parent.getVisualParent();
            if (location.parent != null) {
               location.index = location.parent.getIndexOfVisualChild(selected) + 1;
            }
         } else {
            location.index = index;
         }
      } else {
         location.parent = this.getInstaller().getGhostDirectory(MagicFolder.get(155));
         location.index = -1;
      }

      return location;
   }

   /**
    * Pasted pieces get the same recursive special-property restore as copies inserted with
    * insertPieceAfter.
    */
   public void pastePiece(InstallPiece piece) {
      super.pastePiece(piece);
      this.restoreSpecialPropertiesRecursively(piece);
   }

   /**
    * Depth-first: each piece is restored before its visual children. Pieces whose children
    * enumeration is null count as leaves.
    */
   private void restoreSpecialPropertiesRecursively(InstallPiece piece) {
      piece.restoreSpecialPropertiesForCopy();
      Enumeration children = piece.getVisualChildren();
      if (children != null) {
         while(children.hasMoreElements()) {
            this.restoreSpecialPropertiesRecursively((InstallPiece)children.nextElement());
         }

      }
   }

   /**
    * These static helpers give the inner classes access to private fields and methods of TActions.
    */
   public static AssignmentPanel accessAssignmentPanel(TActions actions) {
      return actions.assignmentPanel;
   }

   public static boolean accessSetComponentsView(TActions actions, boolean componentsView) {
      return actions.useComponentsView = componentsView;
   }

   public static TableCellRenderer accessSetTableCellRenderer(TActions actions, TableCellRenderer renderer) {
      return actions.tableCellRenderer = renderer;
   }

   public static TableCellRenderer accessTableCellRenderer(TActions actions) {
      return actions.tableCellRenderer;
   }

   public static TableCellEditor accessBooleanEditor(TActions actions) {
      return actions.createBooleanEditor();
   }

   /**
    * Wraps Class.forName so callers get an unchecked NoClassDefFoundError instead of a checked
    * ClassNotFoundException; the static Class fields cache the result after the first lookup.
    */
   public static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public static ActionsTableModel accessTableModel(TActions actions) {
      return actions.tableModel;
   }

   public static boolean accessRefreshing(TActions actions) {
      return actions.refreshing;
   }

   public static boolean accessComponentsView(TActions actions) {
      return actions.useComponentsView;
   }

   public static InstallPiece accessAddFilesNear(TActions actions, Enumeration files, boolean macBinary, InstallPiece target, int index) {
      return actions.addFilesNear(files, macBinary, target, index);
   }

   /**
    * Rows come from the expanded flag stored on each InstallPiece, not from the JTree's own state.
    * rowCache holds the visible nodes in display order. It is rebuilt on expansion, collapse and
    * selection changes, and dropped whenever a row outside it is requested.
    */
   public class ActionsTreeModel extends PieceTreeModel implements TreeExpansionListener {
      private TActions actions;
      private Vector rowCache;

      public ActionsTreeModel(TActions actions) {
         super(actions);
         this.rowCache = null;
         this.actions = actions;
      }

      /**
       * A cache hit is answered directly. A miss discards the cache and walks the visible nodes
       * from the first top-level action, advancing row times; for row 2 it advances twice. Any
       * negative row returns the first top-level action, and a row past the end returns null.
       */
      public Object getNodeAt(int row) {
         Object node = null;
         if (this.rowCache == null) {
            this.rebuildRowCache();
         }

         if (this.rowCache != null) {
            if (row > -1 && row < this.rowCache.size()) {
               return this.rowCache.elementAt(row);
            }

            this.rowCache = null;
         }

         if (this.actions != null) {
            for(node = this.getChild(super.root, 0); row > 0 && node != null; --row) {
               node = this.nextVisibleNode(node);
            }
         }

         return node;
      }

      /**
       * A preorder walk, so nodes appear in the order the tree shows them.
       */
      private void rebuildRowCache() {
         this.rowCache = null;
         this.rowCache = new Vector();

         for(Object node = this.getChild(super.root, 0); node != null; node = this.nextVisibleNode(node)) {
            this.rowCache.addElement(node);
         }

      }

      /**
       * Preorder successor over visible nodes: the first child when the node is expanded,
       * otherwise the next sibling, otherwise the next sibling of the nearest ancestor that has
       * one. With A expanded over a1 and a2, followed by B, the walk is A, a1, a2, B, then null.
       * Because getNextSibling skips empty ghost directories, they never become rows here.
       */
      private Object nextVisibleNode(Object node) {
         Object next = null;
         if (node != null) {
            if (this.isExpanded(node)) {
               next = this.getChild(node, 0);
            }

            if (next == null) {
               next = this.getNextSibling(node);
            }

            // climb up until an ancestor has a following sibling; the root marks the end
            while(next == null) {
               node = this.getParentNode(node);
               if (node != null && node != super.root) {
                  next = this.getNextSibling(node);
                  continue;
               }

               next = super.root;
            }

            if (next == super.root) {
               next = null;
            }
         }

         return next;
      }

      /**
       * The root is never a leaf and null is treated as one; any other node is a leaf when it has
       * no visual children.
       */
      public boolean isLeaf(Object node) {
         if (node != super.root && node != null) {
            return ((InstallPiece)node).getNumberVisualChildren() == 0;
         } else {
            return node == super.root ? false : true;
         }
      }

      /**
       * Each top-level action counts as one row when collapsed, or as itself plus its visible
       * descendants when expanded. Without an owning TActions, the count is 0.
       */
      public int getVisibleRowCount() {
         if (this.actions != null) {
            int count = 0;

            int index;
            Object child;
            for(index = 0; (child = this.getChild(super.root, index)) != null; ++index) {
               if (this.isExpanded(child)) {
                  count += this.countVisibleDescendants(child);
               } else {
                  ++count;
               }
            }

            return count;
         } else {
            return 0;
         }
      }

      /**
       * Counts the node plus, when it is expanded, the rows of each child. An expanded A with two
       * collapsed leaf children counts 3.
       */
      private int countVisibleDescendants(Object node) {
         int count = 1;
         if (this.isExpanded(node)) {
            for(int index = 0; this.getChild(node, index) != null; ++index) {
               if (this.isExpanded(node)) {
                  count += this.countVisibleDescendants(this.getChild(node, index));
               }
            }
         }

         return count;
      }

      /**
       * Expansion is stored on the piece itself, so it follows the piece across tree rebuilds.
       */
      public boolean isExpanded(Object node) {
         return ((InstallPiece)node).isNodeExpanded();
      }

      /**
       * Ignored during refresh. Otherwise the flag is stored on the piece before the row cache is
       * rebuilt, so the new cache includes the children that are now showing. The expanded node is
       * then selected.
       */
      public void treeExpanded(TreeExpansionEvent event) {
         if (!TActions.accessRefreshing(TActions.this)) {
            InstallPiece expanded = (InstallPiece)event.getPath().getLastPathComponent();
            expanded.setNodeExpanded(true);
            TActions.accessTableModel(this.actions).fireDataChanged();
            this.rebuildRowCache();
            ((TaskTreeTable)TActions.this.treeHost).table.invalidate();
            TActions.this.treeHost.getTree().setSelectedNode(expanded);
         }
      }

      /**
       * Same sequence as treeExpanded, clearing the flag so that the rebuilt cache drops the
       * node's descendants.
       */
      public void treeCollapsed(TreeExpansionEvent event) {
         if (!TActions.accessRefreshing(TActions.this)) {
            InstallPiece collapsed = (InstallPiece)event.getPath().getLastPathComponent();
            collapsed.setNodeExpanded(false);
            TActions.accessTableModel(this.actions).fireDataChanged();
            this.rebuildRowCache();
            ((TaskTreeTable)TActions.this.treeHost).table.invalidate();
            TActions.this.treeHost.getTree().setSelectedNode(collapsed);
         }
      }

      /**
       * The root's children are the installer's top-level actions, and only while an InstallPiece
       * is being edited; other nodes report their visual child count.
       */
      public int getChildCount(Object node) {
         if (node == null) {
            return 0;
         } else if (node == super.root) {
            if (this.actions != null) {
               Object edited = this.actions.editedObject;
               if (edited != null && edited instanceof InstallPiece) {
                  return this.actions.getInstaller().actions.size();
               } else {
                  return 0;
               }
            } else {
               return 0;
            }
         } else {
            return ((InstallPiece)node).getNumberVisualChildren();
         }
      }

      /**
       * Returns null instead of throwing when index is past the end; getNodeAt, getVisibleRowCount
       * and countVisibleDescendants use that null to stop their loops. The root and any Installer
       * node both map to the installer's action list.
       */
      public Object getChild(Object parent, int index) {
         Object edited = TActions.this.editedObject;
         if (edited instanceof InstallPiece) {
            Installer installer = ((InstallPiece)edited).getInstaller();
            if (parent != super.root) {
               if (parent instanceof Installer) {
                  if (installer.actions.size() > index) {
                     return installer.actions.elementAt(index);
                  }

                  return null;
               }

               InstallPiece piece = (InstallPiece)parent;
               return piece.visualChildren != null && piece.visualChildren.size() > index ? piece.getVisualChildAt(index) : null;
            }

            if (installer.actions.size() > index) {
               return installer.actions.elementAt(index);
            }

            return null;
         }

         return null;
      }

      /**
       * Top-level pieces are looked up in the installer's action list, and nested ones in their
       * parent's visual children. A sibling that is an empty GhostDirectory is skipped by
       * recursing, so a run of empty ghost directories is passed over entirely.
       */
      public Object getNextSibling(Object node) {
         InstallPiece sibling = null;
         if (node != null) {
            InstallPiece piece = (InstallPiece)node;
            InstallPiece visualParent = piece.getVisualParent();
            if (visualParent != null) {
               int index;
               if (visualParent instanceof Installer) {
                  Installer installer = (Installer)visualParent;
                  index = installer.actions.indexOf(piece);
                  if (index < installer.actions.size() - 1) {
                     sibling = (InstallPiece)installer.actions.elementAt(index + 1);
                  } else {
                     sibling = null;
                  }
               } else {
                  index = visualParent.getIndexOfVisualChild(piece);
                  if (index < visualParent.getNumberVisualChildren() - 1) {
                     sibling = visualParent.getVisualChildAt(index + 1);
                  } else {
                     sibling = null;
                  }
               }

               if (sibling != null && sibling instanceof GhostDirectory && this.getChild(sibling, 0) == null) {
                  sibling = (InstallPiece)this.getNextSibling(sibling);
               }
            }
         }

         return sibling;
      }

      /**
       * Returns the following sibling first and falls back to the preceding one. For a nested
       * piece with no siblings, an InstallDirectory parent is returned, and a GhostDirectory
       * parent whose destination is not an InstallDirMF is searched in its place. Under D with
       * children [a, b, c], c yields b, b yields c, and a lone a yields D. An empty ghost
       * directory result is replaced by its next sibling.
       */
      public Object getPreviousSibling(Object node) {
         InstallPiece sibling = null;
         if (node != null) {
            InstallPiece piece = (InstallPiece)node;
            InstallPiece visualParent = piece.getVisualParent();
            int index;
            if (visualParent instanceof Installer) {
               Installer installer = (Installer)visualParent;
               index = installer.actions.indexOf(piece);
               if (index < installer.actions.size() - 1) {
                  sibling = (InstallPiece)installer.actions.elementAt(index + 1);
               } else if (index > 1) {
                  sibling = (InstallPiece)installer.actions.elementAt(index - 1);
               } else if (index == 1 && installer.actions.size() == 1) {
                  sibling = null;
               } else {
                  sibling = null;
               }
            } else {
               index = visualParent.getIndexOfVisualChild(piece);
               if (index < visualParent.getNumberVisualChildren() - 1) {
                  sibling = visualParent.getVisualChildAt(index + 1);
               } else if (index != 0 && visualParent.getNumberVisualChildren() - 1 >= 1) {
                  sibling = visualParent.getVisualChildAt(index - 1);
               } else if (visualParent instanceof InstallDirectory) {
                  sibling = visualParent;
               } else if (visualParent instanceof GhostDirectory && !(((GhostDirectory)visualParent).getDestinationFolder() instanceof InstallDirMF)) {
                  sibling = (InstallPiece)this.getPreviousSibling(visualParent);
               } else {
                  sibling = null;
               }
            }

            if (sibling != null && sibling instanceof GhostDirectory && this.getChild(sibling, 0) == null) {
               sibling = (InstallPiece)this.getNextSibling(sibling);
            }
         }

         return sibling;
      }

      public Object getParentNode(Object node) {
         return ((InstallPiece)node).getVisualParent();
      }

      public String getNodeLabel(Object node) {
         // The root is shown with the fixed label "Root"; other nodes use the piece's own visual
         // name.
         return node != super.root ? ((InstallPiece)node).getVisualNameSelf() : "Root";
      }

      /**
       * Selecting the root, or clearing the selection, passes null to selectObject. The row cache
       * is rebuilt after every selection change.
       */
      public void valueChanged(TreeSelectionEvent event) {
         TreePath leadPath = event.getNewLeadSelectionPath();
         Object selected;
         if (leadPath != null && (selected = leadPath.getLastPathComponent()) != null && selected != super.root) {
            TActions.this.selectObject(selected);
         } else {
            TActions.this.selectObject((Object)null);
         }

         this.rebuildRowCache();
      }

   }

   public class ActionTreeCellRenderer extends TreeCellRendererBase {
      public ActionTreeCellRenderer(PieceTreeModel model) {
         super(model);
      }

      /**
       * Non-piece nodes get a null icon.
       */
      public Icon getIcon(Object node) {
         PieceIcon icon = null;
         if (node instanceof InstallPiece) {
            icon = new PieceIcon(((InstallPiece)node).getInstanceIcons());
         }

         return icon;
      }
   }

   public class ActionTableCheckboxRenderer extends CheckboxCellRenderer {
      public ActionTableCheckboxRenderer(int size) {
         super(size);
      }

      /**
       * Ghost directory rows are drawn disabled, which matches isCellEditable refusing to edit
       * them.
       */
      public boolean isRowEnabled(JTable table, int row, int column) {
         ActionsTableModel model = (ActionsTableModel)table.getModel();
         return !model.isGhostDirectoryRow(row);
      }

      /**
       * Answers whether the row holds an InstallDirectory, not whether the table row is selected.
       */
      public boolean isRowSelected(JTable table, int row, int column) {
         ActionsTableModel model = (ActionsTableModel)table.getModel();
         return model.isDirectoryRow(row);
      }
   }

   public class ActionTableRadioButtonRenderer extends RadioButtonCellRenderer {
      public ActionTableRadioButtonRenderer(int size) {
         super(size);
      }

      public boolean isRowEnabled(JTable table, int row, int column) {
         ActionsTableModel model = (ActionsTableModel)table.getModel();
         return !model.isGhostDirectoryRow(row);
      }

      public boolean isRowSelected(JTable table, int row, int column) {
         ActionsTableModel model = (ActionsTableModel)table.getModel();
         return model.isDirectoryRow(row);
      }
   }

   /**
    * Keeps two editor and value-adapter pairs: a tri-state component, wrapped in a GridBagHelper,
    * for InstallDirectory rows, and a plain toggle button for every other row.
    * getTableCellEditorComponent swaps the pair for each edited row, and the constructor starts
    * with the toggle pair.
    */
   public static class ActionTableCellEditor extends ToggleCellEditor {
      private GridBagHelper defaultEditor;
      private JComponent defaultComponent;
      private ToggleCellEditor.ValueAdapter treeEditor;
      private ToggleCellEditor.ValueAdapter toggleEditor;

      public ActionTableCellEditor(BooleanEditorComponent stateComponent, JToggleButton toggleButton) {
         this.defaultEditor = new GridBagHelper();
         this.defaultComponent = toggleButton;
         // Accepts a Boolean or the string "true"; any other value, null included, leaves the
         // toggle deselected.
         this.toggleEditor = new ToggleCellEditor.ValueAdapter() {
            public void setValue(Object value) {
               boolean selected = false;
               if (value instanceof Boolean) {
                  selected = (Boolean)value;
               } else if (value instanceof String) {
                  selected = value.equals("true");
               }

               toggleButton.setSelected(selected);
            }

            public Object getValue() {
               return new Boolean(toggleButton.isSelected());
            }
         };
         // The adapter also receives the toggle's action events, and leaving the button with the
         // mouse commits its value.
         toggleButton.addActionListener(this.toggleEditor);
         toggleButton.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent event) {
               ActionTableCellEditor.handleToggleExit(ActionTableCellEditor.this, event);
            }
         });
         this.defaultEditor.addComponent((Component)stateComponent, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 10, 0.0D, 0.0D);
         // Whatever value arrives, setValue leaves the tri-state component DESELECTED. getValue
         // reads true only when the state's string equals SELECTED's, so any other state reads
         // false.
         this.treeEditor = new ToggleCellEditor.ValueAdapter() {
            public void setValue(Object value) {
               int ignored = 0;
               if (value instanceof Boolean) {
                  ((Boolean)value).booleanValue();
               } else if (value instanceof String) {
                  value.equals("true");
               }

               stateComponent.setState(ToggleState.DESELECTED);
            }

            public Object getValue() {
               return new Boolean(stateComponent.getState().toString().equals(ToggleState.SELECTED.toString()));
            }
         };
         stateComponent.setValueAdapter(this.treeEditor);
         stateComponent.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent event) {
               ActionTableCellEditor.handleTreeExit(ActionTableCellEditor.this, event);
            }
         });
         super.editorComponent = this.defaultComponent;
         super.valueAdapter = this.toggleEditor;
      }

      private void onToggleExited(MouseEvent event) {
         this.toggleEditor.commit();
      }

      private void onTreeExited(MouseEvent event) {
         this.treeEditor.commit();
      }

      /**
       * The pair is picked from the row's piece type before the base class builds the editor, so
       * directory rows always use the tri-state component.
       */
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
         ActionsTableModel model = (ActionsTableModel)table.getModel();
         if (model.isDirectoryRow(row)) {
            super.editorComponent = this.defaultEditor;
            super.valueAdapter = this.treeEditor;
         } else {
            super.editorComponent = this.defaultComponent;
            super.valueAdapter = this.toggleEditor;
         }

         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

      public static void handleToggleExit(ActionTableCellEditor editor, MouseEvent event) {
         editor.onToggleExited(event);
      }

      public static void handleTreeExit(ActionTableCellEditor editor, MouseEvent event) {
         editor.onTreeExited(event);
      }
   }

   /**
    * Rows are the tree model's visible rows, and columns are either the installer's install
    * components or its flattened bundle list, depending on the shared view flag.
    */
   public class ActionsTableModel extends TableModelBase {
      private PieceCache helper = null;
      private TActions actions;
      private boolean updating = false;

      public ActionsTableModel(TActions actions) {
         super(actions);
         this.actions = actions;
      }

      /**
       * With install sets, the column count follows the current view; without them there is one
       * column; while no InstallPiece is being edited there are none.
       */
      public int getColumnCount() {
         if (this.actions != null) {
            Object edited = this.actions.editedObject;
            if (edited != null && edited instanceof InstallPiece) {
               if (FeatureFlags.isEnabled(FeatureFlags.INSTALL_SETS)) {
                  return TActions.accessComponentsView(TActions.this) ? TActions.this.getInstaller().installComponents.size() : TActions.this.getInstaller().countAllBundles();
               } else {
                  return 1;
               }
            } else {
               return 0;
            }
         } else {
            return 0;
         }
      }

      public String getColumnName(int column) {
         // Column names are "Column" followed by the index, for example "Column0" and "Column1".
         return (new StringBuffer()).append("Column").append((new Integer(column)).toString()).toString();
      }

      public int getRowCount() {
         if (this.actions != null && this.actions.treeHost != null) {
            return TActions.this.treeHost.getTreeModel().getVisibleRowCount();
         } else {
            return 0;
         }
      }

      /**
       * In the components view, a cell is true when the row's piece is an install child of that
       * column's component. In the features view, ghost directory rows yield null, and other
       * pieces report isBundleAssigned for that column's bundle. Out-of-range columns and missing
       * pieces yield null.
       */
      public Object getValueAt(int row, int column) {
         InstallPiece piece = (InstallPiece)TActions.this.treeHost.getTreeModel().getNodeAt(row);
         if (piece != null) {
            Vector columns;
            InstallPiece columnPiece;
            if (TActions.accessComponentsView(TActions.this)) {
               if (column >= 0) {
                  columns = this.actions.getInstaller().installComponents;
                  if (column >= columns.size()) {
                     return null;
                  } else {
                     columnPiece = (InstallPiece)columns.elementAt(column);
                     return new Boolean(InstallPiece.isInstallChildOf(columnPiece, piece));
                  }
               } else {
                  return null;
               }
            } else if (!(piece instanceof GhostDirectory) && column >= 0) {
               columns = this.actions.getInstaller().getBundleListFlattened();
               if (column >= columns.size()) {
                  return null;
               } else {
                  columnPiece = (InstallPiece)columns.elementAt(column);
                  return new Boolean(this.isBundleAssigned(piece, (InstallBundle)columnPiece));
               }
            } else {
               return null;
            }
         } else {
            return null;
         }
      }

      /**
       * An empty bundle or a piece without install parents gives false. An InstallDirectory is
       * assigned when any of its install parents is one of the bundle's children, and a
       * GhostDirectory whenever both lists are non-empty. Any other piece checks only its first
       * install parent: parents [C1, C2] with bundle children [C2] give false.
       */
      private boolean isBundleAssigned(InstallPiece piece, InstallBundle bundle) {
         Vector bundleChildren = bundle.getInstallChildrenVector();
         Vector installParents = piece.installParents;
         if (bundleChildren != null && bundleChildren.size() != 0) {
            if (installParents != null && installParents.size() != 0) {
               if (piece instanceof InstallDirectory || piece instanceof GhostDirectory) {
                  if (piece instanceof InstallDirectory) {
                     int size = installParents.size();

                     for(int index = 0; index < size; ++index) {
                        if (bundleChildren.contains(installParents.elementAt(index))) {
                           return true;
                        }
                     }

                     return false;
                  }

                  return true;
               }

               return bundleChildren.contains(installParents.elementAt(0));
            }

            return false;
         }

         return false;
      }

      /**
       * The incoming value is ignored; the new state is worked out from the current assignment.
       * The updating flag stops nested setValueAt calls made while an assignment is applied.
       */
      public void setValueAt(Object value, int row, int column) {
         if (!this.updating) {
            if (column >= 0) {
               this.updating = true;
               boolean assign;
               if (TActions.accessComponentsView(TActions.this)) {
                  if (column < TActions.this.getInstaller().installComponents.size()) {
                     InstallPiece component = (InstallPiece)TActions.this.getInstaller().installComponents.elementAt(column);
                     InstallPiece piece = (InstallPiece)TActions.this.treeHost.getTreeModel().getNodeAt(row);
                     if (component != null && piece != null) {
                        // In the components view a cell can only be switched on: assignment
                        // happens when the piece is not yet a child of that component, or always
                        // for an InstallDirectory. When assign is false, nothing is applied.
                        assign = !InstallPiece.isInstallChildOf(component, piece) || piece instanceof InstallDirectory;
                        if (assign) {
                           this.applyAssignment(piece, component, assign, true);
                        }

                        ((TaskTreeTable)TActions.this.treeHost).table.repaint();
                     }
                  }
               } else if (column < TActions.this.getInstaller().countAllBundles()) {
                  InstallBundle bundle = (InstallBundle)TActions.this.getInstaller().getBundleListFlattened().elementAt(column);
                  InstallPiece piece = (InstallPiece)TActions.this.treeHost.getTreeModel().getNodeAt(row);
                  if (bundle != null && piece != null) {
                     // A directory with children toggles against its whole contents: it is
                     // assigned unless every child already has the feature. Any other piece is
                     // assigned unless its install component already lists the bundle among its
                     // install parents.
                     if (piece instanceof InstallDirectory && piece.visualChildren != null && piece.visualChildren.size() != 0) {
                        assign = !DesignerUtil.checkAllChildrenHaveFeature(piece, bundle);
                     } else {
                        InstallPiece installComponent = piece.getInstallComponent();
                        assign = installComponent == null || installComponent.installParents == null || installComponent.installParents.size() == 0 || !installComponent.installParents.contains(bundle);
                     }

                     this.applyAssignment(piece, bundle, assign, true);
                     ((TaskTreeTable)TActions.this.treeHost).table.repaint();
                  }
               }

               this.updating = false;
            }
         }
      }

      /**
       * Assigning in the components view first clears a directory's install parents, so it belongs
       * only to the new component. In the features view, a non-directory is attached to the
       * install component DesignerUtil resolves for it, and a directory hands the work to
       * applyToChildren. Afterwards, the components view repeats the same assignment for every
       * visual child, with topLevel false.
       */
      private void applyAssignment(InstallPiece piece, InstallPiece parent, boolean assign, boolean topLevel) {
         if (assign) {
            if (TActions.accessComponentsView(TActions.this) && piece instanceof InstallDirectory) {
               piece.removeAllInstallParents();
            }

            if (!TActions.accessComponentsView(TActions.this) && !(piece instanceof InstallDirectory)) {
               parent = DesignerUtil.getInstallComponentForInstallPiece(piece, parent, true, TActions.this.getInstaller());
            }

            if (!TActions.accessComponentsView(TActions.this) && piece instanceof InstallDirectory) {
               this.applyToChildren((InstallDirectory)piece, (InstallBundle)parent, true);
            } else {
               parent.addInstallChild(piece, topLevel);
            }
         } else {
            // Without install sets, unassigning is refused: an upgrade notice is started on a new
            // thread and the method returns with no change.
            if (!FeatureFlags.isEnabled(FeatureFlags.INSTALL_SETS)) {
               Thread upgradeNotice = new Thread() {
                  public void run() {
                     AlertDialog dialog = new AlertDialog(WindowUtil.getFrame(ActionsTableModel.this.getActions(ActionsTableModel.this)), Messages.get("Designer.Customizer.TActions.timeForUpgrade"), Messages.get("Designer.Customizer.TActions.installSetsNotInThisEdition"));
                     dialog.show();
                  }
               };
               upgradeNotice.start();
               return;
            }

            if (!TActions.accessComponentsView(TActions.this)) {
               if (piece instanceof InstallDirectory) {
                  this.applyToChildren((InstallDirectory)piece, (InstallBundle)parent, false);
               } else {
                  // For unassigning, the resolved component is one to move the piece into; a null
                  // result means the piece is just removed from its current install component.
                  parent = DesignerUtil.getInstallComponentForInstallPiece(piece, parent, false, TActions.this.getInstaller());
                  if (parent != null) {
                     parent.addInstallChild(piece, topLevel);
                  } else {
                     InstallPiece installComponent = piece.getInstallComponent();
                     if (installComponent != null) {
                        installComponent.removeInstallChild(piece);
                     }
                  }
               }
            }
         }

         if (TActions.accessComponentsView(TActions.this)) {
            Enumeration children = piece.getVisualChildren();
            if (children != null) {
               while(children.hasMoreElements()) {
                  InstallPiece child = (InstallPiece)children.nextElement();
                  if (child != null) {
                     this.applyAssignment(child, parent, assign, false);
                  }
               }
            }

         }
      }

      /**
       * Walks down through nested directories and applies the change only to the non-directory
       * pieces it finds. A directory whose children enumeration is null is handled as a single
       * piece. When assigning, the resolved component must be non-null, because it is used without
       * a check.
       */
      private void applyToChildren(InstallDirectory directory, InstallBundle bundle, boolean assign) {
         Enumeration children = directory.getVisualChildren();
         if (children != null) {
            while(children.hasMoreElements()) {
               InstallPiece child = (InstallPiece)children.nextElement();
               if (child instanceof InstallDirectory) {
                  this.applyToChildren((InstallDirectory)child, bundle, assign);
               } else {
                  InstallPiece component = DesignerUtil.getInstallComponentForInstallPiece(child, bundle, assign, TActions.this.getInstaller());
                  if (assign) {
                     component.addInstallChild(child);
                  } else if (component != null) {
                     component.addInstallChild(child);
                  } else {
                     InstallPiece installComponent = child.getInstallComponent();
                     if (installComponent != null) {
                        installComponent.removeInstallChild(child);
                     }
                  }
               }
            }
         } else {
            InstallPiece component = DesignerUtil.getInstallComponentForInstallPiece(directory, bundle, assign, TActions.this.getInstaller());
            if (assign) {
               component.addInstallChild(directory);
            } else if (component != null) {
               component.addInstallChild(directory);
            } else {
               InstallPiece installComponent = directory.getInstallComponent();
               if (installComponent != null) {
                  installComponent.removeInstallChild(directory);
               }
            }
         }

      }

      /**
       * Row -1 is TableModelEvent.HEADER_ROW, which Swing tables treat as a structure change, so a
       * changed number of bundles or components is picked up. The header is laid out again only
       * when it has a column header, and then the tree table's own table is refreshed.
       */
      public void fireDataChanged() {
         this.newDataAvailable(new TableModelEvent(this, -1));
         AssignmentPanel panel = TActions.this.treeHost.getHeaderPanel();
         if (panel.columnHeader != null) {
            panel.columnHeader.layoutColumns(panel);
            panel.invalidate();
            panel.revalidate();
            panel.repaint();
         }

         ((TaskTreeTable)TActions.this.treeHost).refreshTable();
      }

      public boolean isCellEditable(int row, int column) {
         return !this.isGhostDirectoryRow(row);
      }

      /**
       * Both row checks resolve the row through the tree model's getNodeAt, so they share its row
       * cache.
       */
      public boolean isGhostDirectoryRow(int row) {
         InstallPiece piece = (InstallPiece)TActions.this.treeHost.getTreeModel().getNodeAt(row);
         return piece instanceof GhostDirectory;
      }

      public boolean isDirectoryRow(int row) {
         InstallPiece piece = (InstallPiece)TActions.this.treeHost.getTreeModel().getNodeAt(row);
         return piece instanceof InstallDirectory;
      }

      public TActions getActions(ActionsTableModel model) {
         return model.actions;
      }
   }

   private class ActionsTreeDropTargetListener implements TreeDropListener {
      /**
       * Accepts a drag when any of its flavors is a Java file list or a dragged InstallPiece.
       */
      public boolean isAcceptedFlavor(DataFlavor[] flavors) {
         boolean accepted = false;

         for(int index = 0; index < flavors.length; ++index) {
            if (DataFlavor.javaFileListFlavor.equals(flavors[index]) || ObjectTree.PIECE_FLAVOR.equals(flavors[index])) {
               accepted = true;
               break;
            }
         }

         return accepted;
      }

      public synchronized boolean drop(Point location, Transferable transferable) {
         try {
            InstallPiece target;
            // File drops target the node closest to the drop point, or null above an empty tree,
            // and addFilesNear handles both. The list's iterator is wrapped as an Enumeration for
            // the file-adding helpers. MacBinary handling applies only on a Mac with the matching
            // preference set.
            if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
               TreePath closest = TActions.this.treeHost.getTree().getClosestPathForLocation(location.x, location.y);
               target = closest == null ? null : (InstallPiece)closest.getLastPathComponent();
               Iterator iterator = ((List)transferable.getTransferData(DataFlavor.javaFileListFlavor)).iterator();
               Enumeration files = new Enumeration() {
                  public boolean hasMoreElements() {
                     return iterator.hasNext();
                  }

                  public Object nextElement() {
                     return iterator.next();
                  }
               };
               boolean macBinary = AppFlags.isMac && Preferences.getInstance().getBoolean("designer.addfiles.macbinary.default", false);
               // Index 0 places the files at the top of an expanded directory or ghost directory
               // under the pointer; other targets get the files right after them.
               InstallPiece added = TActions.accessAddFilesNear(TActions.this, files, macBinary, target, 0);
               TActions.this.reselectPiece(added);
               return true;
            } else if (transferable.isDataFlavorSupported(ObjectTree.PIECE_FLAVOR)) {
               target = (InstallPiece)TActions.this.treeHost.getTree().getClosestPathForLocation(location.x, location.y).getLastPathComponent();
               InstallPiece dragged = (InstallPiece)transferable.getTransferData(ObjectTree.PIECE_FLAVOR);
               // A dragged piece is refused when it is null, the target itself, a ghost directory,
               // or a visual ancestor of the target, since a move into its own subtree would
               // detach that subtree from the tree.
               if (dragged != null && dragged != target && !(dragged instanceof GhostDirectory) && !dragged.isVisualAncestorOf(target)) {
                  InstallPiece oldParent = dragged.getVisualParent();
                  oldParent.removeVisualChild(dragged);
                  dragged.setVisualParent((InstallPiece)null);
                  // The old parent is cleaned up as in detachPiece: an emptied ghost directory
                  // goes away unless its destination folder has id 155.
                  if (oldParent instanceof GhostDirectory && ((GhostDirectory)oldParent).getDestinationFolder().getId() != 155 && oldParent.getNumberVisualChildren() == 0) {
                     oldParent.removeFromTrees();
                  }

                  // Selecting the target first lets getInsertionLocation(0) work relative to it,
                  // giving either index 0 inside an expanded directory or the slot just after the
                  // target.
                  TActions.this.getTree().setSelectedNode(target);
                  InsertionLocation insertion = TActions.this.getInsertionLocation(0);
                  insertion.parent.addVisualChild(dragged, insertion.index);
                  TActions.this.reselectPiece(dragged);
                  return true;
               } else {
                  return false;
               }
            } else {
               System.err.println((new StringBuffer()).append("Rejected: ").append(transferable).toString());
               return false;
            }
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         } catch (UnsupportedFlavorException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * A parent piece and an index within its visual children; -1 marks no specific position, and
    * actionPerformed then appends the piece instead of inserting it.
    */
   private class InsertionLocation {
      public InstallPiece parent;
      public int index;
   }
}
