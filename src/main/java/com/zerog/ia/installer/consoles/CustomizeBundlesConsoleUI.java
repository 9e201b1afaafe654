/*
 * Lets the console user tick feature bundles. In interactive mode the selection shapes the install
 * set; in unattended mode it drives an uninstall model of an installed product. A FeatureSelection
 * wraps a model chosen by InstallMode.isUnattended: either an InstallFeatureModel loaded from the
 * chosen install set, or an UninstallFeatureModel built from the product registry.
 * executeConsoleAction prompts for selections and marks them in the model. It then either rebuilds
 * the custom install set or applies the uninstall model, and records the outcome in installer
 * variables. The casts in applySelection and recordInstallSet rely on the model type matching the
 * mode it was created in.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ConsoleUtilsImpl;
import unnamed.FeatureModel;
import unnamed.FeatureSelection;
import unnamed.InstallFeatureModel;
import unnamed.InstallMode;
import unnamed.InstallSetBuilder;
import unnamed.ProductRegistry;
import unnamed.ResourceStrings;
import unnamed.TextFormatter;
import unnamed.UninstallFeatureModel;

public class CustomizeBundlesConsoleUI extends ZGInstallConsole {
  private static final TextFormatter stringManager = TextFormatter.getInstance();

  /**
   * Field initializers run before the constructor body and use the static class cache, so each
   * instance fetches its services once, at construction.
   */
  public ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? (consoleUtilsClass = loadClass("com.zerog.ia.api.pub.ConsoleUtils")) : consoleUtilsClass);
  public InstallerResources installerResources = (InstallerResources) InstallConsole.cccp.getService(installerResourcesClass == null ? (installerResourcesClass = loadClass("com.zerog.ia.api.pub.InstallerResources")) : installerResourcesClass);
  

  
  private final String instructions;
  private final String lineMessage;
  private FeatureModel installModel;
  private FeatureSelection selectionModel;
  /**
   * Guards initModel so the model is built on the first run only; later visits keep the earlier
   * selections.
   */
  private boolean initialized;
  
  public static Class consoleUtilsClass;
  public static Class installerResourcesClass;

  public CustomizeBundlesConsoleUI(InstallConsoleAction consoleAction) {
    super(consoleAction);
    // Both texts are formatted once at construction rather than on every run.
    this.instructions = stringManager.format(ResourceStrings.get("CustomizeBundlesConsole.instructions"), false);
    this.lineMessage = stringManager.format(ResourceStrings.get("CustomizeBundlesConsole.line.message"), false);
    this.installModel = null;
    this.selectionModel = null;
    this.initialized = false;
  }

  public boolean setup() {
    return ((CustomizeBundlesConsole) action).isApplicable();
  }

  public void initModel() {
    selectionModel = new FeatureSelection(createModel());
    initialized = true;
  }
  
  public void executeConsoleAction() throws PreviousRequestException {
    // Applicability is checked here as well as in setup, so an inapplicable step prints nothing.
    if(!((CustomizeBundlesConsole)getAction()).isApplicable())
      return;

    if (!this.initialized) {
      initModel();
    }


    consoleUtils.wprintln(lineMessage);
    IASys.out.println();

    String header = ((CustomizeBundlesConsole) getAction()).getInstructionsText();

    // Unattended runs show the action's own instruction text; interactive runs use the localized
    // instructions.
    String instruct = InstallMode.isUnattended() ? header : this.instructions;

    int[] selectedIndexes = null;
    // No indexes are preselected; the current states come from the selection model. Each returned
    // index is then selected in the model, and a null result selects nothing.
    selectedIndexes = ((ConsoleUtilsImpl) consoleUtils).promptForSelections(instruct, this.selectionModel.getLabels(), (int[]) selectedIndexes, this.selectionModel.getStates());

    for (int i = 0; ((selectedIndexes != null) && (i < selectedIndexes.length)); i++)
      this.selectionModel.select(selectedIndexes[i]);

    // Interactive runs rebuild the custom set from the selection before recording it; unattended
    // runs record first and then apply the uninstall model.
    if (!InstallMode.isUnattended()) {
      clearCustomSet();
    }

    recordInstallSet(getAction().getInstaller().getChosenInstallSet());

    if (InstallMode.isUnattended())
      applyAll();
  }

  public String getTitle()
  {
    return ((CustomizeBundlesConsole)action).getTitle();
  }

  private FeatureModel createModel() {
    // In unattended mode the model describes the installed product named by the uninstaller's
    // product ID and path. The action's flag decides whether a checked feature means uninstall.
    if (InstallMode.isUnattended()) {
      ProductRegistry registry = ProductRegistry.getInstance();
      UUID productDefUUID = Uninstaller.getInstance().getProductID();
      String productDefPath = Uninstaller.getInstance().getProductPath();
      boolean uninstall = ((CustomizeBundlesConsole) this.getAction()).getCheckMeansUninstall();
      return new UninstallFeatureModel(registry, productDefUUID, productDefPath, uninstall);
    }

    InstallFeatureModel model = new InstallFeatureModel(this.getAction().getInstaller());
    // The interactive model starts from the bundles of the currently chosen install set.
    model.load(this.getAction().getInstaller().getChosenInstallSet());
    return model;
  }

  /**
   * In unattended mode the additive flag has no effect, because applySelection applies the
   * uninstall model directly.
   */
  public void applyAll() { applySelection(true);
  }

  /**
   * When additive is true the selection is merged into the chosen install set; when false the set
   * is repopulated from the selection. Either way the size data is reset afterwards so it is read
   * again.
   */
  public void applySelection(boolean additive)
  {
    if (!InstallMode.isUnattended()) {
      InstallSetBuilder tree = new InstallSetBuilder((InstallFeatureModel)this.selectionModel.model);
      if (additive)
        tree.merge(this.getAction().getInstaller().getChosenInstallSet());
      else {
        tree.populate(this.getAction().getInstaller().getChosenInstallSet());
      }
      this.getAction().getInstaller().resetSizeRead();
    }
    else {
      ((UninstallFeatureModel)this.selectionModel.model).apply(Uninstaller.getInstance());
    }
  }

  private void recordInstallSet(InstallSet chosen) {
    String shortName;
    if ((this.selectionModel.model instanceof InstallFeatureModel)) {
      // A chosen set whose name matches the localized custom-set name, ignoring case, is recorded
      // as CUSTOMIZED_SET; any other set is recorded by its own short name.
      if (chosen.getInstallSetName().equalsIgnoreCase(ResourceStrings.get("CustomizeBundlesPanel.custom.visualName"))) {
        shortName = "CUSTOMIZED_SET";
      } else
        shortName = chosen.getShortName();
      this.getAction().getInstaller().addInstallSetInfoToVariables(chosen, shortName, ((InstallFeatureModel)this.selectionModel.model).getSelectedBundles().elements());
    }
    else if ((this.selectionModel.model instanceof UninstallFeatureModel))
      ((UninstallFeatureModel)this.selectionModel.model).updateVariables();
  }

  /**
   * Returns null when the model is the uninstall model.
   */
  public Vector getSelectedBundles()
  {
    Vector v = null;
    if ((this.selectionModel.model instanceof InstallFeatureModel)) {
      v = ((InstallFeatureModel)this.selectionModel.model).getSelectedBundles();
    }
    return v;
  }

  private void clearCustomSet() {
    InstallSet customSet = this.getAction().getInstaller().getCustomInstallSet();
    // Each bundle is unlinked in both directions, the bundle from the set and the set from the
    // bundle, before the selection is applied.
    Enumeration bundles = customSet.getInstallBundles();
    while (bundles.hasMoreElements()) {
      InstallPiece bundle = (InstallBundle)bundles.nextElement();
      customSet.removeInstallChild(bundle);
      bundle.removeInstallParent(customSet);
    }

    // Uses the non-additive path, so the chosen install set is populated from the selection
    // instead of merged.
    applySelection(false);
  }
  
  public static Class loadClass(String name) {
	  try {
		  return Class.forName(name);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
