/*
 * Shows an install panel where the user either keeps the installer's default Java VM or picks one
 * from a list, adds entries by browsing for a file or by a background disk search, and stores the
 * choice on the installer. The list is refilled from the action's collected paths on each show.
 * Its enabled state is driven by two exclusive check boxes through applySearchMode, which also
 * saves and restores the list index in lastIndex. Item and action events keep the installer's VM
 * selection in step as the user clicks. applyInput commits the final choice. The static accessors
 * let the search thread and search listener reach private members.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.magicfolders.JavaHomeMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.SystemDriveRootMF;
import com.zerog.ia.installer.util.magicfolders.UserHomeMF;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ZeroGWindowUtil;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGVmFile;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGLabel;
import unnamed.ZeroGHeaderText;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGList;
import unnamed.ZeroGVmSelection;
import unnamed.ZeroGButtonGroup;
import unnamed.ZeroGSearchListener;
import unnamed.ZeroGVmInfo;
import unnamed.ZeroGDialogs;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGFileSearcher;
import unnamed.ZeroGSearchEvent;
import unnamed.ZeroGResources;

public class ChooseJavaVMActionPanel extends ZGInstallPanelProxy implements ActionListener, ItemListener {
  private ZeroGButtonGroup radioGroup;
  private ZeroGLabel messageLabel;
  private ZeroGLabel statusLabel;
  private ZeroGHeaderText headerPanel;
  private ZeroGCheckBox defaultVmCheckBox;
  private ZeroGCheckBox chooseVmCheckBox;
  private ZeroGList vmList;
  private ZeroGButton browseButton;
  private ZeroGButton searchButton;
  /**
   * Sized for ten entries.
   */
  private final Vector vmCandidates = new Vector(10);
  private ZeroGFileSearcher vmSearcher;
  private boolean searchInProgress = false;
  private final String chooseLabel = ZeroGResources.getString("ChooseJavaVMActionPanel.chooseStr");
  private final String searchLabel = ZeroGResources.getString("ChooseJavaVMActionPanel.searchStr");
  private final String stopLabel = ZeroGResources.getString("ChooseJavaVMActionPanel.stopStr");
  private final String searchingForVMsLabel = ZeroGResources.getString("ChooseJavaVMActionPanel.searchingForVMsStr");
  private final String doneLabel = ZeroGResources.getString("StepMaster.doneStr");
  private String chosenPath;
  /**
   * List index to restore when the list has no selection, e.g. after it was disabled and enabled
   * again.
   */
  private int lastIndex = 0;
  /**
   * Set once Browse has been used, after which addVmIfValid also selects an entry that is already
   * listed.
   */
  private boolean browsed = false;
  /**
   * This field is shadowed by the applySearchMode parameter of the same name.
   */
  private boolean searchEnabled = false;
  /**
   * Fetched once by id and shared by all panels; reset whenever the default VM is chosen again.
   */
  private static JavaHomeMF javaHomeFolder = (JavaHomeMF)MagicFolder.get(996);

  public ChooseJavaVMActionPanel(InstallPanelAction action) {
    super(action);
  }

  public void initPanel() {
    // Console and silent installs build no Swing parts, so vmList stays null and the other GUI
    // methods must not be reached.
    if (!ZeroGEnvironment.consoleMode && !ZeroGEnvironment.silentMode) {
      createComponents();
      layoutComponents();
      applySearchMode(false);
      registerListeners();
      super.panelPrepared = true;
    }
  }

  public boolean prepareToShow(CustomCodePanelProxy customCodePanel) {
    // Does nothing until initPanel has created vmList, so on a panel that is not yet prepared this
    // call fills nothing.
    refreshVmList();
    if (!ZeroGEnvironment.consoleMode && !ZeroGEnvironment.silentMode) {
      if (!super.panelPrepared) {
        System.err.println("Preparing Panel from inside setupUI: ChooseJavaVMActionPanel");
        this.initPanel();
      }

      this.headerPanel.updateText(((ChooseJavaVMAction)super.panelAction).getHeader());
      return true;
    } else {
      return false;
    }
  }

  private void createComponents() {
    // Both button labels get the same two strings passed alongside their own label.
    String[] labels = new String[]{this.searchLabel, this.chooseLabel};
    this.radioGroup = ZeroGComponentFactory.createButtonGroup();
    this.defaultVmCheckBox = ZeroGComponentFactory.createCheckBox(ZeroGResources.getString("ChooseJavaVMActionPanel.installCb"));
    this.chooseVmCheckBox = ZeroGComponentFactory.createCheckBox(ZeroGResources.getString("ChooseJavaVMActionPanel.selectCb"));
    this.defaultVmCheckBox.setFont(ZeroGFonts.optionFont);
    this.chooseVmCheckBox.setFont(ZeroGFonts.optionFont);
    // Grouping the two boxes makes them exclusive, so only one of "default VM" and "choose VM" is
    // selected at a time.
    this.radioGroup.addButton(this.defaultVmCheckBox);
    this.radioGroup.addButton(this.chooseVmCheckBox);
    this.defaultVmCheckBox.setSelected(true);
    this.chooseVmCheckBox.setSelected(false);
    this.headerPanel = new ZeroGHeaderText(((ChooseJavaVMAction)super.panelAction).getHeader());
    this.vmList = ZeroGComponentFactory.createList();
    this.browseButton = ZeroGComponentFactory.createButton(this.chooseLabel, labels);
    this.searchButton = ZeroGComponentFactory.createButton(this.searchLabel, labels);
    this.messageLabel = ZeroGComponentFactory.createLabel(" ");
    this.statusLabel = ZeroGComponentFactory.createLabel(" ");
    this.headerPanel.setFont(ZeroGFonts.headerFont);
    this.messageLabel.setFont(ZeroGFonts.statusFont);
    this.statusLabel.setFont(ZeroGFonts.statusFont);
    this.vmList.setBackground(ZeroGColors.getListBackground());
    this.vmList.setForeground(ZeroGColors.getListForeground());
  }

  private void layoutComponents() {
    super.contentPanel.placeComponent(this.headerPanel, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
    // The check boxes are only laid out when the action lets the user choose. Without them the
    // list's row is still placed, and the boxes keep their default state.
    if (((ChooseJavaVMAction)super.panelAction).getUserHasVMChoice()) {
      super.contentPanel.placeComponent(this.defaultVmCheckBox, 0, 1, 0, 1, 0, new Insets(2, 10, 0, 0), 17, 0.0D, 0.0D);
      super.contentPanel.placeComponent(this.chooseVmCheckBox, 0, 2, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0D, 0.0D);
    }

    super.contentPanel.placeComponent(this.vmList, 0, 3, 0, 1, 1, new Insets(5, 0, 0, 0), 17, 1.0D, 1.0D);
    super.contentPanel.placeComponent(this.statusLabel, 1, 4, 0, 1, 2, new Insets(5, 0, 5, 0), 17, 1.0D, 0.0D);
    super.contentPanel.placeComponent(this.searchButton, 1, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    super.contentPanel.placeComponent(this.browseButton, 2, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0D, 0.0D);
  }

  private void registerListeners() {
    this.defaultVmCheckBox.addItemListener(this);
    this.chooseVmCheckBox.addItemListener(this);
    this.vmList.addItemListener(this);
    this.searchButton.addActionListener(this);
    this.browseButton.addActionListener(this);
  }

  /**
   * Enabling selects the index from computeSelectedIndex. Disabling stores the current or computed
   * index in lastIndex so the next enable can bring it back.
   */
  private void applySearchMode(boolean searchEnabled) {
    this.chooseVmCheckBox.setSelected(searchEnabled);
    this.vmList.setEnabled(searchEnabled);
    this.vmList.setBackground(searchEnabled ? ZeroGColors.getListBackground() : ZeroGColors.getDisabledBackground());
    if (searchEnabled) {
      int index = this.computeSelectedIndex();
      this.vmList.selectIndex(index);
    } else {
      int selectedIndex = this.vmList.getSelectedIndex();
      if (selectedIndex < 0) {
        this.lastIndex = this.computeSelectedIndex();
      } else {
        this.lastIndex = selectedIndex;
      }
    }

  }

  public void browseForVM() {
    ZeroGFileDialog fd = new ZeroGFileDialog(ZeroGWindowUtil.getParentFrame((Component)super.contentPanel), ZeroGResources.getString("ChooseJavaVMActionPanel.fileDialog.open"), 0);
    fd.setDirectory(((SystemDriveRootMF)MagicFolder.get(157)).getPath());
    fd.setVisible(true);
    // A cancelled dialog gives a null file, and a name that does not exist is ignored, so neither
    // changes the list or the mode.
    if (fd.getFile() != null && (new File(fd.getDirectory(), fd.getFile())).exists()) {
      this.chosenPath = fd.getDirectory() + fd.getFile();
      if (this.addVmIfValid(this.chosenPath)) {
        // Assumes the new path was appended last. addVmIfValid can also return true without
        // adding, and then this selects whatever is last in the list.
        this.lastIndex = this.vmList.countItems() - 1;
        this.vmList.selectIndex(this.lastIndex);
      }

      this.applySearchMode(true);
      this.chooseVmCheckBox.setSelected(true);
    }

  }

  /**
   * Returns false only when the path is already listed, compared without case. It appends the path
   * and returns true when the file name contains "java", "jre" or "jview". It returns true without
   * adding for any other name.
   */
  public boolean addVmIfValid(String filePath) {
    Object[] items = this.vmList.getAllItems();
    StringTokenizer st = new StringTokenizer(filePath, ZeroGEnvironment.pathSeparators);

    String actualFilename;
    String lfp;
    // Leaves actualFilename as the last token, or "" for an empty path. If "/" is a separator,
    // "/usr/bin/java" yields "java".
    for(actualFilename = ""; st.hasMoreTokens(); actualFilename = st.nextToken()) {
      ;
    }

    lfp = actualFilename.toLowerCase();
    if (lfp.indexOf("java") < 0 && lfp.indexOf("jre") < 0 && lfp.indexOf("jview") < 0) {
      return true;
    } else {
      for(int j = 0; j < items.length; ++j) {
        if (filePath.equalsIgnoreCase(items[j].toString())) {
          if (this.browsed) {
            this.vmList.selectIndex(j);
          }

          return false;
        }
      }

      this.vmList.addEntry(filePath);
      return true;
    }
  }

  private void showNoVMDialog() {
    ZeroGDialogs.createMessageDialog(ZeroGWindowUtil.getParentFrame((Component)super.contentPanel), ZeroGResources.getString("ChooseJavaVMActionPanel.noVMDialog.title"), ZeroGResources.getString("ChooseJavaVMActionPanel.noVMDialog.label"), ZeroGResources.getString("ChooseJavaVMActionPanel.noVMDialog.narrative")).setVisible(true);
  }

  /**
   * Clears the list and re-adds each path that the action collected, so entries found by an
   * earlier browse or search do not survive a refresh.
   */
  private void refreshVmList() {
    if (this.vmList != null) {
      ((ChooseJavaVMAction)super.panelAction).collectVmPaths();
      Vector vmStrings = ((ChooseJavaVMAction)super.panelAction).vmPaths;
      this.vmList.clearItems();

      for(int i = 0; i < vmStrings.size(); ++i) {
        this.addVmIfValid((String)vmStrings.elementAt(i));
      }

    }
  }

  /**
   * With "choose" checked, an empty list shows a dialog and blocks leaving the panel, and a
   * missing selection falls back to the first entry. Paths containing "jview" are stored as VM
   * kind 1 "MSJ". Any other path is also passed to ZeroGVmSelection and stored as kind 0 "Sun
   * JDK". Failures are printed and the panel still returns true. With "default" checked, the
   * installer's VM is cleared.
   */
  public boolean applyInput() {
    if (this.chooseVmCheckBox.isSelected()) {
      if (this.vmList.getSelectedIndex() == -1 && this.vmList.countItems() > 0) {
        this.vmList.selectIndex(0);
      } else if (this.vmList.countItems() == 0) {
        this.showNoVMDialog();
        return false;
      }

      Object selection = this.vmList.getSelectedEntry();
      String vmPath = selection == null ? "" : selection.toString();
      if (vmPath.toUpperCase().indexOf("jview".toUpperCase()) >= 0) {
        try {
          super.panelAction.getInstaller().setVm(new ZeroGVmInfo(1, vmPath, "MSJ"));
        } catch (Exception ex) {
          System.err.println(ex);
        }
      } else {
        try {
          ZeroGVmSelection.select(new ZeroGVmFile(vmPath));
          super.panelAction.getInstaller().setVm(new ZeroGVmInfo(0, vmPath, "Sun JDK"));
        } catch (Exception ex) {
          System.err.println(ex);
        }
      }
    } else {
      super.panelAction.getInstaller().setVm((ZeroGVmInfo)null);
    }

    return true;
  }

  public void actionPerformed(ActionEvent event) {
    Component source = (Component)event.getSource();
    // After browsing, the selected entry (new or re-selected duplicate) becomes the active VM
    // selection. A failure to read the selection is treated as no selection.
    if (source == this.browseButton) {
      this.browsed = true;
      this.browseForVM();
      Object initialSelection = null;

      Object selection;
      try {
        selection = this.vmList.getSelectedEntry();
      } catch (Exception ex) {
        selection = null;
      }

      if (selection != null) {
        ZeroGVmSelection.select(new ZeroGVmFile(selection.toString()));
      }
    } else if (source == this.searchButton && this.searchInProgress) {
      this.searchButton.setEnabled(false);
      this.vmSearcher.keepSearching = false;
      if (this.vmList.countItems() > 0) {
        this.applySearchMode(true);
      }
    } else if (source == this.searchButton && !this.searchInProgress) {
      this.searchButton.setEnabled(false);
      // Runs the search off the event thread; navigation is disabled until it ends.
      Thread t = new Thread() {
        public void run() {
          // The enabled state of Back, Next and Browse is saved before they are disabled, so the
          // restore below returns each to what it was, not simply to enabled.
          boolean backButtonIsEnabled = AAMgr.getInstance().getAAFrame().getNavigationPanel().getBackButton().isEnabled();
          boolean nextButtonIsEnabled = AAMgr.getInstance().getAAFrame().getNavigationPanel().getNextButton().isEnabled();
          boolean browseButtonIsEnabled = ChooseJavaVMActionPanel.getBrowseButton(ChooseJavaVMActionPanel.this).isEnabled();
          AAMgr.getInstance().getAAFrame().getNavigationPanel().getBackButton().setEnabled(false);
          AAMgr.getInstance().getAAFrame().getNavigationPanel().getNextButton().setEnabled(false);
          ChooseJavaVMActionPanel.getBrowseButton(ChooseJavaVMActionPanel.this).setEnabled(false);
          ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setLabel(ChooseJavaVMActionPanel.getStopLabel(ChooseJavaVMActionPanel.this));
          ChooseJavaVMActionPanel.setSearchInProgress(ChooseJavaVMActionPanel.this, true);
          // The button is re-enabled here as "stop", so a click now takes the searchInProgress
          // branch.
          ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setEnabled(true);
          // Blocks this thread until the search returns, either when done or after stop.
          ChooseJavaVMActionPanel.startVmSearch(ChooseJavaVMActionPanel.this);
          ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setLabel(ChooseJavaVMActionPanel.getSearchLabel(ChooseJavaVMActionPanel.this));
          ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setEnabled(true);
          AAMgr.getInstance().getAAFrame().getNavigationPanel().getBackButton().setEnabled(backButtonIsEnabled);
          AAMgr.getInstance().getAAFrame().getNavigationPanel().getNextButton().setEnabled(nextButtonIsEnabled);
          ChooseJavaVMActionPanel.getBrowseButton(ChooseJavaVMActionPanel.this).setEnabled(browseButtonIsEnabled);
          ChooseJavaVMActionPanel.getStatusLabel(ChooseJavaVMActionPanel.this).setText(" ");
          ChooseJavaVMActionPanel.setSearchInProgress(ChooseJavaVMActionPanel.this, false);
          if (ChooseJavaVMActionPanel.getVmList(ChooseJavaVMActionPanel.this).countItems() > 0) {
            ChooseJavaVMActionPanel.setSearchMode(ChooseJavaVMActionPanel.this, true);
          }

        }
      };
      // Lowers the search thread one step below the caller's priority. At the minimum priority, 1,
      // it is left alone, because 0 would make setPriority throw IllegalArgumentException.
      int priority = Thread.currentThread().getPriority();
      if (priority != 1) {
        t.setPriority(priority - 1);
      }

      t.start();
    }

  }

  public void itemStateChanged(ItemEvent event) {
    Component source = (Component)event.getSource();
    // List clicks update the active VM. Either check box re-applies the mode from the "choose"
    // box.
    if (source != this.defaultVmCheckBox && source != this.chooseVmCheckBox) {
      if (source == this.vmList) {
        this.updateVmFromSelection();
      }
    } else {
      this.applySearchMode(this.chooseVmCheckBox.isSelected());
      if (this.defaultVmCheckBox.isSelected()) {
        // Choosing the default VM sets the size cache to -1, clears the installer VM and resets
        // the shared java-home folder. Choosing to pick sets the cache to 0 and takes the VM from
        // the list.
        super.panelAction.getInstaller().vmSizeCache = -1L;
        super.panelAction.getInstaller().setVm((ZeroGVmInfo)null);
        javaHomeFolder.reset();
      } else {
        super.panelAction.getInstaller().vmSizeCache = 0L;
        this.updateVmFromSelection();
      }
    }

  }

  /**
   * Uses the selected entry when it is not blank. Otherwise it takes the first list entry, and if
   * that is also blank, the running JVM's java.home property.
   */
  private void updateVmFromSelection() {
    Object initialSelection = null;

    Object selection;
    try {
      selection = this.vmList.getSelectedEntry();
    } catch (Exception ex) {
      selection = null;
    }

    String vmPath = null;
    if (selection != null && !selection.toString().trim().equals("")) {
      vmPath = selection.toString();
    } else {
      int vmListSize = this.vmList == null ? 0 : this.vmList.countItems();

      int i;
      for(i = 0; i < vmListSize && (vmPath == null || vmPath.trim().equals("")); ) {
        vmPath = this.vmList.getEntryAt(i).toString();
      }

      if (vmPath == null || vmPath.trim().equals("")) {
        vmPath = System.getProperty("java.home");
      }
    }

    ZeroGVmSelection.select(new ZeroGVmFile(vmPath));
  }

  public void refreshDisplay() {
    // Forces the list off only when the user really has a choice and has not ticked "choose".
    // Without check boxes, a non-empty list is always enabled.
    if (((ChooseJavaVMAction)super.panelAction).getUserHasVMChoice() && !this.chooseVmCheckBox.isSelected()) {
      this.applySearchMode(false);
    } else if (this.vmList.countItems() > 0) {
      this.applySearchMode(true);
      this.vmList.selectIndex(this.computeSelectedIndex());
    }

  }

  /**
   * Returns the current selection if there is one. Otherwise it returns lastIndex if it is still
   * within the list, else 0, and records the result in lastIndex. With 3 items and no selection,
   * lastIndex 2 gives 2 (3 <= 3), but lastIndex 5 gives 0. An empty list returns 0 and leaves
   * lastIndex unchanged.
   */
  private int computeSelectedIndex() {
    int count = this.vmList.countItems();
    int retIndex = 0;
    if (count > 0) {
      int selectedIndex = this.vmList.getSelectedIndex();
      if (selectedIndex <= -1) {
        if (this.lastIndex + 1 <= count) {
          selectedIndex = this.lastIndex;
        } else {
          selectedIndex = 0;
        }
      }

      this.lastIndex = selectedIndex;
      retIndex = selectedIndex;
    }

    return retIndex;
  }

  private void searchForVMs() {
    this.vmSearcher = new ZeroGFileSearcher();
    // Seeded with the entries already listed, so fileFound skips files the list already holds.
    final Vector candidates = new Vector(10);
    Object[] listItems = this.vmList.getAllItems();

    for(int index = 0; index < listItems.length; ++index) {
      candidates.addElement((String)listItems[index]);
    }

    String searchRoot = "";
    String searchNames = "";
    final MagicFolder uhFolder = (UserHomeMF)MagicFolder.get(994);
    final SystemDriveRootMF rootFolder = (SystemDriveRootMF)MagicFolder.get(157);
    final int maxLabelLength = 45;
    final ZeroGFileSearcher searcher = this.vmSearcher;
    this.vmSearcher.listener = new ZeroGSearchListener() {
      public void searchProgress(ZeroGSearchEvent event) {
        String searchingForVMsText = ChooseJavaVMActionPanel.getSearchingForVMsLabel(ChooseJavaVMActionPanel.this) + searcher.currentDirectory;
        int labelLength;
        // Shorten long texts by cutting out the middle.
        if (searchingForVMsText.length() > maxLabelLength) {
          labelLength = searchingForVMsText.length();
          // For a 61-character text, trimIndex is (61-45)/2 = 8. It keeps characters 0-21 and from
          // 38 on, giving 22 + "..." + 23 = 48 characters.
          int trimIndex = (labelLength - maxLabelLength) / 2;
          searchingForVMsText = searchingForVMsText.substring(0, labelLength / 2 - trimIndex) + "..." + searchingForVMsText.substring(labelLength / 2 + trimIndex);
        }

        ChooseJavaVMActionPanel.getStatusLabel(ChooseJavaVMActionPanel.this).setText(searchingForVMsText);
      }

      public void fileFound(ZeroGSearchEvent event) {
        String vmCandidate = searcher.foundFile;
        // Only existing regular files are added. On Unix they must also end in /bin/java or
        // /bin/jre. Found files are not added to candidates.
        if (!candidates.contains(vmCandidate) && (new File(vmCandidate)).isFile()) {
          if (ZeroGEnvironment.isUnix) {
            if (vmCandidate.endsWith("/bin/java") || vmCandidate.endsWith("/bin/jre")) {
              ChooseJavaVMActionPanel.getVmList(ChooseJavaVMActionPanel.this).addEntry(searcher.foundFile);
            }
          } else {
            ChooseJavaVMActionPanel.getVmList(ChooseJavaVMActionPanel.this).addEntry(searcher.foundFile);
          }
        }

      }
    };
    this.vmSearcher.recursive = true;
    this.vmSearcher.caseInsensitive = true;
    String separator = System.getProperty("file.separator");
    long startSearchTime = (new Date()).getTime();
    if (ZeroGEnvironment.isUnix) {
      this.vmSearcher.rootPath = uhFolder.getPath();
      // The file names are joined with the file separator, which the searcher is given as its list
      // of names.
      this.vmSearcher.fileNames = "java" + separator + "jre";
      // On Unix three searches run in turn with the same listener: the user's home, then /usr,
      // then /opt.
      this.vmSearcher.search();
      this.vmSearcher.rootPath = "/usr";
      this.vmSearcher.search();
      this.vmSearcher.rootPath = "/opt";
      this.vmSearcher.search();
    } else {
      if (!ZeroGEnvironment.isWindows) {
        System.err.println("Should not be searching for a VM on this platform!");
        return;
      }

      String rootPath = rootFolder.getPath();
      // Adds a trailing backslash so the search root is a drive root such as "C:\".
      if (!rootPath.endsWith("\\")) {
        rootPath = rootPath + "\\";
      }

      System.err.println(rootPath);
      this.vmSearcher.rootPath = rootPath;
      this.vmSearcher.fileNames = "java.exe" + separator + "jre.exe" + separator + "jview.exe" + separator + "wjview.exe";
      this.vmSearcher.search();
    }

    // Integer division truncates, so a 1.9-second search is logged as 1 second.
    long searchDuration = ((new Date()).getTime() - startSearchTime) / 1000L;
    System.err.println("Searching for VMs took " + searchDuration + " seconds");
  }

  public String getTitleProxy() {
    return ((ChooseJavaVMAction)super.panelAction).getTitle();
  }

  public static ZeroGButton getBrowseButton(ChooseJavaVMActionPanel x0) {
    return x0.browseButton;
  }

  public static String getStopLabel(ChooseJavaVMActionPanel x0) {
    return x0.stopLabel;
  }

  public static ZeroGButton getSearchButton(ChooseJavaVMActionPanel x0) {
    return x0.searchButton;
  }

  public static boolean setSearchInProgress(ChooseJavaVMActionPanel x0, boolean x1) {
    return x0.searchInProgress = x1;
  }

  public static void startVmSearch(ChooseJavaVMActionPanel x0) {
    x0.searchForVMs();
  }

  public static String getSearchLabel(ChooseJavaVMActionPanel x0) {
    return x0.searchLabel;
  }

  public static ZeroGLabel getStatusLabel(ChooseJavaVMActionPanel x0) {
    return x0.statusLabel;
  }

  public static ZeroGList getVmList(ChooseJavaVMActionPanel x0) {
    return x0.vmList;
  }

  public static void setSearchMode(ChooseJavaVMActionPanel x0, boolean x1) {
    x0.applySearchMode(x1);
  }

  public static String getSearchingForVMsLabel(ChooseJavaVMActionPanel x0) {
    return x0.searchingForVMsLabel;
  }
}
