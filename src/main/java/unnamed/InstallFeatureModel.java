package unnamed;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The installer's features for the user to choose what to install: a feature is checked when the
 * install set holds it.
 */
public class InstallFeatureModel extends FeatureModel {
    private final Installer installer;
    private final Vector bundles = new Vector();

    public InstallFeatureModel(Installer installer) {
        this.installer = installer;
    }

    /** Offers every feature whose rules pass, checked when the set holds it. */
    public void load(InstallSet set) {
        labels.removeAllElements();
        states.removeAllElements();
        bundles.removeAllElements();
        Vector chosen = new Vector();
        if (set != null) {
            for (Enumeration e = set.getInstallBundles(); e.hasMoreElements();) {
                chosen.addElement(e.nextElement());
            }
        }
        for (Enumeration e = installer.installBundles.elements(); e.hasMoreElements();) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            if (bundle.checkRules()) {
                bundles.addElement(bundle);
                addFeature(bundle.getBundleName(), chosen.contains(bundle));
            }
        }
    }

    /** The checked features. */
    public Vector getSelectedBundles() {
        Vector selected = new Vector();
        for (int i = 0; i < bundles.size(); i++) {
            if (isChecked(i)) {
                selected.addElement(bundles.elementAt(i));
            }
        }
        return selected;
    }
}
