package com.zerog.ia.installer;

import java.io.File;

import unnamed.PlatformUtil;

/**
 * What an installer says about itself.
 */
public class InstallerInfoData {
    private final Installer installer;

    public InstallerInfoData(Installer installer) {
        this.installer = installer;
    }

    public String getProductName() {
        return installer.getProductName();
    }

    /** The parts of the product's version (see Installer.getVersionMajor). */
    public int getProductVersionMajor() {
        return installer.getVersionMajor();
    }

    public int getProductVersionMinor() {
        return installer.getVersionMinor();
    }

    public int getProductVersionRevision() {
        return installer.getVersionRevision();
    }

    public int getProductVersionSubRevision() {
        return installer.getVersionSubRevision();
    }

    public String getProductDescription() {
        return installer.getProductDescription();
    }

    public String getCopyright() {
        return installer.getCopyright();
    }

    public String getVendorName() {
        return installer.getVendorName();
    }

    public String getVendorURL() {
        return installer.getVendorURL();
    }

    public void setProductName(String productName) {
        installer.setProductName(productName);
    }

    /** The name the project gives the installers it builds (install.jar, install.exe...). */
    public void setInstallerName(String name) {
        installer.setInstallerName(name);
    }

    /** The title of the installer's window; without one set, the product's name. */
    public String getInstallerTitle() {
        return installer.getInstallerTitle() != null ? installer.getInstallerTitle() : installer.getProductName();
    }

    /** The title of the installer's window. */
    public void setInstallerTitle(String title) {
        installer.setInstallerTitle(title);
    }

    public void setProductID(com.zerog.registry.UUID productID) {
        installer.setProductIDString(productID.toString());
    }

    /**
     * The installer's name: that of the archive (or folder) that holds its install script,
     * without its extension ("install" for install.jar); when the script is not on the class
     * path (in the designer), the name the project gives its installers, else the product's name.
     */
    public String getInstallerName() {
        String location = PlatformUtil.findResourceLocation("InstallScript.iap_xml");
        if (location == null) {
            return installer.getInstallerName() != null ? installer.getInstallerName() : installer.getProductName();
        }
        File archive = new File(location);
        if (archive.getName().equals("InstallScript.iap_xml")) {
            archive = archive.getParentFile();
        }
        String name = archive.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
