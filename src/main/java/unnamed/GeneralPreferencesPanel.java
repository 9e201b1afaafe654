/*
 * Builds a preferences panel of paired radio buttons and an optional language drop-down, shows
 * values from the shared Preferences instance, and writes the user's choices back when
 * savePreferences is called. The constructor creates the components, stacks them in titled
 * sub-panels with one section per row, selects buttons from stored values, and then adds
 * listeners. Groups guarded by a feature, platform or internationalization check are created,
 * loaded and saved under that same check, so their fields stay null when the check fails. Picking
 * a language only reveals a restart reminder; savePreferences is what stores the new choice.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener so that actionPerformed can react to the language drop-down
 * registered in registerListeners.
 */
public class GeneralPreferencesPanel extends GridBagPanel implements ActionListener
{
    private HeadingLabel startupHeading;
    private RadioButton wizardRadio;
    private RadioButton advancedRadio;
    private ButtonGroup startupGroup;


    private HeadingLabel macBinaryHeading;
    private RadioButton encodeRadio;
    private RadioButton noEncodeRadio;
    private ButtonGroup macBinaryGroup;

    private HeadingLabel verifyHeading;
    private RadioButton alwaysRadio;
    private RadioButton neverRadio;
    private ButtonGroup loadingGroup;

    private HeadingLabel buildHeading;
    private RadioButton continueRadio;
    private RadioButton failRadio;
    /**
     * Although declared with the build fields, createComponents fills this group with
     * componentsRadio and productFeaturesRadio.
     */
    private ButtonGroup taskViewGroup;


    private HeadingLabel taskViewHeading;
    private RadioButton componentsRadio;
    private RadioButton productFeaturesRadio;
    /**
     * createComponents fills this group with continueRadio and failRadio, the command-line build
     * pair.
     */
    private ButtonGroup buildGroup;


    private HeadingLabel manifestHeading;
    private RadioButton manifestContinueRadio;
    private RadioButton manifestFailRadio;
    private ButtonGroup manifestGroup;

    // Internationalization
    private TextLabel languageLabel;
    private TextLabel restartNoteLabel;


    private StringComboBox languageCombo;


    /**
     * Read during field initialisation, which runs before the constructor body, so
     * createComponents can already index it.
     */
    private LanguageInfo[] languages = LanguageRegistry.getLanguages();

    /**
     * loadValues must follow createComponents because it calls setSelected on buttons built there.
     * registerListeners runs last, so selecting the stored language in loadValues does not reveal
     * the restart note.
     */
    public GeneralPreferencesPanel() {
        createComponents();
        layoutComponents();
        loadValues();
        registerListeners();
    }

    private void registerListeners() {
        // Uses the same internationalization test as createComponents, so the combo box exists
        // whenever a listener is attached to it.
        if (BuildInfo.internationalized || Preferences.getInstance().getBoolean("designer.force.internationalization", false)) {
            // Register listeners
            languageCombo.addActionListener(this);
        }
    }


