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

    /**
     * The installer's name: that of the archive (or folder) that holds its install script,
     * without its extension ("install" for install.jar); the product's name when the script is
     * not on the class path.
     */
    public String getInstallerName() {
        String location = PlatformUtil.findResourceLocation("InstallScript.iap_xml");
        if (location == null) {
            return installer.getProductName();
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
