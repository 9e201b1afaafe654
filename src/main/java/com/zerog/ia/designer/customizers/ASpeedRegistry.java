/*
 * Edits a registry-writing install action. Its entries come either from a modal entry editor or
 * from a .reg/.zgr file, and the user also picks how the entries are uninstalled. The constructor
 * builds the widgets, lays them out and then wires the listeners. refreshView copies the inherited
 * action into registry and resets every control from it. Each user change is written back through
 * setProperty and usually followed by refreshView, so the action stays the one store of data. The
 * table model reads that store live, and Utils.useListLayout decides whether the entries are shown
 * in the four-column table or in a plain text list.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.util.SpeedRegistryData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import unnamed.ActionButton;
import unnamed.ColorScheme;
import unnamed.ComponentStyler;
import unnamed.EditEvent;
import unnamed.EditListener;
import unnamed.EntryDialog;
import unnamed.EntryEditor;
import unnamed.FileChooser;
import unnamed.Fonts;
import unnamed.FrameUtils;
import unnamed.GridBagBuilder;
import unnamed.HeaderLabel;
import unnamed.InfoField;
import unnamed.ItemList;
import unnamed.MessageDialog;
import unnamed.Messages;
import unnamed.OptionComboBox;
import unnamed.RadioOption;
import unnamed.RegEditFormatChooser;
import unnamed.TableBorder;
import unnamed.Utils;

public class ASpeedRegistry extends ActionDashboard implements ActionListener, EditListener, ItemListener
{
  /**
   * The action being edited. It is null until refreshView or the first event handler copies it
   * from super.action, and the table model and mouse listener read it through getRegistry.
   */
  private SpeedRegistry registry;
  private EntryEditor entryEditor = null;

  private HeaderLabel commentLabel;
  private HeaderLabel uninstallLabel;
  private RadioOption chooseFileRadio;
  private RadioOption registryEntriesRadio;
  
  private InfoField resourceNameField;
  private InfoField commentField;
  
  private ActionButton editEntriesButton;
  private ActionButton chooseFileButton; 
  private ActionButton importFileButton;
  
  private ButtonGroup sourceGroup;
  private OptionComboBox uninstallOptionsBox = null;
  private RegEditFormatChooser regEditFormatBox;
  private JScrollPane tableScrollPane;
  private JTable entryTable;
  private static final String clickToEditTip = Messages.get("Designer.Customizer.ASpeedRegistryEntry.clickToEdit");
  private String pendingText = null;
  
  private ItemList entryListView;

  /**
   * Holds the list that refreshView last took from registry; updateEntryList reads only this
   * field, not the action, when it fills the text list.
   */
  private Vector propertyList = new Vector();

  private PropertyChangeSupport propertyChangeSupport = null;
  private EntryDialog entryDialog = null;
  private static final String rollbackLabel = Messages.get("Designer.Customizer.ASpeedRegistryEntry.rollbackToPrevious");
  private static final String doNotUninstallLabel = Messages.get("Designer.Customizer.doNotUninstall");
  private static final String removeIfUnchangedLabel = Messages.get("Designer.Customizer.ASpeedRegistryEntry.removeIfNotChanged");
  private static final String forceRemovalLabel = Messages.get("Designer.Customizer.ASpeedRegistryEntry.forceRemoval");
  private static final String regEditFormatLabel = Messages.get("Designer.Customizer.ASpeedRegistryEntry.choseRegEditFormat");
  
  /**
   * The order matters: layoutComponents and addListeners use the fields that initComponents
   * creates, and the styler runs last so that it reaches every child already added to
   * contentPanel.
   */
  public ASpeedRegistry(String title)
  {
    super(title);
    setFont(Fonts.defaultFont);
    initComponents();
    layoutComponents();
    addListeners();
    ComponentStyler.apply(super.contentPanel);
  }
  
  public ASpeedRegistry()
  {
    // Uses the action's default name as the dashboard title.
    this(SpeedRegistry.DEFAULT_NAME);
  }

  public void initComponents()
  {
    commentLabel = new HeaderLabel(Messages.get("Designer.Customizer.comment"));
    uninstallLabel = new HeaderLabel(Messages.get("Designer.Customizer.ASpeedRegistryEntry.uninstallOptions"));
    
    editEntriesButton = new ActionButton(Messages.get("Designer.Customizer.ASpeedRegistryEntry.editEntries"));
    chooseFileButton = new ActionButton(Messages.get("Designer.Customizer.chooseFile"));
    importFileButton = new ActionButton(Messages.get("Designer.Customizer.ASpeedRegistryEntry.importFile"));
    
    commentField = new InfoField();
    resourceNameField = new InfoField();
    resourceNameField.setEditable(false);
    
    registryEntriesRadio = new RadioOption(Messages.get("Designer.Action.SpeedRegistryEntry.registryEntries") + ":", false);
    chooseFileRadio = new RadioOption(Messages.get("Designer.Customizer.chooseAFile") + ":", false);
    
    regEditFormatBox = new RegEditFormatChooser(regEditFormatLabel);
    
    sourceGroup = new ButtonGroup();
    sourceGroup.add(registryEntriesRadio);
    sourceGroup.add(chooseFileRadio);
    
    // The item order is a stored value: refreshView selects by registry.getUninstallOptions() and
    // itemStateChanged stores the selected index. Index 0 is rollback, 1 is remove if unchanged, 2
    // is force removal and 3 is do not uninstall, so inserting or reordering items would change
    // what saved values mean.
    uninstallOptionsBox = new OptionComboBox();
    uninstallOptionsBox.addItem(rollbackLabel);
    uninstallOptionsBox.addItem(removeIfUnchangedLabel);
    uninstallOptionsBox.addItem(forceRemovalLabel);
    uninstallOptionsBox.addItem(doNotUninstallLabel);
    
    // Adds a TableBorder to the enclosing scroll pane, but only when this table is the viewport's
    // main view. It returns the same click-to-edit tip wherever the mouse rests.
    entryTable = new JTable() {

      public void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();

        Container p = getParent();
        if (p instanceof JViewport) {
            Container gp = p.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane)gp;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null ||
                    viewport.getView() != this) {
                    return;
                }
                scrollPane.setBorder(new TableBorder());
            }
        }
      }

      public String getToolTipText(MouseEvent e)
      {
        return getClickToEditTip();
      }
      
    };

    // Keeps no copy of the data; every call reads the action's current property list. This is why
    // refreshView fires change events after setProperty swaps in a new list. With no registry or
    // no list the row count is 0.
    AbstractTableModel dm = new AbstractTableModel()
    {
        public int getColumnCount() 
        {
          return 4;
        }

        public int getRowCount() 
        { 
          if(ASpeedRegistry.this == null || ASpeedRegistry.getRegistry(ASpeedRegistry.this) == null || ASpeedRegistry.getRegistry(ASpeedRegistry.this).getPropertyList() == null){
            return 0;
          }
          return ASpeedRegistry.getRegistry(ASpeedRegistry.this).getPropertyList().size();
        }

        public Object getValueAt(int row, int col) 
        {
           String value = "";  
           if (ASpeedRegistry.getRegistry(ASpeedRegistry.this) == null) return "";        
           // Column 0 shows the key, and columns 1 to 3 map to getColumnValue(0) to
           // getColumnValue(2), one index lower. For example, column 2 reads getColumnValue(1)
           // under the COLUMN_DATA_TYPE header. Any other column yields an empty string.
           SpeedRegistryData srd = (SpeedRegistryData)(ASpeedRegistry.getRegistry(ASpeedRegistry.this).getPropertyList().elementAt(row));           
           switch(col){
           case 0:
             value = srd.getKey();                     
             break; 
           case 1:
             value = srd.getColumnValue(0);                      
             break;            
           case 2: 
             value = srd.getColumnValue(1);            
             break;
           case 3:
             value = srd.getColumnValue(2);            
             break;         
           default:           
           }               
           return value;
        }
    
        public String getColumnName(int col) 
        {
          String value = "";
          
          switch(col){
            case 0:
              value = SpeedRegistryData.COLUMN_KEY;
              break;
            case 1:
              value = SpeedRegistryData.COLUMN_VALUE_NAME;
              break;
            case 2: 
              value = SpeedRegistryData.COLUMN_DATA_TYPE;
              break;
            case 3:
              value = SpeedRegistryData.COLUMN_DATA;
              break;
            default:
          }
          return value;
        }
    };
    entryTable.setModel(dm);
    entryTable.setColumnSelectionAllowed(false);
    entryTable.setRowSelectionAllowed(true);
    entryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    entryTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    Font temp = entryTable.getFont();
    // The table and header font is two points below the default, so a 12-point default becomes 10.
    // The header gets the same font so the two stay matched.
    Font font = new Font(temp.getName(), temp.getStyle(), temp.getSize()-2);
    entryTable.setFont(font);
    entryTable.getTableHeader().setFont(font);
    this.tableScrollPane  = new JScrollPane(entryTable);
    this.tableScrollPane.getViewport().setBackground(Color.white);
    this.tableScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    
    entryListView = new ItemList();
    // At construction registry is still null, so this returns at once; refreshView fills the list
    // later.
    updateEntryList();
  }

  public void layoutComponents()
  {
    GridBagBuilder builder;

    builder = new GridBagBuilder();

    // The two entry buttons share a small sub-grid, which is then placed as one cell to the right
    // of the entries radio button.
    builder.add(editEntriesButton, 0, 0, 1, 1, GridBagConstraints.NONE,
                   new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);

    builder.add(importFileButton, 1, 0, 1, 1, GridBagConstraints.NONE,
                   new Insets(0, 3, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);

    // Pre-incrementing y moves down one row each time. Row 0 holds the comment, row 1 the entries
    // buttons, row 2 the file choice, row 3 the format chooser (column 1 only, under the file
    // name), row 4 the uninstall options and row 5 the entry view.
    int y=0;
    
    super.contentPanel.add(commentLabel, 0, y, 1, 1, GridBagConstraints.NONE,
                   new Insets(10, 10, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);

    super.contentPanel.add(commentField, 1, y, GridBagConstraints.REMAINDER, 1,
                   GridBagConstraints.HORIZONTAL,
                   new Insets(10, 5, 0, 10), GridBagConstraints.WEST,
                   1.0, 0.0);                               

                           
    super.contentPanel.add(registryEntriesRadio, 0, ++y, 1, 1, GridBagConstraints.NONE,
                   new Insets(10, 10, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);


    super.contentPanel.add(builder, 1, y, GridBagConstraints.REMAINDER, 1,
                   GridBagConstraints.NONE,
                   new Insets(10, 5, 0, 10), GridBagConstraints.WEST,
                   1.0, 0.0);                               

    super.contentPanel.add(chooseFileRadio, 0, ++y, 1, 1, GridBagConstraints.NONE,
                   new Insets(5, 10, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);

    super.contentPanel.add(resourceNameField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL,
                   new Insets(5, 5, 0, 0), GridBagConstraints.WEST,
                   1.0, 0.0);                                     

    super.contentPanel.add(chooseFileButton, 2, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE,
                   new Insets(5, 5, 0, 10), GridBagConstraints.WEST,
                   0.0, 0.0);                                     


    // The -1 top inset pulls the format chooser up against the file name field above it.
    super.contentPanel.add(regEditFormatBox, 1, ++y, 1, 1, GridBagConstraints.HORIZONTAL,
                   new Insets(-1, 5, 0, 0), GridBagConstraints.WEST,
                   1.0, 0.0);
             
    super.contentPanel.add(uninstallLabel, 0, ++y, 1, 1, GridBagConstraints.NONE,
                   new Insets(10, 10, 0, 0), GridBagConstraints.WEST,
                   0.0, 0.0);

    super.contentPanel.add(uninstallOptionsBox, 1, y, GridBagConstraints.REMAINDER, 1,
                   GridBagConstraints.NONE,
                   new Insets(10, 5, 0, 10), GridBagConstraints.WEST,
                   1.0, 0.0);                               
                      
                  
    // Only one of the two entry views is added. Its weights of 1.0 and BOTH fill make it take all
    // the space left over below the option rows.
    if (Utils.useListLayout)
    {         
      super.contentPanel.add(entryListView, 0, ++y, 0, 0, GridBagConstraints.BOTH,
                   new Insets(5, 10, 10, 10), GridBagConstraints.WEST,
                   1.0, 1.0);
    }
    else
    {
      super.contentPanel.add(tableScrollPane, 0, ++y, 0, 0, GridBagConstraints.BOTH,
                   new Insets(5, 10, 10, 10), GridBagConstraints.WEST,
                   1.0, 1.0);
    }
  }

  /**
   * Shows a placeholder message when the list is null or empty. Otherwise each entry becomes one
   * line made of key path, value name, data type and data joined by "::", so an entry with those
   * fields A, B, C and D reads "A::B::C::D".
   */
  private synchronized void updateEntryList()
  {
    if (registry == null)
    {
      return;
    }
    if (propertyList == null || propertyList.size() == 0)
    {
      entryListView.removeAllItems();
      entryListView.addItem(Messages.get("Designer.Customizer.noVariableSpecified"));
    }
    else
    {
      String[] items = new String[propertyList.size()];

      for (int i=0; i < propertyList.size(); i++)
      {
        SpeedRegistryData srd = (SpeedRegistryData)propertyList.elementAt(i);

        items[i] = srd.getKeyPath() + "::" + srd.getValueName() + "::" + srd.getDataType() + "::" + srd.getData();
      }
      entryListView.setItems(items);
      this.repaint();
    }
  }

  private void addListeners()
  {
    commentField.addEditListener(this);
    editEntriesButton.addActionListener(this);
    chooseFileButton.addActionListener(this);
    importFileButton.addActionListener(this);
    registryEntriesRadio.addActionListener(this);
    chooseFileRadio.addActionListener(this);
    uninstallOptionsBox.addItemListener(this);
    
    // A double click opens the editor only while entries are typed rather than taken from a file.
    // The listener is attached to the scroll pane, the table and the viewport, so clicks in the
    // empty area below the rows count as well.
    MouseAdapter mm = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        int clicks = e.getClickCount();
        if (clicks >= 2 && !ASpeedRegistry.getRegistry(ASpeedRegistry.this).getUseFile())
        {
            ASpeedRegistry.openEditorFor(ASpeedRegistry.this);
        }
      }
    };

    tableScrollPane.addMouseListener(mm);
    entryTable.addMouseListener(mm);
    tableScrollPane.getViewport().addMouseListener(mm);

    tableScrollPane.setToolTipText(clickToEditTip);
    tableScrollPane.getViewport().setToolTipText(clickToEditTip);
  }

  /**
   * Must run after super.action is set, because it casts that action and reads every field from
   * it. Handlers call it after each change so the controls match the action again.
   */
  public void refreshView()
  {
    registry = (SpeedRegistry)super.action;
    boolean useFile = registry.getUseFile();

    registryEntriesRadio.setSelected(!useFile);
    chooseFileRadio.setSelected(useFile);
    editEntriesButton.setEnabled(!useFile);
    importFileButton.setEnabled(!useFile);
    chooseFileButton.setEnabled(useFile);
    resourceNameField.setEnabled(useFile);
    resourceNameField.setEditable(false);
    uninstallOptionsBox.setSelectedIndex(registry.getUninstallOptions());

    String str = registry.getComment();
    if (str == null || str.trim().equals(""))
    {
      commentField.setText(SpeedRegistry.DEFAULT_COMMENT);
      commentField.setForeground(ColorScheme.getDisabledColor());
    }
    else
    {
      commentField.setText(str);
      commentField.setForeground(ColorScheme.getEnabledColor());
    }

    // In typed-entries mode the file path and name are blanked, so an earlier file choice does not
    // linger on the action.
    if (!registry.getUseFile())
    {
      setProperty((SpeedRegistry)registry, "resourcePath", null, "");
      setProperty((SpeedRegistry)registry, "resourceName", null, "");
    }

    str = registry.getResourceName();
    if (str == null || "".equals(str.trim()))
    {
      resourceNameField.setText(Messages.get("Designer.Customizer.noFileSelected"));
      resourceNameField.setForeground(ColorScheme.getDisabledColor());
    }
    else
    {
      // The directory and file name are joined with the platform separator before being turned
      // into a display path.
      resourceNameField.setText(Utils.toDisplayPath(registry.getResourcePath() + File.separator + str));
      resourceNameField.setForeground(ColorScheme.getEnabledColor());
    }

    propertyList = registry.getPropertyList();
    updateEntryList();
    // In file mode, when a file is recorded but no entries are loaded yet, the file is parsed and
    // its entries are stored on the action. An unknown suffix returns null and leaves the list
    // unset.
    if (registry.getPropertyList() == null && registry.getUseFile() == true && registry.getResourceName() != null && !registry.getResourceName().equals("") && registry.getResourcePath() != null && !registry.getResourcePath().equals(""))
    {
      Vector propList = loadEntries(registry.getResourcePath(), registry.getResourceName());
      if (propList != null)
      {
        setProperty(registry, "propertyList", null, propList);
      }
    } 

    ((AbstractTableModel)(entryTable.getModel())).fireTableDataChanged();
    ((AbstractTableModel)(entryTable.getModel())).fireTableStructureChanged();

    // For actions in the project's uninstall list, the file source and uninstall options are
    // hidden and typed entries are forced. This block runs last so it overrides the enabled states
    // set above, and it sets useFile directly on the action rather than through setProperty.
    if (getProject().getAllUninstallActions().contains(registry)) {
      chooseFileButton.setVisible(false);
      chooseFileRadio.setVisible(false);
      resourceNameField.setVisible(false);
      registryEntriesRadio.setVisible(false);
      registryEntriesRadio.setSelected(true);
      editEntriesButton.setEnabled(true);
      importFileButton.setEnabled(true);
      registry.setUseFile(false);
      uninstallOptionsBox.setVisible(false);
      uninstallLabel.setVisible(false);
    }
  }

  /**
   * Any edit turns the text to the enabled colour, because refreshView shows DEFAULT_COMMENT
   * greyed out when the comment is empty.
   */
  public void onCommentChanged(EditEvent e)
  {
    Component cmp = (Component)e.getSource();

    if (registry == null)
    {
      registry  = (SpeedRegistry)super.action;
    }
    if (cmp == commentField)
    {
      setProperty((SpeedRegistry)super.action, "comment", null, commentField.getText());
      commentField.setForeground(ColorScheme.getEnabledColor());
      notifyChanged();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Component cmp = (Component)e.getSource();

    // Takes the action here when an event comes before refreshView has run.
    if (registry == null)
    {
      registry  = (SpeedRegistry)super.action;
    }
    
    // Acts only when the radio state differs from the stored useFile, so clicking the radio that
    // is already selected does nothing. A real switch first empties the entries and then flips the
    // flag; refreshView then blanks the path and name when switching to typed entries.
    if ((cmp == registryEntriesRadio || cmp == chooseFileRadio) && chooseFileRadio.isSelected() != registry.getUseFile())
    {
      setProperty((SpeedRegistry)registry, "propertyList", null, new Vector());
      setProperty(super.action, "useFile", null, new Boolean(chooseFileRadio.isSelected()));
      notifyChanged();
      refreshView();
    }
    else
    if (cmp == editEntriesButton)
    {
      openEntryEditor();
      this.getView().repaint();
    }
    else
    if (cmp == importFileButton)
    {
      importEntries();
      this.getView().repaint();
    }
    else
    if (cmp == chooseFileButton)
    {
      // The flag is set to true before the dialog opens, so it stays true even when the user
      // cancels the file choice.
      setProperty(super.action, "useFile", null, new Boolean(true));
      chooseResourceFile();
      this.getView().repaint();
    }
  }

  /**
   * Stores the selected position as the uninstall option; see the item order set in
   * initComponents.
   */
  public void itemStateChanged(ItemEvent e)
  { 
    Component cmp = (Component)e.getSource();
    
    if (cmp == uninstallOptionsBox)
    {
       int selected = uninstallOptionsBox.getSelectedIndex();      
       setProperty((SpeedRegistry)registry, "uninstallOptions", null, new Integer(selected));
    }  
  }
  

  /**
   * The editor receives a clone of the Vector, so rows added or removed before Cancel leave the
   * action's list alone. Vector.clone is shallow, however, so the SpeedRegistryData objects
   * themselves are shared with the action.
   */
  private void openEntryEditor()
  {
    // The Class object is looked up once and then cached in the static field.
    entryEditor = new EntryEditor(speedRegistryDataClass == null ? (speedRegistryDataClass = classForName("com.zerog.ia.installer.util.SpeedRegistryData")) : speedRegistryDataClass);
    entryEditor.entryPanel.template = new SpeedRegistryData();
    Vector propertyList = registry.getPropertyList();
    Vector entries = null;
    if (propertyList == null)
    {
      entries = new Vector();
    }
    else
    {
      entries = (Vector)propertyList.clone();
    }

    entryEditor.setEntries(entries);
    entryEditor.entryPanel.keyRequiredMessage = Messages.get("Designer.Customizer.ASpeedRegistryEntry.mustEnterKey");
    entryEditor.entryPanel.duplicateKeyMessage = Messages.get("Designer.Customizer.ASpeedRegistryEntry.errDuplicateKeys");

    // OK hides the dialog and stores the editor's entries, or an empty Vector when the editor
    // returns null. It then calls refreshView to redraw the table and list.
    ActionListener okListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ASpeedRegistry.getEntryDialog(ASpeedRegistry.this).setVisible(false);
        if (ASpeedRegistry.getEntryEditor(ASpeedRegistry.this).getEntries() == null)
        {
          setProperty((SpeedRegistry)ASpeedRegistry.getRegistry(ASpeedRegistry.this), "propertyList", null, new Vector());
        }
        else
        {
          setProperty((SpeedRegistry)ASpeedRegistry.getRegistry(ASpeedRegistry.this), "propertyList", null, ASpeedRegistry.getEntryEditor(ASpeedRegistry.this).getEntries());
        }
        refreshView();
      }
    };
    ActionListener cancelListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ASpeedRegistry.getEntryDialog(ASpeedRegistry.this).setVisible(false);
      }
    };

    entryDialog = EntryEditor.createDialog(this, Messages.get("Designer.Action.SpeedRegistryEntry.registryEntries"), entryEditor, okListener, cancelListener);
    entryDialog.setSize(700, 600);
    entryDialog.setVisible(true);
  }

  /**
   * The file's entries replace the list before the editor opens, so cancelling the editor still
   * leaves the imported entries on the action. A file with an unknown suffix leaves the list as it
   * was.
   */
  private void importEntries()
  {
    File file = chooseRegistryFile();

    if (file != null)
    {
      Vector propList = loadEntries(file.getParent(), file.getName());
      if (propList != null)
      {
        setProperty((SpeedRegistry)registry, "propertyList", null, propList);
      }

      openEntryEditor();
      refreshView();
    }
  }

  /**
   * Records the file's directory and name on the action and loads its entries, then refreshes. A
   * cancelled chooser changes nothing here.
   */
  private void chooseResourceFile()
  {
    File file = chooseRegistryFile();

    if (file != null)
    {
      setProperty((SpeedRegistry)registry, "resourcePath", null, file.getParent());
      setProperty((SpeedRegistry)registry, "resourceName", null, file.getName());
      Vector propList = loadEntries(registry.getResourcePath(), registry.getResourceName());
      if (propList != null)
      {
        setProperty((SpeedRegistry)registry, "propertyList", null, propList);
      }

      refreshView();
    }
  }
  
  /**
   * Returns null when the user cancels, enters a blank name or picks a file without a .reg or .zgr
   * suffix; in the last case an error dialog is shown. The suffix check ignores case, so
   * "DATA.REG" is accepted, and it is needed because a typed name can get past the filters.
   */
  private File chooseRegistryFile()
  {
    File f = null;
    Frame frame = FrameUtils.frameFor(this);
    FileChooser chooser = new FileChooser(Messages.get("Designer.Customizer.ASpeedRegistryEntry.chooseRegisrtyFile"), 0);

    chooser.addFilter(new String[]{".zgr"}, Messages.get("Designer.Customizer.ASpeedRegistryEntry.iaWindowsRegistryFiles")); 
    chooser.addFilter(new String[]{".reg"}, Messages.get("Designer.Customizer.ASpeedRegistryEntry.windowsRegistryFiles")); 
    chooser.addFilter(new String[]{".reg", ".zgr"}, Messages.get("Designer.Customizer.ASpeedRegistryEntry.supportedRegistryFiles")); 
    chooser.setAcceptAllFileFilterUsed(false);

    chooser.showDialog(frame);
    String fileName = chooser.getFileName();
    if (fileName != null && !fileName.trim().equals(""))
    {
      String lower = fileName.toLowerCase();
      if (lower.endsWith(".reg") || lower.endsWith(".zgr"))
      {
        // The directory and name are read from the chooser before dispose, which runs in both
        // branches.
        f = new File(chooser.getDirectory(), chooser.getFileName());
        chooser.dispose();
      }
      else
      {
        chooser.dispose();
        MessageDialog dialog = new MessageDialog(frame, Messages.get("Designer.Customizer.ASpeedRegistryEntry.invalidFormat"), Messages.get("Designer.Customizer.ASpeedRegistryEntry.fileNotSupported"), regEditFormatLabel, 0, true);
        dialog.show();
      }
    }

    return f;

  }

  /**
   * Parsing is delegated to registry, so registry and file must not be null.
   */
  private Vector loadEntries(String path, String file)
  {
    Vector propList = null;

    // Dispatch is by suffix, ignoring case. Any other ending loads nothing
    // and returns null, and callers then keep the existing list.
    if (file.toLowerCase().endsWith(".reg"))
    {
        propList = registry.loadRegFile(path, file);
    }
    else if (file.toLowerCase().endsWith(".zgr"))
    {
        propList = registry.loadZgrFile(path, file);
    }
    return propList;
  }
  
  /**
   * Registration is forwarded only when a PropertyChangeSupport exists; otherwise the listener is
   * ignored.
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.addPropertyChangeListener(l);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.removePropertyChangeListener(l);
    }
  }

  public void propertyChange(PropertyChangeEvent e)
  {

  }

  public static String getClickToEditTip()
  {
    return clickToEditTip;
  }

  /**
   * These static accessors let the anonymous listeners and the table model reach the private state
   * of a given customizer.
   */
  public static SpeedRegistry getRegistry(ASpeedRegistry customizer)
  {
    return customizer.registry;
  }

  public static void openEditorFor(ASpeedRegistry customizer)
  {
    customizer.openEntryEditor();
  }

  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
   * block.
   */
  public static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public static EntryDialog getEntryDialog(ASpeedRegistry customizer)
  {
    return customizer.entryDialog;
  }

  public static EntryEditor getEntryEditor(ASpeedRegistry customizer)
  {
    return customizer.entryEditor;
  }

  
  /**
   * Cache for the SpeedRegistryData class used by openEntryEditor; it is filled on the editor's
   * first opening.
   */
  public static Class speedRegistryDataClass; // Synthetic field
}
