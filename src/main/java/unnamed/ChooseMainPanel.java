/*
 * Implements a wizard step where the user names the main class for a generated launcher and
 * previews and changes its 32 and 16 pixel icons. initComponents creates the widgets and
 * layoutComponents arranges them, then attaches help text and listeners, so it must run after
 * initComponents. The auto-find button runs a MainClassSearch on a background thread; the search
 * object is cached on the wizard, and its results are posted back to the event thread to fill the
 * list and re-enable the controls. Typing in the field or picking a list entry passes the text to
 * recordChange under the property name mainClass and switches the next button's help text. The
 * icon buttons edit or clear the executable icon binding, and updateIcons then redraws both
 * previews.
 */
package unnamed;

import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own Runnable for the search thread and the listener for its buttons, text field
 * and list, so each handler dispatches on which object fired the event.
 */
public class ChooseMainPanel
  extends WizardStepPanel
  implements Runnable, ActionListener, TextChangeListener, ListSelectionListener
{
  /**
   * Backs mainClassList; only populateMainClasses adds entries, and it skips duplicates.
   */
  private DefaultListModel listModel;
  private ImageIcon largeIcon;
  private ImageIcon smallIcon;
  private WizardButton autoFindButton;
  private WizardButton nextButton;
  private WizardButton changeIconButton;
  private WizardButton resetIconButton;
  private GridBagPanel mainPanel;
  private GridBagPanel leftPanel;
  private GridBagPanel rightPanel;
  private JLabel mainClassLabel;
  private JLabel largeIconLabel;
  private JLabel smallIconLabel;
  private StatusList mainClassList;
  private JScrollPane listScrollPane;
  private WizardTextField mainClassField;
  /**
   * Both icon sizes are applied to every size setter of the preview labels, so the layout stays
   * fixed whatever image is loaded.
   */
  private static final Dimension LARGE_ICON_SIZE = new Dimension(32, 32);
  private static final Dimension SMALL_ICON_SIZE = new Dimension(16, 16);
  /**
   * Assigned once by the static block at the end, by platform; used when no custom icon is bound.
   */
  private static String smallIconPath;
  private static String largeIconPath;
  private static final String CHANGE_ICON_TEXT = ResourceStrings.get("Designer.Customizer.change");
  private static final String RESET_ICON_TEXT = ResourceStrings.get("Designer.Customizer.default");
  private String projectDir;
  private String imageFileName = "wChooseMain.png";
  /**
   * Cleared when a search starts and set by finishSearch on the event thread; startSearch reads it
   * before showing the dialog.
   */
  private boolean searchDone;
  /**
   * Null until the first search; startSearch builds a new dialog each time.
   */
  private JDialog searchDialog;
  private WizardButton cancelButton;
  /**
   * Owns installerCache, which keeps a completed search and its results across searches and panel
   * refreshes.
   */
  private ProjectWizard wizard;
  
  public ChooseMainPanel(ProjectWizard wizard)
  {
    this.wizard = wizard;
  }
  
  public void initComponents()
  {
    super.initComponents();
    // The image path is the directory and file name joined with no separator added, so the
    // directory string must already end with one.
    this.projectDir = ((WizardPanelBase)this).context.getImageDirectory();
    setGraphic(GuiUtil.loadImage(new StringBuffer().append(this.projectDir).append(this.imageFileName).toString(), this));
    setPanelHelp(ResourceStrings.get("Designer.Wizard.WChooseMain.clickToAutoFindMainClasses"));
    this.mainPanel = new GridBagPanel();
    this.leftPanel = new GridBagPanel();
    this.rightPanel = new GridBagPanel();
    this.autoFindButton = new WizardButton(ResourceStrings.get("Designer.Wizard.WChooseMain.autoFindMainClasses"));
    this.autoFindButton.setStyled(true);
    // The assignment inside the argument makes listModel the same model the list displays.
    this.mainClassList = new StatusList(this.listModel = new DefaultListModel());
    // 22 and 30 are the Swing scroll pane constants for a vertical bar that is always shown and a
    // horizontal bar shown as needed.
    this.listScrollPane = new JScrollPane(this.mainClassList, 22, 30);
    this.mainClassLabel = new JLabel(ResourceStrings.get("Designer.Wizard.WChooseMain.mainClass"));
    this.mainClassField = new WizardTextField();
    this.nextButton = ((NavigationBar)super.buttonBar).nextButton;
    // The list stays disabled, with the panel background, until a search produces results.
    setListEnabled(false);
    this.mainClassField.setMargin(new Insets(2, 3, 2, 3));
    // 1 and 2 are the TitledBorder constants for left-justified text placed at the top.
    this.mainPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), new StringBuffer().append(" ").append(ResourceStrings.get("Designer.Wizard.WChooseMain.chooseMainClass")).append(" ").toString(), 1, 2, Fonts.borderTitleFont));
  }
  
  public void layoutComponents()
  {
    super.layoutComponents();
    int i = 10;
    this.leftPanel.addConstrained(this.listScrollPane, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    this.leftPanel.addConstrained(this.autoFindButton, 0, 1, 1, 1, 2, new Insets(5, 0, 0, 0), 10, 1.0D, 0.0D);
    this.rightPanel.addConstrained(this.mainClassLabel, 0, 1, 1, 1, 0, new Insets(10, 0, 0, 0), 18, 0.0D, 0.0D);
    this.rightPanel.addConstrained(this.mainClassField, 0, 2, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
    // createIconPanel also creates the icon labels and buttons, so it must run before setHelpText
    // and addListeners use them.
    this.rightPanel.addConstrained(createIconPanel(), 0, 3, 1, 1, 2, new Insets(10, 0, 0, 0), 15, 1.0D, 1.0D);
    this.mainPanel.addConstrained(this.leftPanel, 0, 0, 1, 1, 1, new Insets(0, 5, 3, 0), 10, 1.0D, 1.0D);
    this.mainPanel.addConstrained(this.rightPanel, 1, 0, 1, 1, 1, new Insets(0, 10, 0, 5), 10, 1.0D, 1.0D);
    addConstrained(this.mainPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
    setHelpText();
    addListeners();
  }
  
  /**
   * Shows the platform default icons at first; updateIcons later swaps the image inside these same
   * ImageIcon objects rather than replacing them.
   */
  private GridBagPanel createIconPanel()
  {
    GridBagPanel iconPanel = new GridBagPanel();
    GridBagPanel iconRow = new GridBagPanel();
    this.largeIcon = new ImageIcon(GuiUtil.loadIconImage(largeIconPath));
    this.largeIconLabel = new JLabel(this.largeIcon);
    this.largeIconLabel.setSize(LARGE_ICON_SIZE);
    this.largeIconLabel.setMaximumSize(LARGE_ICON_SIZE);
    this.largeIconLabel.setMinimumSize(LARGE_ICON_SIZE);
    this.largeIconLabel.setPreferredSize(LARGE_ICON_SIZE);
    this.smallIcon = new ImageIcon(GuiUtil.loadIconImage(smallIconPath));
    this.smallIconLabel = new JLabel(this.smallIcon);
    this.smallIconLabel.setSize(SMALL_ICON_SIZE);
    this.smallIconLabel.setMaximumSize(SMALL_ICON_SIZE);
    this.smallIconLabel.setMinimumSize(SMALL_ICON_SIZE);
    this.smallIconLabel.setPreferredSize(SMALL_ICON_SIZE);
    this.changeIconButton = new WizardButton(CHANGE_ICON_TEXT);
    this.changeIconButton.setStyled(true);
    this.resetIconButton = new WizardButton(RESET_ICON_TEXT);
    this.resetIconButton.setStyled(true);
    JPanel buttonPanel = new JPanel();
    // Two rows and one column with a 5 pixel vertical gap stack the change and reset buttons.
    buttonPanel.setLayout(new GridLayout(2, 1, 0, 5));
    buttonPanel.add(this.changeIconButton);
    buttonPanel.add(this.resetIconButton);
    iconPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), new StringBuffer().append(" ").append(ResourceStrings.get("Designer.Wizard.WChooseMain.launchAnywhereIcon")).append(" ").toString(), 1, 2, Fonts.borderTitleFont));
    int i = 5;
    iconRow.addConstrained(this.largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0.0D, 0.0D);
    iconRow.addConstrained(this.smallIconLabel, 1, 0, 1, 1, 0, new Insets(0, i, 0, 0), 11, 1.0D, 0.0D);
    iconPanel.addConstrained(iconRow, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 10, 1.0D, 0.0D);
    iconPanel.addConstrained(buttonPanel, 1, 0, 1, 1, 0, new Insets(0, 0, 3, 0), 10, 1.0D, 0.0D);
    return iconPanel;
  }
  
  /**
   * Both next-button help strings are stored as client properties so updateNextButton can switch
   * between them without reloading resources; the default one is shown first.
   */
  public void setHelpText()
  {
    setComponentHelp(this.mainClassList, ResourceStrings.get("Designer.Wizard.WChooseMain.displaysAutoFoundMainClasses"));
    setComponentHelp(this.autoFindButton, ResourceStrings.get("Designer.Wizard.WChooseMain.clickToAutoFiind"));
    setComponentHelp(this.mainClassField, ResourceStrings.get("Designer.Wizard.WChooseMain.topeNameOfProject"));
    setComponentHelp(this.largeIconLabel, ResourceStrings.get("Designer.Wizard.WChooseMain.launchIcon32"));
    setComponentHelp(this.smallIconLabel, ResourceStrings.get("Designer.Wizard.WChooseMain.launchIcon16"));
    setComponentHelp(this.changeIconButton, ResourceStrings.get("Designer.Wizard.WChooseMain.clickToChangeIcon"));
    setComponentHelp(this.resetIconButton, ResourceStrings.get("Designer.Wizard.WChooseMain.clickToResetIconToDefault"));
    this.nextButton.putClientProperty("default", ResourceStrings.get("Designer.Wizard.WChooseMain.chickToGoToBuildInstaller"));
    this.nextButton.putClientProperty("alternate", ResourceStrings.get("Designer.Wizard.WChooseMain.clickToGoToSetClasspath"));
    setComponentHelp(((NavigationBar)super.buttonBar).backButton, ResourceStrings.get("Designer.Wizard.WChooseMain.clickToGoToAddFile"));
    setComponentHelp(this.nextButton, (String)this.nextButton.getClientProperty("default"));
  }
  
  public void clearList()
  {
    setListEnabled(false);
    this.listModel.removeAllElements();
  }
  
  /**
   * Falls back to the default resources unless the binding has both a large and a small icon name,
   * so a binding with only one name shows defaults for both. Each image is scaled to its preview
   * size, written into the existing ImageIcon, set on the label again and repainted.
   */
  private void updateIcons()
  {
    Object largeImage = null;
    Object smallImage = null;
    MakeExecutable wizardME = getInstaller().getWizardME();
    BindingWin32 executableIcon = wizardME.getExecutableIcon();
    if ((executableIcon == null) || (executableIcon.getLargeIconName() == null) || (executableIcon.getSmallIconName() == null))
    {
      largeImage = GuiUtil.loadScaledImage(largeIconPath, 32, 32);
      smallImage = GuiUtil.loadScaledImage(smallIconPath, 16, 16);
    }
    else
    {
      // The stored directory and file name are joined to form each icon's full path.
      largeImage = GuiUtil.loadScaledImage(SystemInfo.joinPath(executableIcon.getLargeIconPath(), executableIcon.getLargeIconName()), 32, 32);
      smallImage = GuiUtil.loadScaledImage(SystemInfo.joinPath(executableIcon.getSmallIconPath(), executableIcon.getSmallIconName()), 16, 16);
    }
    this.largeIcon.setImage((Image)largeImage);
    this.smallIcon.setImage((Image)smallImage);
    this.largeIconLabel.setIcon(this.largeIcon);
    this.smallIconLabel.setIcon(this.smallIcon);
    this.largeIconLabel.repaint();
    this.smallIconLabel.repaint();
  }
  
  public void refresh()
  {
    updateFromWizard();
  }
  
  /**
   * Unless a completed search is cached or the list is in mode 0 (the mode populateMainClasses
   * sets when results exist), the list is put in mode 1 and disabled. The field is then reloaded
   * from the MakeExecutable, the value is recorded, and the button help and icons are refreshed.
   */
  public void updateFromWizard()
  {
    super.updateFromWizard();
    if (((this.wizard.installerCache == null) || (!this.wizard.installerCache.complete)) && (this.mainClassList.mode != 0))
    {
      this.mainClassList.mode = 1;
      setListEnabled(false);
    }
    this.mainClassField.setText(getInstaller().getWizardME().getMainClass());
    recordChange(getInstaller().getWizardME(), "mainClass", null, this.mainClassField.getText());
    updateNextButton();
    updateIcons();
  }
  
  /**
   * A null, empty or whitespace-only main class selects the default help; for example "  " trims
   * to "" and gets the default. Any other value gets the alternate text.
   */
  private void updateNextButton()
  {
    String mainClass = getInstaller().getWizardME().getMainClass();
    if ((mainClass == null) || (mainClass.trim().equals(""))) {
      setComponentHelp(this.nextButton, (String)this.nextButton.getClientProperty("default"));
    } else {
      setComponentHelp(this.nextButton, (String)this.nextButton.getClientProperty("alternate"));
    }
  }
  
  /**
   * Runs on the event thread through the runnable posted by run. No results set mode 2 and leave
   * the list disabled. Otherwise the list is set to mode 0 and enabled, and each result not
   * already present is added, judged by equals, so repeated results appear once.
   */
  private void populateMainClasses()
  {
    if (!this.listModel.isEmpty()) {
      this.listModel.removeAllElements();
    }
    Enumeration foundClasses = this.wizard.installerCache.results.elements();
    if (!foundClasses.hasMoreElements())
    {
      this.mainClassList.mode = 2;
      setListEnabled(false);
    }
    else
    {
      this.mainClassList.mode = 0;
      setListEnabled(true);
      while (foundClasses.hasMoreElements())
      {
        Object foundClass = foundClasses.nextElement();
        if (!this.listModel.contains(foundClass)) {
          this.listModel.addElement(foundClass);
        }
      }
      if (this.listModel.getSize() == 1) {
        // With exactly one distinct class, selecting it fires valueChanged, which copies the class
        // into the field and records it.
        this.mainClassList.setSelectedIndex(0);
      }
    }
  }
  
  private void setListEnabled(boolean enabled)
  {
    this.mainClassList.setEnabled(enabled);
    // A disabled list takes the panel's own background so it blends in; an enabled one is white.
    this.mainClassList.setBackground(enabled ? Color.white : getBackground());
    this.mainClassList.repaint();
  }
  
  private void showSearchDialog()
  {
    // The null check is needed because the dialog exists only after startSearch has called
    // createSearchDialog.
    if (this.searchDialog != null) {
      this.searchDialog.setVisible(true);
    }
  }
  
  private void hideSearchDialog()
  {
    if (this.searchDialog != null) {
      this.searchDialog.setVisible(false);
    }
  }
  
  private void createSearchDialog()
  {
    // Each dialog is owned by the wizard frame and centered over it; the cancelButton field is
    // replaced and wired to this panel every time.
    this.searchDialog = new JDialog(this.wizard, ResourceStrings.get("Designer.Wizard.WChooseMain.findingMainClasses"));
    GridBagPanel dialogPanel = new GridBagPanel();
    JLabel findingLabel = new JLabel(ResourceStrings.get("Designer.Wizard.WChooseMain.findinfMainClasses"));
    JLabel waitLabel = new JLabel(ResourceStrings.get("Designer.Wizard.WChooseMain.pleaseWait"));
    Object busyIndicator = BusyIndicator.create(0);
    this.cancelButton = new WizardButton(ResourceStrings.get("Designer.Customizer.cancel"));
    this.cancelButton.setStyled(true);
    this.cancelButton.addActionListener(this);
    dialogPanel.addConstrained(findingLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
    dialogPanel.addConstrained(waitLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
    dialogPanel.addConstrained((Component)busyIndicator, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0D, 0.0D);
    dialogPanel.addConstrained(this.cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0D, 0.0D);
    this.searchDialog.getContentPane().add(dialogPanel);
    this.searchDialog.pack();
    GuiUtil.centerOver(this.searchDialog, this.wizard);
    // 0 is DO_NOTHING_ON_CLOSE, so the window's close control does nothing; only finishSearch
    // hides the dialog.
    this.searchDialog.setDefaultCloseOperation(0);
  }
  
  private void startSearch()
  {
    this.searchDone = false;
    // 3 is WAIT_CURSOR. The navigation and auto-find buttons are then disabled so the user cannot
    // leave the step or start a second search while one runs.
    this.wizard.setCursor(Cursor.getPredefinedCursor(3));
    createSearchDialog();
    setControlsEnabled(false);
    Thread searchThread = new Thread(this);
    // Keep the search thread below the priority of the calling thread
    int priority = Thread.currentThread().getPriority();
    // For example, at priority 1, the minimum, the search cannot go lower, so the caller is raised
    // to 2 and the search keeps 1; at priority 5 the search gets 4.
    if (priority <= 1)
    {
      Thread.currentThread().setPriority(priority + 1);
      searchThread.setPriority(priority);
    }
    else
    {
      searchThread.setPriority(priority - 1);
    }
    searchThread.start();
    // finishSearch runs later on the event thread, so the dialog is shown here and hidden there.
    if (!this.searchDone) {
      showSearchDialog();
    }
  }
  
  /**
   * Body of the search thread. A completed cache is reused; otherwise a new MainClassSearch is
   * built for the current installer. search blocks this thread, and its boolean result is captured
   * as final for the event-thread runnable.
   */
  public void run()
  {
    this.searchDone = false;
    if ((this.wizard.installerCache == null) || (!this.wizard.installerCache.complete)) {
      this.wizard.installerCache = new MainClassSearch(getInstaller());
    }
    final boolean found = this.wizard.installerCache.search();
    // Swing components must be touched on the event thread, so list filling and cleanup are posted
    // there. finishSearch runs whether or not search reported success, so the controls always come
    // back.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        if (found) {
          populateMainClasses();
        }
        finishSearch();
      }
    });
  }
  
  private void finishSearch()
  {
    this.searchDone = true;
    setControlsEnabled(true);
    hideSearchDialog();
    // 0 is DEFAULT_CURSOR, which undoes the wait cursor set in startSearch.
    this.wizard.setCursor(Cursor.getPredefinedCursor(0));
  }
  
  private void setControlsEnabled(boolean enabled)
  {
    ((NavigationBar)super.buttonBar).exitButton.setEnabled(enabled);
    ((NavigationBar)super.buttonBar).backButton.setEnabled(enabled);
    ((NavigationBar)super.buttonBar).nextButton.setEnabled(enabled);
    // Exit, back, next and auto-find are always toggled together, so each disable in startSearch
    // is matched by an enable in finishSearch.
    this.autoFindButton.setEnabled(enabled);
  }
  
  private void addListeners()
  {
    this.autoFindButton.addActionListener(this);
    this.changeIconButton.addActionListener(this);
    this.resetIconButton.addActionListener(this);
    this.mainClassField.addTextChangeListener(this);
    this.mainClassList.addListSelectionListener(this);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Sources are compared by identity against the fields, so only this panel's own buttons take
    // these branches.
    Component source = (Component)event.getSource();
    if (source == this.autoFindButton)
    {
      // startSearch returns as soon as the thread starts, so focus moves while the search is still
      // running.
      startSearch();
      ((NavigationBar)super.buttonBar).nextButton.requestFocus();
    }
    else if (source == this.cancelButton)
    {
      // Only forwards the cancel to the shared search; the dialog and controls are restored by
      // finishSearch, not here.
      this.wizard.installerCache.cancel();
    }
    else if (source == this.changeIconButton)
    {
      MakeExecutable wizardME = getInstaller().getWizardME();
      BindingWin32 executableIcon = wizardME.getExecutableIcon();
      // With no binding yet, a blank one is created for the dialog to edit; it is attached only if
      // OK is pressed and it then has a large, small or Mac icon name.
      if (executableIcon == null) {
        executableIcon = new BindingWin32(null, null, null, null, null, null);
      }
      IconChooserDialog iconDialog = new IconChooserDialog(GuiUtil.findFrame(this), wizardME.getInstaller(), executableIcon, true);
      iconDialog.setVisible(true);
      if (iconDialog.okPressed)
      {
        // The change is recorded before the binding is attached or edited.
        recordChange(wizardME, null, null, null);
        // The names are read from executableIcon after the dialog closes, so the dialog is
        // expected to write into that object; an existing binding stays attached as is.
        if ((wizardME.getExecutableIcon() == null) && ((executableIcon.getLargeIconName() != null) || (executableIcon.getSmallIconName() != null) || (executableIcon.getMacOSXIconName() != null))) {
          wizardME.setExecutableIcon(executableIcon);
        }
      }
      // The previews are refreshed even when the dialog was cancelled, and then the dialog is
      // disposed.
      updateIcons();
      iconDialog.dispose();
    }
    else if (source == this.resetIconButton)
    {
      MakeExecutable wizardME = getInstaller().getWizardME();
      recordChange(wizardME, null, null, null);
      // A null binding makes updateIcons fall back to the platform defaults.
      wizardME.setExecutableIcon(null);
      updateIcons();
    }
  }
  
  public void textChanged(TextChangeEvent event)
  {
    // Every edit is recorded with the field's full current text, then the next button's help is
    // updated.
    recordChange(getInstaller().getWizardME(), "mainClass", null, this.mainClassField.getText());
    updateNextButton();
  }
  
  public void valueChanged(ListSelectionEvent event)
  {
    // Adjusting events are skipped, so a drag across the list is handled once when it ends.
    if (event.getValueIsAdjusting()) {
      return;
    }
    // An empty selection, such as after the list is cleared, leaves the field text untouched.
    if (!this.mainClassList.isSelectionEmpty())
    {
      // The cast assumes the search results are strings, since the list holds whatever the results
      // contain.
      this.mainClassField.setText((String)this.mainClassList.getSelectedValue());
      recordChange(getInstaller().getWizardME(), "mainClass", null, this.mainClassField.getText());
      updateNextButton();
    }
  }
  
  /**
   * Chooses the Mac or Windows default icon resources once, at class load; createIconPanel and
   * updateIcons read the chosen paths.
   */
  static
  {
    if (SystemInfo.isMac)
    {
      smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
      largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
    }
    else
    {
      smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
      largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
    }
  }
}
