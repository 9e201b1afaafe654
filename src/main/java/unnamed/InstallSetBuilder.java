package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;

import java.util.Enumeration;

/**
 * Puts the features checked in a feature model into an install set.
 */
public class InstallSetBuilder {
    private final InstallFeatureModel model;

    public InstallSetBuilder(InstallFeatureModel model) {
        this.model = model;
    }

    /** Makes the set hold exactly the checked features. */
    public void populate(InstallSet set) {
        for (Enumeration e = set.getInstallBundles(); e.hasMoreElements();) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            set.removeInstallChild(bundle);
            bundle.removeInstallParent(set);
        }
        merge(set);
    }

    /** Adds the checked features the set does not hold yet. */
    public void merge(InstallSet set) {
        for (Enumeration e = model.getSelectedBundles().elements(); e.hasMoreElements();) {
            ((InstallBundle) e.nextElement()).addInstallParent(set, false);
        }
    }
}
