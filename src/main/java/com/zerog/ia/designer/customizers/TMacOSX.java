/*
 * Builds a designer panel for installer settings and keeps its controls in step with the project
 * being edited. The panel holds two folder choosers with subpath fields, two authentication check
 * boxes, a 3x3 grid of read/write/execute boxes, a Java VM version chooser and two numeric
 * heap-size fields. createUI builds the widgets, lays them out and attaches listeners, in that
 * order. User edits reach textChanged, actionPerformed or itemStateChanged, which write one named
 * property through the inherited setProperty on a magic folder, the build settings or the
 * installer. setObject and loadSettings go the other way and fill every control from the stored
 * values.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGComponentTools;
import unnamed.ZeroGBorder;
import unnamed.ZeroGTextField;
import unnamed.ZeroGColors;
import unnamed.ZeroGDesignerSupport;
import unnamed.ZeroGTextListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGChoice;
import unnamed.ZeroGTextBlock;
import unnamed.ZeroGFolderChooser;
import unnamed.ZeroGTextEvent;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGStrings;

/**
 * The panel is its own listener for text, item and action events, and each handler tells controls
 * apart by comparing the event source against the fields by identity.
 */
public class TMacOSX extends TaskCustomizer
                     implements ZeroGTextListener,
                                ItemListener,
                                ActionListener {
  
  /**
   * Chooser for the folder stored on the magic folder from getAliasFolderMF; its selection is
   * written as "macXMagicFolder".
   */
  private ZeroGFolderChooser aliasFolderList;
  private ZeroGFolderChooser installFolderList;
  private ZeroGLabel aliasFolderPathField;
  private ZeroGLabel installFolderPathField;
  /**
   * Free-text subpaths shown after the "/" labels; each is written as "macXMagicFolderPath" on the
   * matching magic folder whenever its text changes.
   */
  private ZeroGTextField aliasFolderPathInput;
  private ZeroGTextField installFolderPathInput;
  /**
   * Only when this box is selected is alwaysShowGUI enabled; actionPerformed and loadSettings both
   * apply this rule.
   */
  private ZeroGCheckBox requiresAdminLogin;
  private ZeroGCheckBox alwaysShowGUI;
  private ZeroGLabel blankLabel;
  private ZeroGLabel ownerLabel;
  private ZeroGLabel groupLabel;
  private ZeroGLabel otherLabel;
  private ZeroGLabel readLabel;
  private ZeroGLabel writeLabel;
  private ZeroGLabel executeLabel;
  /**
   * Nine boxes that each stand for one bit of a three-digit octal permission string: read 4, write
   * 2, execute 1, for owner, group and other.
   */
  private ZeroGCheckBox ownerRead, ownerWrite, ownerExecute;
  private ZeroGCheckBox groupRead, groupWrite, groupExecute;
  private ZeroGCheckBox otherRead, otherWrite, otherExecute;
  private ZeroGTextBlock specifyHeadSizeCheckBox;
  /**
   * Heap sizes are kept as text, read from and written to the build settings' minHeapSize and
   * maxHeapSize properties.
   */
  private ZeroGTextField minHeapSizeField;
  private ZeroGTextField maxHeapSizeField;
  private ZeroGLabel minHeapSizeLabel;
  private ZeroGLabel maxHeapSizeLabel;
  private ZeroGChoice javaVMChooser;
  /**
   * Shared by every instance and filled once in the static block; it is the item list handed to
   * each javaVMChooser.
   */
  private static Vector knownJavaVMVersions;
  /**
   * One of the entries in knownJavaVMVersions, so selectItem on a new chooser can find it.
   */
  private final static String defaultJavaVMVersion;

  static {
      // The static initializer runs before any instance exists, so createUI always finds the list
      // filled and the default set.
      knownJavaVMVersions = new Vector();
      knownJavaVMVersions.add("1.3.1");
      knownJavaVMVersions.add("1.3*");
      knownJavaVMVersions.add("1.3+");
      knownJavaVMVersions.add("1.4.1");
      knownJavaVMVersions.add("1.4*");
      knownJavaVMVersions.add("1.4+");
      defaultJavaVMVersion = new String("1.3*");
  }

  /**
   * Only stores the button and host through the superclass; the widgets do not exist until
   * createUI runs.
   */
  public TMacOSX(ZGTaskButton taskButton, DesignerHost designer) {
      super(taskButton, designer);      
  }

  /**
   * Every widget must exist before buildLayout places it and before addListeners registers it, so
   * the steps keep this order.
   */
  public void createUI() {

    designerSupport = ZeroGDesignerSupport.getInstance();

    setForeground(Color.black);

    // background
    if (ZeroGFeatures.isEnabled(17)) {
	// The same feature flag 17 also decides in buildLayout whether the heap-size panel is added.
	setBackground(ZeroGColors.ALTERNATE_BACKGROUND);
    } else {
	setBackground(ZeroGColors.DEFAULT_BACKGROUND);       
    }
    
    setFont(ZeroGFonts.DEFAULT_FONT);
    // List of alias folders
    aliasFolderList = new ZeroGFolderChooser();
    // Builds a smaller copy of the chooser's own font, keeping name and style; for example, a
    // 12-point font with a decrement of 2 becomes 10-point.
    aliasFolderList.setFont(new Font(aliasFolderList.getFont().getName(),
				     aliasFolderList.getFont().getStyle(),
				     aliasFolderList.getFont().getSize() -
				     ZeroGFonts.getSizeDecrement()));

    // List of install folders
    installFolderList = new ZeroGFolderChooser();
    installFolderList.setFont(new Font(installFolderList.getFont().getName(),
				       installFolderList.getFont().getStyle(),
				       installFolderList.getFont().getSize() -
				       ZeroGFonts.getSizeDecrement()));
    // alias Folder Path separator label
    aliasFolderPathField = new ZeroGLabel("/");
    // install Folder Path separator label
    installFolderPathField = new ZeroGLabel("/");
    //Path Input that corresponds to the field
    aliasFolderPathInput = new ZeroGTextField();
    // '/' is not among the rejected characters, so a subpath of several levels can be typed after
    // the "/" label.
    aliasFolderPathInput.invalidChars = "\\:*?\"<>|";

    // Path Input that corresponds to the field
    installFolderPathInput = new ZeroGTextField();
    installFolderPathInput.invalidChars = "\\:*?\"<>|";

    requiresAdminLogin = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.TMacOSX.requiresAdminLogin"));
    alwaysShowGUI = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.TMacOSX.alwaysShowGUI"));
    // The folder-type masks are passed as they stand; the removeFolder calls that follow then take
    // single folders back out of each list.
    aliasFolderList.setFolderTypes(134668);
    // Id 158 is the folder getAliasFolderMF configures, so the alias chooser does not list that
    // folder as a choice.
    aliasFolderList.removeFolder(MagicFolder.get(158));
    installFolderList.setFolderTypes(134927);
    // Id 155 is the folder getInstallFolderMF configures, so the install chooser does not list
    // that folder; the other removals trim the list further.
    installFolderList.removeFolder(MagicFolder.get(155));
    installFolderList.removeFolder(MagicFolder.get(996));
    installFolderList.removeFolder(MagicFolder.get(156));
    installFolderList.removeFolder(MagicFolder.get(158));
    installFolderList.removeFolder(MagicFolder.get(993));
    installFolderList.removeFolder(MagicFolder.get(22));
    installFolderList.removeFolder(MagicFolder.get(23));
    installFolderList.removeFolder(MagicFolder.get(24));
    installFolderList.removeFolder(MagicFolder.get(25));
    installFolderList.removeFolder(MagicFolder.get(255));
    installFolderList.removeFolder(MagicFolder.get(11));
    installFolderList.removeFolder(MagicFolder.get(2));
    installFolderList.removeFolder(MagicFolder.get(998));
    installFolderList.removeFolder(MagicFolder.get(997));
    installFolderList.removeFolder(MagicFolder.get(999));
    installFolderList.removeFolder(MagicFolder.get(1111));
    // These three ids are taken out of both choosers.
    aliasFolderList.removeFolder(MagicFolder.get(998));
    aliasFolderList.removeFolder(MagicFolder.get(997));
    aliasFolderList.removeFolder(MagicFolder.get(999));

    blankLabel = new ZeroGLabel("");
    ownerLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.owner"));
    groupLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.group"));
    otherLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.other"));
    readLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.read"));
    writeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.write"));
    executeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.execute"));
    // ownerWrite and ownerExecute start selected and disabled, and addListeners never registers
    // them; loadSettings still sets their state from the stored owner digit.
    ownerRead = new ZeroGCheckBox();
    ownerWrite = new ZeroGCheckBox();
    ownerWrite.setSelected(true);
    ownerWrite.setEnabled(false);
    ownerExecute = new ZeroGCheckBox();
    ownerExecute.setSelected(true);
    ownerExecute.setEnabled(false);
    groupRead = new ZeroGCheckBox();
    groupWrite = new ZeroGCheckBox();
    groupExecute = new ZeroGCheckBox();
    otherRead = new ZeroGCheckBox();
    otherWrite = new ZeroGCheckBox();
    otherExecute = new ZeroGCheckBox();
    
    specifyHeadSizeCheckBox = new ZeroGTextBlock(ZeroGStrings.get("Designer.Customizer.TMacOSX.specifyHeadSize"));
    specifyHeadSizeCheckBox.setFont(ZeroGFonts.DEFAULT_FONT);
    minHeapSizeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.TMacOSX.minHeapSize"));
    maxHeapSizeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.TMacOSX.maxHeapSize"));
    minHeapSizeField = new ZeroGTextField();
    ((ZeroGTextField)minHeapSizeField).numericOnly=true;
    maxHeapSizeField = new ZeroGTextField();
    ((ZeroGTextField)maxHeapSizeField).numericOnly=true;
    // The default is selected before addListeners runs, so this first selection sends no
    // itemStateChanged and writes nothing; loadSettings later replaces it with the stored version.
    javaVMChooser = new ZeroGChoice(this.knownJavaVMVersions);
    this.javaVMChooser.selectItem(defaultJavaVMVersion);
    
    // buildLayout reads getBackground(), so setBackground above must already have run.
    buildLayout();
    addListeners();
    ZeroGComponentTools.prepare(this);
  }

  private void buildLayout() {
    // Shared spacing for the layout; most cells use insets (0, 10, 8, 0), that is top, left,
    // bottom and right, with gap-2 as the bottom.
    int gap = 10;
    // Authentication Panel
    ZeroGGridBagPanel authenticationPanel = new ZeroGGridBagPanel();
    authenticationPanel.setBackground(getBackground());
    // The title is padded with a space on each side so the text does not touch the border line.
    authenticationPanel.setBorder(BorderFactory.createTitledBorder(
        new ZeroGBorder(),
        " " + ZeroGStrings.get("Designer.Customizer.TMacOSX.autentication") + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        ZeroGFonts.TITLE_FONT
    ));

    authenticationPanel.addGridComponent(requiresAdminLogin,
                           0,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           0,    // int fillState
                           new Insets(0,gap,gap-2,0),
                           GridBagConstraints.WEST, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY
    authenticationPanel.addGridComponent(alwaysShowGUI,
                           1,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           0,    // int fillState
                           new Insets(0,gap,gap-2,0),
                           GridBagConstraints.WEST, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY

    // An empty panel in column 2 with weightX 1.0 and horizontal fill takes the spare width, so
    // the two check boxes stay packed on the left.
    authenticationPanel.addGridComponent(new ZeroGPanel(),
                           2,    // int gridX
                           0,    // int gridY
                           0,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.HORIZONTAL, // int fillState
                           new Insets(0,gap,gap-2,0),     // Insets
                           GridBagConstraints.WEST, // anchor
                           1.0,  // double weightX
                           0.0); // double weightY

    // Alias Folder List Panel
    ZeroGGridBagPanel aliasFolderListPanel = new ZeroGGridBagPanel();
    aliasFolderListPanel.setBackground(getBackground());
    aliasFolderListPanel.setBorder(BorderFactory.createTitledBorder(
        new ZeroGBorder(),
        " " + ZeroGStrings.get("Designer.Customizer.TMac.defaultAliasFolder") + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        ZeroGFonts.TITLE_FONT
    ));
    aliasFolderListPanel.addGridComponent(aliasFolderList,
                           0,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.NONE,    // int fillState
                           new Insets(0,gap,gap-2,0), // Insets
                           GridBagConstraints.CENTER, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY
    // The "/" label sits between chooser and input; only the input column has weightX 1.0 and
    // horizontal fill, so only the text field grows with the panel.
    aliasFolderListPanel.addGridComponent(aliasFolderPathField,
                           1,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.NONE, // int fillState
                           new Insets(0,gap,gap-2,0), // Insets
                           GridBagConstraints.CENTER, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY
    aliasFolderListPanel.addGridComponent(aliasFolderPathInput,
                           2,    // int gridX
                           0,    // int gridY
                           0,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.HORIZONTAL, // int fillState
                           new Insets(0,gap,gap-2,gap),    // Insets
                           GridBagConstraints.CENTER, // anchor
                           1.0,  // double weightX
                           0.0); // double weightY

    // Installer Folder Lists Panel
    ZeroGGridBagPanel installerFolderListPanel = new ZeroGGridBagPanel();
    installerFolderListPanel.setBackground(getBackground());
    installerFolderListPanel.setBorder(BorderFactory.createTitledBorder(
        new ZeroGBorder(),
        " " + ZeroGStrings.get("Designer.Customizer.defaultInstallFolder")
        + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        ZeroGFonts.TITLE_FONT
    ));
    // Laid out the same way as the alias panel: chooser, "/" label, then a stretching input with a
    // right inset of gap.
    installerFolderListPanel.addGridComponent(installFolderList,
                           0,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.NONE,    // int fillState
                           new Insets(0,gap,gap-2,0), // Insets
                           GridBagConstraints.CENTER, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY
    installerFolderListPanel.addGridComponent(installFolderPathField,
                           1,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.NONE, // int fillState
                           new Insets(0,gap,gap-2,0), // Insets
                           GridBagConstraints.CENTER, // anchor
                           0.0,  // double weightX
                           0.0); // double weightY
    installerFolderListPanel.addGridComponent(installFolderPathInput,
                           2,    // int gridX
                           0,    // int gridY
                           0,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.HORIZONTAL, // int fillState
                           new Insets(0,gap,gap-2,gap),    // Insets
                           GridBagConstraints.CENTER, // anchor
                           1.0,  // double weightX
                           0.0); // double weightY

    // Default Permission Panel
    ZeroGGridBagPanel defaultFolderPermissionsPanel = new ZeroGGridBagPanel();
    defaultFolderPermissionsPanel.setBackground(getBackground());
    
    defaultFolderPermissionsPanel.setBorder(BorderFactory.createTitledBorder(
        new ZeroGBorder(),
        " " + ZeroGStrings.get("Designer.Customizer.defaultPermissions")
        + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        ZeroGFonts.TITLE_FONT
    ));

    Container permissionsPanel = new ZeroGPanel();
    // Use a gridlayout so everything lays out nice in columns/rows

    permissionsPanel.setLayout(new GridLayout(4,4,5,5));
    // Order matters: the first row is the blank corner and the three column headers, then one row
    // each for owner, group and other, so each box ends up under its read, write or execute
    // header.
    permissionsPanel.add(blankLabel);
    permissionsPanel.add(readLabel);
    permissionsPanel.add(writeLabel);
    permissionsPanel.add(executeLabel);
    permissionsPanel.add(ownerLabel);
    permissionsPanel.add(ownerRead);
    permissionsPanel.add(ownerWrite);
    permissionsPanel.add(ownerExecute);
    permissionsPanel.add(groupLabel);
    permissionsPanel.add(groupRead);
    permissionsPanel.add(groupWrite);
    permissionsPanel.add(groupExecute);
    permissionsPanel.add(otherLabel);
    permissionsPanel.add(otherRead);
    permissionsPanel.add(otherWrite);
    permissionsPanel.add(otherExecute);
    // The grid sits in a single cell anchored WEST, so it keeps its natural size and does not
    // stretch.
    defaultFolderPermissionsPanel.addGridComponent(permissionsPanel,
					 0,    // int gridX
                           0,    // int gridY
                           1,    // int itemWidth
                           1,    // int itemHeight
                           GridBagConstraints.NONE,    // int fillState
                           new Insets(0,gap,5,0), // Insets
                           GridBagConstraints.WEST, // anchor
                           1.0,  // double weightX
                           1.0); // double weightY

    // y is the next free row of the panel and is only incremented, so optional panels shift the
    // rows after them; with both optional panels present the rows are install 0, alias 1, VM 2,
    // authentication 3, permissions 4, heap 5, filler 6, and with neither, permissions is 3 and
    // the filler 4.
    int y = 0;
    addGridComponent(installerFolderListPanel,
                         0,      // int gridX
                         y,      // int gridY
                         1,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.HORIZONTAL,    // int fillState
                         new Insets(gap,gap,0,gap),   // Insets
                         GridBagConstraints.NORTH, // anchor
                         1.0,    // double weightX
                         0.0);   // double weightY

    y++;
    addGridComponent(aliasFolderListPanel,
                         0,      // int gridX
                         y,      // int gridY
                         1,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.HORIZONTAL,    // int fillState
                         new Insets(gap,gap,0,gap),   // Insets
                         GridBagConstraints.NORTH, // anchor
                         1.0,    // double weightX
                         0.0);   // double weightY

    ZeroGGridBagPanel javaVMPanel = new ZeroGGridBagPanel();
    javaVMPanel.setBackground(getBackground());
    
    javaVMPanel.setBorder(BorderFactory.createTitledBorder(
        new ZeroGBorder(),
        " " + ZeroGStrings.get("Designer.Customizer.TMacOSX.selectJavaVM")
        + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        ZeroGFonts.TITLE_FONT
    ));
    
    javaVMPanel.addGridComponent(javaVMChooser,
                         0,      // int gridX
                         0,      // int gridY
                         0,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.NONE,    // int fillState
                         new Insets(5,10,5,10),   // Insets
                         GridBagConstraints.WEST, // anchor
                         1.0,    // double weightX
                         1.0);   // double weightY

    // Gives the VM chooser the same preferred size as the install folder chooser;
    // installFolderList is already built in createUI when this runs.
    javaVMChooser.setPreferredSize(installFolderList.getPreferredSize());                    
    y++;

    addGridComponent(javaVMPanel,
                         0,      // int gridX
                         y,      // int gridY
                         0,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.HORIZONTAL,    // int fillState
                         new Insets(gap,gap,gap,gap),   // Insets
                         GridBagConstraints.WEST, // anchor
                         1.0,    // double weightX
                         0.0);   // double weightY
                         
    // The authentication panel is always built above, but it is added, and takes a row, only when
    // this feature is enabled.
    if (ZeroGFeatures.isEnabled(ZeroGFeatures.AUTHENTICATION)) {
      y++;

      addGridComponent(authenticationPanel,
                         0,      // int gridX
                         y,      // int gridY
                         1,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.HORIZONTAL,    // int fillState
                         new Insets(gap,gap,0,gap),   // Insets
                         GridBagConstraints.NORTH, // anchor
                         1.0,    // double weightX
                         0.0);   // double weightY
    }
    
    y++;

    addGridComponent(defaultFolderPermissionsPanel,
                         0,      // int gridX
                         y,      // int gridY
                         1,      // int itemWidth
                         1,      // int itemHeight
                         GridBagConstraints.HORIZONTAL,    // int fillState
                         new Insets(gap,gap,0,gap),   // Insets
                         GridBagConstraints.NORTH, // anchor
                         1.0,    // double weightX
                         0.0);   // double weightY
    // Tested with the same flag 17 as the background choice in createUI; when the flag is off, the
    // heap widgets are built and listened to but never placed.
    if(ZeroGFeatures.isEnabled(17)) {
      ZeroGGridBagPanel heapSizePanel = new ZeroGGridBagPanel();
      heapSizePanel.setBackground(getBackground());
    
      heapSizePanel.setBorder(BorderFactory.createTitledBorder(
          new ZeroGBorder(),
          " " + ZeroGStrings.get("Designer.Customizer.TMacOSX.installerVMheapSize") + " ",
          TitledBorder.LEFT,
          TitledBorder.TOP,
          ZeroGFonts.TITLE_FONT
      ));
      heapSizePanel.addGridComponent(specifyHeadSizeCheckBox,
                           0,      // int gridX
                           0,      // int gridY
                           0,      // int itemWidth
                           1,      // int itemHeight
                           GridBagConstraints.HORIZONTAL,    // int fillState
                           new Insets(0, 10, 0, 10),   // Insets
                           GridBagConstraints.WEST, // anchor
                           1.0,    // double weightX
                           0.0);   // double weightY

      heapSizePanel.addGridComponent(minHeapSizeLabel,
                           0,      // int gridX
                           1,      // int gridY
                           1,      // int itemWidth
                           1,      // int itemHeight
                           GridBagConstraints.NONE,    // int fillState
                           new Insets(5, 10, 0, 0),   // Insets
                           GridBagConstraints.WEST, // anchor 
                           0.0,    // double weightX
                           0.0);   // double weightY
      // REMAINDER width lets each heap field run from column 1 to the end of its row, beside its
      // label.
      heapSizePanel.addGridComponent(minHeapSizeField,
                           1,      // int gridX
                           1,      // int gridY
                           GridBagConstraints.REMAINDER,   // int itemWidth
                           1,      // int itemHeight
                           GridBagConstraints.HORIZONTAL,    // int fillState
                           new Insets(5, 5, 0, 10),   // Insets
                           GridBagConstraints.WEST, // anchor 
                           1.0,    // double weightX
                           0.0);   // double weightY

      heapSizePanel.addGridComponent(maxHeapSizeLabel,
                           0,      // int gridX
                           2,      // int gridY
                           1,      // int itemWidth
                           1,      // int itemHeight
                           GridBagConstraints.NONE,    // int fillState
                           new Insets(5, 10, 10, 0),   // Insets
                           GridBagConstraints.WEST, // anchor 
                           0.0,    // double weightX
                           0.0);   // double weightY

      heapSizePanel.addGridComponent(maxHeapSizeField,
                           1,      // int gridX
                           2,      // int gridY
                           GridBagConstraints.REMAINDER,   // int itemWidth
                           1,      // int itemHeight
                           GridBagConstraints.HORIZONTAL,    // int fillState
                           new Insets(5, 5, 10, 10),   // Insets
                           GridBagConstraints.WEST, // anchor 
                           1.0,    // double weightX
                           0.0);   // double weightY
      y++;
      
      addGridComponent(heapSizePanel,                 
                            0,      // int gridX
                                       y,      // int gridY
                                       0,      // int itemWidth
                                       1,      // int itemHeight
                                       GridBagConstraints.HORIZONTAL,    // int fillState
                            new Insets(gap,gap,gap,gap),   // Insets
                            GridBagConstraints.WEST, // anchor
                            1.0,    // double weightX
                            0.0);   // double weightY
    }
    y++;
    // An empty last row with both weights 1.0 and fill BOTH takes all leftover space, so the
    // panels above stay packed at the top.
    addGridComponent(new ZeroGPanel(),
                         0,      // int gridX
                         y,      // int gridY
                         0,      // int itemWidth
                         0,      // int itemHeight
                         GridBagConstraints.BOTH,    // int fillState
                         new Insets(0,0,0,0),   // Insets
                         GridBagConstraints.CENTER, // anchor
                         1.0,    // double weightX
                         1.0);   // double weightY
  }

  /**
   * The check boxes use action events and the choosers item events; ownerWrite and ownerExecute
   * are not registered here.
   */
  private void addListeners() {
    aliasFolderPathInput.addTextListener(this);
    installFolderPathInput.addTextListener(this);
    aliasFolderList.addItemListener(this);
    installFolderList.addItemListener(this);
    requiresAdminLogin.addActionListener(this);
    alwaysShowGUI.addActionListener(this);
    ownerRead.addActionListener(this);
    groupRead.addActionListener(this);
    groupWrite.addActionListener(this);
    groupExecute.addActionListener(this);
    otherRead.addActionListener(this);
    otherWrite.addActionListener(this);
    otherExecute.addActionListener(this);
    this.javaVMChooser.addItemListener(this);
    this.minHeapSizeField.addTextListener(this);
    this.maxHeapSizeField.addTextListener(this);
  }

  /**
   * Each text event writes the field's whole current text, so the stored value always matches the
   * field; events from any other source are ignored.
   */
  public void textChanged(ZeroGTextEvent e) {
    Component source = (Component)e.getSource();
    if(source==aliasFolderPathInput) {
      setProperty(getAliasFolderMF(),
                              "macXMagicFolderPath",
                              null,
                              aliasFolderPathInput.getText());
    } else if(source==installFolderPathInput) {
      setProperty(getInstallFolderMF(),
                              "macXMagicFolderPath",
                              null,
                              installFolderPathInput.getText());
    } else if (source == minHeapSizeField) {
      // Heap sizes go to the build settings as plain strings; numericOnly on the fields limits
      // what can be typed.
      setProperty(getInstaller().getBuildSettings(),
                              "minHeapSize",
                              null,
                              minHeapSizeField.getText());
    } else if (source == maxHeapSizeField) {
      setProperty(getInstaller().getBuildSettings(),
                              "maxHeapSize",
                              null,
                              maxHeapSizeField.getText());
    }
    
  }
  
  /**
   * Each branch writes one Boolean or string property; the permission branch handles all nine
   * boxes the same way.
   */
  public void actionPerformed (ActionEvent event) {
    Component source = (Component)event.getSource();
    if(source==requiresAdminLogin) {
      setProperty(getInstaller().getBuildSettings(),
          "wantAuthenticationMacOSX",
          null,
          new Boolean(requiresAdminLogin.isSelected()));
      
      // Turning administrator login off disables alwaysShowGUI without clearing it, so its stored
      // value stays as it was.
      alwaysShowGUI.setEnabled(requiresAdminLogin.isSelected());
    } else if (source==alwaysShowGUI) { 
      setProperty(getInstaller().getBuildSettings(),
          "wantAuthenticationMacOSXShowGUI",
          null,
          new Boolean(alwaysShowGUI.isSelected())); 
      
    } else if (source==ownerWrite || source==ownerRead ||
               source==ownerExecute || source==groupRead || 
               source==groupWrite || source==groupExecute || 
               source==otherRead || source==otherWrite || 
               source==otherExecute) {
      // All nine boxes are re-encoded together, then loadSettings reads the stored string back, so
      // the grid shows exactly what was saved; for example, owner rwx, group r-x and other r-- are
      // saved as "754".
      setProperty(getInstaller(), "macOSXPermissions", null, getPermissionsString());
      loadSettings();
    }
    
  }

  /**
   * The handler reads the current selection on every item event, whether it reports a selection or
   * a deselection.
   */
  public void itemStateChanged(ItemEvent event) {
    Component source = (Component)event.getSource();
    if (source == aliasFolderList) {
      setProperty(getAliasFolderMF(), "macXMagicFolder", null, aliasFolderList.getSelectedFolder());
    } else if (source == installFolderList) {
      setProperty(getInstallFolderMF(), "macXMagicFolder", null, installFolderList.getSelectedFolder());
    } else if (source == this.javaVMChooser) {
      // A null selection is skipped, so an empty chooser never clears the stored VM version.
      if(this.javaVMChooser.getSelectedString() != null) {        
        setProperty(getInstaller().getBuildSettings(), "macOSXPlatformVMVersion", null, this.javaVMChooser.getSelectedString());
      }
    }
  }

  /**
   * The project to edit (given by the main window): the controls show its settings.
   */
  public void setObject(Object object) {
    // loadSettings runs after super.setObject, so its reads through getInstaller() take place once
    // the superclass has handled the new object.
    super.setObject(object);
    loadSettings();
  }

  /**
   * Both overrides discard the listener, so registering property-change listeners on this panel
   * has no effect.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {}
  public void removePropertyChangeListener(PropertyChangeListener listener) {}
  /**
   * Fills every control from the stored values in turn: the two magic folders, the build settings
   * and the installer's permission string.
   */
  public void loadSettings() {
    aliasFolderList.selectFolder(getAliasFolderMF().getMacXMagicFolder());
    aliasFolderPathInput.setText(getAliasFolderMF().getMacXMagicFolderPath());
    installFolderList.selectFolder(getInstallFolderMF().getMacXMagicFolder());
    installFolderPathInput.setText(getInstallFolderMF().getMacXMagicFolderPath());
    requiresAdminLogin.setSelected(((BuildSettings)getInstaller().getBuildSettings()).getWantAuthenticationMacOSX());
    // The enabled state follows the stored login flag, the same rule actionPerformed applies when
    // the box is clicked.
    alwaysShowGUI.setEnabled(((BuildSettings)getInstaller().getBuildSettings()).getWantAuthenticationMacOSX());
    alwaysShowGUI.setSelected(((BuildSettings)getInstaller().getBuildSettings()).getWantAuthenticationMacOSXShowGUI());

    // load permissions settings; they are unix octal and may carry a leading setuid digit,
    // ie, for 4775 only the last 3 digits are shown
    String permissions = getInstaller().getMacOSXPermissions();
    
    // A null string, or one shorter than three characters, is replaced by "775", and that default
    // is stored back on the installer before the boxes are set.
    if((permissions == null) || (permissions.length() < 3)) {
      permissions = "775";
      getInstaller().setMacOSXPermissions(permissions);
    }
    // substring for if people added a setuid
    if (permissions.length()>3) {
      // Keeps only the last three characters; for example, "4775" becomes "775", giving owner 7,
      // group 7 and other 5.
      permissions = permissions.substring(permissions.length() - 3,permissions.length() );
    }

    // Each of the three characters must be a decimal digit, or new Integer throws
    // NumberFormatException; a digit of 8 or 9 matches none of the cases below and clears all
    // three boxes in its row.
    int ownerPerm = new Integer(permissions.substring(0,1));
    int groupPerm = new Integer(permissions.substring(1,2));
    int otherPerm = new Integer(permissions.substring(2,3));

    // The read bit is 4, so it is set for exactly the digits 4 to 7; for example, 5 gives read on,
    // write off, execute on.
    if (ownerPerm == 4 || ownerPerm == 5 || ownerPerm == 6 || ownerPerm == 7) {
      ownerRead.setSelected(true);
    } else {
      ownerRead.setSelected(false);
    }

    // The write bit is 2, set in 2, 3, 6 and 7.
    if (ownerPerm == 2 || ownerPerm == 3 || ownerPerm == 6 || ownerPerm == 7) {
      ownerWrite.setSelected(true);
    } else {
      ownerWrite.setSelected(false);
    }
    
    // The execute bit is 1, set in the odd digits 1, 3, 5 and 7.
    if (ownerPerm == 1 || ownerPerm == 3 || ownerPerm == 5 || ownerPerm == 7) {
      ownerExecute.setSelected(true);
    } else {
      ownerExecute.setSelected(false);
    }

    if (groupPerm == 4 || groupPerm == 5 || groupPerm == 6 || groupPerm == 7) {
      groupRead.setSelected(true);
    } else {
      groupRead.setSelected(false);
    }

    if (groupPerm == 2 || groupPerm == 3 || groupPerm == 6 || groupPerm == 7) {
      groupWrite.setSelected(true);
    } else {
      groupWrite.setSelected(false);
    }
    
    if (groupPerm == 1 || groupPerm == 3 || groupPerm == 5 || groupPerm == 7) {
      groupExecute.setSelected(true);
    } else {
      groupExecute.setSelected(false);
    }

    if (otherPerm == 4 || otherPerm == 5 || otherPerm == 6 || otherPerm == 7) {
      otherRead.setSelected(true);
    } else {
      otherRead.setSelected(false);
    }

    if (otherPerm == 2 || otherPerm == 3 || otherPerm == 6 || otherPerm == 7) {
      otherWrite.setSelected(true);
    } else {
      otherWrite.setSelected(false);
    }
    
    if (otherPerm == 1 || otherPerm == 3 || otherPerm == 5 || otherPerm == 7) {
      otherExecute.setSelected(true);
    } else {
      otherExecute.setSelected(false);
    }
  
    // The heap texts and the VM choice are loaded last, after the permission grid, from the same
    // build settings object.
    minHeapSizeField.setText(((BuildSettings)getInstaller().getBuildSettings()).getMinHeapSize());
    maxHeapSizeField.setText(((BuildSettings)getInstaller().getBuildSettings()).getMaxHeapSize());
    this.javaVMChooser.selectItem(((BuildSettings)getInstaller().getBuildSettings()).getMacOSXPlatformVMVersion());
  }

  // Converts the state of the permission checkboxes to one value in a String format, returns it.
  private String getPermissionsString() {
    // Adds 4, 2 and 1 for the selected read, write and execute boxes of each class, so every total
    // lies between 0 and 7; for example, all owner boxes, group read and execute, and other read
    // give 7, 5 and 4.
    int ownerTotal = 0;
    int groupTotal = 0;
    int otherTotal = 0;

    if(ownerExecute.isSelected())
      ownerTotal = ownerTotal+1;
    if(ownerWrite.isSelected())
      ownerTotal = ownerTotal+2;
    if(ownerRead.isSelected())
      ownerTotal = ownerTotal+4;
    if(groupExecute.isSelected())
      groupTotal = groupTotal+1;
    if(groupWrite.isSelected())
      groupTotal = groupTotal+2;
    if(groupRead.isSelected())
      groupTotal = groupTotal+4;
    if(otherExecute.isSelected())
      otherTotal = otherTotal+1;
    if(otherWrite.isSelected())
      otherTotal = otherTotal+2;
    if(otherRead.isSelected())
      otherTotal = otherTotal+4;
    
    // Every total is one digit, so the result is always exactly three characters, such as "754";
    // no leading setuid digit is written, so once a box is clicked a stored "4775" is saved as
    // "775".
    String ownerString = new Integer(ownerTotal).toString();
    String groupString = new Integer(groupTotal).toString();
    String otherString = new Integer(otherTotal).toString();

    StringBuffer permissions = new StringBuffer(ownerString).append(groupString).append(otherString);

    return permissions.toString();
  }
  
  /**
   * Looked up by id on every call rather than cached, and cast to ShortcutsMF; id 158 is also
   * removed from the alias chooser in createUI.
   */
  private static ShortcutsMF getAliasFolderMF() {
    return (ShortcutsMF)MagicFolder.get(158);
  }

  /**
   * Looked up by id on every call and cast to InstallDirMF; id 155 is also removed from the
   * install chooser in createUI.
   */
  private static InstallDirMF getInstallFolderMF() {
    return (InstallDirMF)MagicFolder.get(155);
  }
}