    /**
     * Create all the components for this panel.
     */
    private void createComponents() {
        // The drop-down is built when the build is internationalized, or when the
        // designer.force.internationalization preference is true (it defaults to false).
        if (BuildInfo.internationalized || Preferences.getInstance().getBoolean("designer.force.internationalization", false)) {
            // Restart note. This just appears at the bottom of the panel as a reminder for when changes are made, but
            // starts out as the same color, disappearing from view.
            restartNoteLabel = new TextLabel(ResourceStrings.get("Designer.Preferences.AccessPathPanel.changesEnabledOnRestart"));
            // Painting the text in the background colour hides it while keeping its space in the
            // layout. actionPerformed later swaps in the label colour.
            restartNoteLabel.setForeground(getBackground());

            // Label and drop down box for language. Populate it with the available language packs unless all
            // languages are forced.

            languageLabel = new TextLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.chooseDesiredLanguage"));
            languageLabel.setFont(Fonts.textFont);
            languageCombo = new StringComboBox();
            languageCombo.setFont(Fonts.textFont);
            int i;
            // Collects the locale of every registered language so that LanguageFilter can choose
            // among them.
            Locale[] locales2 = new Locale[languages.length];
            for (i = 0; i < locales2.length; i++) {
                locales2[i] = languages[i].locale;
            }
            LanguageInfo[] infos;
            // Unless designer.force.all.languages is true (default false), the filter narrows the
            // list. Otherwise every registry entry is offered.
            if (!Preferences.getInstance().getBoolean("designer.force.all.languages", false))
                infos = new LanguageFilter(locales2).filter();
            else {
                infos = languages;
            }
            for (i = 0; i < infos.length; i++) {
                // Display names are the combo items, and savePreferences stores the selected
                // string, so the stored language is either a display name or "sys".
                languageCombo.addItem(infos[i].displayName);
            }
            // The system-default entry is always added last, after the language names.
            languageCombo.addItem(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.systemDefault"));
        }

        // The startup choice exists only when Features.has(17) is false. In the other case
        // savePreferences writes true for the wizard preference instead.
        if (!Features.has(17)) {
            // This heading asks the user if they want to work from a wizard or an advanced designer.
            startupHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.iaShouldStartInFollowingMode"));
            startupHeading.setFont(Fonts.textFont);
            wizardRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.projectWizard"));
            advancedRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.advancedDesigner"));
            // The ButtonGroup keeps the two radio buttons mutually exclusive; selecting one clears
            // the other.
            startupGroup = new ButtonGroup();
            startupGroup.add(wizardRadio);
            startupGroup.add(advancedRadio);
        }

        // The MacBinary encoding choice is built only on Mac, and loadValues and savePreferences
        // apply the same test.
        if (Platform.isMac) {
            macBinaryHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.iaCanMacBinaryEncode"));
            macBinaryHeading.setFont(Fonts.textFont);
            encodeRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.encodeFiles"));
            noEncodeRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.notEncodeFiles"));
            macBinaryGroup = new ButtonGroup();
            macBinaryGroup.add(encodeRadio);
            macBinaryGroup.add(noEncodeRadio);
        }

        // Built on every configuration, because loadValues and savePreferences touch these buttons
        // without any guard.
        verifyHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.verifyFileReferencesOnOpen"));
        verifyHeading.setFont(Fonts.textFont);
        alwaysRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.alwaysRecommended"));
        neverRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.never"));
        loadingGroup = new ButtonGroup();
        loadingGroup.add(alwaysRadio);
        loadingGroup.add(neverRadio);


        // Built only when command-line builds are available. loadValues and savePreferences check
        // the same feature before using these buttons.
        if (Features.has(Features.COMMAND_LINE_BUILDS)) {
            buildHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.whenBuildingAndMissingFile"));
            buildHeading.setFont(Fonts.textFont);
            continueRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.continueWithoutFiles"));
            failRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.failRecommended"));
            buildGroup = new ButtonGroup();
            buildGroup.add(continueRadio);
            buildGroup.add(failRadio);
        }

        // Created unconditionally because loadValues and savePreferences use these buttons in
        // every configuration, even when layoutComponents leaves the manifest section out.
        manifestHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.whenBuildinFromManifestAndMissingFile"));
        manifestHeading.setFont(Fonts.textFont);
        manifestContinueRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.continueWithoutFiles"));
        manifestFailRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.failRecommended"));
        manifestGroup = new ButtonGroup();
        manifestGroup.add(manifestContinueRadio);
        manifestGroup.add(manifestFailRadio);


        // Built only with product features. The default task view preference is read and written
        // under the same test.
        if (Features.has(Features.PRODUCT_FEATURES)) {
            taskViewHeading = new HeadingLabel(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.viewShouldShowAssignmentTo"));
            taskViewHeading.setFont(Fonts.textFont);
            componentsRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.components"));
            productFeaturesRadio = new RadioButton(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.productFeatures"));
            taskViewGroup = new ButtonGroup();
            taskViewGroup.add(componentsRadio);
            taskViewGroup.add(productFeaturesRadio);
        }
    }


    /**
     * This gets invoked when the user changes the language selection; if this occurs and we're visible, we make the
     * restart note visible.
     */
    public void actionPerformed(ActionEvent e) {
        // Reacts only to the language combo, and only while the panel is visible. Once shown, the
        // note stays visible, because nothing here restores the background colour.
        if ((e.getSource() == languageCombo) && isVisible())
            restartNoteLabel.setForeground(Colors.labelForeground());
    }


    /**
     * Layout all the components for this panel.
     */
    private void layoutComponents() {
        // r is the row index in this panel. The startup section takes row 0, and each later
        // section increments r before adding itself, so sections stay in order. When an earlier
        // section is skipped, GridBagLayout gives the empty row no height.
        int r = 0;
        if (!Features.has(17)) {
            GridBagPanel panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.iaStartup") + " ", TitledBorder.LEFT,
                    TitledBorder.TOP, Fonts.titleFont));
            // Inside each section the heading takes the first row, and the two radio buttons sit
            // side by side on the next row.
            panel.addComponent(startupHeading, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),
                    GridBagConstraints.WEST, 1.0, 0.0);
            panel.addComponent(wizardRadio, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0),
                    GridBagConstraints.WEST, 0.0, 0.0);
            panel.addComponent(advancedRadio, 1, 1, 0, 1, GridBagConstraints.NONE, new Insets(3, 5, 7, 10),
                    GridBagConstraints.WEST, 0.0, 0.0);
            // Horizontal fill with weightx 1.0 lets the bordered section stretch with the panel
            // width.
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }

