/*
 * Builds a designer customizer with three tabs that edit an installer's look-and-feel settings:
 * general UI options, additions to installer panels, and the install progress panel. Each tab is
 * an inner GridBagPanel that builds its controls once. Its refresh then reads the installer, and
 * its action handlers write changes back through updateProperty or through direct calls on the
 * install frame configurator. The tabs share state held on the outer object: the GUI and
 * decoration flags, the label Vector and the progress label index, reached through static
 * accessors. refreshPanels must run the tabs in order (general, then panel additions, then install
 * progress), because each later tab reads flags or the label Vector that an earlier one sets.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.DialogAddToList;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import unnamed.AwtUtil;
import unnamed.ButtonPanel;
import unnamed.ComponentStyler;
import unnamed.CustomizerDefaults;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerList;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.FileChooser;
import unnamed.GridBagPanel;
import unnamed.GroupBoxBorder;
import unnamed.IconChooserDialog;
import unnamed.LocalizedStrings;
import unnamed.MessageDialog;
import unnamed.PanelColors;
import unnamed.PlainContainer;
import unnamed.Platform;
import unnamed.PreviewDialogs;
import unnamed.ProductFeatures;
import unnamed.SelectionEvent;
import unnamed.SelectionListener;
import unnamed.SilentImageObserver;
import unnamed.SplashDisplay;
import unnamed.SplashScreens;
import unnamed.SplashWindow;
import unnamed.TextBlock;
import unnamed.TextColors;

/**
 * Holds the tabbed pane and the state the tabs share; the inner tab classes reach that state only
 * through the static accessors below, passing this object explicitly.
 */
public class TPanelLF extends TaskCustomizer
{
    /**
     * refreshPanels enables tabs 1 and 2 and sets their tooltips by position, so the order used in
     * addTabs fixes which tab each index means.
     */
    private JTabbedPane tabbedPane;
    public GlobalSettingsCustomizer globalSettingsPanel;
    public PanelSettingsCustomizer panelSettingsPanel;
    public InstallProgressSettingsCustomizer installProgressPanel;
    /**
     * Smaller font for the tab buttons; null until createUI sets it, so each tab's buildComponents
     * must run after that point or the buttons get a null font.
     */
    private Font font;
    /**
     * Label list last loaded from installer.getInstallLabels() by the panel-additions refresh. The
     * add, edit, remove and move handlers change it in place, and the install-progress refresh
     * reads its size, so it must be set before that refresh runs.
     */
    private Vector labelVector;
    /**
     * Position in the label list of the label the progress panel uses; starts at -1 and is
     * reloaded from the installer at the start of every refreshPanels, so any local adjustment
     * must be stored with updateProperty before a refresh or it is lost.
     */
    private int progressIndex;
    /**
     * True when the AWT or the Swing checkbox is ticked; set by the general tab refresh and read
     * to enable tabs 1 and 2 and the splash and background controls.
     */
    private boolean guiInstallerEnabled;
    /**
     * True when the configurator's decoration type is anything other than 0; set at the end of the
     * general tab refresh.
     */
    private boolean paelDecorationsEnabled;
    /**
     * True only for decoration type 1 (images); set by the panel-additions refresh and read by the
     * install-progress tab to enable its image controls.
     */
    private boolean imageDecoration;
    /**
     * True only for decoration type 2 (a list of steps); set by the panel-additions refresh and
     * read to enable the label list and the label controls of the install-progress tab.
     */
    private boolean plainDecoration;
    /**
     * 0 when no GUI mode is supported, otherwise 1 for the AWT radio or 2 for the Swing radio, as
     * maintained by the general tab refresh.
     */
    private int preferredGuiMode;
    /**
     * Spacing in pixels read by all three tabs when they build their insets; insets are created at
     * layout time, so changing these after createUI does not move controls that are already
     * placed.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    public int indent;
    public int defaultWidth;
    /**
     * Resolved once in the static initializer; when it stays null, refreshPanels skips the tab
     * tooltips and changes only the enabled state.
     */
    private static Method setToolTipTextAtMethod;
    /**
     * Class objects cached lazily by the static initializer through class$.
     */
    public static Class stringClass;
    public static Class tabbedPaneClass;
    
    /**
     * Only sets field defaults; no controls exist until createUI runs. progressIndex starts at -1,
     * meaning no label position has been read yet.
     */
    public TPanelLF(final ZGTaskButton zgTaskButton, final DesignerHost host) {
        super(zgTaskButton, host);
        this.font = null;
        this.progressIndex = -1;
        // With horizontalSpacing at its default of 10, the tabs indent radio rows by 20 pixels and
        // file rows by 40.
        this.horizontalSpacing = 10;
        this.verticalSpacing = 5;
        this.indent = 10;
        this.defaultWidth = 40;
    }
    
    /**
     * Builds the UI in a fixed order: defaults and colors, the small button font, the tabbed pane,
     * each tab's controls, then the tabs themselves and a styling call on the outer panel.
     */
    @Override
    public void createUI() {
        this.defaults = CustomizerDefaults.create();
        this.setForeground(Color.black);
        this.setBackground(PanelColors.background);
        this.setFont(DesignerFonts.defaultFont);
        // Off the native look and feel, the small font keeps the name and style of a sample
        // DesignerButton's font, with its size reduced by DesignerFonts.getSmallSizeDelta(); for
        // example, a 12-point sample and a delta of 2 give 10 points.
        if (!Platform.nativeLookAndFeel) {
            final Component sample = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.temp"));
            this.font = new Font(sample.getFont().getName(), sample.getFont().getStyle(), sample.getFont().getSize() - DesignerFonts.getSmallSizeDelta());
        }
        else {
            // Under the native look and feel the shared small font is used directly, and no sample
            // button is created.
            this.font = DesignerFonts.smallFont;
        }
        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.setFont(DesignerFonts.defaultFont);
        // Under the native look and feel the pane is made non-opaque so the parent background
        // shows through; otherwise it copies the parent's background color.
        if (Platform.nativeLookAndFeel) {
            this.tabbedPane.setOpaque(false);
        }
        else {
            this.tabbedPane.setBackground(this.getBackground());
        }
        (this.globalSettingsPanel = new GlobalSettingsCustomizer()).setBackground(this.getBackground());
        this.globalSettingsPanel.setFont(DesignerFonts.defaultFont);
        this.globalSettingsPanel.buildComponents();
        (this.panelSettingsPanel = new PanelSettingsCustomizer()).setBackground(this.getBackground());
        this.panelSettingsPanel.setFont(DesignerFonts.defaultFont);
        this.panelSettingsPanel.buildComponents();
        (this.installProgressPanel = new InstallProgressSettingsCustomizer()).setBackground(this.getBackground());
        this.installProgressPanel.setFont(DesignerFonts.defaultFont);
        this.installProgressPanel.buildComponents();
        // Tabs are added only after all three have built their controls.
        this.addTabs();
        // Called after addTabs, so the three tabs are already children of this panel when styling
        // is applied.
        ComponentStyler.apply(this);
    }
    
    /**
     * The add order gives the tabs indexes 0, 1 and 2, which refreshPanels relies on when it
     * enables tabs 1 and 2.
     */
    private void addTabs() {
        this.tabbedPane.add(this.globalSettingsPanel, LocalizedStrings.get("Designer.Customizer.TPanelLF.generalUIsettings"));
        this.tabbedPane.add(this.panelSettingsPanel, LocalizedStrings.get("Designer.Customizer.TPanelLF.installerPanelAdditions"));
        this.tabbedPane.add(this.installProgressPanel, LocalizedStrings.get("Designer.Customizer.TPanelLF.installProgressPanel"));
        // The tabbed pane is placed with a 10-pixel inset on each side.
        this.addComponent(this.tabbedPane, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }
    
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }
    
    /** The installer given by the main window is shown at once. */
    public void setObject(final Object object) {
        super.setObject(object);
        this.beginLoad();
        // Passes true, so the read-only file fields are rewritten from the installer as well as
        // the selections and enabled states.
        this.refresh();
        this.endLoad();
    }
    
    /**
     * Public entry point that always rewrites the text fields; the inner handlers call
     * refreshPanelsFor with false when only states and selections changed and the file fields
     * should keep their text.
     */
    public void refresh() {
        this.refreshPanels(true);
    }
    
