package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ComponentItem;

/**
 * A feature: a named group of components the end user can choose. Its install children are its
 * components and its sub-features.
 */
public class InstallBundle extends InstallPiece implements ComponentItem {
    private String bundleName = "";
    private String shortName;
    private String description = "";

    public InstallBundle() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"bundleName", "shortName", "description"};
    }

    public String getBundleName() {
        return InstallPiece.variableManager.substitute(bundleName);
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    /**
     * The name used in variables; without one, the feature's name in capitals with its spaces
     * taken out.
     */
    public String getShortName() {
        if (shortName == null || shortName.trim().length() == 0) {
            String name = getBundleName();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; name != null && i < name.length(); i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    sb.append(Character.toUpperCase(name.charAt(i)));
                }
            }
            return sb.toString();
        }
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return InstallPiece.variableManager.substitute(description);
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getVisualNameSelf() {
        return getBundleName();
    }

    public String getLogDescription() {
        return "Feature:                  " + getBundleName();
    }
}
