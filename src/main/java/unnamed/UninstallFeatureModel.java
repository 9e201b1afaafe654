package unnamed;

import com.zerog.ia.installer.Uninstaller;
import com.zerog.registry.UUID;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The installed product's features (from the product registry) for the user to choose what to
 * remove. With checkMeansUninstall a checked feature is removed and all start unchecked;
 * otherwise a checked feature stays and all start checked.
 */
public class UninstallFeatureModel extends FeatureModel {
    private final boolean checkMeansUninstall;
    private final Vector features = new Vector();

    public UninstallFeatureModel(RegistryManager registry, UUID productId, String productPath, boolean checkMeansUninstall) {
        this.checkMeansUninstall = checkMeansUninstall;
        RegistryProduct product = registry.getProduct(productId, productPath);
        if (product != null) {
            addFeatures(registry, registry.getFeatures(product), "");
        }
    }

    private void addFeatures(RegistryManager registry, Enumeration e, String indent) {
        while (e != null && e.hasMoreElements()) {
            RegistryFeature feature = (RegistryFeature) e.nextElement();
            features.addElement(feature);
            addFeature(indent + ((RegistryElement) feature).getDisplayName(), !checkMeansUninstall);
            addFeatures(registry, registry.getChildFeatures(feature), indent + "  ");
        }
    }

    /** The features chosen for removal. */
    public RegistryFeature[] getFeaturesToRemove() {
        Vector chosen = new Vector();
        for (int i = 0; i < features.size(); i++) {
            if (isChecked(i) == checkMeansUninstall) {
                chosen.addElement(features.elementAt(i));
            }
        }
        RegistryFeature[] result = new RegistryFeature[chosen.size()];
        chosen.copyInto(result);
        return result;
    }

    /** Makes the uninstaller remove the chosen features only. */
    public void apply(Uninstaller uninstaller) {
        uninstaller.setFeatures(getFeaturesToRemove());
    }

    /** Publishes the names of the features chosen for removal as $CHOSEN_FEATURE_LIST$. */
    public void updateVariables() {
        RegistryFeature[] chosen = getFeaturesToRemove();
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < chosen.length; i++) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(chosen[i].getName());
        }
        VariableManager.getInstance().setVariable("$CHOSEN_FEATURE_LIST$", names.toString());
    }
}
