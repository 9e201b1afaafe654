/*
 * Runs the step-by-step project window: a frame whose content pane is a card layout holding a
 * start panel, five step panels and a final panel. The panels are built on a helper thread while
 * an optional splash is shown. Clicks from each panel's button bars arrive in actionPerformed,
 * which picks the next card and skips the fourth step when no main class is set; showPanel rewires
 * the exit and advanced buttons to whichever panel is shown. All panels share one installer
 * through setInstaller, and openInstaller and createInstaller load or create it, rolling back to
 * the previous one on failure. Leaving goes through exitWizard, which may ask to save and then
 * waits for the save observer callback update() before exiting; switching to the advanced designer
 * opens it on a background thread and then disposes this frame.
 */
package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class ProjectWizard extends WizardFrame implements ActionListener, ComponentListener, WindowListener, DesignerWindow, Observer {

    private static final GridBagConstraints defaultConstraints;
    /**
     * Read from the java.version system property once, when the class loads.
     */
    public static final String javaVersion;
    /**
     * Compares the version strings character by character, not numerically. "1.8.0_292" gives true
     * because '8' sorts after '1' at index 2. "11.0.2" also gives true because '1' sorts after '.'
     * at index 1. "1.1.5" gives false.
     */
    public static final boolean javaAtLeast116;
    // Set when the application should exit once the pending save has finished.
    private boolean exitAfterSave = false;
    /**
     * Smallest frame size allowed; componentResized grows the frame back to these values. Both are
     * 14 pixels larger when Platform.needsLargerFrame is set.
     */
    private static final int minWidth;
    private static final int minHeight;
    /**
     * Built in the static initializer. updateTitle prefixes it to the project name.
     */
    private static String wizardTitle;
    private Container content;
    /**
     * Created in layoutPanels. showPanel switches cards through it by panel name.
     */
    private WizardCardLayout cardLayout;
    private WizardStartPanel startPanel;
    private FirstStepPanel firstStepPanel;
    private SecondStepPanel secondStepPanel;
    private ThirdStepPanel thirdStepPanel;
    public FourthStepPanel fourthStepPanel;
    private WizardPanel fifthStepPanel;
    private FinalStepPanel finalStepPanel;
    private BusyGlassPane busyPane;
    private SplashWindow splash;
    private JWindow launchWindow;
    private Frame launchOwnerFrame = null;
    private JDialog launchDialog;
    private Component progressComponent;
    private WizardButton exitButton;
    private WizardButton advancedButton;
    private WizardButton auxiliaryButton;
    /**
     * Cleared only by the advanced button when "open existing" is selected on the start panel, so
     * that navigateToProject launches the designer instead of moving to the first step.
     */
    private boolean continueInWizard = true;
    /**
     * Guards launchAdvancedDesigner so that repeated clicks start the designer only once.
     */
    private boolean designerLaunched;
    /**
     * The panel last passed to showPanel. Its onHide is called before the next panel is shown.
     */
    private WizardPanel currentPanel;
    public com.zerog.ia.installer.Installer installer;
    /**
     * The file that openInstaller should load next. A successful load sets it back to null, so a
     * later openInstaller call does nothing until a new file is chosen.
     */
    public File projectFile;
    /**
     * The project file of the installer that was last loaded or restored.
     */
    public File loadedProjectFile;
    public ProjectData projectData;
    /**
     * Created on the first addQuitApprover call. While it is null, requestQuit exits without
     * asking anyone.
     */
    private Vector quitApprovers = null;
    /**
     * Kept up to date by the window listener methods. exitWizard reads it to decide whether to
     * beep before asking to save.
     */
    private boolean windowActive = true;
    /**
     * The start panel that last asked to create or open a project. createInstaller reads the
     * selected template from it, and openInstaller and createInstaller notify it.
     */
    public WizardStartPanel activeStartPanel = null;
    /**
     * Set while an exit is in progress so that requestQuit does not start a second one. Reset when
     * the user cancels the save prompt.
     */
    private boolean exiting = false;

    /**
     * Same as ProjectWizard(true), which shows the splash while the panels are built.
     */
    public ProjectWizard() {
        this(true);
    }

    public ProjectWizard(boolean showSplash) {
        super(wizardTitle);
        // 0 is DO_NOTHING_ON_CLOSE, so the close box only fires windowClosing, and that routes
        // through requestExit and its save prompt.
        this.setDefaultCloseOperation(0);
        FocusManager.disableSwingFocusManager();
        // Sets the global JavaBeans flag that marks this VM as running in design time.
        Beans.setDesignTime(true);
        this.content = this.getContentPane();
        this.pack();
        // pack() first creates the native peer, and then the frame is forced to the minimum size
        // before any panel exists.
        this.setSize(minWidth, minHeight);
        this.setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", this));
        GuiUtil.getFrame(this);
        // The panels are built on a separate thread while the splash screen is shown.
        Thread panelBuilder = new Thread() {
            public void run() {
                ProjectWizard.initializePanels(ProjectWizard.this);
            }
        };
        panelBuilder.start();
        // The splash is shown on this thread while the panels are still being built. windowOpened
        // later clears its waiting state.
        if (showSplash) {
            this.splash = new SplashWindow((Frame)null, true);
            this.splash.setWaiting(true);
            this.splash.display();
        }

        try {
            // Blocks until every panel is built, so the constructor never returns with null panel
            // fields. An interrupt is only logged, and the constructor then returns anyway.
            panelBuilder.join();
        } catch (InterruptedException e) {
            Log.error(e.getClass().getName() + ": " + e.getMessage());
        }

    }

    /**
     * Opens the wizard on an existing installer without a splash and jumps straight to the first
     * step instead of the start panel.
     */
    public ProjectWizard(com.zerog.ia.installer.Installer installer) {
        this(false);
        this.setInstaller((Object)installer);
        this.showPanel(this.firstStepPanel);
        this.setVisible(true);
        this.updateTitle(installer);
    }

    private void createPanels() {
        this.startPanel = new WizardStartPanel(this);
        this.firstStepPanel = new FirstStepPanel(this);
        this.secondStepPanel = new SecondStepPanel(this);
        this.thirdStepPanel = new ThirdStepPanel(this);
        this.fourthStepPanel = new FourthStepPanel(this);
        // The fifth step panel's class depends on the edition check. Both classes are used only
        // through the WizardPanel type.
        if (Edition.isEdition(17)) {
            this.fifthStepPanel = new ExtendedFifthStepPanel(this);
        } else {
            this.fifthStepPanel = new FifthStepPanel(this);
        }

        this.finalStepPanel = new FinalStepPanel();
        // Every panel creates its components before any panel is laid out, and layoutPanels runs
        // last because it adds the panels to the card layout and wires their buttons.
        this.startPanel.createComponents();
        this.firstStepPanel.createComponents();
        this.secondStepPanel.createComponents();
        this.thirdStepPanel.createComponents();
        this.fourthStepPanel.createComponents();
        this.fifthStepPanel.createComponents();
        this.finalStepPanel.createComponents();
        // Must exist before layoutPanels, which installs it as the glass pane.
        this.busyPane = new BusyGlassPane();
        this.layoutPanels();
    }

    private void layoutPanels() {
        this.startPanel.layoutComponents();
        this.firstStepPanel.layoutComponents();
        this.secondStepPanel.layoutComponents();
        this.thirdStepPanel.layoutComponents();
        this.fourthStepPanel.layoutComponents();
        this.fifthStepPanel.layoutComponents();
        this.finalStepPanel.layoutComponents();
        // Each card is added under its panel's getName(), and showPanel later looks cards up by
        // that same name, so the names must be distinct.
        this.content.setLayout(this.cardLayout = new WizardCardLayout());
        this.content.add(this.startPanel.getName(), this.startPanel);
        this.content.add(this.firstStepPanel.getName(), this.firstStepPanel);
        this.content.add(this.secondStepPanel.getName(), this.secondStepPanel);
        this.content.add(this.thirdStepPanel.getName(), this.thirdStepPanel);
        this.content.add(this.fourthStepPanel.getName(), this.fourthStepPanel);
        this.content.add(this.fifthStepPanel.getName(), this.fifthStepPanel);
        this.content.add(this.finalStepPanel.getName(), this.finalStepPanel);
        this.setGlassPane(this.busyPane);
        this.registerListeners();
        // Runs on the panel-builder thread, and leaves the start panel showing with its exit and
        // advanced buttons wired.
        this.showPanel((WizardPanel)this.startPanel);
    }

    /**
     * Wires the back and next buttons that actionPerformed tests for. The start panel has only a
     * next button wired, and the fifth and final panels have only a back button wired. The exit
     * and advanced buttons are wired separately by showPanel.
     */
    private void registerListeners() {
        ((NavigationButtons)((WizardPanelBase)this.startPanel).navigationBar).nextButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.firstStepPanel).navigationBar).backButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.firstStepPanel).navigationBar).nextButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.secondStepPanel).navigationBar).backButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.secondStepPanel).navigationBar).nextButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.thirdStepPanel).navigationBar).backButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.thirdStepPanel).navigationBar).nextButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.fourthStepPanel).navigationBar).backButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.fourthStepPanel).navigationBar).nextButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.fifthStepPanel).navigationBar).backButton.addActionListener(this);
        ((NavigationButtons)((WizardPanelBase)this.finalStepPanel).navigationBar).backButton.addActionListener(this);
        // The resize listener enforces the minimum size, and it is skipped on platforms flagged as
        // ignoring resize events.
        if (!Platform.ignoresResizeEvents) {
            this.addComponentListener(this);
        }

        this.addWindowListener(this);
    }

    public void onDeactivate() {
    }

    public void onFileOpened(File file) {
    }

    public void onFileClosed(File file) {
    }

    /**
     * Asks each registered approver in order. The first one that refuses, or that throws, stops
     * the quit with a beep, and later approvers are not asked. When every approver agrees, or none
     * is registered, the normal exit with its save prompt follows unless an exit is already
     * running.
     */
    public void requestQuit() {
        if (this.quitApprovers != null) {
            int count = this.quitApprovers.size();

            for(int index = 0; index < count; ++index) {
                try {
                    if (!((QuitApprover)this.quitApprovers.elementAt(index)).quitApprovalRequested()) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
        }

        if (!this.exiting) {
            this.requestExit();
        }

    }

    /**
     * Lazily creates the list and ignores an approver that is already in it, as tested with
     * contains().
     */
    public synchronized void addQuitApprover(QuitApprover approver) {
        if (this.quitApprovers == null) {
            this.quitApprovers = new Vector();
        }

        if (!this.quitApprovers.contains(approver)) {
            this.quitApprovers.addElement(approver);
        }

    }

    /**
     * Does nothing if no approver was ever added.
     */
    public void removeQuitApprover(QuitApprover approver) {
        if (this.quitApprovers != null) {
            this.quitApprovers.removeElement(approver);
        }

    }

    /**
     * Adds this frame to the window registry or removes it. setVisible, exitApplication and
     * launchAdvancedDesigner keep the registry in step with whether the wizard is on screen.
     */
    private void registerWindow(boolean register) {
        if (register) {
            WindowRegistry.getInstance().register(this);
        } else {
            WindowRegistry.getInstance().unregister(this);
        }

    }

    /**
     * Dispatches on the event source by identity. It checks the exit button and the advanced
     * button first, because showPanel repoints those two fields at the current panel's buttons,
     * and then each panel's wired back and next buttons.
     */
    public void actionPerformed(ActionEvent event) {
        Component source = (Component)event.getSource();
        if (source == this.exitButton) {
            this.requestExit();
        } else if (source == this.advancedButton) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Warns when either screen dimension is below 950 by 730. For example, 1024 by 700
            // triggers the warning because 700 is less than 730.
            if (screenSize.width < 950 || screenSize.height < 730) {
                Preferences preferences = Preferences.b();
                // The warning is shown only while the preference (default true) is set. Ticking
                // "do not show again" stores false.
                if (preferences.a("designer.advancedmode.onswitch.ask", true)) {
                    String message = Localizer.getString("Designer.Wizard.IAWizard.iaWorksBetterWithOtherScreenRes");
                    AlertDialog alert = new AlertDialog(this, Localizer.getString("Designer.Customizer.installAnywhere"), Localizer.getString("Designer.Wizard.IAWizard.resolutionRecommendation"), message, 0);
                    alert.setCheckBoxVisible(true);
                    alert.setCheckBoxLabel(Localizer.getString("Designer.Wizard.IAWizard.doNotShowAgain"));
                    alert.setCancelButtonVisible(true);
                    if (Platform.needsLargerFrame && !Platform.supportsBorderlessWindow) {
                        alert.setResizable(true);
                        alert.setResizable(false);
                    }

                    alert.setVisible(true);
                    preferences.b("designer.advancedmode.onswitch.ask", !alert.isCheckBoxSelected());
                    // Any button other than code 1 cancels the switch and keeps the wizard open.
                    if (alert.getLastButtonPressed() != 1) {
                        return;
                    }
                }
            }

            // On the start panel with "open existing" selected, the chosen project is opened first
            // and the designer is launched from navigateToProject.
            if (this.currentPanel == this.startPanel && ((WizardStartPanel)this.startPanel).openExistingRadio.isSelected()) {
                this.continueInWizard = false;
                this.navigateToProject();
            } else {
                this.launchAdvancedDesigner();
            }
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.startPanel).navigationBar).nextButton) {
            // The start panel either opens an existing project or moves on to the first step.
            if (((WizardStartPanel)this.startPanel).openExistingRadio.isSelected()) {
                this.navigateToProject();
            } else {
                this.showPanel(this.firstStepPanel);
            }
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.firstStepPanel).navigationBar).backButton) {
            this.showPanel((WizardPanel)this.startPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.firstStepPanel).navigationBar).nextButton) {
            this.showPanel(this.secondStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.secondStepPanel).navigationBar).backButton) {
            this.showPanel(this.firstStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.secondStepPanel).navigationBar).nextButton) {
            this.showPanel(this.thirdStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.thirdStepPanel).navigationBar).backButton) {
            this.showPanel(this.secondStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.thirdStepPanel).navigationBar).nextButton) {
            // The fourth step is shown only when the installer has a main class. A null, empty or
            // blank value such as "  " (which trims to "") brings up a prompt instead.
            String mainClass = this.installer.getWizardME().getMainClass();
            if (mainClass != null && !mainClass.trim().equals("")) {
                this.showPanel(this.fourthStepPanel);
            } else {
                AlertDialog alert = new AlertDialog(this, Localizer.getString("Designer.Customizer.installAnywhere"), Localizer.getString("Designer.Wizard.IAWizard.specifyMainClass"), Localizer.getString("Designer.Wizard.IAWizard.noMainClassSpecified"));
                alert.setDefaultButtonLabel(Localizer.getString("Designer.Customizer.yes"));
                alert.setCancelButtonLabel(Localizer.getString("Designer.Customizer.no"));
                alert.setCancelButtonVisible(true);
                alert.setVisible(true);
                // Only button code 2 skips ahead to the fifth step. Any other choice leaves the
                // third step showing.
                switch (alert.getLastButtonPressed()) {
                    case 2:
                        this.showPanel(this.fifthStepPanel);
                }
            }
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.fourthStepPanel).navigationBar).backButton) {
            this.showPanel(this.thirdStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.fourthStepPanel).navigationBar).nextButton) {
            this.showPanel(this.fifthStepPanel);
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.fifthStepPanel).navigationBar).backButton) {
            // Mirrors the forward check, so going back from the fifth step also skips the fourth
            // step when no main class is set.
            String mainClass = this.installer.getWizardME().getMainClass();
            if (mainClass != null && !mainClass.trim().equals("")) {
                this.showPanel(this.fourthStepPanel);
            } else {
                this.showPanel(this.thirdStepPanel);
            }
        } else if (source == ((NavigationButtons)((WizardPanelBase)this.finalStepPanel).navigationBar).backButton) {
            this.showPanel(this.fifthStepPanel);
        }

    }

    public void componentHidden(ComponentEvent event) {
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentShown(ComponentEvent event) {
    }

    /**
     * Restores the minimum in whichever dimension is too small. For example, with a 611 by 450
     * minimum, 500 by 400 becomes 611 by 450, and 700 by 400 becomes 700 by 450.
     */
    public void componentResized(ComponentEvent event) {
        if (this.getSize().width < minWidth) {
            if (this.getSize().height < minHeight) {
                this.setSize(minWidth, minHeight);
            } else {
                this.setSize(minWidth, this.getSize().height);
            }
        } else if (this.getSize().height < minHeight) {
            this.setSize(this.getSize().width, minHeight);
        }

    }

    /**
     * The glass pane is the busy pane, so disabling the frame also shows the busy overlay and
     * enabling it hides the overlay again. setBusy and clearBusy rely on this.
     */
    public void setEnabled(boolean enabled) {
        this.getGlassPane().setVisible(!enabled);
        super.setEnabled(enabled);
    }

    /**
     * Closing the window is treated as an exit request, with the save prompt.
     */
    public void windowClosing(WindowEvent event) {
        this.requestExit();
    }

    public void windowOpened(WindowEvent event) {
        if (this.splash != null) {
            this.splash.setWaiting(false);
        }

    }

    public void windowActivated(WindowEvent event) {
        this.windowActive = true;
    }

    public void windowDeactivated(WindowEvent event) {
        this.windowActive = false;
    }

    public void windowDeiconified(WindowEvent event) {
        this.windowActive = true;
    }

    public void windowIconified(WindowEvent event) {
        this.windowActive = false;
    }

    public void windowClosed(WindowEvent event) {
    }

    /**
     * Each panel has its own button bar, so the listener is moved from the previous panel's exit
     * and advanced buttons to the new panel's buttons. This keeps exactly one set wired and avoids
     * duplicate events. The button labels are also reset to the wizard's wording each time.
     */
    private void showPanel(WizardPanel panel) {
        if (this.exitButton != null) {
            this.exitButton.removeActionListener(this);
        }

        this.exitButton = ((NavigationButtons)panel.buttonBar).exitButton;
        this.exitButton.addActionListener(this);
        panel.setButtonText(this.exitButton, Localizer.getString("Designer.Wizard.IAWizard.exitIA"));
        if (this.advancedButton != null) {
            this.advancedButton.removeActionListener(this);
        }

        // The advanced button's default label is kept as a client property under "default", and
        // the label is then set from that property.
        this.advancedButton = ((DesignerButtons)panel.buttonBar).advancedButton;
        this.advancedButton.addActionListener(this);
        this.advancedButton.putClientProperty("default", Localizer.getString("Designer.Wizard.IAWizard.switchToIAadvancedDesigner"));
        panel.setButtonText(this.advancedButton, (String)this.advancedButton.getClientProperty("default"));
        // The old panel's onHide runs before the new panel's onShow. currentPanel is updated only
        // after that, so onShow still sees the previous panel as current.
        if (this.currentPanel != null) {
            this.currentPanel.onHide();
        }

        panel.onShow();
        this.currentPanel = panel;
        this.cardLayout.show(this.content, panel.getName());
        // Focus goes to the next button only when it is enabled, so the default action follows the
        // user's progress.
        if (((NavigationButtons)panel.buttonBar).nextButton.isEnabled()) {
            ((NavigationButtons)panel.buttonBar).nextButton.requestFocus();
        }

    }

    /**
     * The final panel reads the opener from its field when it is shown, so the field is set first.
     */
    public void showProjectOpener(ProjectOpener opener) {
        this.finalStepPanel.opener = opener;
        this.showPanel(this.finalStepPanel);
    }

    public void updateTitle(com.zerog.ia.installer.Installer installer) {
        // Gives, for example, "<title> - My Product (My_Product.iap_xml)": the visual name,
        // followed by the project file's bare name in parentheses.
        this.setTitle(wizardTitle + " - " + installer.getVisualName() + " (" + installer.getProjectFile().getName() + ")");
    }

    /**
     * Replaces the installer only when none is set or the new one's project file differs by
     * File.equals. Passing a different object for the same file changes nothing. On replacement,
     * the cached projectData is dropped and every panel is given the new installer.
     */
    public void setInstaller(Object installer) {
        if (this.installer == null || !((com.zerog.ia.installer.Installer)installer).getProjectFile().equals(this.installer.getProjectFile())) {
            this.installer = (com.zerog.ia.installer.Installer)installer;
            this.projectData = null;
            this.startPanel.setObject(this.installer);
            this.firstStepPanel.setObject(this.installer);
            this.secondStepPanel.setObject(this.installer);
            this.thirdStepPanel.setObject(this.installer);
            this.fourthStepPanel.setObject(this.installer);
            this.fifthStepPanel.setObject(this.installer);
            this.finalStepPanel.setObject(this.installer);
        }
    }

    private void loadInstaller(com.zerog.ia.installer.Installer installer) {
        this.setInstaller(installer);
    }

    // Returns 0 to save, 2 to discard the changes and 1 to cancel.
    private int askSaveChanges() {
        IAStatement statement = new IAStatement(Localizer.getString("Designer.Wizard.IAWizard.saveStatement"));
        // Fills the #INSTALLER_NAME# placeholder in the localized statement with the project's
        // visual name.
        statement.a("#INSTALLER_NAME#", this.installer.getVisualName());
        AlertDialog alert = new AlertDialog(this, Localizer.getString("Designer.Customizer.installAnywhere"), statement.toString(), Localizer.getString("Designer.Wizard.IAWizard.qSaveProject"));
        alert.setDefaultButtonLabel(Localizer.getString("Designer.Wizard.IAWizard.save"));
        alert.setCancelButtonLabel(Localizer.getString("Designer.Customizer.cancel"));
        alert.setDetailsButtonLabel(Localizer.getString("Designer.Wizard.IAWizard.dontSave"));
        alert.setCancelButtonVisible(true);
        alert.setDetailsButtonVisible(true);
        alert.setAlertLevel(2);
        alert.setVisible(true);
        // Translates the dialog's button codes into this method's own result: code 1 becomes 0
        // (save), code 3 becomes 2 (discard), and anything else, including closing the dialog,
        // becomes 1.
        switch (alert.getLastButtonPressed()) {
            case 1:
                return 0;
            case 3:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Does nothing for an unmodified project. Otherwise it shows the wait cursor while save(this,
     * true) runs and registers this frame so that update() is called when the save finishes.
     */
    public void saveProject() {
        if (this.installer.getSaveDirty()) {
            this.setCursor(Cursor.getPredefinedCursor(3));
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveObserver(this);
            ((ProjectManager)ProjectManager.forInstaller(this.installer)).save(this, true);
            this.setCursor(Cursor.getPredefinedCursor(0));
        }

    }

    // Called when a save has finished.
    public void update(Observable observable, Object argument) {
        ((ProjectManager)ProjectManager.forInstaller(this.installer)).removeSaveObserver(this);
        this.setCursor(Cursor.getPredefinedCursor(0));
        // exitAfterSave is set only by exitWizard's save branch, so saves started elsewhere do not
        // close the application.
        if (this.exitAfterSave) {
            this.exitApplication();
        }

    }

    /**
     * Records the requesting start panel so that createInstaller can read its template. A new
     * project is created only if pending changes were saved or discarded. The new installer is
     * then marked dirty so that it is offered for saving.
     */
    public void setActivePanel(WizardStartPanel panel) {
        this.activeStartPanel = panel;
        if (this.confirmDiscardChanges()) {
            this.createInstaller();
            if (this.installer != null) {
                this.installer.setSaveDirty(true);
            }
        }

    }

    /**
     * A cancelled file choice leaves everything as it was.
     */
    public void openProjectPanel(WizardStartPanel panel) {
        this.activeStartPanel = panel;
        if (this.confirmDiscardChanges()) {
            File previousFile = this.projectFile;
            String path = this.chooseProjectFile();
            if (path != null) {
                this.projectFile = new File(path);
                // On a failed load, projectFile goes back to the previous file if there was none
                // or if it still exists. If the previous file has vanished, it is dropped from the
                // recent list and projectFile is cleared.
                if (!this.openInstaller()) {
                    if (previousFile == null || previousFile.exists()) {
                        this.projectFile = previousFile;
                    } else {
                        this.startPanel.removeRecentProject(previousFile);
                        this.projectFile = null;
                    }
                }
            }
        }

    }

    /**
     * Shows the open dialog again until the user picks a name ending in ".iap" or ".iap_xml", or
     * cancels, which returns null. For example, choosing "setup.xml" shows the invalid-project
     * error and reopens the chooser.
     */
    private String chooseProjectFile() {
        ProjectFileChooser chooser = new ProjectFileChooser(Localizer.getString("Designer.Wizard.IAWizard.openProjectFile"), 0);
        chooser.setFilterEnabled(true);

        String path;
        boolean invalid;
        do {
            chooser.showDialog(this);
            String fileName = chooser.getFile();
            if (fileName == null) {
                return null;
            }

            // The result is built by joining the chooser's directory string and the file name.
            path = chooser.getDirectory() + fileName;
            if (!fileName.endsWith(".iap") && !fileName.endsWith(".iap_xml")) {
                showInvalidProjectError(this);
                invalid = true;
            } else {
                invalid = false;
            }
        } while(invalid);

        return path;
    }

    /**
     * Does nothing unless pending changes were saved or discarded. openInstaller loads projectFile
     * if one is set, and otherwise returns without loading. Its result is ignored here.
     */
    private void navigateToProject() {
        if (this.confirmDiscardChanges()) {
            if (this.projectFile == null) {
            }

            this.openInstaller();
            if (this.continueInWizard) {
                this.showPanel(this.firstStepPanel);
            } else if (this.installer != null) {
                this.launchAdvancedDesigner();
            }
        }

    }

    /**
     * Does nothing when FrameActivator reports that it is unavailable.
     */
    public static void bringFrameToFront(Frame frame) {
        if (FrameActivator.isAvailable()) {
            FrameActivator.bringToFront(frame);
        }

    }

    /**
     * Static so that any component can report a bad project file. The alert is parented to the
     * frame that contains the component, and both accepted extensions are filled into the message.
     */
    public static void showInvalidProjectError(Component component) {
        IAStatement statement = new IAStatement(Localizer.getString("Designer.Wizard.IAWizard.openStatement"));
        statement.a("#CLASS_EXTENSION#", ".iap");
        statement.a("#XML_EXTENSION#", ".iap_xml");
        (new AlertDialog(GuiUtil.getFrame(component), Localizer.getString("Designer.Customizer.installAnywhere"), Localizer.getString("Designer.Wizard.IAWizard.invalidProjectFile"), statement.toString())).setVisible(true);
    }

    /**
     * Same as showInvalidProjectError, for modules, with the ".iam.zip" extension filled in.
     */
    public static void showInvalidModuleError(Component component) {
        IAStatement statement = new IAStatement(Localizer.getString("Designer.Wizard.IAWizard.openModuleStatement"));
        statement.a("#MODULE_EXTENSION#", ".iam.zip");
        (new AlertDialog(GuiUtil.getFrame(component), Localizer.getString("Designer.Customizer.installAnywhere"), Localizer.getString("Designer.Wizard.IAWizard.invalidProjectFile"), statement.toString())).setVisible(true);
    }

    /**
     * Chooses a titled dialog on platforms that need a larger frame but lack borderless windows,
     * and a borderless window elsewhere.
     */
    private void showLaunchScreen() {
        if (Platform.needsLargerFrame && !Platform.supportsBorderlessWindow) {
            this.showLaunchDialog();
        } else {
            this.showLaunchWindow();
        }

    }

    /**
     * Uses the same platform test as showLaunchScreen so that it hides whichever screen was
     * created. It is called only after showLaunchScreen, since the launch fields are not set
     * before then.
     */
    public void hideLaunchScreen() {
        if (Platform.needsLargerFrame && !Platform.supportsBorderlessWindow) {
            this.launchDialog.setVisible(false);
        } else {
            this.launchWindow.setVisible(false);
            if (this.launchOwnerFrame != null) {
                this.launchOwnerFrame.setVisible(false);
            }
        }

    }

    private void showLaunchWindow() {
        this.launchOwnerFrame = null;
        // On platforms that need a hidden owner, the borderless window is owned by a 1 by 1 frame
        // placed off screen at -2000,-2000. That frame is shown and then disabled after the window
        // appears, and hideLaunchScreen hides it.
        if (Platform.needsHiddenOwnerFrame) {
            this.launchOwnerFrame = new Frame(Localizer.getString("Designer.Customizer.installAnywhere"));
            this.launchOwnerFrame.setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", this.launchOwnerFrame));
            this.launchOwnerFrame.setSize(1, 1);
            this.launchOwnerFrame.setLocation(-2000, -2000);
            this.launchWindow = new JWindow(this.launchOwnerFrame);
        } else {
            this.launchWindow = new JWindow(this);
        }

        // The progress component is kept in a field so that the designer launched later can keep
        // driving the same indicator through getProgressComponent.
        this.progressComponent = (Component)ComponentFactory.create(1);
        this.progressComponent.setSize(new Dimension(200, 16));
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel(Localizer.getString("Designer.Wizard.IAWizard.launchingAdvancedDesigner"));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(0), BorderFactory.createLineBorder(Color.black, 1)));
        Insets padding = new Insets(5, 5, 5, 5);
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(padding.top, padding.left, 0, padding.right), 11, 0.0D, 0.0D);
        panel.addComponent(this.progressComponent, 0, 1, 1, 1, 0, padding, 15, 0.0D, 0.0D);
        this.launchWindow.getContentPane().add(panel);
        this.launchWindow.pack();
        // The size is set again after pack() and the panel revalidated, so the bar keeps its 200
        // by 16 size in the packed window.
        this.progressComponent.setSize(new Dimension(200, 16));
        this.progressComponent.invalidate();
        panel.validate();
        GuiUtil.centerOn(this.launchWindow, this);
        this.launchWindow.pack();
        this.launchWindow.setVisible(true);
        if (this.launchOwnerFrame != null) {
            this.launchOwnerFrame.setVisible(true);
            this.launchOwnerFrame.setEnabled(false);
        }

        ((ProgressIndicator)this.progressComponent).setValue(5);

        try {
            this.launchWindow.invalidate();
            this.launchWindow.validate();
            // Pauses the calling thread for 150 ms after validating and before repainting, while
            // the launch window is already on screen.
            Thread.sleep(150L);
            this.launchWindow.repaint();
        } catch (InterruptedException e) {
            ;
        }

    }

    private void showLaunchDialog() {
        // A titled dialog owned by the wizard, with the title " ". Its close box does nothing, and
        // it cannot be resized.
        this.launchDialog = new JDialog(this, " ");
        this.launchDialog.setDefaultCloseOperation(0);
        this.progressComponent = (Component)ComponentFactory.create(1);
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel(Localizer.getString("Designer.Wizard.IAWizard.launchingAdvancedDesigner"));
        Insets padding = new Insets(5, 5, 5, 5);
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(padding.top, padding.left, 0, padding.right), 11, 0.0D, 0.0D);
        panel.addComponent(this.progressComponent, 0, 1, 1, 1, 0, padding, 15, 0.0D, 0.0D);
        this.launchDialog.getContentPane().add(panel);
        this.launchDialog.pack();
        this.launchDialog.setResizable(false);
        GuiUtil.centerOn(this.launchDialog, this);
        this.launchDialog.setVisible(true);
        // Packs the wizard frame as well, after the dialog is shown.
        this.pack();

        try {
            this.launchDialog.pack();
            this.launchDialog.invalidate();
            this.launchDialog.validate();
            this.launchDialog.repaint();
            Thread.sleep(150L);
        } catch (InterruptedException e) {
            ;
        }

    }

    /**
     * Runs once per wizard. It unregisters and hides this frame, shows the launch screen and
     * returns straight away, resetting the cursor, while the designer starts on its own thread.
     */
    private void launchAdvancedDesigner() {
        if (!this.designerLaunched) {
            this.registerWindow(false);
            this.designerLaunched = true;
            this.setCursor(Cursor.getPredefinedCursor(3));
            this.setVisible(false);
            this.showLaunchScreen();
            (new Thread() {
                public void run() {
                    Thread.currentThread().setName("launchDesigner");
                    // With no project named or opened yet, the main window opens on its startup
                    // dialog.
                    if (ProjectWizard.this.installer == null) {
                        unnamed.DesignerUtil.launchDesigner();
                        ProjectWizard.this.hideLaunchScreen();
                        ProjectWizard.disposeWizard(ProjectWizard.this);
                        return;
                    }
                    // The dirty flags are read before the designer opens the installer and are
                    // written back afterwards, so the designer starts with the same save and build
                    // state the wizard had.
                    boolean saveDirty = ProjectWizard.this.installer.getSaveDirty();
                    boolean buildDirty = ProjectWizard.this.installer.getBuildDirty();
                    AdvancedDesigner designer = new AdvancedDesigner(false);
                    // The designer reports its start-up progress through the launch screen's
                    // indicator.
                    designer.progressIndicator = (ProgressIndicator)ProjectWizard.getProgressComponent(ProjectWizard.this);
                    designer.initialize();
                    designer.openInstaller(ProjectWizard.this.installer);
                    designer.setVisible(true);
                    designer.disableEditMenu();
                    ProjectWizard.this.installer.setBuildDirty(buildDirty);
                    ProjectWizard.this.installer.setSaveDirty(saveDirty);
                    // The launch screen is hidden and the wizard disposed only after the designer
                    // is visible.
                    ProjectWizard.this.hideLaunchScreen();
                    ProjectWizard.disposeWizard(ProjectWizard.this);
                }
            }).start();
            this.setCursor(Cursor.getPredefinedCursor(0));
        }

    }

    /**
     * Disposes the frame, then detaches every panel, button and the content pane from their native
     * peers and nulls the fields, destroys the splash and clears the project references. The
     * wizard object cannot be shown again afterwards.
     */
    private void disposeAll() {
        this.dispose();
        if (this.startPanel != null) {
            this.startPanel.removeNotify();
            this.startPanel = null;
        }

        if (this.firstStepPanel != null) {
            this.firstStepPanel.removeNotify();
            this.firstStepPanel = null;
        }

        if (this.secondStepPanel != null) {
            this.secondStepPanel.removeNotify();
            this.secondStepPanel = null;
        }

        if (this.thirdStepPanel != null) {
            this.thirdStepPanel.removeNotify();
            this.thirdStepPanel = null;
        }

        if (this.fourthStepPanel != null) {
            this.fourthStepPanel.removeNotify();
            this.fourthStepPanel = null;
        }

        if (this.fifthStepPanel != null) {
            this.fifthStepPanel.removeNotify();
            this.fifthStepPanel = null;
        }

        if (this.finalStepPanel != null) {
            this.finalStepPanel.removeNotify();
            this.finalStepPanel = null;
        }

        if (this.content != null) {
            this.content.removeNotify();
            this.content = null;
        }

        if (this.cardLayout != null) {
            this.cardLayout = null;
        }

        if (this.splash != null) {
            this.splash.destroy();
            this.splash = null;
        }

        if (this.exitButton != null) {
            this.exitButton.removeNotify();
            this.exitButton = null;
        }

        if (this.advancedButton != null) {
            this.advancedButton.removeNotify();
            this.advancedButton = null;
        }

        if (this.auxiliaryButton != null) {
            this.auxiliaryButton.removeNotify();
            this.auxiliaryButton = null;
        }

        if (this.currentPanel != null) {
            this.currentPanel.removeNotify();
            this.currentPanel = null;
        }

        this.projectFile = null;
        this.loadedProjectFile = null;
        this.projectData = null;
        this.removeNotify();
        System.gc();
    }

    /**
     * The user-facing exit, which always offers to save a modified project.
     */
    public void requestExit() {
        this.exitWizard(true);
    }

    /**
     * Passing false exits immediately without asking. Otherwise an unmodified or missing installer
     * also exits at once, and a modified one gets the save prompt.
     */
    public void exitWizard(boolean askToSave) {
        this.exiting = true;
        this.exitAfterSave = false;
        if (askToSave) {
            if (this.installer != null && this.installer.getSaveDirty()) {
                // Beeps first when the frame is inactive, iconified or hidden, so that the prompt
                // does not go unnoticed.
                if (!this.windowActive || !this.isVisible() || !this.isShowing()) {
                    Toolkit.getDefaultToolkit().beep();
                }

                switch (this.askSaveChanges()) {
                    // Saving defers the exit: update() calls exitApplication once the save
                    // finishes.
                    case 0:
                        this.exitAfterSave = true;
                        ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveObserver(this);
                        this.saveProject();
                        break;
                    case 1:
                    // Cancelling clears exiting so that later quit requests are honoured.
                    default:
                        this.exiting = false;
                        break;
                    case 2:
                        this.exitApplication();
                }
            } else {
                this.exitApplication();
            }
        } else {
            this.exitApplication();
        }

    }

    /**
     * Removes the wizardTemp folder under the class-path entry whose path ends in "resource".
     */
    private static void deleteWizardTemp() {
        deleteRecursively(new File(findClassPathEntry("resource"), "wizardTemp"));
    }

    /**
     * Deletes children before their directory. Symbolic links are deleted as entries and never
     * descended into. A null file is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.isDirectory() && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
                File[] children = file.listFiles();

                for(int index = 0; index < children.length; ++index) {
                    deleteRecursively(children[index]);
                }
            }

            // Tries up to 10 times, 100 ms apart, while the file still exists, so a locked file
            // can hold the caller for about one second before being left in place.
            for(int attempt = 0; attempt < 10 && file.exists(); ++attempt) {
                file.delete();

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    ;
                }
            }
        }

    }

    /**
     * Never returns: it unregisters the window, saves the wizard state when an installer is
     * loaded, removes the temp folder, disposes the frame, reports the coming quit to the update
     * facade and then calls System.exit(0).
     */
    private void exitApplication() {
        this.registerWindow(false);
        if (this.installer != null) {
            WizardState.save(this, this.installer);
        }

        deleteWizardTemp();
        this.setVisible(false);
        this.dispose();
        UpdateFacade.getInstance().reportIAAboutToQuit();
        System.exit(0);
    }

    /**
     * Walks the class path split on the platform path separator and stops at the first entry whose
     * normalized path ends with the normalized suffix. For example, with "lib/a.jar:lib/resource"
     * and ":" as separator, "resource" gives "lib/resource". If nothing matches, the last entry is
     * returned, and an empty class path gives null.
     */
    private static String findClassPathEntry(String suffix) {
        StringTokenizer tokenizer = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
        String entry = null;

        while(tokenizer.hasMoreElements()) {
            entry = (String)tokenizer.nextElement();
            if (Platform.normalizePath(entry).endsWith(Platform.normalizePath(suffix))) {
                break;
            }
        }

        return entry;
    }

    /**
     * Registers the window on show and unregisters it on hide, before the frame itself changes
     * visibility.
     */
    public void setVisible(boolean visible) {
        this.registerWindow(visible);
        super.setVisible(visible);
    }

    /**
     * Opens a plain wizard on the start panel, with a splash.
     */
    public static void openNewWizard() {
        openWizardAt((String)null);
    }

    /**
     * An existing path is loaded before the wizard is shown, and the start panel is told only if
     * the load produced an installer. A missing path is logged and a plain wizard opens instead.
     */
    public static void openWizardAt(String path) {
        if (path != null && (new File(path)).exists()) {
            ProjectWizard wizard = new ProjectWizard(true);
            wizard.projectFile = new File(path);
            wizard.openInstaller();
            if (wizard.installer != null) {
                wizard.startPanel.onStartupProjectLoaded();
            }

            wizard.setVisible(true);
        } else {
            if (path != null) {
                Log.error("!! " + path + " could not be located relative to the IA directory.");
            }

            (new ProjectWizard(true)).setVisible(true);
        }

    }

    /**
     * Loads projectFile when it is set and not already the loaded installer's file (the same
     * absolute path). If the load fails, the previous installer is restored and
     * false is returned.
     */
    public boolean openInstaller() {
        Log.info("IAWizard::doOpenInstaller()- called");
        if (this.projectFile != null && (this.installer == null || !this.projectFile.getAbsoluteFile().equals(this.installer.getProjectFile().getAbsoluteFile()))) {
            // Disables the frame behind the busy overlay. The finally block always undoes this,
            // whether the load returns or fails.
            this.setBusy();
            // Kept so that a failed load can put the previous installer back.
            com.zerog.ia.installer.Installer previous = this.installer;
            ProjectSession.getInstance().clear();

            boolean loaded;
            try {
                com.zerog.ia.installer.Installer loadedInstaller = ProjectManager.loadInstaller(this, this.projectFile, true);
                // A null result is turned into the same exception as other failures, so every
                // failure goes through the single rollback path.
                if (loadedInstaller == null) {
                    throw new ProjectLoadException("could not load project");
                }

                Log.debug("IAWizard::doOpenInstaller()- load succeeded, setting properties");
                this.promptLanguageMismatch(loadedInstaller);
                // The compatibility dialog is shown at most once per run, because it is switched
                // off right after the first successful load.
                CompatibilityDialog.showIfEnabled(this);
                CompatibilityDialog.setEnabled(false);
                this.loadInstaller(loadedInstaller);
                this.updateTitle(this.installer);
                ((ProjectManager)ProjectManager.forInstaller(this.installer)).buildDirectoriesInBackground();
                this.loadedProjectFile = this.installer.getProjectFile();
                // A freshly loaded project starts unmodified, so leaving straight away does not
                // ask to save.
                this.installer.setSaveDirty(false);
                if (this.activeStartPanel != null) {
                    this.activeStartPanel.onProjectOpened();
                }

                if (previous != null && !previous.getProjectFile().exists()) {
                    this.activeStartPanel.removeRecentProject(previous.getProjectFile());
                }

                this.projectFile = null;
                return true;
            } catch (ProjectLoadException e) {
                Log.warn("IAWizard::doOpenInstaller()- load failed, rolling back.");
                // Rollback restores the previous installer and session only when there was one.
                // With no earlier installer, the wizard keeps none.
                if (previous != null) {
                    this.loadInstaller(previous);
                    this.loadedProjectFile = this.installer.getProjectFile();
                    ProjectSession.getInstance().setInstaller(this.installer);
                }

                loaded = false;
            } finally {
                this.clearBusy();
            }

            return loaded;
        } else {
            Log.debug("IAWizard::doOpenInstaller()- no reason to load a project.");
            return true;
        }
    }

    /**
     * Opens a save dialog for the new project's location. Nothing is created if the chooser
     * returns 1 or no file name. The frame stays busy until a result or a rollback is reached.
     */
    public void createInstaller() {
        Log.info("IAWizard::doCreateInstaller()- called");
        this.setBusy();
        ProjectFileChooser chooser = new ProjectFileChooser(Localizer.getString("Designer.Wizard.IAWizard.saveNewProjectAs"), 1);
        chooser.setCreateDirectories(true);
        chooser.useDefaultDirectory();
        chooser.setOverwritePrompt(true);
        chooser.setFile("My_Product.iap_xml");
        if (chooser.showDialog(this) != 1 && chooser.getFile() != null && chooser.getFile().length() > 0) {
            // The typed name is passed through formatProjectFilename, and ".iap_xml" is always
            // appended to the result. For example, a name formatted to "Demo" gives the directory
            // plus "Demo.iap_xml".
            String name = DesignerUtil.formatProjectFilename(chooser.getFile());
            NewProjectFile newFile = new NewProjectFile(chooser.getDirectory() + name + ".iap_xml");
            Log.info("IAWizard::doCreateInstaller()- creating project: " + name);
            Localizer.setLocale(Localizer.getLocale());
            com.zerog.ia.installer.Installer previous = this.installer;
            ProjectSession.getInstance().clear();

            try {
                com.zerog.ia.installer.Installer created;
                // A blank template builds a fresh installer whose input language is the current
                // locale. Any other template is expanded from its file into the chosen directory.
                if (this.activeStartPanel.getSelectedTemplate() instanceof BlankTemplate) {
                    created = DesignerUtil.installerNewInstaller(newFile, name);
                    if (created == null) {
                        throw new ProjectLoadException("could not create a new installer");
                    }
                    created.setInputLanguage(Localizer.getLocale().toString());
                } else {
                    TemplateLoader loader = new TemplateLoader(((ProjectTemplate)this.activeStartPanel.getSelectedTemplate()).file, new File(chooser.getDirectory()), name);
                    WaitDialog waitDialog = new WaitDialog(this, Localizer.getString("Designer.Customizer.loadingTemplate"), Localizer.getString("Designer.Customizer.pleaseWaitLoadingTemplate"), 0);
                    loader.parentFrame = this;
                    (new Thread() {
                        public void run() {
                            try {
                                // A runtime failure in the loader is only logged, and template
                                // mode is switched off. The caller then finds no installer and
                                // rolls back.
                                loader.run();
                            } catch (RuntimeException e) {
                                // reported here; the wait ends all the same
                                Log.warn("IAWizard::doCreateInstaller()- " + e);
                                if (ZGPathManager.a() instanceof ZGDesignTimePathManager) {
                                    ((ZGDesignTimePathManager)ZGPathManager.a()).setTemplateMode(false);
                                }
                            }

                            // Waits until the wait dialog is actually showing before disposing it,
                            // so that a quick load cannot dispose it before show() opens it and
                            // leave the caller waiting.
                            while(!waitDialog.isVisible()) {
                                try {
                                    Thread.sleep(100L);
                                } catch (Exception e) {
                                    ;
                                }
                            }

                            waitDialog.dispose();
                        }
                    }).start();
                    // The caller resumes after the dialog is disposed, and only then reads the
                    // loader's installer.
                    waitDialog.show();
                    created = loader.installer;
                    if (created == null) {
                        throw new ProjectLoadException("could not create a new installer");
                    }

                    this.promptLanguageMismatch(created);
                    // The template's installer title and product name are both set to the new
                    // project name. The build state is then marked clean.
                    created.getInstallerInfoData().setInstallerTitle(name);
                    created.getInstallerInfoData().setProductName(name);
                    created.setBuildDirty(false);
                    if (ZGPathManager.a() instanceof ZGDesignTimePathManager) {
                        ((ZGDesignTimePathManager)ZGPathManager.a()).setTemplateMode(false);
                    }
                }

                Log.info("IAWizard::doCreateInstaller()- successfully create project. setting properties");
                this.loadInstaller(created);
                this.updateTitle(this.installer);
                // Unlike openInstaller, the new project's own file is kept in projectFile.
                this.projectFile = this.installer.getProjectFile();
                Log.info("IAWizard::doCreateInstaller()- building directories in background.");
                ((ProjectManager)ProjectManager.forInstaller(this.installer)).buildDirectoriesInBackground();
                if (this.activeStartPanel != null) {
                    this.activeStartPanel.onProjectCreated();
                }
            } catch (ProjectLoadException e) {
                Log.warn("IAWizard::doCreateInstaller()- failed to create a project, rolling back");
                // On failure, the previous installer is restored and projectFile cleared, but only
                // when an earlier installer existed.
                if (previous != null) {
                    this.loadInstaller(previous);
                    this.loadedProjectFile = this.installer.getProjectFile();
                    ProjectSession.getInstance().setInstaller(this.installer);
                    this.projectFile = null;
                }
            } finally {
                this.clearBusy();
            }

        } else {
            this.clearBusy();
        }
    }

    private void promptLanguageMismatch(com.zerog.ia.installer.Installer installer) {
        // Compares a language-only locale built from the project's input language with the current
        // UI locale. For example, a project in "de" opened under an "en" UI shows the dialog with
        // both display names, and confirming switches the project to the UI locale.
        if (!(new Locale(installer.getInputLanguage(), "", "")).equals(Localizer.getLocale())) {
            LanguageMismatchDialog dialog = new LanguageMismatchDialog(this, LocaleNames.getDisplayName(Localizer.getLocale()), LocaleNames.getDisplayName(new Locale(installer.getInputLanguage(), "", "")));
            dialog.show();
            if (dialog.isConfirmed()) {
                installer.setInputLanguage(Localizer.getLocale().toString());
            }
        }

    }

    /**
     * Returns true when it is fine to go on. That is the case when there is no installer, no
     * unsaved change, or the user chose save or discard. Cancel returns false.
     */
    public boolean confirmDiscardChanges() {
        if (this.installer != null && this.installer.getSaveDirty()) {
            switch (this.askSaveChanges()) {
                // Case 0 saves with this frame as save observer and then falls through to return
                // true, so a save counts as confirmation.
                case 0:
                    ((ProjectManager)ProjectManager.forInstaller(this.installer)).addSaveObserver(this);
                    this.setCursor(Cursor.getPredefinedCursor(3));
                    ((ProjectManager)ProjectManager.forInstaller(this.installer)).save(this, true);
                    this.setCursor(Cursor.getPredefinedCursor(0));
                case 2:
                    return true;
                default:
                    return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Shows the wait cursor and, through the setEnabled override, the busy overlay, blocking input
     * until clearBusy.
     */
    private void setBusy() {
        this.setCursor(Cursor.getPredefinedCursor(3));
        this.setEnabled(false);
    }

    private void clearBusy() {
        this.setCursor(Cursor.getPredefinedCursor(0));
        this.setEnabled(true);
    }

    /**
     * These static helpers let the anonymous threads call private members: the panel builder calls
     * createPanels, and the designer launcher reads the progress component and disposes the
     * wizard.
     */
    public static void initializePanels(ProjectWizard wizard) {
        wizard.createPanels();
    }

    public static Component getProgressComponent(ProjectWizard wizard) {
        return wizard.progressComponent;
    }

    public static void disposeWizard(ProjectWizard wizard) {
        wizard.disposeAll();
    }

    /**
     * Signals a failed load or creation, so openInstaller and createInstaller can roll back
     * through one catch block.
     */
    private class ProjectLoadException extends Exception {
        ProjectLoadException(String message) {
            super(message);
        }
    }

    static {
        GridBagConstraints constraints = null;
        javaVersion = System.getProperty("java.version");
        javaAtLeast116 = javaVersion.compareTo("1.1.6") >= 0;
        minWidth = Platform.needsLargerFrame ? 625 : 611;
        minHeight = Platform.needsLargerFrame ? 464 : 450;
        // If the edition matches any of the five listed editions, the title uses the edition
        // string. Otherwise it uses the fixed " Project Wizard" suffix after the localized product
        // name.
        if (!Edition.isEdition(30) && !Edition.isEdition(17) && !Edition.isEdition(20) && !Edition.isEdition(15) && !Edition.isEdition(10)) {
            wizardTitle = LocalizedStrings.getString("Designer.Customizer.installAnywhere") + " Project Wizard";
        } else {
            wizardTitle = LocalizedStrings.getString("Designer.Customizer.installAnywhere") + " " + Installer.getEditionString();
        }

        defaultConstraints = constraints;
    }
}