    /**
     * Order matters here: the general tab sets the GUI and decoration flags that the tab enabling
     * reads next. The panel-additions tab then sets the label Vector and the image and plain flags
     * that the install-progress tab reads last.
     */
    private void refreshPanels(final boolean updateText) {
        // Reloading here discards any local change to progressIndex that was not stored with
        // updateProperty beforehand.
        this.progressIndex = this.getInstaller().getInstallProgressLabelIndex();
        this.globalSettingsPanel.refresh(updateText);
        // Tabs 1 and 2 are usable only when a GUI mode is supported and panel additions are
        // switched on.
        this.tabbedPane.setEnabledAt(1, this.guiInstallerEnabled && this.paelDecorationsEnabled);
        this.tabbedPane.setEnabledAt(2, this.guiInstallerEnabled && this.paelDecorationsEnabled);
        if (TPanelLF.setToolTipTextAtMethod != null) {
            try {
                // A null tooltip clears it when both conditions hold. If no GUI mode is enabled,
                // that reason is shown even when decorations are also off. With GUI on and
                // decorations off, the decorations message is shown instead.
                final String toolTip = this.guiInstallerEnabled ? (this.paelDecorationsEnabled ? null : LocalizedStrings.get("Designer.Customizer.TPanelLF.dsiabledBecausePaelDecorationsNotEnabled")) : LocalizedStrings.get("Designer.Customizer.TPanelLF.disabledBecauseNoGUIinstallerEnabled");
                // Called through reflection with a boxed Integer index; any failure is printed and
                // the two remaining tab refreshes still run.
                TPanelLF.setToolTipTextAtMethod.invoke(this.tabbedPane, new Integer(1), toolTip);
                TPanelLF.setToolTipTextAtMethod.invoke(this.tabbedPane, new Integer(2), toolTip);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Must run before installProgressPanel.refresh, which reads the label Vector and the
        // decoration flags this call sets.
        this.panelSettingsPanel.refresh(updateText);
        this.installProgressPanel.refresh(updateText);
    }
    
    /**
     * Shows a confirmation with a Cancel button and returns true only when the dialog reports
     * button 1 as the last one pressed; callers reset to a default image only on true.
     */
    private boolean showDefaultImagePrompt() {
        final String title = LocalizedStrings.get("Designer.Customizer.TPanelLF.qUseDefaultImage");
        final String header = title;
        final String message = LocalizedStrings.get("Designer.Customizer.TPanelLF.qWantToUseDefaultImage");
        final MessageDialog dialog = new MessageDialog(AwtUtil.getFrame(this), title, header, message);
        dialog.setCancelButtonVisible(true);
        dialog.setVisible(true);
        return dialog.getLastButtonPressed() == 1;
    }
    
    // Returns { directory, file name } of the chosen image, or null.
    private String[] chooseImageFile() {
        final FileChooser chooser = new FileChooser(LocalizedStrings.get("Designer.Customizer.TPanelLF.selectAnImageFile"), 0);
        chooser.setFilesOnly(true);
        chooser.showDialog(AwtUtil.getFrame(this));
        final String fileName = chooser.getFileName();
        final String directory = chooser.getDirectory();
        // A cancelled chooser gives a null name, and names that DesignerUtil.isImage rejects are
        // dropped, so callers see null in both cases and change nothing.
        if (fileName != null && DesignerUtil.isImage(fileName)) {
            return new String[] { directory, fileName };
        }
        return null;
    }
    
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
     * static initializer can call it without handling a checked exception.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * Static accessors let the inner tab classes read and write this object's private fields; each
     * setter returns the value it stored.
     */
    public static Font getFont(final TPanelLF tpanelLF) {
        return tpanelLF.font;
    }
    
    public static boolean setGuiInstallerEnabled(final TPanelLF tpanelLF, final boolean guiInstallerEnabled) {
        tpanelLF.guiInstallerEnabled = guiInstallerEnabled;
        return guiInstallerEnabled;
    }
    
    public static int setPreferredGuiMode(final TPanelLF tpanelLF, final int preferredGuiMode) {
        tpanelLF.preferredGuiMode = preferredGuiMode;
        return preferredGuiMode;
    }
    
    public static boolean isGuiInstallerEnabled(final TPanelLF tpanelLF) {
        return tpanelLF.guiInstallerEnabled;
    }
    
    public static int getPreferredGuiMode(final TPanelLF tpanelLF) {
        return tpanelLF.preferredGuiMode;
    }
    
    public static boolean setPaelDecorationsEnabled(final TPanelLF tpanelLF, final boolean paelDecorationsEnabled) {
        tpanelLF.paelDecorationsEnabled = paelDecorationsEnabled;
        return paelDecorationsEnabled;
    }
    
    public static boolean isPaelDecorationsEnabled(final TPanelLF tpanelLF) {
        return tpanelLF.paelDecorationsEnabled;
    }
    
    public static void refreshPanelsFor(final TPanelLF tpanelLF, final boolean updateText) {
        tpanelLF.refreshPanels(updateText);
    }
    
    public static String[] chooseImage(final TPanelLF tpanelLF) {
        return tpanelLF.chooseImageFile();
    }
    
    public static boolean confirmUseDefaultImage(final TPanelLF tpanelLF) {
        return tpanelLF.showDefaultImagePrompt();
    }
    
    public static boolean setImageDecoration(final TPanelLF tpanelLF, final boolean imageDecoration) {
        tpanelLF.imageDecoration = imageDecoration;
        return imageDecoration;
    }
    
    public static boolean setPlainDecoration(final TPanelLF tpanelLF, final boolean plainDecoration) {
        tpanelLF.plainDecoration = plainDecoration;
        return plainDecoration;
    }
    
    public static boolean isImageDecoration(final TPanelLF tpanelLF) {
        return tpanelLF.imageDecoration;
    }
    
    public static boolean isPlainDecoration(final TPanelLF tpanelLF) {
        return tpanelLF.plainDecoration;
    }
    
    public static Vector setLabelVector(final TPanelLF tpanelLF, final Vector labelVector) {
        tpanelLF.labelVector = labelVector;
        return labelVector;
    }
    
    public static Vector getLabelVector(final TPanelLF tpanelLF) {
        return tpanelLF.labelVector;
    }
    
    public static int getProgressIndex(final TPanelLF tpanelLF) {
        return tpanelLF.progressIndex;
    }
    
    /**
     * Returns the value before the change, as post-increment does: with progressIndex 2 the call
     * returns 2 and leaves 3. Callers ignore the result and reread the field with
     * getProgressIndex.
     */
    public static int incrementProgressIndex(final TPanelLF tpanelLF) {
        return tpanelLF.progressIndex++;
    }
    
    /**
     * Also returns the old value: with progressIndex 2 the call returns 2 and leaves 1.
     */
    public static int decrementProgressIndex(final TPanelLF tpanelLF) {
        return tpanelLF.progressIndex--;
    }
    
    /**
     * Used by the remove handler to clamp the index to the new end of the list.
     */
    public static int setProgressIndex(final TPanelLF tpanelLF, final int progressIndex) {
        tpanelLF.progressIndex = progressIndex;
        return progressIndex;
    }
    
    // Resolved reflectively; left null when the VM's JTabbedPane lacks setToolTipTextAt.
    static {
        TPanelLF.setToolTipTextAtMethod = null;
        try {
            // The Class objects are fetched on first use, and the lookup asks for the (int,
            // String) form of setToolTipTextAt.
            TPanelLF.setToolTipTextAtMethod = ((TPanelLF.tabbedPaneClass == null) ? (TPanelLF.tabbedPaneClass = class$("javax.swing.JTabbedPane")) : TPanelLF.tabbedPaneClass).getMethod("setToolTipTextAt", Integer.TYPE, ((TPanelLF.stringClass == null) ? (TPanelLF.stringClass = class$("java.lang.String")) : TPanelLF.stringClass));
        }
        catch (Throwable t) {
            // Any failure, including a missing method, only prints a notice; the field stays null
            // and tooltips are skipped from then on.
            System.err.println("**** PaneLF: setToolTipTextAt() not supported by VM");
            TPanelLF.setToolTipTextAtMethod = null;
        }
    }
    
    /**
     * Install progress tab: sets the image the progress panel shows (option 0 none, 1 default, 2
     * chosen file, 3 same as previous) and the label it uses (option 2 chosen from the list, 3
     * same as previous). Image controls work only under image decoration, label controls only
     * under plain decoration.
     */
    class InstallProgressSettingsCustomizer extends GridBagPanel implements ActionListener
    {
        private TextBlock settingLabel;
        private DesignerLabel imageSettingsLabel;
        private DesignerLabel fileLabel;
        /**
         * Read-only field showing the stored image path plus name; when its controls are unusable,
         * its text is drawn in the background color.
         */
        private DesignerTextField fileField;
        private DesignerRadioButton specifyImageRadio;
        private DesignerRadioButton defaultImageRadio;
        private DesignerRadioButton previousImageRadio;
        private DesignerRadioButton noImageRadio;
        /**
         * Both groups are tested for null in refresh, which holds only before buildComponents has
         * run.
         */
        private ButtonGroup imageOptionGroup;
        private DesignerButton chooseButton;
        private DesignerButton previewButton;
        private DesignerLabel labelSettingsLabel;
        private DesignerRadioButton chooseLabelRadio;
        private DesignerRadioButton highlightPreviousRadio;
        private ButtonGroup labelOptionGroup;
        private DesignerButton labelPreviewButton;
        private DesignerList labelList;
        
        /**
         * Creates controls in their starting states: the default-image and choose-from-list radios
         * selected, and the choose and preview buttons disabled. It then lays out, wires listeners
         * and styles, in that order; refresh later overrides the states from the installer.
         */
        public void buildComponents() {
            this.settingLabel = new TextBlock(LocalizedStrings.get("Designer.Customizer.TPanelLF.settingUsedOnProgressPanel"));
            this.imageSettingsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.imageSettings"));
            this.imageOptionGroup = new ButtonGroup();
            this.fileLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.file"));
            this.fileField = new DesignerTextField();
            if (Platform.nativeLookAndFeel) {
                this.fileField.setFont(DesignerFonts.smallFont);
            }
            // Not editable, so the image can change only through the choose button and the text
            // always reflects what the installer stores.
            this.fileField.setEditable(false);
            this.defaultImageRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.useInstallersDefaultImage"), true);
            this.previousImageRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.useSaneImageAsPreviousPanel"), false);
            this.noImageRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.doNotDisplayImage"), false);
            this.specifyImageRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.specifyImage"), false);
            this.imageOptionGroup.add(this.defaultImageRadio);
            this.imageOptionGroup.add(this.previousImageRadio);
            this.imageOptionGroup.add(this.noImageRadio);
            this.imageOptionGroup.add(this.specifyImageRadio);
            (this.chooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"))).setEnabled(false);
            // Uses the outer small font, which createUI sets before this tab is built.
            this.chooseButton.setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.previewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setEnabled(false);
            this.previewButton.setButtonFont(TPanelLF.getFont(TPanelLF.this));
            this.labelSettingsLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.installStepLabelSettings"));
            this.labelOptionGroup = new ButtonGroup();
            this.highlightPreviousRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.highlightSameLabelAsPrevious"), false);
            this.chooseLabelRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.chooseLabelFRomList"), true);
            this.labelOptionGroup.add(this.highlightPreviousRadio);
            this.labelOptionGroup.add(this.chooseLabelRadio);
            this.labelList = new DesignerList();
            (this.labelPreviewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setEnabled(false);
            this.labelPreviewButton.setButtonFont(TPanelLF.getFont(TPanelLF.this));
            this.layoutComponents();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        /**
         * Stacks a text block and two titled group boxes. The image box holds a heading, four
         * radios and a file row; the label box holds a heading, two radios and the list beside its
         * preview button.
         */
        public void layoutComponents() {
            final GridBagPanel imagePanel = new GridBagPanel();
            imagePanel.setBackground(this.getBackground());
            imagePanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.installProgressPanelImage") + " ", 1, 2, DesignerFonts.titleFont));
            final ButtonPanel imageButtons = new ButtonPanel();
            imageButtons.placeComponent(this.chooseButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            imageButtons.placeComponent(this.previewButton, 1, 0, 1, 1, 0, new Insets(0, TPanelLF.this.indent, 0, 0), 13, 1.0, 0.0);
            // Each control goes one row below the last: heading at row 0, the four image radios at
            // rows 1 to 4, and the file label, field and buttons together on row 5 in columns 0, 1
            // and 2.
            int row = 0;
            imagePanel.addGridComponent(this.imageSettingsLabel, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing, 0, 0), 17, 0.0, 0.0);
            int imageRow;
            // Radios are indented by twice horizontalSpacing and the file row by four times it,
            // which is 20 and 40 pixels with the default of 10.
            imagePanel.addGridComponent(this.defaultImageRadio, 0, imageRow = row + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            imagePanel.addGridComponent(this.previousImageRadio, 0, imageRow = imageRow + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            imagePanel.addGridComponent(this.noImageRadio, 0, imageRow = imageRow + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            imagePanel.addGridComponent(this.specifyImageRadio, 0, imageRow = imageRow + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            imagePanel.addGridComponent(this.fileLabel, 0, imageRow = imageRow + 1, 1, 1, 0, new Insets(TPanelLF.this.indent, TPanelLF.this.horizontalSpacing * 4, TPanelLF.this.horizontalSpacing, TPanelLF.this.indent), 17, 0.0, 0.0);
            imagePanel.addGridComponent(this.fileField, 1, imageRow, 1, 1, 2, new Insets(TPanelLF.this.indent, 0, TPanelLF.this.horizontalSpacing, TPanelLF.this.indent), 17, 1.0, 0.0);
            imagePanel.addGridComponent(imageButtons, 2, imageRow, 0, 1, 0, new Insets(TPanelLF.this.indent, 0, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing), 13, 0.0, 0.0);
            final GridBagPanel labelPanel = new GridBagPanel();
            labelPanel.setBackground(this.getBackground());
            labelPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.installProgressLabel") + " ", 1, 2, DesignerFonts.titleFont));
            final ButtonPanel labelButtons = new ButtonPanel();
            labelButtons.placeComponent(this.labelPreviewButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            // Label box rows: heading at 0, the two radios at 1 and 2, and the list with its
            // preview button at 3.
            int labelRow = 0;
            labelPanel.addGridComponent(this.labelSettingsLabel, 0, labelRow, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing, 0, 0), 17, 0.0, 0.0);
            int listRow;
            labelPanel.addGridComponent(this.highlightPreviousRadio, 0, listRow = labelRow + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            labelPanel.addGridComponent(this.chooseLabelRadio, 0, listRow = listRow + 1, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalSpacing * 2, 0, TPanelLF.this.horizontalSpacing), 17, 0.0, 0.0);
            labelPanel.addGridComponent(this.labelList, 0, listRow = listRow + 1, 1, 0, 1, new Insets(0, TPanelLF.this.horizontalSpacing * 4, TPanelLF.this.horizontalSpacing, 0), 17, 1.0, 1.0);
            labelPanel.addGridComponent(labelButtons, 1, listRow, 0, 1, 0, new Insets(TPanelLF.this.indent, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing), 14, 0.0, 0.0);
            // The tab itself stacks the text block, the image box and the label box in rows 0, 1
            // and 2.
            this.addGridComponent(this.settingLabel, 0, 0, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(imagePanel, 0, 1, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(labelPanel, 0, 2, 0, 1, 1, new Insets(2, TPanelLF.this.horizontalSpacing, 8, TPanelLF.this.horizontalSpacing), 18, 1.0, 1.0);
        }
        
        /**
         * Every source shares one actionPerformed that dispatches on the event source, so a new
         * control must be registered here and also given a branch there.
         */
        public void addListeners() {
            this.defaultImageRadio.addActionListener(this);
            this.previousImageRadio.addActionListener(this);
            this.noImageRadio.addActionListener(this);
            this.specifyImageRadio.addActionListener(this);
            this.chooseButton.addActionListener(this);
            this.previewButton.addActionListener(this);
            this.highlightPreviousRadio.addActionListener(this);
            this.chooseLabelRadio.addActionListener(this);
            this.labelPreviewButton.addActionListener(this);
            this.labelList.addActionListener(this);
        }
        
        /**
         * Reads the image path, name and option, and the label option and index, from the
         * installer and maps them onto the controls; updateText false keeps the current file text.
         */
        public void refresh(final boolean updateText) {
            final Installer installer = TPanelLF.this.getInstaller();
            final String installProgressImagePath = installer.getInstallProgressImagePath();
            final String installProgressImageName = installer.getInstallProgressImageName();
            if (updateText) {
                // Shows path and name joined as stored, or a localized placeholder when there is
                // no path.
                this.fileField.setText((installProgressImagePath != null) ? (installProgressImagePath + installProgressImageName) : LocalizedStrings.get("Designer.Customizer.TPanelLF.noImageFileSelected"));
            }
            // Without image decoration, the heading, the four image radios, the choose and preview
            // buttons and the file label are all disabled.
            this.imageSettingsLabel.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this));
            this.defaultImageRadio.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this));
            this.previousImageRadio.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this));
            this.noImageRadio.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this));
            this.specifyImageRadio.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this));
            if (!TPanelLF.isImageDecoration(TPanelLF.this)) {
                this.chooseButton.setEnabled(false);
                this.previewButton.setEnabled(false);
                this.fileLabel.setEnabled(false);
            }
            if (this.imageOptionGroup != null) {
                // Only option 2 enables the file controls; options 0, 1 and 3 pass false, so
                // choose and preview stay disabled. Any other value prints an error and leaves the
                // radios and file controls as they were.
                switch (installer.getInstallProgressImageOption()) {
                    case 0: {
                        this.noImageRadio.setSelected(true);
                        this.updateImageControls(false, TPanelLF.isImageDecoration(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 3: {
                        this.previousImageRadio.setSelected(true);
                        this.updateImageControls(false, TPanelLF.isImageDecoration(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 1: {
                        this.defaultImageRadio.setSelected(true);
                        this.updateImageControls(false, TPanelLF.isImageDecoration(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 2: {
                        this.specifyImageRadio.setSelected(true);
                        this.updateImageControls(true, TPanelLF.isImageDecoration(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    default: {
                        System.err.println("InstallPanelActionDashboard (ERROR): unrecognized image options directive");
                        break;
                    }
                }
            }
            // The list shows the installer's labels, but the empty check uses the shared label
            // Vector set by the panel-additions refresh; if that refresh has not run,
            // getLabelVector returns null.
            this.labelList.setItems(installer.getInstallLabels());
            final boolean labelsAvailable = TPanelLF.getLabelVector(TPanelLF.this).size() > 0;
            if (labelsAvailable) {
                this.highlightPreviousRadio.setEnabled(true);
                this.chooseLabelRadio.setEnabled(true);
                // Selects and scrolls to the stored progress label index so the chosen label is in
                // view.
                final int installProgressLabelIndex = installer.getInstallProgressLabelIndex();
                this.labelList.selectIndex(installProgressLabelIndex);
                this.labelList.ensureIndexVisible(installProgressLabelIndex);
                if (this.labelOptionGroup != null) {
                    // Option 3 disables the list and its preview; option 2 enables them. An
                    // unrecognized option prints an error and leaves the list state untouched.
                    switch (installer.getInstallProgressLabelOption()) {
                        case 3: {
                            this.highlightPreviousRadio.setSelected(true);
                            this.updateLabelControls(false);
                            break;
                        }
                        case 2: {
                            this.chooseLabelRadio.setSelected(true);
                            this.updateLabelControls(true);
                            if (!labelsAvailable) {
                                this.labelPreviewButton.setEnabled(false);
                                break;
                            }
                            break;
                        }
                        default: {
                            System.err.println("InstallPanelActionDashboard (ERROR): unrecognized label options directive");
                            break;
                        }
                    }
                }
            }
            else {
                // With no labels, the list, both radios and the preview are disabled.
                this.labelList.setEnabled(false);
                this.highlightPreviousRadio.setEnabled(false);
                this.chooseLabelRadio.setEnabled(false);
                this.labelPreviewButton.setEnabled(false);
            }
            // Applied last, so the final enabled state of the heading and both label radios
            // follows the plain-decoration flag alone, overriding the label-count check above. The
            // list and preview are only forced off here, never on.
            this.labelSettingsLabel.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.highlightPreviousRadio.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.chooseLabelRadio.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            if (!TPanelLF.isPlainDecoration(TPanelLF.this)) {
                this.labelList.setEnabled(false);
                this.labelPreviewButton.setEnabled(false);
            }
        }
        
        /**
         * When enabled is false, the buttons keep the state refresh gave them, which is already
         * disabled. The file text is drawn in the field's background color unless an image is
         * specified and controls are enabled. In that case it uses the enabled color when a path
         * exists and the empty-value color when the path is null.
         */
        private void updateImageControls(final boolean imageSpecified, final boolean enabled, final String imagePath) {
            if (enabled) {
                this.chooseButton.setEnabled(imageSpecified);
                this.previewButton.setEnabled(imageSpecified);
                this.fileLabel.setEnabled(imageSpecified);
            }
            this.fileField.setForeground((imageSpecified && enabled) ? ((imagePath != null) ? TextColors.getEnabledColor() : TextColors.getEmptyValueColor()) : this.fileField.getBackground());
        }
        
        /**
         * Enables or disables the list and its preview together.
         */
        private void updateLabelControls(final boolean enabled) {
            this.labelPreviewButton.setEnabled(enabled);
            this.labelList.setEnabled(enabled);
        }
        
        /**
         * Each branch writes through updateProperty and then refreshes only this tab:
         * refresh(true) after a file change, refresh(false) after an option change. A list
         * selection is stored without any refresh.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            if (component == this.chooseButton) {
                // Same steps as the outer chooser: a cancelled dialog or a non-image name changes
                // nothing. Directory and name are stored as two separate properties.
                final FileChooser chooser = new FileChooser(LocalizedStrings.get("Designer.Customizer.TPanelLF.selectAnImageFile"), 0);
                chooser.setFilesOnly(true);
                chooser.showDialog(AwtUtil.getFrame(this));
                final String fileName = chooser.getFileName();
                final String directory = chooser.getDirectory();
                if (fileName != null && DesignerUtil.isImage(fileName)) {
                    TPanelLF.this.updateProperty(installer, "installProgressImagePath", null, directory);
                    TPanelLF.this.updateProperty(installer, "installProgressImageName", null, fileName);
                    this.refresh(true);
                }
            }
            else if (component == this.previewButton) {
                // Previews the path shown in the field after ZGPathManager substitution, with no
                // labels and an index of -1.
                final String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(this.fileField.getText());
                PreviewDialogs.showInstallDialog(this, LocalizedStrings.get("Designer.Customizer.TPanelLF.installProgressPanelImagePreview"), TPanelLF.this.getInstaller().getInstallFrameConfigurator(), null, substitutedFilePath, null, -1);
            }
            else if (component == this.defaultImageRadio) {
                // Each image radio stores its option code (default 1, none 0, specify 2, previous
                // 3), matching the switch in refresh.
                TPanelLF.this.updateProperty(installer, "installProgressImageOption", null, new Integer(1));
                this.refresh(false);
            }
            else if (component == this.noImageRadio) {
                TPanelLF.this.updateProperty(installer, "installProgressImageOption", null, new Integer(0));
                this.refresh(false);
            }
            else if (component == this.specifyImageRadio) {
                TPanelLF.this.updateProperty(installer, "installProgressImageOption", null, new Integer(2));
                this.refresh(false);
            }
            else if (component == this.previousImageRadio) {
                TPanelLF.this.updateProperty(installer, "installProgressImageOption", null, new Integer(3));
                this.refresh(false);
            }
            else if (component == this.labelPreviewButton) {
                // Passes the installer's labels and stored progress label index, so the preview
                // receives the current list and position.
                PreviewDialogs.showInstallDialog(this, LocalizedStrings.get("Designer.Customizer.TPanelLF.installProgressLabelPreview"), TPanelLF.this.getInstaller().getInstallFrameConfigurator(), null, null, TPanelLF.this.getInstaller().getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.chooseLabelRadio) {
                // With nothing selected the index falls back to 0; the index is stored before the
                // option, so the refresh sees both values.
                int selectedIndex = this.labelList.getSelectedIndex();
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(selectedIndex));
                TPanelLF.this.updateProperty(installer, "installProgressLabelOption", null, new Integer(2));
                this.refresh(false);
            }
            else if (component == this.highlightPreviousRadio) {
                TPanelLF.this.updateProperty(installer, "installProgressLabelOption", null, new Integer(3));
                this.refresh(false);
            }
            else if (component == this.labelList) {
                // Stores the selected row as the progress label, or 0 when nothing is selected;
                // the tab is not refreshed.
                int selectedIndex2 = this.labelList.getSelectedIndex();
                if (selectedIndex2 < 0) {
                    selectedIndex2 = 0;
                }
                TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(selectedIndex2));
            }
        }
    }
    
    /**
     * Panel additions tab: chooses between image decoration (type 1) and a list of installer steps
     * (type 2), a bevel, and the panel or label background image, and edits the shared install
     * label list. Each label edit changes the shared Vector in place, keeps progressIndex on the
     * same label, stores the index with updateProperty, and then refreshes all tabs.
     */
    class PanelSettingsCustomizer extends GridBagPanel implements ActionListener, SelectionListener
    {
        private DesignerRadioButton imagesRadio;
        private DesignerRadioButton listStepsRadio;
        private DesignerLabel additionTypeLabel;
        private ButtonGroup additionTypeGroup;
        private DesignerCheckBox beveledBorderCheckbox;
        private DesignerList labelList;
        private DesignerButton addLabelButton;
        private DesignerButton editLabelButton;
        private DesignerButton removeLabelButton;
        private DesignerButton moveUpButton;
        private DesignerButton moveDownButton;
        private DesignerButton autoPopulateButton;
        private DesignerButton chooseIconsButton;
        private DesignerButton labelPreviewButton;
        private DesignerCheckBox autoPopulateLabelsCheckbox;
        private TextBlock highlightLabel;
        /**
         * Group box whose border refresh swaps between the two titled borders below.
         */
        private GridBagPanel imagePanel;
        private TitledBorder installerStepsBorder;
        private TitledBorder defaultPanelBorder;
        private DesignerLabel fileLabel;
        private DesignerButton chooseButton;
        private DesignerButton imagePreviewButton;
        private DesignerButton defaultImageButton;
        private DesignerTextField fileField;
        private DesignerCheckBox backgroundCheckbox;
        /**
         * Two texts for one checkbox: backgroundLabel under a steps list and fallbackLabel under
         * images; refresh swaps them.
         */
        private final String backgroundLabel;
        private final String fallbackLabel;
        /**
         * Row to reselect after a refresh rebuilds the list; -1 means nothing is remembered, and
         * refresh then selects row 0.
         */
        private int lastSelectedIndex;
        
        public PanelSettingsCustomizer() {
            this.backgroundLabel = LocalizedStrings.get("Designer.Customizer.TPanelLF.useThisImageForBackground");
            this.fallbackLabel = LocalizedStrings.get("Designer.Customizer.TPanelLF.useThisImageWhenNoneOther");
            this.lastSelectedIndex = -1;
        }
        
        public void buildComponents() {
            this.additionTypeLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.additionType"));
            this.additionTypeGroup = new ButtonGroup();
            this.imagesRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.images"));
            this.listStepsRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.listInstallerSteps"));
            this.additionTypeGroup.add(this.imagesRadio);
            this.additionTypeGroup.add(this.listStepsRadio);
            this.beveledBorderCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.createBeveledBorder"));
            this.labelList = new DesignerList();
            (this.addLabelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.addLabel"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.editLabelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.editLabel"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.removeLabelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.removeLabel"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.autoPopulateButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.autoPopulate"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            // The move buttons show only arrow icons loaded as resources, so their tooltips carry
            // the text.
            this.moveUpButton = new DesignerButton(new ImageIcon(AwtUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
            this.moveUpButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.TPanelLF.moveLabelUp"));
            this.moveDownButton = new DesignerButton(new ImageIcon(AwtUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
            this.moveDownButton.setToolTipText(LocalizedStrings.get("Designer.Customizer.TPanelLF.moveLabelDown"));
            (this.chooseIconsButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.chooseIcons"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.labelPreviewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.autoPopulateLabelsCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.autoPopulateLabels"))).setFont(DesignerFonts.smallFont);
            (this.highlightLabel = new TextBlock(LocalizedStrings.get("Designer.Customizer.TPanelLF.noeLabelToHighlight"))).setFont(DesignerFonts.smallFont);
            (this.imagePanel = new GridBagPanel()).setBackground(this.getBackground());
            // Both borders are built once here; refresh puts one of them on imagePanel according
            // to the decoration type.
            this.defaultPanelBorder = BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.defaultPanelImage") + " ", 1, 2, DesignerFonts.titleFont);
            this.installerStepsBorder = BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.installerStepsBackgroundImage") + " ", 1, 2, DesignerFonts.titleFont);
            this.imagePanel.setBorder(this.defaultPanelBorder);
            this.fileLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.file"));
            this.fileField = new DesignerTextField();
            if (Platform.nativeLookAndFeel) {
                this.fileField.setFont(DesignerFonts.smallFont);
            }
            (this.chooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.imagePreviewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.defaultImageButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.default"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            this.backgroundCheckbox = new DesignerCheckBox(this.backgroundLabel);
            this.layoutComponents();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        /**
         * Stacks four group boxes in rows 0 to 3: addition type, border, image, and the label list
         * with its buttons.
         */
        public void layoutComponents() {
            final GridBagPanel additionTypePanel = new GridBagPanel();
            additionTypePanel.setBackground(this.getBackground());
            additionTypePanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.typeOfAdditionsToPanels") + " ", 1, 2, DesignerFonts.titleFont));
            additionTypePanel.addGridComponent(this.additionTypeLabel, 1, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            additionTypePanel.addGridComponent(this.imagesRadio, 2, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            additionTypePanel.addGridComponent(this.listStepsRadio, 3, 0, 1, 1, 2, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            final GridBagPanel borderPanel = new GridBagPanel();
            borderPanel.setBackground(this.getBackground());
            borderPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.additionsBorder") + " ", 1, 2, DesignerFonts.titleFont));
            borderPanel.addGridComponent(this.beveledBorderCheckbox, 0, 0, 1, 1, 2, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            final GridBagPanel labelsPanel = new GridBagPanel();
            labelsPanel.setBackground(this.getBackground());
            labelsPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.listOfLabelsForInstallSteps") + " ", 1, 2, DesignerFonts.titleFont));
            // Buttons are paired in 1-by-2 grid layouts with a 5-pixel horizontal gap: add with
            // move up, edit with move down, remove with choose icons, and auto-populate with
            // preview.
            final Container addRow = new PlainContainer();
            addRow.setLayout(new GridLayout(1, 2, 5, 0));
            addRow.add(this.addLabelButton);
            addRow.add(this.moveUpButton);
            final Container editRow = new PlainContainer();
            editRow.setLayout(new GridLayout(1, 2, 5, 0));
            editRow.add(this.editLabelButton);
            editRow.add(this.moveDownButton);
            final Container removeRow = new PlainContainer();
            removeRow.setLayout(new GridLayout(1, 2, 5, 0));
            removeRow.add(this.removeLabelButton);
            removeRow.add(this.chooseIconsButton);
            final Container populateRow = new PlainContainer();
            populateRow.setLayout(new GridLayout(1, 2, 5, 0));
            populateRow.add(this.autoPopulateButton);
            populateRow.add(this.labelPreviewButton);
            labelsPanel.addGridComponent(this.labelList, 0, 0, 1, 6, 1, new Insets(-2, 10, 5, 0), 17, 1.0, 1.0);
            labelsPanel.addGridComponent(addRow, 2, 0, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addGridComponent(editRow, 2, 1, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addGridComponent(removeRow, 2, 2, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addGridComponent(populateRow, 2, 3, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addGridComponent(this.autoPopulateLabelsCheckbox, 2, 4, 0, 1, 2, new Insets(5, 10, 0, 10), 18, 0.0, 1.0);
            labelsPanel.addGridComponent(this.highlightLabel, 0, 6, 0, 0, 2, new Insets(0, 10, 0, 10), 18, 0.0, 1.0);
            // Image buttons sit in a 1-by-3 grid in the order choose, default, preview.
            final Container imageButtons = new PlainContainer();
            imageButtons.setLayout(new GridLayout(1, 3, 5, 0));
            imageButtons.add(this.chooseButton);
            imageButtons.add(this.defaultImageButton);
            imageButtons.add(this.imagePreviewButton);
            this.imagePanel.addGridComponent(this.backgroundCheckbox, 0, 0, 0, 1, 2, new Insets(-2, 10, 0, 0), 17, 1.0, 0.0);
            this.imagePanel.addGridComponent(this.fileLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 5, 0), 17, 0.0, 0.0);
            this.imagePanel.addGridComponent(this.fileField, 1, 1, 1, 1, 2, new Insets(5, 10, 5, 0), 17, 1.0, 0.0);
            this.imagePanel.addGridComponent(imageButtons, 2, 1, 1, 1, 0, new Insets(5, 10, 5, 10), 17, 0.0, 0.0);
            int row = 0;
            this.addGridComponent(additionTypePanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(borderPanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(this.imagePanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(labelsPanel, 0, ++row, 0, 0, 1, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing, TPanelLF.this.horizontalSpacing), 18, 1.0, 1.0);
        }
        
        /**
         * The label list feeds both actionPerformed, which only records the selected row, and
         * selectionChanged, which opens the edit dialog.
         */
        public void addListeners() {
            this.imagesRadio.addActionListener(this);
            this.listStepsRadio.addActionListener(this);
            this.beveledBorderCheckbox.addActionListener(this);
            this.labelList.addSelectionListener(this);
            this.labelList.addActionListener(this);
            this.addLabelButton.addActionListener(this);
            this.editLabelButton.addActionListener(this);
            this.removeLabelButton.addActionListener(this);
            this.moveUpButton.addActionListener(this);
            this.moveDownButton.addActionListener(this);
            this.autoPopulateButton.addActionListener(this);
            this.chooseIconsButton.addActionListener(this);
            this.labelPreviewButton.addActionListener(this);
            this.autoPopulateLabelsCheckbox.addActionListener(this);
            this.backgroundCheckbox.addActionListener(this);
            this.chooseButton.addActionListener(this);
            this.imagePreviewButton.addActionListener(this);
            this.defaultImageButton.addActionListener(this);
        }
        
        /**
         * Normalizes the decoration type and derives the image and plain flags and the label
         * Vector on the outer object. It then sets each control's text, selection and enabled
         * state from them.
         */
        public void refresh(final boolean updateText) {
            final Installer installer = TPanelLF.this.getInstaller();
            // With additions on, type 0 or 3 becomes 1 when the images radio is selected,
            // otherwise 2. Ticking additions in the general tab stores 3, so the choice here
            // depends on the radio state at that moment. The type is written to the configurator
            // directly, without updateProperty.
            if (TPanelLF.isPaelDecorationsEnabled(TPanelLF.this) && (installer.getInstallFrameConfigurator().getDecorationType() == 0 || installer.getInstallFrameConfigurator().getDecorationType() == 3)) {
                if (this.imagesRadio.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(1);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                }
            }
            // Type 1 sets only the image flag and type 2 only the plain flag; type 0 leaves both
            // false, which disables nearly every control below.
            TPanelLF.setImageDecoration(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() == 1);
            TPanelLF.setPlainDecoration(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() == 2);
            this.imagePanel.setBorder(TPanelLF.isImageDecoration(TPanelLF.this) ? this.defaultPanelBorder : this.installerStepsBorder);
            if (updateText) {
                if (TPanelLF.isPlainDecoration(TPanelLF.this)) {
                    // Under a steps list, the field shows the label background image; otherwise it
                    // shows the panel image. Each is shown as path plus name.
                    this.fileField.setText(installer.getInstallFrameConfigurator().getLabelBackgroundImagePath() + installer.getInstallFrameConfigurator().getLabelBackgroundImageName());
                }
                else {
                    this.fileField.setText(installer.getPanelImagePath() + installer.getPanelImageName());
                }
            }
            this.imagesRadio.setSelected(TPanelLF.isImageDecoration(TPanelLF.this));
            this.listStepsRadio.setSelected(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.beveledBorderCheckbox.setSelected(installer.getInstallFrameConfigurator().getBevelDecoration());
            // Rebinds the shared Vector to the installer's label list on every refresh; the edit
            // handlers then change it through getLabelVector.
            TPanelLF.setLabelVector(TPanelLF.this, installer.getInstallLabels());
            this.labelList.setItems(TPanelLF.getLabelVector(TPanelLF.this));
            final boolean labelsAvailable = TPanelLF.getLabelVector(TPanelLF.this).size() > 0;
            if (labelsAvailable && TPanelLF.isPlainDecoration(TPanelLF.this)) {
                // Reselects the remembered row, or row 0 when none is remembered; this choice also
                // decides hasSelection below.
                this.labelList.selectIndex((this.lastSelectedIndex == -1) ? 0 : this.lastSelectedIndex);
                this.labelList.setToolTipText(LocalizedStrings.get("Designer.Customizer.TPanelLF.doubleClickToEdit"));
            }
            else {
                this.labelList.setToolTipText(null);
            }
            // Under images the checkbox reads as the fallback option and is shown ticked and
            // disabled, so the image controls stay enabled. Under a steps list it is editable and
            // reflects useLabelBackgroundImage.
            if (TPanelLF.isImageDecoration(TPanelLF.this)) {
                this.backgroundCheckbox.setLabel(this.fallbackLabel);
            }
            else {
                this.backgroundCheckbox.setLabel(this.backgroundLabel);
            }
            this.backgroundCheckbox.setSelected(TPanelLF.isImageDecoration(TPanelLF.this) || installer.getInstallFrameConfigurator().getUseLabelBackgroundImage());
            this.backgroundCheckbox.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            // Read after the checkbox is set, so under images it is always true and the file text
            // uses the enabled color.
            final boolean selected = this.backgroundCheckbox.isSelected();
            this.fileLabel.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this) || selected);
            this.fileField.setEditable(false);
            this.fileField.setForeground((selected ? TextColors.getEnabledColor() : TextColors.getDisabledColor()));
            this.chooseButton.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this) || selected);
            this.imagePreviewButton.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this) || selected);
            this.defaultImageButton.setEnabled(TPanelLF.isImageDecoration(TPanelLF.this) || selected);
            // Edit, remove and the move buttons need a steps list, at least one label and a
            // selected row; add, auto-populate, choose icons and preview need only a steps list.
            final boolean hasSelection = this.labelList.getSelectedIndex() != -1;
            this.labelList.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.labelList.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.addLabelButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.editLabelButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this) && labelsAvailable && hasSelection);
            this.removeLabelButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this) && labelsAvailable && hasSelection);
            this.moveUpButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this) && labelsAvailable && hasSelection);
            this.moveDownButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this) && labelsAvailable && hasSelection);
            this.autoPopulateButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.chooseIconsButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.labelPreviewButton.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.highlightLabel.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            this.autoPopulateLabelsCheckbox.setEnabled(TPanelLF.isPlainDecoration(TPanelLF.this));
            // The checkbox mirrors the build setting for auto-populating labels on save.
            this.autoPopulateLabelsCheckbox.setSelected(((BuildSettings)installer.getBuildSettings()).getAutoPopulateLabelsOnSave());
        }
        
        /**
         * Direct configurator edits are followed by updateProperty with null name and values;
         * named installer properties pass the property name and the new value. Branches that
         * change what other tabs show call refreshPanelsFor.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            // Either radio stores type 1 or 2 according to the images radio. All tabs then refresh
            // with text, because the image field switches between the panel image and the label
            // background.
            if (component == this.imagesRadio || component == this.listStepsRadio) {
                if (this.imagesRadio.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(1);
                    TPanelLF.this.updateProperty(installer, null, null, null);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                    TPanelLF.this.updateProperty(installer, null, null, null);
                }
                TPanelLF.refreshPanelsFor(TPanelLF.this, true);
            }
            else if (component == this.beveledBorderCheckbox) {
                installer.getInstallFrameConfigurator().setBevelDecoration(this.beveledBorderCheckbox.isSelected());
                TPanelLF.this.updateProperty(installer, null, null, null);
            }
            else if (component == this.labelList) {
                this.lastSelectedIndex = this.labelList.getSelectedIndex();
            }
            else if (component == this.addLabelButton) {
                final DialogAddToList dialogAddToList = new DialogAddToList(AwtUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.TPanelLF.specifyNewInstallLabel"), LocalizedStrings.get("Designer.Customizer.TPanelLF.specifiyInstallLabel"));
                dialogAddToList.setVisible(true);
                final String text = dialogAddToList.getText();
                // A null text means the dialog was closed without a label, and nothing changes.
                if (text != null) {
                    final int selectedIndex = this.labelList.getSelectedIndex();
                    System.err.println("insertionPoint = " + selectedIndex);
                    System.err.println("labelV.size() = " + TPanelLF.getLabelVector(TPanelLF.this).size());
                    System.err.println("addBttn: insertionPoint = " + selectedIndex);
                    System.err.println("      1: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                    // A selected row in range gets the new label inserted right after it; with no
                    // selection or an out-of-range index the label is appended. For A, B, C, D
                    // with progressIndex 2 (C) and row 1 selected, the new label goes to index 2
                    // and C moves to 3, so the index is raised to 3 and stored. Selecting row 2 or
                    // later leaves C at 2.
                    if (selectedIndex <= TPanelLF.getLabelVector(TPanelLF.this).size() - 1 && selectedIndex >= 0) {
                        if (selectedIndex < TPanelLF.getProgressIndex(TPanelLF.this)) {
                            TPanelLF.incrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        TPanelLF.getLabelVector(TPanelLF.this).insertElementAt(text, selectedIndex + 1);
                    }
                    else {
                        TPanelLF.getLabelVector(TPanelLF.this).addElement(text);
                    }
                    System.err.println("      2: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                    TPanelLF.this.updateProperty(installer, null, null, null);
                    // The refresh reloads progressIndex from the installer, which is why the
                    // adjusted index is stored before this call.
                    TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                    System.err.println("      3: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                    // Remembers the new label's row, then selects the label by its text.
                    this.lastSelectedIndex = selectedIndex + 1;
                    this.labelList.selectValue(text);
                }
            }
            else if (component == this.editLabelButton) {
                // Replaces the selected label by removing and reinserting at the same index, so
                // progressIndex never needs adjusting. Nothing happens without a selection or when
                // the dialog returns null.
                final int selectedIndex2 = this.labelList.getSelectedIndex();
                if (selectedIndex2 < TPanelLF.getLabelVector(TPanelLF.this).size() && selectedIndex2 > -1) {
                    final DialogAddToList dialogAddToList2 = new DialogAddToList(AwtUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.TPanelLF.editExistingInstallLabel"), LocalizedStrings.get("Designer.Customizer.TPanelLF.modigyInstallLabel"));
                    dialogAddToList2.setVisible(true);
                    final String text2 = dialogAddToList2.getText();
                    if (text2 != null) {
                        TPanelLF.getLabelVector(TPanelLF.this).removeElementAt(selectedIndex2);
                        TPanelLF.getLabelVector(TPanelLF.this).insertElementAt(text2, selectedIndex2);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                        this.lastSelectedIndex = selectedIndex2;
                        TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                        this.labelList.selectValue(text2);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                    }
                }
            }
            else if (component == this.removeLabelButton) {
                if (this.labelList.getItemCount() > 0) {
                    final int selectedIndex3 = this.labelList.getSelectedIndex();
                    if (selectedIndex3 != -1) {
                        TPanelLF.getLabelVector(TPanelLF.this).removeElementAt(selectedIndex3);
                        // lastIndex is the new last position, or -1 when the list is now empty.
                        final int lastIndex = TPanelLF.getLabelVector(TPanelLF.this).size() - 1;
                        System.err.println("removeBttn: labelToRemove = " + selectedIndex3);
                        System.err.println("         1: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        // Removing a row before the progress label shifts the label up by one.
                        // Removing the progress label itself keeps the index but clamps it to the
                        // new end. With A, B, C and progressIndex 2, removing row 0 gives 1 and
                        // removing row 2 gives lastIndex 1; rows after the progress label leave it
                        // unchanged.
                        if (selectedIndex3 < TPanelLF.getProgressIndex(TPanelLF.this)) {
                            TPanelLF.decrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex3 == TPanelLF.getProgressIndex(TPanelLF.this)) {
                            TPanelLF.setProgressIndex(TPanelLF.this, (TPanelLF.getProgressIndex(TPanelLF.this) > lastIndex) ? lastIndex : TPanelLF.getProgressIndex(TPanelLF.this));
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        System.err.println("         2: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                        System.err.println("         3: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        // The selection stays on the same row, clamped to the new end, or moves to
                        // row 0 when the list is empty: removing row 2 of three selects row 1.
                        final int lastSelectedIndex = (selectedIndex3 > lastIndex) ? lastIndex : selectedIndex3;
                        this.lastSelectedIndex = ((lastSelectedIndex > -1) ? lastSelectedIndex : 0);
                        this.labelList.selectIndex((lastSelectedIndex > -1) ? lastSelectedIndex : 0);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                    }
                }
            }
            else if (component == this.autoPopulateButton) {
                // Button 1 confirms. The labels are then rebuilt by
                // DesignerUtil.autoPopulateInstallLabelsVector and the selection resets to row 0.
                // progressIndex is left as the installer holds it.
                final MessageDialog dialog = new MessageDialog(AwtUtil.getFrame(TPanelLF.this), LocalizedStrings.get("Designer.Customizer.iaDesigner"), LocalizedStrings.get("Designer.Customizer.TPanelLF.confirmAutoPopulation"), LocalizedStrings.get("Designer.Customizer.TPanelLF.autoPopulateLabelsMessage"));
                dialog.setCancelButtonVisible(true);
                dialog.setVisible(true);
                if (dialog.getLastButtonPressed() == 1) {
                    DesignerUtil.autoPopulateInstallLabelsVector(installer);
                    TPanelLF.this.updateProperty(installer, null, null, null);
                    this.lastSelectedIndex = 0;
                    TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                }
            }
            else if (component == this.chooseIconsButton) {
                // The dialog edits the configurator itself. Its modified flag, read once
                // setVisible returns, decides whether the change is reported through
                // updateProperty; the dialog is disposed either way.
                final IconChooserDialog iconDialog = new IconChooserDialog(AwtUtil.getFrame(this), installer.getInstallFrameConfigurator());
                iconDialog.setVisible(true);
                if (iconDialog.modified) {
                    TPanelLF.this.updateProperty(installer, null, null, null);
                }
                iconDialog.setVisible(false);
                iconDialog.dispose();
            }
            else if (component == this.moveUpButton) {
                // Row 0 cannot move up. If the row above is the progress label (selected equals
                // progressIndex + 1), that label moves down and the index grows; if the moved row
                // is the progress label, the index shrinks. With progressIndex 2, moving row 3 up
                // gives 3 and moving row 2 up gives 1.
                final int selectedIndex4 = this.labelList.getSelectedIndex();
                if (selectedIndex4 < TPanelLF.getLabelVector(TPanelLF.this).size() && selectedIndex4 > 0) {
                    final String label = (String)this.labelList.getSelectedValue();
                    if (label != null) {
                        System.err.println("upBttn: editPoint = " + selectedIndex4);
                        System.err.println("     1: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        if (selectedIndex4 == TPanelLF.getProgressIndex(TPanelLF.this) + 1) {
                            TPanelLF.incrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex4 == TPanelLF.getProgressIndex(TPanelLF.this)) {
                            TPanelLF.decrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        System.err.println("     2: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        // Swaps by removing the row and reinserting its text one place higher.
                        TPanelLF.getLabelVector(TPanelLF.this).removeElementAt(selectedIndex4);
                        TPanelLF.getLabelVector(TPanelLF.this).insertElementAt(label, selectedIndex4 - 1);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                        this.lastSelectedIndex = selectedIndex4 - 1;
                        TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                        System.err.println("     3: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        this.labelList.selectValue(label);
                    }
                }
            }
            else if (component == this.moveDownButton) {
                // The last row cannot move down. If the row below is the progress label (selected
                // equals progressIndex - 1), the index drops; if the moved row is the progress
                // label, it rises. With progressIndex 2, moving row 1 down gives 1 and moving row
                // 2 down gives 3.
                final int selectedIndex5 = this.labelList.getSelectedIndex();
                if (selectedIndex5 < TPanelLF.getLabelVector(TPanelLF.this).size() - 1 && selectedIndex5 > -1) {
                    final String label2 = (String)this.labelList.getSelectedValue();
                    if (label2 != null) {
                        System.err.println("downBttn: editPoint = " + selectedIndex5);
                        System.err.println("       1: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        if (selectedIndex5 == TPanelLF.getProgressIndex(TPanelLF.this) - 1) {
                            TPanelLF.decrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex5 == TPanelLF.getProgressIndex(TPanelLF.this)) {
                            TPanelLF.incrementProgressIndex(TPanelLF.this);
                            TPanelLF.this.updateProperty(installer, "installProgressLabelIndex", null, new Integer(TPanelLF.getProgressIndex(TPanelLF.this)));
                        }
                        TPanelLF.getLabelVector(TPanelLF.this).removeElementAt(selectedIndex5);
                        TPanelLF.getLabelVector(TPanelLF.this).insertElementAt(label2, selectedIndex5 + 1);
                        System.err.println("       2: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        TPanelLF.this.updateProperty(installer, null, null, null);
                        this.lastSelectedIndex = selectedIndex5 + 1;
                        TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                        System.err.println("       3: progressIndex = " + TPanelLF.getProgressIndex(TPanelLF.this));
                        this.labelList.selectValue(label2);
                    }
                }
            }
            else if (component == this.labelPreviewButton) {
                // Passes the configurator, the installer's labels and the stored progress label
                // index to the preview, with no image path.
                PreviewDialogs.showInstallDialog(this, LocalizedStrings.get("Designer.Customizer.TPanelLF.installerStepLabelPreview"), installer.getInstallFrameConfigurator(), null, null, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.backgroundCheckbox) {
                // All tabs refresh without text, since the file controls' enabled states follow
                // this checkbox.
                installer.getInstallFrameConfigurator().setUseLabelBackgroundImage(this.backgroundCheckbox.isSelected());
                TPanelLF.this.updateProperty(installer, null, null, null);
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.chooseButton) {
                // Under a steps list the chosen file becomes the label background, written on the
                // configurator; otherwise it becomes the panel image, stored as two named
                // properties. All tabs then refresh with text so the field shows the new path.
                final String[] imageFile = TPanelLF.chooseImage(TPanelLF.this);
                if (imageFile != null) {
                    if (TPanelLF.isPlainDecoration(TPanelLF.this)) {
                        installer.getInstallFrameConfigurator().setLabelBackgroundImagePath(imageFile[0]);
                        installer.getInstallFrameConfigurator().setLabelBackgroundImageName(imageFile[1]);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                    }
                    else {
                        TPanelLF.this.updateProperty(installer, "panelImagePath", null, imageFile[0]);
                        TPanelLF.this.updateProperty(installer, "panelImageName", null, imageFile[1]);
                    }
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.defaultImageButton) {
                // Only after confirmation. A steps list resets the label background on the
                // configurator; images restore Installer's default panel image path and name.
                if (TPanelLF.confirmUseDefaultImage(TPanelLF.this)) {
                    if (TPanelLF.isPlainDecoration(TPanelLF.this)) {
                        installer.getInstallFrameConfigurator().resetLabelBackgroundImage();
                        TPanelLF.this.updateProperty(installer, null, null, null);
                    }
                    else {
                        TPanelLF.this.updateProperty(installer, "panelImagePath", null, Installer.defaultPanelImagePath);
                        TPanelLF.this.updateProperty(installer, "panelImageName", null, Installer.defaultPanelImageName);
                    }
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.imagePreviewButton) {
                // Only under images is the field's path substituted and passed; otherwise the path
                // is null and the preview works from the configurator, labels and progress index.
                // The title follows the plain-decoration flag.
                String substitutedFilePath = null;
                if (TPanelLF.isImageDecoration(TPanelLF.this)) {
                    substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(this.fileField.getText());
                }
                PreviewDialogs.showInstallDialog(this, TPanelLF.isPlainDecoration(TPanelLF.this) ? LocalizedStrings.get("Designer.Customizer.TPanelLF.installLabelBackgroundImagePreview") : LocalizedStrings.get("Designer.Customizer.TPanelLF.defaultPanelImagePreview"), installer.getInstallFrameConfigurator(), null, substitutedFilePath, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.autoPopulateLabelsCheckbox) {
                ((BuildSettings)installer.getBuildSettings()).setAutoPopulateLabelsOnSave(this.autoPopulateLabelsCheckbox.isSelected());
                // Only a build setting changes, so no refresh follows.
                TPanelLF.this.updateProperty(installer, null, null, null);
            }
        }
        
        /**
         * Each SelectionEvent from the label list opens the edit dialog filled with the current
         * label. On a non-null result it replaces the label at the same index; the position never
         * changes, so progressIndex is untouched.
         */
        public void selectionChanged(final SelectionEvent event) {
            final Component component = (Component)event.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            if (component == this.labelList) {
                this.lastSelectedIndex = this.labelList.getSelectedIndex();
                final int selectedIndex = this.labelList.getSelectedIndex();
                if (selectedIndex < TPanelLF.getLabelVector(TPanelLF.this).size() && selectedIndex > -1) {
                    final DialogAddToList dialogAddToList = new DialogAddToList(AwtUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.TPanelLF.editExistingInstallLabel"), LocalizedStrings.get("Designer.Customizer.TPanelLF.modifyInstallLabel"));
                    dialogAddToList.setTextField((String)TPanelLF.getLabelVector(TPanelLF.this).elementAt(selectedIndex));
                    dialogAddToList.setVisible(true);
                    final String text = dialogAddToList.getText();
                    if (text != null) {
                        TPanelLF.getLabelVector(TPanelLF.this).removeElementAt(selectedIndex);
                        TPanelLF.getLabelVector(TPanelLF.this).insertElementAt(text, selectedIndex);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                        this.lastSelectedIndex = selectedIndex;
                        TPanelLF.refreshPanelsFor(TPanelLF.this, false);
                        this.labelList.selectValue(text);
                        TPanelLF.this.updateProperty(installer, null, null, null);
                    }
                }
            }
        }
    }
    
    /**
     * General tab: supported UI modes, preferred GUI mode, splash image, the panel-additions
     * switch, the background image with scaling, and logo text. Its refresh sets the GUI flag, the
     * preferred mode and the decorations flag on the outer object, which the tab enabling and the
     * other tabs then read.
     */
    class GlobalSettingsCustomizer extends GridBagPanel implements ActionListener
    {
        private DesignerButton backgroundChooseButton;
        private DesignerButton backgroundPreviewButton;
        private DesignerButton backgroundDefaultButton;
        private DesignerButton splashChooseButton;
        private DesignerButton splashPreviewButton;
        private DesignerButton splashDefaultButton;
        private DesignerLabel backgroundFileLabel;
        private DesignerLabel scaleImageLabel;
        private DesignerLabel splashFileLabel;
        private DesignerLabel preferredGuiLabel;
        private DesignerLabel uiModesLabel;
        private DesignerLabel logoTextLabel;
        private DesignerCheckBox widthCheckbox;
        private DesignerCheckBox heightCheckbox;
        private DesignerTextField backgroundFileField;
        private DesignerTextField splashFileField;
        /**
         * Preferred-mode radios; AWT stands for mode 1 and Swing for mode 2.
         */
        private DesignerRadioButton awtRadio;
        private DesignerRadioButton swingRadio;
        private ButtonGroup guiModeGroup;
        private ButtonGroup logoTextGroup;
        private DesignerRadioButton grayTextRadio;
        private DesignerRadioButton blackTextRadio;
        /**
         * The four UI-mode checkboxes mirror the installer's supports flags; handleUiCheckbox
         * keeps at least one ticked.
         */
        private DesignerCheckBox awtCheckbox;
        private DesignerCheckBox swingCheckbox;
        private DesignerCheckBox consoleCheckbox;
        private DesignerCheckBox silentCheckbox;
        private DesignerCheckBox useBackgroundCheckbox;
        private DesignerCheckBox addImagesCheckbox;
        
        public void buildComponents() {
            // When ProductFeatures.has(17) is true, the background and Swing checkboxes get their
            // alternative texts; the same test in layoutComponents leaves out the logo, UI-modes
            // and preferred-mode boxes.
            if (ProductFeatures.has(17)) {
                this.useBackgroundCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.FileuseBackgroundImageOnInstaller"));
            }
            else {
                this.useBackgroundCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.useBackgroundImagOnSwingInstallers"));
            }
            this.backgroundFileLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.file"));
            this.backgroundFileField = new DesignerTextField();
            if (Platform.nativeLookAndFeel) {
                this.backgroundFileField.setFont(DesignerFonts.smallFont);
            }
            (this.backgroundChooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.backgroundPreviewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.backgroundDefaultButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.default"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            this.scaleImageLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.scaleImageToFit"));
            this.widthCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.installersWidth"));
            this.heightCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.installersHeight"));
            this.splashFileLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.file"));
            this.splashFileField = new DesignerTextField();
            if (Platform.nativeLookAndFeel) {
                this.splashFileField.setFont(DesignerFonts.smallFont);
            }
            (this.splashChooseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.splashPreviewButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.preview"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            (this.splashDefaultButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.default"))).setButtonFont(TPanelLF.getFont(TPanelLF.this));
            this.preferredGuiLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.choosePreferredGUImode"));
            this.guiModeGroup = new ButtonGroup();
            this.awtRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.awt"));
            this.swingRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.swing"));
            this.guiModeGroup.add(this.awtRadio);
            this.guiModeGroup.add(this.swingRadio);
            this.logoTextGroup = new ButtonGroup();
            this.logoTextLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.displayLogoTextUsing"));
            this.grayTextRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.grayBeveledText"));
            this.blackTextRadio = new DesignerRadioButton(LocalizedStrings.get("Designer.Customizer.TPanelLF.blackNonbeveledText"));
            this.logoTextGroup.add(this.grayTextRadio);
            this.logoTextGroup.add(this.blackTextRadio);
            this.uiModesLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.allowInstallerToSupportUImodes"));
            this.awtCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.awt"));
            if (!ProductFeatures.has(17)) {
                this.swingCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.swing"));
            }
            else {
                this.swingCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.gui"));
            }
            this.consoleCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.console"));
            this.silentCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.silent"));
            this.addImagesCheckbox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.TPanelLF.addStepsImagesToPanels"));
            this.backgroundFileField.setEditable(false);
            this.splashFileField.setEditable(false);
            this.layoutComponents();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        /**
         * When ProductFeatures.has(17) is true, the logo, UI-modes and preferred-mode boxes are
         * not built. Their controls are still created, wired and set by refresh, but never added
         * to the panel.
         */
        public void layoutComponents() {
            GridBagPanel logoPanel = null;
            if (!ProductFeatures.has(17)) {
                logoPanel = new GridBagPanel();
                logoPanel.setBackground(this.getBackground());
                logoPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), LocalizedStrings.get("Designer.Customizer.TPanelLF.iaLogoDisplay"), 1, 2, DesignerFonts.titleFont));
                logoPanel.addGridComponent(this.logoTextLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
                logoPanel.addGridComponent(this.grayTextRadio, 1, 0, 1, 1, 0, new Insets(0, 5, 5, 5), 17, 0.0, 0.0);
                logoPanel.addGridComponent(this.blackTextRadio, 2, 0, 1, 1, 0, new Insets(0, 5, 5, 5), 17, 1.0, 0.0);
            }
            GridBagPanel uiModesPanel = null;
            if (!ProductFeatures.has(17)) {
                uiModesPanel = new GridBagPanel();
                uiModesPanel.setBackground(this.getBackground());
                uiModesPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), LocalizedStrings.get("Designer.Customizer.TPanelLF.allowableUImodes"), 1, 2, DesignerFonts.titleFont));
                final Container modesContainer = new PlainContainer();
                modesContainer.setLayout(new GridLayout(1, 4, 5, 0));
                modesContainer.add(this.awtCheckbox);
                modesContainer.add(this.swingCheckbox);
                // Console and silent checkboxes are shown only with the CONSOLE_AND_SILENT_UI
                // feature, though the grid still has four columns.
                if (ProductFeatures.has(ProductFeatures.CONSOLE_AND_SILENT_UI)) {
                    modesContainer.add(this.consoleCheckbox);
                    modesContainer.add(this.silentCheckbox);
                }
                uiModesPanel.addGridComponent(this.uiModesLabel, 0, 0, 1, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
                uiModesPanel.addGridComponent(modesContainer, 0, 1, 1, 1, 0, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            }
            GridBagPanel guiModePanel = null;
            if (!ProductFeatures.has(17)) {
                guiModePanel = new GridBagPanel();
                guiModePanel.setBackground(this.getBackground());
                guiModePanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), " " + LocalizedStrings.get("Designer.Customizer.TPanelLF.preferredGUImode") + " ", 1, 2, DesignerFonts.titleFont));
                final Container guiModeContainer = new PlainContainer();
                guiModeContainer.setLayout(new GridLayout(1, 2, 5, 0));
                guiModeContainer.add(this.awtRadio);
                guiModeContainer.add(this.swingRadio);
                guiModePanel.addGridComponent(this.preferredGuiLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
                guiModePanel.addGridComponent(guiModeContainer, 1, 0, 1, 1, 0, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            }
            final GridBagPanel splashPanel = new GridBagPanel();
            splashPanel.setBackground(this.getBackground());
            splashPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), LocalizedStrings.get("Designer.Customizer.TPanelLF.startupSplashScreenImage"), 1, 2, DesignerFonts.titleFont));
            final Container splashButtons = new PlainContainer();
            splashButtons.setLayout(new GridLayout(1, 3, 5, 0));
            splashButtons.add(this.splashChooseButton);
            splashButtons.add(this.splashDefaultButton);
            splashButtons.add(this.splashPreviewButton);
            splashPanel.addGridComponent(this.splashFileLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 10, 0.0, 0.0);
            splashPanel.addGridComponent(this.splashFileField, 1, 0, 1, 1, 2, new Insets(0, 10, 8, 0), 10, 1.0, 0.0);
            splashPanel.addGridComponent(splashButtons, 2, 0, 1, 1, 0, new Insets(0, 10, 8, 10), 10, 0.0, 0.0);
            final GridBagPanel backgroundPanel = new GridBagPanel();
            backgroundPanel.setBackground(this.getBackground());
            backgroundPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), ProductFeatures.has(17) ? LocalizedStrings.get("Designer.Customizer.TPanelLF.installerBackgroundImage") : LocalizedStrings.get("Designer.Customizer.TPanelLF.installerBackgroundImageSwing"), 1, 2, DesignerFonts.titleFont));
            final Container backgroundButtons = new PlainContainer();
            backgroundButtons.setLayout(new GridLayout(1, 3, 5, 0));
            backgroundButtons.add(this.backgroundChooseButton);
            backgroundButtons.add(this.backgroundDefaultButton);
            backgroundButtons.add(this.backgroundPreviewButton);
            final GridBagPanel scalePanel = new GridBagPanel();
            scalePanel.setBackground(this.getBackground());
            scalePanel.addGridComponent(this.scaleImageLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            scalePanel.addGridComponent(this.widthCheckbox, 1, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
            scalePanel.addGridComponent(this.heightCheckbox, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
            backgroundPanel.addGridComponent(this.useBackgroundCheckbox, 0, 0, 0, 1, 2, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            backgroundPanel.addGridComponent(this.backgroundFileLabel, 0, 1, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            backgroundPanel.addGridComponent(this.backgroundFileField, 1, 1, 1, 1, 2, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            backgroundPanel.addGridComponent(backgroundButtons, 2, 1, 1, 1, 0, new Insets(0, 10, 8, 10), 17, 0.0, 0.0);
            backgroundPanel.addGridComponent(scalePanel, 0, 2, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 1.0, 0.0);
            final GridBagPanel additionsPanel = new GridBagPanel();
            additionsPanel.setBackground(this.getBackground());
            additionsPanel.setBorder(BorderFactory.createTitledBorder(new GroupBoxBorder(), LocalizedStrings.get("Designer.Customizer.TPanelLF.additonsToGUIinstallerPanels"), 1, 2, DesignerFonts.titleFont));
            additionsPanel.addGridComponent(this.addImagesCheckbox, 0, 0, 0, 1, 0, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            // row starts at 0 and drops to -1 when the UI-modes box is missing, so the next ++row
            // gives 0. With every box: UI modes 0, preferred mode 1, splash 2, additions 3,
            // background 4, logo 5, filler 6. Without the optional boxes: splash 0, additions 1,
            // background 2, filler 3.
            int row = 0;
            if (uiModesPanel != null) {
                this.addGridComponent(uiModesPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            }
            else {
                --row;
            }
            if (guiModePanel != null) {
                this.addGridComponent(guiModePanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            }
            this.addGridComponent(splashPanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(additionsPanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            this.addGridComponent(backgroundPanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            if (logoPanel != null) {
                this.addGridComponent(logoPanel, 0, ++row, 0, 1, 2, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 0.0);
            }
            // An empty DesignerLabel occupies the final row beneath the boxes.
            this.addGridComponent(new DesignerLabel(), 0, ++row, 0, 0, 1, new Insets(TPanelLF.this.verticalSpacing, TPanelLF.this.horizontalSpacing, 0, TPanelLF.this.horizontalSpacing), 18, 1.0, 1.0);
        }
        
        /**
         * All sources share actionPerformed, which dispatches on the event source.
         */
        public void addListeners() {
            this.awtRadio.addActionListener(this);
            this.swingRadio.addActionListener(this);
            this.useBackgroundCheckbox.addActionListener(this);
            this.backgroundChooseButton.addActionListener(this);
            this.backgroundPreviewButton.addActionListener(this);
            this.backgroundDefaultButton.addActionListener(this);
            this.widthCheckbox.addActionListener(this);
            this.heightCheckbox.addActionListener(this);
            this.splashChooseButton.addActionListener(this);
            this.splashPreviewButton.addActionListener(this);
            this.splashDefaultButton.addActionListener(this);
            this.awtCheckbox.addActionListener(this);
            this.swingCheckbox.addActionListener(this);
            this.consoleCheckbox.addActionListener(this);
            this.silentCheckbox.addActionListener(this);
            this.grayTextRadio.addActionListener(this);
            this.blackTextRadio.addActionListener(this);
            this.addImagesCheckbox.addActionListener(this);
        }
        
        /**
         * Besides loading controls, this refresh can write to the installer: it corrects a stored
         * preferred GUI mode that names a mode no longer supported.
         */
        public void refresh(final boolean updateText) {
            final Installer installer = TPanelLF.this.getInstaller();
            // The gray radio is selected when getZerogBannerUI is true, the black one otherwise.
            this.grayTextRadio.setSelected(TPanelLF.this.getInstaller().getInstallFrameConfigurator().getZerogBannerUI());
            this.blackTextRadio.setSelected(!TPanelLF.this.getInstaller().getInstallFrameConfigurator().getZerogBannerUI());
            // With updateText, both file fields show path plus name as stored.
            if (updateText) {
                this.backgroundFileField.setText(installer.getInstallFrameConfigurator().getBackgroundImagePath() + installer.getInstallFrameConfigurator().getBackgroundImageName());
                this.splashFileField.setText(installer.getUserSplashPath() + installer.getUserSplashName());
            }
            this.awtCheckbox.setSelected(installer.getSupportsAWTUI());
            this.swingCheckbox.setSelected(installer.getSupportsSwingUI());
            this.consoleCheckbox.setSelected(installer.getSupportsConsoleUI());
            this.silentCheckbox.setSelected(installer.getSupportsSilentUI());
            this.useBackgroundCheckbox.setSelected(installer.getInstallFrameConfigurator().getUseBackgroundImage());
            this.widthCheckbox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageHorizontally());
            this.heightCheckbox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageVertically());
            // The GUI flag depends only on the AWT and Swing checkboxes just loaded from the
            // installer.
            TPanelLF.setGuiInstallerEnabled(TPanelLF.this, this.awtCheckbox.isSelected() || this.swingCheckbox.isSelected());
            TPanelLF.setPreferredGuiMode(TPanelLF.this, installer.getPreferredGUIMode());
            if (TPanelLF.isGuiInstallerEnabled(TPanelLF.this)) {
                // Preferred mode 2 without Swing falls back to 1, and 1 without AWT to 2, each
                // stored with updateProperty. For example, preferred 2 with AWT ticked and Swing
                // unticked becomes 1. With no GUI mode, the mode is set to 0 locally and not
                // written.
                if (TPanelLF.getPreferredGuiMode(TPanelLF.this) == 2 && !this.swingCheckbox.isSelected()) {
                    TPanelLF.setPreferredGuiMode(TPanelLF.this, 1);
                    TPanelLF.this.updateProperty(installer, "preferredGUIMode", null, new Integer(TPanelLF.getPreferredGuiMode(TPanelLF.this)));
                }
                else if (TPanelLF.getPreferredGuiMode(TPanelLF.this) == 1 && !this.awtCheckbox.isSelected()) {
                    TPanelLF.setPreferredGuiMode(TPanelLF.this, 2);
                    TPanelLF.this.updateProperty(installer, "preferredGUIMode", null, new Integer(TPanelLF.getPreferredGuiMode(TPanelLF.this)));
                }
            }
            else {
                TPanelLF.setPreferredGuiMode(TPanelLF.this, 0);
            }
            this.preferredGuiLabel.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            // Each preferred-mode radio is usable only when its mode is supported.
            this.swingRadio.setEnabled(this.swingCheckbox.isSelected());
            this.awtRadio.setEnabled(this.awtCheckbox.isSelected());
            this.splashFileLabel.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            this.splashFileField.setForeground((TPanelLF.isGuiInstallerEnabled(TPanelLF.this) ? TextColors.getEnabledColor() : TextColors.getDisabledColor()));
            this.splashChooseButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            this.splashPreviewButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            this.splashDefaultButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            // Background controls follow the preferred mode. Swing (2) enables the checkbox, and
            // the other controls follow its state; AWT (1) disables them all. Any other value,
            // including 0, enables all of them whenever a GUI mode is supported.
            if (TPanelLF.getPreferredGuiMode(TPanelLF.this) == 2) {
                this.swingRadio.setSelected(true);
                this.useBackgroundCheckbox.setEnabled(true);
                final boolean selected = this.useBackgroundCheckbox.isSelected();
                this.backgroundFileLabel.setEnabled(selected);
                this.backgroundFileField.setForeground(selected ? TextColors.getEnabledColor() : TextColors.getDisabledColor());
                this.backgroundChooseButton.setEnabled(selected);
                this.backgroundPreviewButton.setEnabled(selected);
                this.backgroundDefaultButton.setEnabled(selected);
                this.scaleImageLabel.setEnabled(selected);
                this.widthCheckbox.setEnabled(selected);
                this.heightCheckbox.setEnabled(selected);
            }
            else if (TPanelLF.getPreferredGuiMode(TPanelLF.this) == 1) {
                this.awtRadio.setSelected(true);
                this.useBackgroundCheckbox.setEnabled(false);
                this.backgroundFileLabel.setEnabled(false);
                this.backgroundFileField.setForeground(TextColors.getDisabledColor());
                this.backgroundChooseButton.setEnabled(false);
                this.backgroundPreviewButton.setEnabled(false);
                this.backgroundDefaultButton.setEnabled(false);
                this.scaleImageLabel.setEnabled(false);
                this.widthCheckbox.setEnabled(false);
                this.heightCheckbox.setEnabled(false);
            }
            else {
                this.useBackgroundCheckbox.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.backgroundFileLabel.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.backgroundFileField.setForeground(TPanelLF.isGuiInstallerEnabled(TPanelLF.this) ? TextColors.getEnabledColor() : TextColors.getDisabledColor());
                this.backgroundChooseButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.backgroundPreviewButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.backgroundDefaultButton.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.scaleImageLabel.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.widthCheckbox.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
                this.heightCheckbox.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
            }
            // The decorations flag is true for any type other than 0; the additions checkbox
            // mirrors it and is usable only with a GUI mode.
            TPanelLF.setPaelDecorationsEnabled(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() != 0);
            this.addImagesCheckbox.setSelected(TPanelLF.isPaelDecorationsEnabled(TPanelLF.this));
            this.addImagesCheckbox.setEnabled(TPanelLF.isGuiInstallerEnabled(TPanelLF.this));
        }
        
        /**
         * Configurator settings are written directly and reported with an updateProperty call
         * carrying nulls, while installer properties go through updateProperty by name. Branches
         * that change enabled states refresh all tabs without text; file changes refresh with
         * text.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            if (component == this.useBackgroundCheckbox) {
                installer.getInstallFrameConfigurator().setUseBackgroundImage(this.useBackgroundCheckbox.isSelected());
                TPanelLF.this.updateProperty(installer, null, null, null);
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.widthCheckbox) {
                // The scaling flags affect no other control, so neither scaling branch refreshes.
                installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(this.widthCheckbox.isSelected());
                TPanelLF.this.updateProperty(installer, null, null, null);
            }
            else if (component == this.heightCheckbox) {
                installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(this.heightCheckbox.isSelected());
                TPanelLF.this.updateProperty(installer, null, null, null);
            }
            else if (component == this.backgroundChooseButton) {
                // The chosen directory and name go straight to the configurator; a cancelled or
                // non-image choice changes nothing.
                final String[] imageFile = TPanelLF.chooseImage(TPanelLF.this);
                if (imageFile != null) {
                    installer.getInstallFrameConfigurator().setBackgroundImagePath(imageFile[0]);
                    installer.getInstallFrameConfigurator().setBackgroundImageName(imageFile[1]);
                    TPanelLF.this.updateProperty(installer, null, null, null);
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.backgroundDefaultButton) {
                if (TPanelLF.confirmUseDefaultImage(TPanelLF.this)) {
                    installer.getInstallFrameConfigurator().resetBackgroundImage();
                    TPanelLF.this.updateProperty(installer, null, null, null);
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.backgroundPreviewButton) {
                // Passes no path, labels or index; the preview takes the background from the
                // configurator.
                PreviewDialogs.showInstallDialog(this, LocalizedStrings.get("Designer.Customizer.TPanelLF.installerBackgroundImagePreview"), installer.getInstallFrameConfigurator(), null, null, null, -1);
            }
            else if (component == this.splashChooseButton) {
                final String[] splashFile = TPanelLF.chooseImage(TPanelLF.this);
                if (splashFile != null) {
                    // Stores directory and name, then records the image's size through
                    // updateSplashSize before the refresh.
                    TPanelLF.this.updateProperty(installer, "userSplashPath", null, splashFile[0]);
                    TPanelLF.this.updateProperty(installer, "userSplashName", null, splashFile[1]);
                    this.updateSplashSize(installer, splashFile[0], splashFile[1]);
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.splashDefaultButton) {
                if (TPanelLF.confirmUseDefaultImage(TPanelLF.this)) {
                    // After confirmation, the default splash path and name are stored and its size
                    // is recorded the same way.
                    TPanelLF.this.updateProperty(installer, "userSplashPath", null, Installer.getDefaultUserSplashPath());
                    TPanelLF.this.updateProperty(installer, "userSplashName", null, Installer.getDefaultUserSplashName());
                    this.updateSplashSize(installer, Installer.getDefaultUserSplashPath(), Installer.getDefaultUserSplashName());
                    TPanelLF.refreshPanelsFor(TPanelLF.this, true);
                }
            }
            else if (component == this.splashPreviewButton) {
                // The image path is the splash path, File.separator and the name, passed through
                // ZGPathManager substitution and loaded with tracking against this panel.
                final Image image = AwtUtil.loadTrackedImage(ZGPathManager.getInstance().getSubstitutedFilePath(installer.getUserSplashPath() + File.separator + installer.getUserSplashName()), this);
                final Frame frame = AwtUtil.getFrame(this);
                // The splash is created with English and French locales and is owned by the
                // designer frame.
                final SplashDisplay splash = SplashScreens.create(image, new Locale[] { Locale.ENGLISH, Locale.FRENCH }, frame);
                // The frame is disabled before the splash shows; the thread below re-enables it
                // once the splash is gone.
                frame.setEnabled(false);
                splash.setVisible(true);
                // Keeps the owner frame disabled until the splash preview is closed.
                new Thread() {
                    // The cast throws ClassCastException if SplashScreens.create returns a
                    // SplashDisplay that is not a SplashWindow.
                    private final SplashWindow waitWindow = (SplashWindow)splash;
                    private final Frame ownerFrame = frame;
                    
                    // Polls every 250 ms until the splash window is hidden, then re-enables the
                    // frame and brings it to the front. Interrupts are ignored and polling
                    // continues.
                    public void run() {
                        while (this.waitWindow.isVisible()) {
                            try {
                                Thread.sleep(250L);
                            }
                            catch (Exception ex) {}
                        }
                        this.ownerFrame.setEnabled(true);
                        this.ownerFrame.toFront();
                    }
                }.start();
            }
            else if (component == this.awtRadio) {
                // Each radio stores its mode code, 1 for AWT and 2 for Swing, then refreshes so
                // the background controls follow.
                TPanelLF.this.updateProperty(installer, "preferredGUIMode", null, new Integer(1));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.swingRadio) {
                TPanelLF.this.updateProperty(installer, "preferredGUIMode", null, new Integer(2));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.awtCheckbox) {
                // handleUiCheckbox runs before the property is written, so if it re-ticks the last
                // box the stored value stays true. With only AWT ticked, unticking AWT shows the
                // warning and stores supportsAWTUI as true.
                this.handleUiCheckbox(this.awtCheckbox);
                TPanelLF.this.updateProperty(installer, "supportsAWTUI", null, new Boolean(this.awtCheckbox.isSelected()));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.swingCheckbox) {
                this.handleUiCheckbox(this.swingCheckbox);
                TPanelLF.this.updateProperty(installer, "supportsSwingUI", null, new Boolean(this.swingCheckbox.isSelected()));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.consoleCheckbox) {
                this.handleUiCheckbox(this.consoleCheckbox);
                TPanelLF.this.updateProperty(installer, "supportsConsoleUI", null, new Boolean(this.consoleCheckbox.isSelected()));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.silentCheckbox) {
                this.handleUiCheckbox(this.silentCheckbox);
                TPanelLF.this.updateProperty(installer, "supportsSilentUI", null, new Boolean(this.silentCheckbox.isSelected()));
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.addImagesCheckbox) {
                // Unticking stores type 0, meaning no additions. Ticking stores 3, which the
                // panel-additions refresh then turns into 1 or 2.
                if (!this.addImagesCheckbox.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(0);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(3);
                }
                TPanelLF.this.updateProperty(installer, null, null, null);
                TPanelLF.refreshPanelsFor(TPanelLF.this, false);
            }
            else if (component == this.grayTextRadio || component == this.blackTextRadio) {
                // Written on the configurator rather than the installer; gray text stores
                // zerogBannerUI as true.
                TPanelLF.this.updateProperty(installer.getInstallFrameConfigurator(), "zerogBannerUI", null, new Boolean(this.grayTextRadio.isSelected()));
            }
        }
        
        // Keeps at least one UI mode selected and moves the default Unix UI mode off a deselected one.
        private void handleUiCheckbox(final DesignerCheckBox checkBox) {
            // When the click left no mode ticked, the clicked box is re-ticked and a warning is
            // shown before anything else is checked.
            if (!this.awtCheckbox.isSelected() && !this.swingCheckbox.isSelected() && !this.consoleCheckbox.isSelected() && !this.silentCheckbox.isSelected()) {
                checkBox.setSelected(true);
                new MessageDialog(AwtUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.TPanelLF.iaWarning"), LocalizedStrings.get("Designer.Customizer.TPanelLF.installerUIerror"), LocalizedStrings.get("Designer.Customizer.TPanelLF.mustSelectUI")).setVisible(true);
            }
            final boolean selected = this.awtCheckbox.isSelected();
            final boolean selected2 = this.swingCheckbox.isSelected();
            final boolean selected3 = this.consoleCheckbox.isSelected();
            final boolean selected4 = this.silentCheckbox.isSelected();
            // AWT and Swing together count as the GUI mode for the Unix default.
            final boolean guiSelected = selected || selected2;
            final BuildSettings buildSettings = (BuildSettings)TPanelLF.this.getInstaller().getBuildSettings();
            final String defaultUnixUIMode = buildSettings.getDefaultUnixUIMode();
            // The default changes only when it names a mode that is no longer ticked; an unknown
            // name prints an error and nothing changes.
            if (defaultUnixUIMode.equals("GUI")) {
                if (!guiSelected) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else if (defaultUnixUIMode.equals("Console")) {
                if (!selected3) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else if (defaultUnixUIMode.equals("Silent")) {
                if (!selected4) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else {
                System.err.println("TPanelLF: Error: Unrecognized Default Unix UI Mode: '" + defaultUnixUIMode + "'");
            }
        }
        
        /**
         * Picks the new default in the order Console, Silent, GUI. If the default was GUI and both
         * GUI boxes are off while console and silent are ticked, the result is Console. With
         * nothing available it stays GUI and an error is printed; handleUiCheckbox keeps one mode
         * ticked before calling, so that case does not come from it.
         */
        private void updateDefaultUnixUiMode(final BuildSettings buildSettings, final boolean gui, final boolean console, final boolean silent) {
            final String defaultUnixUIMode = buildSettings.getDefaultUnixUIMode();
            String newMode = "GUI";
            if (console) {
                newMode = "Console";
            }
            else if (silent) {
                newMode = "Silent";
            }
            else if (!gui) {
                System.err.println("TPanelLF: Error: No UI Mode Available (Unexpected)!!");
            }
            TPanelLF.this.updateProperty(buildSettings, "defaultUnixUIMode", null, newMode);
            // The warning appears only when the build wants a Unix VM or no VM and the ask
            // preference is on. Ticking the dialog's checkbox stores false, which stops later
            // warnings; the preference is saved each time the dialog closes.
            if (((BuildSettings)TPanelLF.this.getInstaller().getBuildSettings()).getWantUnixVMOrNoVM()) {
                final Preferences preferences = Preferences.getInstance();
                if (preferences.getBoolean("designer.unix-ui-mode.onswitch.ask")) {
                    final IAStatement iaStatement = new IAStatement(LocalizedStrings.get("Designer.Customizer.TPanelLF.uiDlgStatement"));
                    iaStatement.setVariable("#ORIGINAL_UI#", defaultUnixUIMode);
                    iaStatement.setVariable("#NEW_UI#", newMode);
                    final MessageDialog dialog = new MessageDialog(AwtUtil.getFrame(this), LocalizedStrings.get("Designer.Customizer.TPanelLF.iaWarning"), LocalizedStrings.get("Designer.Customizer.TPanelLF.defaultUnixUIChanged"), iaStatement.toString());
                    dialog.setCheckBoxVisible(true);
                    dialog.setCheckBoxLabel(LocalizedStrings.get("Designer.Customizer.TPanelLF.doNoWarnAgain"));
                    dialog.setVisible(true);
                    preferences.setBoolean("designer.unix-ui-mode.onswitch.ask", !dialog.isCheckBoxSelected());
                    preferences.save();
                }
            }
        }
        
        /**
         * Reads the size of the image at path plus name. Under the AWT Image contract, getHeight
         * and getWidth return -1 while the size is still unknown, and that value is stored as is.
         * Any exception is printed and the caller's refresh still runs.
         */
        private void updateSplashSize(final Installer installer, final String path, final String name) {
            try {
                final Image image = AwtUtil.loadImage(path + name);
                final SilentImageObserver observer = new SilentImageObserver();
                TPanelLF.this.updateProperty(installer, "splashHeight", null, new Integer(image.getHeight(observer)));
                TPanelLF.this.updateProperty(installer, "splashWidth", null, new Integer(image.getWidth(observer)));
            }
            catch (Exception ex) {
                System.err.println("Couldn't get size of splash screen.");
                ex.printStackTrace();
            }
        }
    }
}
