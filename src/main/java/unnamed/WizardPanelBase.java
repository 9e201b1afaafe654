package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * One page of the project wizard: its picture on the left, its own controls beside it, and at the
 * foot the help line and the bar with Exit, Advanced Designer, Back and Next. The help line shows
 * the page's instructions, or the help text of the control under the mouse. The page edits the
 * installer that setObject gives it, each edit through recordChange, which marks the project as
 * unsaved and unbuilt.
 *
 * The pages reach it as WizardPanel, BaseWizardPanel and WizardStepPanel, and its members under
 * the names each page uses: the wizard as wizard or context; the bar as navigationBar, navigation,
 * buttonBar or buttonPanel; building the page as createComponents, initialize, initComponents or
 * buildUI, laying it out as layoutComponents, buildPanel or layoutControls, and showing it as
 * onShow, onEnter or updateFromWizard. Each of these calls the next, so a page that overrides one
 * of them and calls super reaches the work done here exactly once.
 */
public class WizardPanelBase extends JPanel {
    public WizardFrame wizard;
    public WizardFrame context;
    public DesignerButtons navigationBar;
    public DesignerButtons navigation;
    public DesignerButtons buttonBar;
    public DesignerButtons buttonPanel;

    private Installer installer;
    private final GridBagPanel content = new GridBagPanel();
    private final JLabel picture = new JLabel();
    private final JTextArea helpLine = new JTextArea(3, 40);
    private String panelText = "";
    private final Hashtable helpTexts = new Hashtable();
    private final MouseAdapter helpListener = new MouseAdapter() {
        public void mouseEntered(MouseEvent event) {
            String text = (String) helpTexts.get(event.getSource());
            helpLine.setText(text == null ? panelText : text);
        }

        public void mouseExited(MouseEvent event) {
            helpLine.setText(panelText);
        }
    };

    public WizardPanelBase() {
        setName(getClass().getName());
    }

    /** Tells the page which wizard it belongs to; the page's constructor calls it. */
    public void setWizard(WizardFrame wizard) {
        this.wizard = wizard;
        this.context = wizard;
    }

    /** The bar of this page; the start page has its own kind. */
    protected DesignerButtons createButtonBar() {
        return new DesignerButtons();
    }

    public void createComponents() {
        initialize();
    }

    public void initialize() {
        initComponents();
    }

    public void initComponents() {
        buildUI();
    }

    /** Makes the bar, the picture and the help line; the pages make their own controls after. */
    public void buildUI() {
        DesignerButtons bar = createButtonBar();
        this.navigationBar = bar;
        this.navigation = bar;
        this.buttonBar = bar;
        this.buttonPanel = bar;
        this.helpLine.setEditable(false);
        this.helpLine.setLineWrap(true);
        this.helpLine.setWrapStyleWord(true);
        this.helpLine.setOpaque(false);
        this.helpLine.setFocusable(false);
        this.helpLine.setFont(getFont());
        this.helpLine.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        this.picture.setVerticalAlignment(JLabel.TOP);
        this.picture.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
    }

    public void layoutComponents() {
        buildPanel();
    }

    public void buildPanel() {
        layoutControls();
    }

    /** Places the picture, the page's area, the help line and the bar; the pages fill their area after. */
    public void layoutControls() {
        setLayout(new BorderLayout());
        this.content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        JPanel foot = new JPanel(new BorderLayout());
        foot.add(this.helpLine, BorderLayout.CENTER);
        foot.add(this.buttonBar, BorderLayout.SOUTH);
        add(this.picture, BorderLayout.WEST);
        add(this.content, BorderLayout.CENTER);
        add(foot, BorderLayout.SOUTH);
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill, Insets insets,
            int anchor, double weightX, double weightY) {
        this.content.addComponent(component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public void addGridComponent(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) {
        addComponent(c, x, y, w, h, fill, i, anchor, wx, wy);
    }

    public void addConstrained(Component c, int x, int y, int w, int h, int fill, Insets i, int anchor, double wx, double wy) {
        addComponent(c, x, y, w, h, fill, i, anchor, wx, wy);
    }

    public void setWizardImage(Image image) {
        this.picture.setIcon(image == null ? null : new ImageIcon(image));
    }

    public void setGraphic(Image image) {
        setWizardImage(image);
    }

    public void setImage(Image image) {
        setWizardImage(image);
    }

    /** The page's instructions, shown in the help line while no control with help is under the mouse. */
    public void setStatusText(String text) {
        this.panelText = text == null ? "" : text;
        this.helpLine.setText(this.panelText);
    }

    public void setPanelHelp(String text) {
        setStatusText(text);
    }

    public void setInstructions(String text) {
        setStatusText(text);
    }

    /** The text the help line shows while the mouse is over the component. */
    public void setHelpText(Component component, String text) {
        if (component == null) {
            return;
        }
        if (!this.helpTexts.containsKey(component)) {
            component.addMouseListener(this.helpListener);
        }
        this.helpTexts.put(component, text == null ? "" : text);
    }

    public void setComponentHelp(Component component, String text) {
        setHelpText(component, text);
    }

    /**
     * Sets the help text of one of the bar's buttons and keeps it as the button's "default" text,
     * which the pages read back when they switch a button's help with its state.
     */
    public void setButtonText(WizardButton button, String text) {
        button.putClientProperty("default", text);
        setHelpText(button, text);
    }

    /** Shows the page's instructions again in the help line. */
    public void refreshHelpTexts() {
        this.helpLine.setText(this.panelText);
    }

    /** Called as the wizard shows this page. */
    public void onShow() {
        onEnter();
    }

    public void onEnter() {
        updateFromWizard();
    }

    /** Brings the page up to date with the installer as the page shows. */
    public void updateFromWizard() {
        refreshHelpTexts();
    }

    /** Called as the wizard leaves this page: the help of a control the mouse was over goes. */
    public void onHide() {
        refreshHelpTexts();
    }

    /** The installer (the project) this page edits. */
    public void setObject(Object installer) {
        this.installer = (Installer) installer;
    }

    public Installer getInstaller() {
        return this.installer;
    }

    public Installer getProject() {
        return this.installer;
    }

    /**
     * Records an edit of the project: sets the named property of the target to the new value
     * through its setter (a Boolean or Integer value also fits a boolean or int setter), and marks
     * the project as changed and not built since. A null property only marks the project, for an
     * edit the caller makes itself.
     */
    public void recordChange(Object target, String property, Object oldValue, Object newValue) {
        if (target != null && property != null) {
            CustomizerPanel.writeProperty(target, property, newValue);
        }
        if (this.installer != null) {
            this.installer.setSaveDirty(true);
            this.installer.setBuildDirty(true);
        }
    }

    /** The piece of the install tree for the install folder ($USER_INSTALL_DIR$), made when missing. */
    protected GhostDirectory getInstallFolder() {
        return this.installer.getGhostDirectory(MagicFolder.get(155));
    }

    /**
     * Puts a new piece into the install folder, installed with the project's first component
     * (when it has one), and records the change.
     */
    protected void addToInstallFolder(FileAction piece) {
        getInstallFolder().addVisualChild(piece);
        if (this.installer.getInstallComponents().size() > 0) {
            piece.addInstallParent((InstallPiece) this.installer.getInstallComponents().elementAt(0), true);
        }
        recordChange(piece, null, null, null);
    }

    /** The help text set for the component; null when it has none. */
    public String getHelpText(Component component) {
        return (String) this.helpTexts.get(component);
    }

    public void changeProperty(Object target, String property, Object oldValue, Object newValue) {
        recordChange(target, property, oldValue, newValue);
    }
}
