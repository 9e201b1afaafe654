package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named choice of features (bundles) offered to the end user, such as "Typical" or "Minimal".
 * Its install children are the bundles it installs.
 */
public class InstallSet extends InstallChoice implements SimpleImageResourceUser {
    private String installSetName = "";
    private String imagePath;
    private String imageName;

    public InstallSet() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"installSetName", "imagePath", "imageName"};
    }

    public String getInstallSetName() {
        return InstallPiece.variableManager.substitute(installSetName);
    }

    public void setInstallSetName(String installSetName) {
        this.installSetName = installSetName;
    }

    protected String getChoiceName() {
        return getInstallSetName();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The folder of the set's image as the script gives it, variables unresolved. */
    public String getRawImagePath() {
        return imagePath;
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