        if (Platform.isMac) {
            GridBagPanel panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.macBinaryDefaults") + " ",
                    TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
            panel.addComponent(macBinaryHeading, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),
                    GridBagConstraints.WEST, 1.0, 0.0);
            panel.addComponent(encodeRadio, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0),
                    GridBagConstraints.WEST, 0.0, 0.0);
            panel.addComponent(noEncodeRadio, 1, 1, 0, 1, GridBagConstraints.NONE, new Insets(3, 5, 7, 10),
                    GridBagConstraints.WEST, 0.0, 0.0);
            // The row is incremented before adding, so on Mac this section lands below the startup
            // section, or on row 1 when startup is absent.
            r++;
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }

        // This panel variable is reused for each later section; each block assigns a fresh
        // GridBagPanel before configuring it.
        GridBagPanel panel = new GridBagPanel();

        panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.projectLoading") + " ", TitledBorder.LEFT,
                TitledBorder.TOP, Fonts.titleFont));
        panel.addComponent(verifyHeading, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST,
                1.0, 0.0);

        panel.addComponent(alwaysRadio, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0), GridBagConstraints.WEST,
                0.0, 0.0);
        panel.addComponent(neverRadio, 1, 1, 0, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 10), GridBagConstraints.WEST,
                0.0, 0.0);
        r++;
        // The project-loading section is always shown, matching its unconditional creation.
        addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);


        if (Features.has(Features.COMMAND_LINE_BUILDS)) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.commandLineBuilds") + " ",
                    TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
            // This section starts at inner row 1 and puts the fail option before continue. Empty
            // rows collapse, so it looks the same as sections that start at row 0.
            panel.addComponent(buildHeading, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), GridBagConstraints.WEST,
                    1.0, 0.0);
            panel.addComponent(failRadio, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0), GridBagConstraints.WEST,
                    0.0, 0.0);
            panel.addComponent(continueRadio, 1, 2, 0, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 10), GridBagConstraints.WEST,
                    0.0, 0.0);
            r++;
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }


        // The manifest section is shown only when Features.has(20L) is true, although its buttons
        // are always loaded and saved.
        if (Features.has(20L)) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.manifestFiles") + " ", TitledBorder.LEFT,
                    TitledBorder.TOP, Fonts.titleFont));
            panel.addComponent(manifestHeading, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),
                    GridBagConstraints.WEST, 1.0, 0.0);
            panel.addComponent(manifestFailRadio, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0),
                    GridBagConstraints.WEST, 0.0, 0.0);
            panel.addComponent(manifestContinueRadio, 1, 2, 0, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 10),
                    GridBagConstraints.WEST, 0.0, 0.0);
            r++;
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }


        // The task view section appears only with product features, matching the guard in
        // createComponents.
        if (Features.has(Features.PRODUCT_FEATURES)) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.defaultInstallTaskView") + " ",
                    TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));
            panel.addComponent(taskViewHeading, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),
                    GridBagConstraints.WEST, 1.0, 0.0);

            panel.addComponent(componentsRadio, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 7, 0), GridBagConstraints.WEST,
                    0.0, 0.0);
            panel.addComponent(productFeaturesRadio, 1, 1, 0, 1, GridBagConstraints.NONE, new Insets(3, 5, 7, 10),
                    GridBagConstraints.WEST, 0.0, 0.0);
            r++;
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        }


        // Besides the internationalization test used elsewhere, this section also requires
        // Features.has(20) before it is laid out.
        if (Features.has(20) && (BuildInfo.internationalized || Preferences.getInstance().getBoolean("designer.force.internationalization", false))) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                    " " + ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.designerLanguage") + " ", TitledBorder.LEFT,
                    TitledBorder.TOP, Fonts.titleFont));
            panel.addComponent(languageLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST,
                    0.0, 0.0);
            // weightx 1.0 on the combo gives it any extra width in the language row, so the label
            // stays at its preferred size.
            panel.addComponent(languageCombo, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.WEST,
                    1.0, 0.0);
            r++;
            addComponent(panel, 0, r, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
            // The restart note gets its own centered row under the language section, so revealing
            // it does not shift the other rows.
            r++;

            // The note about how changes are not implemented until the restart.
            addComponent(restartNoteLabel, 0, r, 0, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0,
                    0.0);
        }


        // Filler
        r++;
        // A filler in the final row with BOTH fill and weighty 1.0 absorbs extra vertical space,
        // keeping the sections packed at the top.
        addComponent(new Filler(), 0, r, 0, 0, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 1.0,
                1.0);
    }


    /**
     * Copies stored preferences into the controls. Each pair is set explicitly with one button
     * true and the other false, so exactly one shows as chosen.
     */
    private void loadValues() {
        Preferences p = Preferences.getInstance();
        // Guarded like createComponents, because languageCombo is null when this test fails.
        if (BuildInfo.internationalized || Preferences.getInstance().getBoolean("designer.force.internationalization", false)) {
            // Choose the appropriate value.
            String language = p.getString("designer.language",
                    ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.systemDefault"));

            // A stored "sys" is mapped back to the localized system-default label, and any other
            // stored value is selected as a display name. With no stored value, the default is
            // already the localized label.
            languageCombo.selectItem(
                    language.equalsIgnoreCase("sys") ? ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.systemDefault") : language);
        }

        if (!Features.has(17)) {

            // The wizard is the default, so an unset preference selects wizardRadio.
            boolean wiz = p.getBoolean("designer.gui.startup.is.wizard", true);
            wizardRadio.setSelected(wiz);
            advancedRadio.setSelected(!wiz);
        }

        if (Platform.isMac) {
            // Defaults to false, so noEncodeRadio is selected when nothing has been stored.
            boolean defaultEncode = p.getBoolean("designer.addfiles.macbinary.default", false);
            encodeRadio.setSelected(defaultEncode);
            noEncodeRadio.setSelected(!defaultEncode);
        }

        // Defaults to true, so alwaysRadio is selected when nothing has been stored.
        boolean isAlways = p.getBoolean("designer.resource.manager.checkonload", true);
        alwaysRadio.setSelected(isAlways);
        neverRadio.setSelected(!isAlways);


        if (Features.has(Features.COMMAND_LINE_BUILDS)) {
            // Only the exact string "fail" selects failRadio. Because equals is case-sensitive,
            // "FAIL" or "continue" selects continueRadio.
            boolean isFail = p.getString("designer.resource.manager.behavior", "fail").equals("fail");
            failRadio.setSelected(isFail);
            continueRadio.setSelected(!isFail);
        }

        // Stored as a boolean, unlike the command-line build choice. The default of true selects
        // the fail option.
        boolean isFail = p.getBoolean("designer.loc.failoncheck", true);
        manifestFailRadio.setSelected(isFail);
        manifestContinueRadio.setSelected(!isFail);


        if (Features.has(Features.PRODUCT_FEATURES)) {
            // Defaults to false, so product features is the preferred view until components is
            // saved.
            boolean isComp = p.getBoolean("designer.install-task.view.preferred.components", false);
            componentsRadio.setSelected(isComp);
            productFeaturesRadio.setSelected(!isComp);
        }
    }

    /**
     * This method saves the user's preferences.
     */
    public void savePreferences(Preferences p) {
        // The guard reads the shared Preferences instance rather than p, so it decides the same
        // way as createComponents even if another object is passed in.
        if (BuildInfo.internationalized ||
                Preferences.getInstance().getBoolean("designer.force.internationalization", false)) {
            // Store the language.
            p.putString("designer.language", languageCombo.getSelectedString()
                    .equalsIgnoreCase(ResourceStrings.get("Designer.Preferences.GeneralPreferencesPanel.systemDefault")) ? "sys" : languageCombo.getSelectedString());
        }


        if (Features.has(Features.PRODUCT_FEATURES)) {
            // Saves only the components button; product features is implied by false.
            p.putBoolean("designer.install-task.view.preferred.components", componentsRadio.isSelected());
        }
        if (Platform.isMac) {
            p.putBoolean("designer.addfiles.macbinary.default", encodeRadio.isSelected());
        }

        // Always written, matching the unconditional project-loading section.
        p.putBoolean("designer.resource.manager.checkonload", alwaysRadio.isSelected());

        if (Features.has(Features.COMMAND_LINE_BUILDS)) {
            // Written as "fail" or "continue"; loadValues reads it back by comparing against
            // "fail".
            p.putString("designer.resource.manager.behavior", failRadio.isSelected() ? "fail" : "continue");
        }

        // Written even when the manifest section is not laid out, so the value loaded earlier is
        // saved back unchanged.
        p.putBoolean("designer.loc.failoncheck", manifestFailRadio.isSelected());

        if (!Features.has(17)) {

            p.putBoolean("designer.gui.startup.is.wizard", wizardRadio.isSelected());
        } else {
            // With no startup choice on screen, the wizard preference is forced to true rather
            // than keeping a stored false.
            p.putBoolean("designer.gui.startup.is.wizard", true);
        }

    }
}
