package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named choice of features (bundles) offered to the end user, such as "Typical" or "Minimal".
 * Its install children are the bundles it installs.
 */
public class InstallSet extends InstallPiece {
    private String installSetName = "";
    private String shortName;
    private String description = "";
    private String imagePath;
    private String imageName;

    public InstallSet() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"installSetName", "shortName", "description", "imagePath", "imageName"};
    }

    public String getInstallSetName() {
        return InstallPiece.variableManager.substitute(installSetName);
    }

    public void setInstallSetName(String installSetName) {
        this.installSetName = installSetName;
    }

    /**
     * The name used on command lines and in variables; without one, the set's name in capitals
     * with its spaces taken out.
     */
    public String getShortName() {
        if (shortName == null || shortName.trim().length() == 0) {
            String name = getInstallSetName();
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The bundles of this set.
     */
    public Enumeration getInstallBundles() {
        Vector bundles = new Vector();
        Enumeration e = installChildren.elements();
        while (e.hasMoreElements()) {
            Object child = e.nextElement();
            if (child instanceof InstallBundle) {
                bundles.addElement(child);
            }
        }
        return bundles.elements();
    }

    public String getVisualNameSelf() {
        return getInstallSetName();
    }

    public String getLogDescription() {
        return "Install Set:              " + getInstallSetName();
    }
}
