/*
 * A wizard step where the user picks which platforms get an installer, with or without a bundled
 * VM, and then starts the build. buildUI creates the checkboxes, takes the back and next buttons
 * from the inherited button panel and wires listeners. layoutControls arranges everything in a
 * three-column grid, and loadSettings copies the installer's BuildSettings into the boxes. Each
 * checkbox click writes its flag back through changeProperty. The next button, relabeled as the
 * build button, hands off to the BuildManager singleton, and the panel observes it until one
 * BuildEvent arrives. buildUI must run before layoutControls, loadSettings, updateNextButton or
 * actionPerformed, because they dereference the widgets it creates.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * The panel listens to its own checkboxes and the next button as an ActionListener, and to the
 * build manager as an Observer while a build it started is running.
 */
public class BuildWizardPanel extends WizardPanel implements ActionListener, Observer {
    private WizardButton backButton;
    private WizardButton nextButton;
    private JCheckBox windowsVmCheckBox;
    private JCheckBox macOsxCheckBox;
    private JCheckBox hpUxVmCheckBox;
    private JCheckBox hpUxNoVmCheckBox;
    private JCheckBox aixVmCheckBox;
    private JCheckBox aixNoVmCheckBox;
    private JCheckBox solarisVmCheckBox;
    private JCheckBox solarisNoVmCheckBox;
    private JCheckBox linuxVmCheckBox;
    private JCheckBox linuxNoVmCheckBox;
    private JCheckBox unixNoVmCheckBox;
    private JCheckBox windowsNoVmCheckBox;
    private JCheckBox pureJavaCheckBox;
    private GridBagPanel platformPanel;
    private JLabel withVmLabel;
    private JLabel withoutVmLabel;
    private JLabel windowsLabel;
    private JLabel macOsxLabel;
    private JLabel hpUxLabel;
    private JLabel aixLabel;
    private JLabel solarisLabel;
    private JLabel unixLabel;
    private JLabel otherJavaLabel;
    private JLabel linuxLabel;
    /**
     * Set in buildUI from the context's image path and prefixed directly to imageName with no
     * separator inserted, so that path needs its own trailing separator.
     */
    private String installDir;
    private String imageName = "wBuild.png";
    /**
     * VM pack registry fetched once in the constructor; loadSettings checks it to disable with-VM
     * boxes, and actionPerformed reads the first pack of a list as the default pack path.
     */
    public VMPackRegistry vmPacks = null;
    /**
     * Resolved once when the class loads; it serves as the next button's "alternate" help text and
     * as the body of the no-platform alert.
     */
    private static final String mustSelectMessage = DesignerStrings.getString("Designer.Wizard.WBuild.mustSelectAtLeastOnePlatform");
    /**
     * Replaced with a fresh instance at the start of each build and passed to startBuild.
     */
    private BuildEvent buildEvent;
    private WizardFrame wizardFrame;


    /**
     * Only stores the frame and the registry; no widget exists until buildUI runs, so the fields
     * holding components stay null until then.
     */
    public BuildWizardPanel(WizardFrame wizardFrame) {
        this.wizardFrame = wizardFrame;
        this.vmPacks = VMPackRegistry.getInstance();
    }

