package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ComponentItem;

/**
 * A feature: a named group of components the end user can choose. Its install children are its
 * components and its sub-features.
 */
public class InstallBundle extends InstallChoice implements ComponentItem {
    private String bundleName = "";

    public InstallBundle() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"bundleName"};
    }

    public String getBundleName() {
        return InstallPiece.variableManager.substitute(bundleName);
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    protected String getChoiceName() {
        return getBundleName();
    }

    /**
     * The components of this feature and of all its sub-features whose rules pass, each once, in
     * order, added to the given vector.
     */
    public void collectComponents(Vector components) {
        Enumeration e = installChildren.elements();
        while (e.hasMoreElements()) {
            InstallPiece child = (InstallPiece) e.nextElement();
            if (!child.checkRules()) {
                continue;
            }
            if (child instanceof InstallComponent) {
                if (!components.contains(child)) {
                    components.addElement(child);
                }
            } else if (child instanceof InstallBundle) {
                ((InstallBundle) child).collectComponents(components);
            }
        }
    }

    /** The product registry records the components of every feature under it. */
    public boolean shouldRegister() {
        return true;
    }

    /** The product the feature belongs to: its installer. */
    public unnamed.InstallProduct getProduct() {
        return getInstaller();
    }

    /** The feature's name in the product registry: its short name. */
    public String getFeatureName() {
        return getShortName();
    }

    /** The feature this one sits under (its first install parent that is a feature), or null. */
    public unnamed.InstallFeature getParentFeature() {
        Enumeration parents = getInstallParents();
        while (parents.hasMoreElements()) {
            Object parent = parents.nextElement();
            if (parent instanceof InstallBundle) {
                return (InstallBundle) parent;
            }
        }
        return null;
    }

    public String getVisualNameSelf() {
        return getBundleName();
    }

    public String getLogDescription() {
        return "Feature:                  " + getBundleName();
    }
}
