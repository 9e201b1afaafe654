package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JCheckBox;

import unnamed.FeatureModel;
import unnamed.FeatureSelection;
import unnamed.InstallFeatureModel;
import unnamed.InstallSetBuilder;
import unnamed.InstallerFonts;
import unnamed.InstallerModeController;
import unnamed.LocalizedStrings;
import unnamed.MultiLineLabel;
import unnamed.ProductRegistry;
import unnamed.UninstallFeatureModel;

/**
 * The panel of the feature step: a check box for each feature. In the installer it follows the
 * install-set step when the user customizes the set: the checked features make the custom set.
 * In the uninstaller it follows the choice to remove only some features: the product's installed
 * features, as the product registry lists them, the checked ones removed (or, when a check means
 * keep, the unchecked ones).
 */
public class CustomizeBundlesPanel extends ZGInstallPanelProxy {
    private FeatureSelection selection;
    private JCheckBox[] boxes;
    private MultiLineLabel instructionsLabel;

    public CustomizeBundlesPanel(InstallPanelAction action) {
        super(action);
    }

    private static boolean isUninstaller() {
        return InstallerModeController.isUnattended();
    }

    /** Builds the check boxes once; later showings keep the user's choices. */
    public boolean refreshText(CustomCodePanelProxy proxy) {
        if (built) {
            return true;
        }
        CustomizeBundles step = (CustomizeBundles) action;
        selection = new FeatureSelection(createModel());
        instructionsLabel = new MultiLineLabel(isUninstaller() ? step.getInstructionsText()
                : LocalizedStrings.get("CustomizeBundlesPanel.instructions"));
        instructionsLabel.setFont(InstallerFonts.PLAIN);
        contentPanel.addComponent(instructionsLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        String[] labels = selection.getLabels();
        boolean[] states = selection.getStates();
        boxes = new JCheckBox[labels.length];
        for (int i = 0; i < labels.length; i++) {
            boxes[i] = new JCheckBox(labels[i], states[i]);
            boxes[i].setOpaque(false);
            boxes[i].setFont(InstallerFonts.CHOICE);
            contentPanel.addComponent(boxes[i], 0, i + 1, 1, 1, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 10, 0, 0), GridBagConstraints.NORTHWEST, 1.0,
                    i == labels.length - 1 ? 1.0 : 0.0);
        }
        built = true;
        return true;
    }

    private FeatureModel createModel() {
        if (isUninstaller()) {
            Uninstaller uninstaller = Uninstaller.getInstance();
            return new UninstallFeatureModel(ProductRegistry.getInstance(), uninstaller.getProductID(),
                    uninstaller.getProductPath(), ((CustomizeBundles) action).getCheckMeansUninstall());
        }
        InstallFeatureModel model = new InstallFeatureModel(action.getInstaller());
        model.load(action.getInstaller().getChosenInstallSet());
        return model;
    }

    /** Next: the features as checked make the custom set, or what the uninstaller removes. */
    public boolean okToContinue() {
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isSelected() != selection.model.isChecked(i)) {
                selection.select(i);
            }
        }
        if (isUninstaller()) {
            UninstallFeatureModel model = (UninstallFeatureModel) selection.model;
            model.apply(Uninstaller.getInstance());
            model.updateVariables();
            return true;
        }
        Installer installer = action.getInstaller();
        InstallSet chosen = installer.getChosenInstallSet();
        InstallSet customSet = installer.getCustomInstallSet();
        Enumeration bundles = customSet.getInstallBundles();
        while (bundles.hasMoreElements()) {
            InstallPiece bundle = (InstallBundle) bundles.nextElement();
            customSet.removeInstallChild(bundle);
            bundle.removeInstallParent(customSet);
        }
        InstallFeatureModel model = (InstallFeatureModel) selection.model;
        new InstallSetBuilder(model).populate(chosen);
        installer.resetSizeRead();
        String shortName = chosen.getInstallSetName().equalsIgnoreCase(
                LocalizedStrings.get("CustomizeBundlesPanel.custom.visualName")) ? "CUSTOMIZED_SET" : chosen.getShortName();
        installer.addInstallSetInfoToVariables(chosen, shortName, model.getSelectedBundles().elements());
        return true;
    }
}