    /**
     * Components are created here rather than in the constructor; super.buildUI must come first
     * because it sets up the context and the button panel that the following lines read.
     */
    public void buildUI() {
        super.buildUI();
        this.installDir = this.context.getImagePath();
        setImage(GUIUtil.loadImage(new StringBuffer().append(this.installDir).append(this.imageName).toString(), this));
        setInstructions(DesignerStrings.getString("Designer.Wizard.WBuild.buildToCreateInstaller"));
        this.windowsLabel = new JLabel(DesignerStrings.getString("Designer.Customizer.windows"));
        this.windowsNoVmCheckBox = new JCheckBox();
        this.macOsxLabel = new JLabel(DesignerStrings.getString("Designer.Customizer.macOSX"));
        this.macOsxCheckBox = new JCheckBox();
        this.hpUxLabel = new JLabel("HP-UX");
        this.aixLabel = new JLabel("AIX");
        this.solarisLabel = new JLabel("Solaris");
        this.linuxLabel = new JLabel("Linux");
        this.unixLabel = new JLabel(new StringBuffer().append("Unix (").append(DesignerStrings.getString("Designer.Customizer.DesignerGUI.all")).append(")").toString());
        this.unixNoVmCheckBox = new JCheckBox();
        this.otherJavaLabel = new JLabel(DesignerStrings.getString("Designer.Wizard.WAddFiles.otherJavaPlatforms"));
        this.pureJavaCheckBox = new JCheckBox();
        // The back and next buttons belong to the inherited button panel, so they must be fetched
        // here before addListeners and setButtonTexts use them.
        this.backButton = ((WizardButtonPanel) super.buttonPanel).backButton;
        this.nextButton = ((WizardButtonPanel) super.buttonPanel).nextButton;
        this.hpUxNoVmCheckBox = new JCheckBox();
        this.aixNoVmCheckBox = new JCheckBox();
        this.linuxNoVmCheckBox = new JCheckBox();
        this.solarisNoVmCheckBox = new JCheckBox();

        // One zero-margin Insets object is shared by every checkbox so the boxes stay compact
        // inside the grid cells.
        Insets insets = new Insets(0, 0, 0, 0);

        this.windowsNoVmCheckBox.setMargin(insets);
        this.aixNoVmCheckBox.setMargin(insets);
        this.solarisNoVmCheckBox.setMargin(insets);
        this.unixNoVmCheckBox.setMargin(insets);
        this.linuxNoVmCheckBox.setMargin(insets);
        this.hpUxNoVmCheckBox.setMargin(insets);
        this.macOsxCheckBox.setMargin(insets);
        this.pureJavaCheckBox.setMargin(insets);

        this.withVmLabel = new JLabel(DesignerStrings.getString("Designer.Wizard.WBuild.withVM"));
        this.withoutVmLabel = new JLabel(DesignerStrings.getString("Designer.Wizard.WBuild.withoutVM"));

        this.windowsVmCheckBox = new JCheckBox();
        this.hpUxVmCheckBox = new JCheckBox();
        this.aixVmCheckBox = new JCheckBox();
        this.solarisVmCheckBox = new JCheckBox();
        this.linuxVmCheckBox = new JCheckBox();
        this.windowsVmCheckBox.setMargin(insets);
        this.macOsxCheckBox.setMargin(insets);
        this.hpUxVmCheckBox.setMargin(insets);
        this.aixVmCheckBox.setMargin(insets);
        this.solarisVmCheckBox.setMargin(insets);
        this.pureJavaCheckBox.setMargin(insets);
        this.linuxVmCheckBox.setMargin(insets);

        // Draws an underline beneath the "with VM" and "without VM" column headers
        this.platformPanel = new GridBagPanel() {
            private final BuildWizardPanel owner;

            // Paints the grid first, then a one-pixel black line along the bottom pixel row of
            // each column header. For a label at (20, 0) sized 60x16, the line runs from (20, 15)
            // to (79, 15).
            public void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                int x = BuildWizardPanel.getWithVmLabel(this.owner).getLocation().x;
                int y = BuildWizardPanel.getWithVmLabel(this.owner).getLocation().y;
                int width = BuildWizardPanel.getWithVmLabel(this.owner).getSize().width;
                int height = BuildWizardPanel.getWithVmLabel(this.owner).getSize().height;
                graphics.setColor(Color.black);
                graphics.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
                int x1 = BuildWizardPanel.getWithoutVmLabel(this.owner).getLocation().x;
                int y1 = BuildWizardPanel.getWithoutVmLabel(this.owner).getLocation().y;
                int width1 = BuildWizardPanel.getWithoutVmLabel(this.owner).getSize().width;
                int height1 = BuildWizardPanel.getWithoutVmLabel(this.owner).getSize().height;
                graphics.drawLine(x1, (y1 + height1) - 1, (x1 + width1) - 1, (y1 + height1) - 1);
            }

            {
                // Instance initializer that captures the enclosing panel, so paintComponent
                // reaches the header labels through the static accessors.
                this.owner = BuildWizardPanel.this;
            }
        };
        // Wraps the platform grid in a titled border whose caption is padded with a space on each
        // side so it does not touch the border line.
        this.platformPanel.setBorder(BorderFactory.createTitledBorder(new WizardBorder(), new StringBuffer().append(" ").append(DesignerStrings.getString("Designer.Wizard.WBuild.buildInstallerFor")).append(" ").toString(), 1, 2, DesignerFonts.titleFont));
        getFont();
        // actionPerformed only starts a build while the next button shows this exact label, so the
        // label set here acts as the signal that the panel is in build mode.
        this.nextButton.setText(WizardButtonLabels.buildLabel);
        // Listeners are attached only after every checkbox and both buttons exist, since
        // addListeners dereferences all of them.
        addListeners();
        setButtonTexts();
    }

    /**
     * Builds a three-column grid: column 0 holds platform names, column 1 the without-VM boxes and
     * column 2 the with-VM boxes. Row 0 holds the two headers, and each platform takes the next
     * row as the counter moves from i3 to i10.
     */
    public void layoutControls() {
        super.layoutControls();
        int i = 20;
        int i1 = 2;
        int i2 = 4;
        // Row 0 holds the column headers; each platform gets the next row
        this.platformPanel.addComponent(this.withVmLabel, 2, 0, 1, 1, 0, new Insets(0, 20, 0, 0), 10, 0.0d, 0.0d);
        // The "without VM" header goes in column 1 and the "with VM" header goes in column 2,
        // matching the order of the checkboxes in each row below.
        this.platformPanel.addComponent(this.withoutVmLabel, 1, 0, 1, 1, 0, new Insets(0, 20, 0, 0), 10, 0.0d, 0.0d);
        int i3 = 0 + 1;
        // Mac OS X, Unix (all) and other Java platforms fill only columns 0 and 1, so they offer
        // no with-VM box.
        this.platformPanel.addComponent(this.macOsxLabel, 0, i3, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.macOsxCheckBox, 1, i3, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i4 = i3 + 1;
        this.platformPanel.addComponent(this.windowsLabel, 0, i4, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.windowsNoVmCheckBox, 1, i4, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.windowsVmCheckBox, 2, i4, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i5 = i4 + 1;
        this.platformPanel.addComponent(this.aixLabel, 0, i5, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.aixNoVmCheckBox, 1, i5, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.aixVmCheckBox, 2, i5, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i6 = i5 + 1;
        this.platformPanel.addComponent(this.hpUxLabel, 0, i6, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.hpUxNoVmCheckBox, 1, i6, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.hpUxVmCheckBox, 2, i6, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i7 = i6 + 1;
        this.platformPanel.addComponent(this.linuxLabel, 0, i7, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.linuxNoVmCheckBox, 1, i7, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.linuxVmCheckBox, 2, i7, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i8 = i7 + 1;
        this.platformPanel.addComponent(this.solarisLabel, 0, i8, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.solarisNoVmCheckBox, 1, i8, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.solarisVmCheckBox, 2, i8, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i9 = i8 + 1;
        this.platformPanel.addComponent(this.unixLabel, 0, i9, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.unixNoVmCheckBox, 1, i9, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i10 = i9 + 1;
        this.platformPanel.addComponent(this.otherJavaLabel, 0, i10, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0d, 0.0d);
        this.platformPanel.addComponent(this.pureJavaCheckBox, 1, i10, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0d, 0.0d);
        int i11 = i10 + 1;
        // A blank label in the row after the last platform receives 1.0 in the final two
        // arguments, where every other cell passes 0.0, so that empty cell takes up the leftover
        // space.
        this.platformPanel.addComponent(new JLabel(), 0, i11, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0d, 1.0d);
        // The finished platform grid becomes the panel's single cell at column 0, row 0.
        addComponent(this.platformPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
    }

    /**
     * Sets a help text for each checkbox, then stores two candidate help texts on each button
     * under the client properties "default" and "alternate". updateNextButton and
     * updateDefaultButton later switch between them.
     */
    public void setButtonTexts() {
        setHelpText(this.windowsNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildWinNoVM"));
        setHelpText(this.macOsxCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildMacOSX"));
        setHelpText(this.hpUxNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildHPUXnoVM"));
        setHelpText(this.aixNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildAIXnoVM"));
        setHelpText(this.unixNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildUNIXnoVM"));
        setHelpText(this.pureJavaCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildOther"));
        setHelpText(this.linuxNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildLinuxNoVM"));

        setHelpText(this.solarisNoVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildSolarisNoVM"));

        setHelpText(this.windowsVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildWindowsNoVM"));
        setHelpText(this.solarisVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildSolarisWithVM"));
        setHelpText(this.linuxVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildLinuxWithVM"));
        setHelpText(this.aixVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildAIXwithVM"));
        setHelpText(this.hpUxVmCheckBox, DesignerStrings.getString("Designer.Wizard.WBuild.selectToBuildHPUSwithVM"));

        this.backButton.putClientProperty("default", DesignerStrings.getString("Designer.Wizard.WBuild.clickToGoBackToChooseMain"));
        this.backButton.putClientProperty("alternate", DesignerStrings.getString("Designer.Wizard.WBuild.clickToGoBackToSetClasspath"));
        this.nextButton.putClientProperty("default", DesignerStrings.getString("Designer.Wizard.WBuild.clickToBuildInstallers"));
        // The next button's alternate text is the must-select message, which updateNextButton
        // shows while no platform box is checked.
        this.nextButton.putClientProperty("alternate", mustSelectMessage);
        // Both buttons start with their default text; onEnter and checkbox clicks may switch them
        // later.
        setHelpText(this.backButton, (String) this.backButton.getClientProperty("default"));
        setHelpText(this.nextButton, (String) this.nextButton.getClientProperty("default"));
    }

    /**
     * Every one of the thirteen checkboxes and the next button routes to this panel's
     * actionPerformed, which tells them apart by event source. The back button gets no listener
     * here.
     */
    private void addListeners() {
        this.nextButton.addActionListener(this);
        this.windowsNoVmCheckBox.addActionListener(this);
        this.unixNoVmCheckBox.addActionListener(this);
        this.macOsxCheckBox.addActionListener(this);
        this.pureJavaCheckBox.addActionListener(this);
        this.solarisNoVmCheckBox.addActionListener(this);
        this.linuxNoVmCheckBox.addActionListener(this);
        this.hpUxNoVmCheckBox.addActionListener(this);
        this.aixNoVmCheckBox.addActionListener(this);
        this.windowsVmCheckBox.addActionListener(this);
        this.solarisVmCheckBox.addActionListener(this);
        this.linuxVmCheckBox.addActionListener(this);
        this.hpUxVmCheckBox.addActionListener(this);
        this.aixVmCheckBox.addActionListener(this);
    }

    /**
     * Pushes the current BuildSettings into the checkboxes. The no-VM boxes and the pure Java box
     * copy their flags directly. Each with-VM box is gated on the registry having at least one
     * pack for that platform.
     */
    public void loadSettings() {
        // The installer's settings are cast to the concrete BuildSettings type to reach the
        // per-platform getters and setters.
        BuildSettings buildSettings = (BuildSettings) getInstaller().getBuildSettings();
        this.windowsNoVmCheckBox.setSelected(buildSettings.getWantWindowsNoVM());
        this.unixNoVmCheckBox.setSelected(buildSettings.getWantUnixNoVM());
        this.solarisNoVmCheckBox.setSelected(buildSettings.getWantSolarisNoVM());
        this.linuxNoVmCheckBox.setSelected(buildSettings.getWantLinuxNoVM());
        this.hpUxNoVmCheckBox.setSelected(buildSettings.getWantHpUxNoVM());
        this.aixNoVmCheckBox.setSelected(buildSettings.getWantAIXNoVM());
        this.macOsxCheckBox.setSelected(buildSettings.getWantMacOSXNoVM());
        this.pureJavaCheckBox.setSelected(buildSettings.getWantPureJava());

        // Platforms whose VM pack is missing get deselected and reported
        Vector vector = new Vector();

        // With no Windows packs (null or empty list), the box is unchecked and disabled. If the
        // settings still asked for Windows, the flag is cleared and the platform is queued for the
        // alert. For example, wantWindows true with no packs leaves wantWindows false and adds
        // "Windows" to the list.
        if (this.vmPacks.getWindowsVMPacks() == null || this.vmPacks.getWindowsVMPacks().size() < 1) {
            this.windowsVmCheckBox.setSelected(false);
            this.windowsVmCheckBox.setEnabled(false);
            if (buildSettings.getWantWindows()) {
                changeProperty(buildSettings, "wantWindows", (Object) null, new Boolean(false));
                vector.addElement("Windows");
            }
        } else {
            // When packs exist, the box mirrors the stored flag and its enabled state is not
            // touched here.
            this.windowsVmCheckBox.setSelected(buildSettings.getWantWindows());
        }
        // Same gating for Solaris: no packs means the box is unchecked and disabled, and a stored
        // request is cleared and listed.
        if (this.vmPacks.getSolarisVMPacks() == null || this.vmPacks.getSolarisVMPacks().size() < 1) {
            this.solarisVmCheckBox.setSelected(false);
            this.solarisVmCheckBox.setEnabled(false);
            if (buildSettings.getWantSolaris()) {
                changeProperty(buildSettings, "wantSolaris", (Object) null, new Boolean(false));
                vector.addElement("Solaris");
            }
        } else {
            this.solarisVmCheckBox.setSelected(buildSettings.getWantSolaris());
        }
        // Same gating for Linux.
        if (this.vmPacks.getLinuxVMPacks() == null || this.vmPacks.getLinuxVMPacks().size() < 1) {
            this.linuxVmCheckBox.setSelected(false);
            this.linuxVmCheckBox.setEnabled(false);
            if (buildSettings.getWantLinux()) {
                changeProperty(buildSettings, "wantLinux", (Object) null, new Boolean(false));
                vector.addElement("Linux");
            }
        } else {
            this.linuxVmCheckBox.setSelected(buildSettings.getWantLinux());
        }
        // Same gating for HP-UX, listed under the display name "HP-UX".
        if (this.vmPacks.getHpUxVMPacks() == null || this.vmPacks.getHpUxVMPacks().size() < 1) {
            this.hpUxVmCheckBox.setSelected(false);
            this.hpUxVmCheckBox.setEnabled(false);
            if (buildSettings.getWantHpUx()) {
                changeProperty(buildSettings, "wantHpUx", (Object) null, new Boolean(false));
                vector.addElement("HP-UX");
            }
        } else {
            this.hpUxVmCheckBox.setSelected(buildSettings.getWantHpUx());
        }
        // Same gating for AIX.
        if (this.vmPacks.getAIXVMPacks() == null || this.vmPacks.getAIXVMPacks().size() < 1) {
            this.aixVmCheckBox.setSelected(false);
            this.aixVmCheckBox.setEnabled(false);
            if (buildSettings.getWantAIX()) {
                changeProperty(buildSettings, "wantAIX", (Object) null, new Boolean(false));
                vector.addElement("AIX");
            }
        } else {
            this.aixVmCheckBox.setSelected(buildSettings.getWantAIX());
        }
        // The named Unix platform has no checkbox on this panel, so only the setting is cleared.
        // It is listed under the name stored in BuildSettings.
        if (this.vmPacks.getNamedUnixVMPacks() == null || this.vmPacks.getNamedUnixVMPacks().size() < 1) {
            if (buildSettings.getWantNamedUnixVM()) {
                changeProperty(buildSettings, "wantNamedUnixVM", (Object) null, new Boolean(false));
                vector.addElement(buildSettings.getNamedUnixPlatformName());
            }
        }
        // The alert appears only when at least one requested platform was switched off above; an
        // empty list means nothing changed.
        if (vector.size() > 0) {
            showMissingVmPacks(vector);
        }
    }

    /**
     * Builds the alert body as a header, a blank line, one indented bullet per platform, then a
     * notice that settings were altered. For ["Linux", "AIX"], the middle reads "    - Linux" and
     * "    - AIX" on separate lines.
     */
    private void showMissingVmPacks(Vector vector) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(DesignerStrings.getString("Designer.Wizard.WBuild.vmPacksNotFound"));
        stringBuffer.append("\n\n");
        int size = vector.size();
        for (int i = 0; i < size; i++) {
            stringBuffer.append(new StringBuffer().append("    - ").append(vector.elementAt(i)).append("\n").toString());
        }
        stringBuffer.append(DesignerStrings.getString("Designer.Wizard.WBuild.buildSettingsAlterred"));
        new AlertDialog(GUIUtil.getWindow(this), DesignerStrings.getString("Designer.Wizard.WBuild.vmPackResourcesNotFound"), stringBuffer.toString()).setVisible(true);
    }

    /**
     * Picks the next button's help text: "default" if any of the thirteen platform boxes is
     * checked, otherwise "alternate", the must-select message. The with-VM boxes and the Mac box
     * are null-checked, but the others are dereferenced directly, so buildUI must have run.
     */
    public void updateNextButton() {
        if ((this.windowsVmCheckBox != null && this.windowsVmCheckBox.isSelected()) || this.windowsNoVmCheckBox.isSelected()
                || (this.solarisVmCheckBox != null && this.solarisVmCheckBox.isSelected()) || this.solarisNoVmCheckBox.isSelected()
                || this.unixNoVmCheckBox.isSelected() || (this.linuxVmCheckBox != null && this.linuxVmCheckBox.isSelected())
                || this.linuxNoVmCheckBox.isSelected() || (this.hpUxVmCheckBox != null && this.hpUxVmCheckBox.isSelected())
                || this.hpUxNoVmCheckBox.isSelected() || (this.aixVmCheckBox != null && this.aixVmCheckBox.isSelected())
                || this.aixNoVmCheckBox.isSelected() || this.pureJavaCheckBox.isSelected()
                || (this.macOsxCheckBox != null && this.macOsxCheckBox.isSelected())) {
            setHelpText(this.nextButton, (String) this.nextButton.getClientProperty("default"));
        } else {
            setHelpText(this.nextButton, (String) this.nextButton.getClientProperty("alternate"));
        }
    }

    /**
     * Runs on each entry to the step, so the back button's help text follows the installer's
     * current main class.
     */
    public void onEnter() {
        super.onEnter();
        updateDefaultButton();
    }

    /**
     * A null main class, or one that is blank after trimming (for example "  " becomes ""),
     * selects the back button's "default" text. Any other value selects "alternate".
     */
    private void updateDefaultButton() {
        String mainClass = getInstaller().getWizardME().getMainClass();
        if (mainClass == null || mainClass.trim().equals("")) {
            setHelpText(this.backButton, (String) this.backButton.getClientProperty("default"));
        } else {
            setHelpText(this.backButton, (String) this.backButton.getClientProperty("alternate"));
        }
    }

    /**
     * Observer callback from the build manager. Arguments that are not a BuildEvent are ignored. A
     * BuildEvent of type 1 opens the project opener on the frame. Any BuildEvent unregisters this
     * panel, so each build delivers at most one handled event, and actionPerformed registers again
     * for the next build.
     */
    public void update(Observable observable, Object obj) {
        if (obj instanceof BuildEvent) {
            if (((BuildEvent) obj).type == 1) {
                this.wizardFrame.showProjectOpener((BuildEvent) obj);
            }
            ((BuildManager) BuildManager.getInstance(getInstaller())).removeBuildObserver(this);
        }
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // The event source alone decides the branch; the same settings object is fetched for every
        // branch, even the build branch, which does not use it.
        Component component = (Component) actionEvent.getSource();
        BuildSettings buildSettings = (BuildSettings) getInstaller().getBuildSettings();
        // Because the listener sits on the wizard's next button, the label and visibility checks
        // keep a click from starting a build unless this panel is showing with the build label.
        if (component == this.nextButton && this.nextButton.getText().equals(WizardButtonLabels.buildLabel) && isVisible()) {
            // Same thirteen-box test as updateNextButton, written out again, so a new platform box
            // must be added to both.
            if ((this.windowsVmCheckBox != null && this.windowsVmCheckBox.isSelected()) || this.windowsNoVmCheckBox.isSelected()
                    || (this.solarisVmCheckBox != null && this.solarisVmCheckBox.isSelected()) || this.solarisNoVmCheckBox.isSelected()
                    || this.unixNoVmCheckBox.isSelected() || (this.linuxVmCheckBox != null && this.linuxVmCheckBox.isSelected())
                    || this.linuxNoVmCheckBox.isSelected() || (this.macOsxCheckBox != null && this.macOsxCheckBox.isSelected())
                    || (this.hpUxVmCheckBox != null && this.hpUxVmCheckBox.isSelected()) || this.hpUxNoVmCheckBox.isSelected()
                    || (this.aixVmCheckBox != null && this.aixVmCheckBox.isSelected()) || this.aixNoVmCheckBox.isSelected()
                    || this.pureJavaCheckBox.isSelected()) {
                // The wait cursor covers the resource check and the build start. Every path out of
                // this branch restores the default cursor.
                Window window = GUIUtil.getWindow(this);
                window.setCursor(Cursor.getPredefinedCursor(3));
                // If the resource check reports missing resources, the build is abandoned before
                // any event is created or observer registered.
                if (!new ResourceManager(window).checkMissingResources(getInstaller())) {
                    window.setCursor(Cursor.getPredefinedCursor(0));
                    return;
                }
                // A new event is created for every build. The panel is added as an observer before
                // startBuild is called, so events raised while the build starts are not missed.
                this.buildEvent = new BuildEvent();
                this.buildEvent.flag = false;
                ((BuildManager) BuildManager.getInstance(getInstaller())).addBuildObserver(this);
                ((BuildManager) BuildManager.getInstance(getInstaller())).startBuild(window, this.buildEvent, true);
                // Runs once startBuild returns; the observer stays registered until update
                // receives a BuildEvent.
                window.setCursor(Cursor.getPredefinedCursor(0));
            } else {
                showNoPlatformAlert();
            }
        } else if (component == this.windowsVmCheckBox) {
            // Records the with-VM Windows flag. Only when the box is turned on and no pack path is
            // stored yet does it pick a default: the first registered pack's path, or "" if that
            // entry is null or the list is empty. For packs [A, B], the stored path becomes A's
            // path. An existing path, including "", is kept.
            changeProperty(buildSettings, "wantWindows", (Object) null, new Boolean(this.windowsVmCheckBox.isSelected()));
            if (this.windowsVmCheckBox.isSelected() && buildSettings.getPathToWin32VMPack() == null) {
                if (this.vmPacks.getWindowsVMPacks().size() > 0) {
                    VMPack vmPack = (VMPack) this.vmPacks.getWindowsVMPacks().elementAt(0);
                    if (vmPack == null) {
                        changeProperty(buildSettings, "pathToWin32VMPack", (Object) null, "");
                    } else {
                        changeProperty(buildSettings, "pathToWin32VMPack", (Object) null, vmPack.path);
                    }
                } else {
                    changeProperty(buildSettings, "pathToWin32VMPack", (Object) null, "");
                }
            }
            updateNextButton();
        } else if (component == this.windowsNoVmCheckBox) {
            // No-VM boxes only store their flag and refresh the next button's help; they need no
            // pack path.
            changeProperty(buildSettings, "wantWindowsNoVM", (Object) null, new Boolean(this.windowsNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.macOsxCheckBox) {
            changeProperty(buildSettings, "wantMacOSXNoVM", (Object) null, new Boolean(this.macOsxCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.hpUxVmCheckBox) {
            // Same flag-then-default-path sequence as Windows, applied to HP-UX and
            // pathToHpUxVMPack.
            changeProperty(buildSettings, "wantHpUx", (Object) null, new Boolean(this.hpUxVmCheckBox.isSelected()));
            if (this.hpUxVmCheckBox.isSelected() && buildSettings.getPathToHpUxVMPack() == null) {
                if (this.vmPacks.getHpUxVMPacks().size() > 0) {
                    VMPack vmPack = (VMPack) this.vmPacks.getHpUxVMPacks().elementAt(0);
                    if (vmPack == null) {
                        changeProperty(buildSettings, "pathToHpUxVMPack", (Object) null, "");
                    } else {
                        changeProperty(buildSettings, "pathToHpUxVMPack", (Object) null, vmPack.path);
                    }
                } else {
                    changeProperty(buildSettings, "pathToHpUxVMPack", (Object) null, "");
                }
            }
            updateNextButton();
        } else if (component == this.hpUxNoVmCheckBox) {
            changeProperty(buildSettings, "wantHpUxNoVM", (Object) null, new Boolean(this.hpUxNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.solarisVmCheckBox) {
            // Same flag-then-default-path sequence, applied to Solaris and pathToSolarisVMPack.
            changeProperty(buildSettings, "wantSolaris", (Object) null, new Boolean(this.solarisVmCheckBox.isSelected()));
            if (this.solarisVmCheckBox.isSelected() && buildSettings.getPathToSolarisVMPack() == null) {
                if (this.vmPacks.getSolarisVMPacks().size() > 0) {
                    VMPack vmPack = (VMPack) this.vmPacks.getSolarisVMPacks().elementAt(0);
                    if (vmPack == null) {
                        changeProperty(buildSettings, "pathToSolarisVMPack", (Object) null, "");
                    } else {
                        changeProperty(buildSettings, "pathToSolarisVMPack", (Object) null, vmPack.path);
                    }
                } else {
                    changeProperty(buildSettings, "pathToSolarisVMPack", (Object) null, "");
                }
            }
            updateNextButton();
        } else if (component == this.solarisNoVmCheckBox) {
            changeProperty(buildSettings, "wantSolarisNoVM", (Object) null, new Boolean(this.solarisNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.unixNoVmCheckBox) {
            // The Unix (all) box stores wantUnixNoVM; it has no with-VM counterpart.
            changeProperty(buildSettings, "wantUnixNoVM", (Object) null, new Boolean(this.unixNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.linuxVmCheckBox) {
            // Same flag-then-default-path sequence, applied to Linux and pathToLinuxVMPack.
            changeProperty(buildSettings, "wantLinux", (Object) null, new Boolean(this.linuxVmCheckBox.isSelected()));
            if (this.linuxVmCheckBox.isSelected() && buildSettings.getPathToLinuxVMPack() == null) {
                if (this.vmPacks.getLinuxVMPacks().size() > 0) {
                    VMPack vmPack = (VMPack) this.vmPacks.getLinuxVMPacks().elementAt(0);
                    if (vmPack == null) {
                        changeProperty(buildSettings, "pathToLinuxVMPack", (Object) null, "");
                    } else {
                        changeProperty(buildSettings, "pathToLinuxVMPack", (Object) null, vmPack.path);
                    }
                } else {
                    changeProperty(buildSettings, "pathToLinuxVMPack", (Object) null, "");
                }
            }
            updateNextButton();
        } else if (component == this.linuxNoVmCheckBox) {
            changeProperty(buildSettings, "wantLinuxNoVM", (Object) null, new Boolean(this.linuxNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.aixVmCheckBox) {
            // Same flag-then-default-path sequence, applied to AIX and pathToAIXVMPack.
            changeProperty(buildSettings, "wantAIX", (Object) null, new Boolean(this.aixVmCheckBox.isSelected()));
            if (this.aixVmCheckBox.isSelected() && buildSettings.getPathToAIXVMPack() == null) {
                if (this.vmPacks.getAIXVMPacks().size() > 0) {
                    VMPack vmPack = (VMPack) this.vmPacks.getAIXVMPacks().elementAt(0);
                    if (vmPack == null) {
                        changeProperty(buildSettings, "pathToAIXVMPack", (Object) null, "");
                    } else {
                        changeProperty(buildSettings, "pathToAIXVMPack", (Object) null, vmPack.path);
                    }
                } else {
                    changeProperty(buildSettings, "pathToAIXVMPack", (Object) null, "");
                }
            }
            updateNextButton();
        } else if (component == this.aixNoVmCheckBox) {
            changeProperty(buildSettings, "wantAIXNoVM", (Object) null, new Boolean(this.aixNoVmCheckBox.isSelected()));
            updateNextButton();
        } else if (component == this.pureJavaCheckBox) {
            // The pure Java box stores wantPureJava and refreshes the next button's help like the
            // other no-VM boxes.
            changeProperty(buildSettings, "wantPureJava", (Object) null, new Boolean(this.pureJavaCheckBox.isSelected()));
            updateNextButton();
        }
    }

    /**
     * Shown when the build button is pressed with no platform checked. It reuses the must-select
     * message as its detail text.
     */
    private void showNoPlatformAlert() {
        AlertDialog dialog = new AlertDialog(GUIUtil.getWindow(this), DesignerStrings.getString("Designer.Customizer.installAnywhere"), DesignerStrings.getString("Designer.Wizard.WChooseMain.pleaseSelectPlatform"), mustSelectMessage);
        dialog.setAlertLevel(0);
        dialog.setVisible(true);
    }

    /**
     * Static accessor that the anonymous platform grid calls from paintComponent to find where to
     * draw the header underline.
     */
    public static JLabel getWithVmLabel(BuildWizardPanel panel) {
        return panel.withVmLabel;
    }

    /**
     * Companion accessor for the "without VM" header, used the same way when painting.
     */
    public static JLabel getWithoutVmLabel(BuildWizardPanel panel) {
        return panel.withoutVmLabel;
    }
}
