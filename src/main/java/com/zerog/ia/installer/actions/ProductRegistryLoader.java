/*
 * A hidden installer action that loads the product registry from the uninstaller's installed
 * location, or turns the registry off when the installer has no uninstaller. It cannot be placed
 * as a pre-action or post-action, is never displayed, and never shows a please-wait panel whatever
 * is set.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import java.io.File;
import java.io.IOException;

import unnamed.ZeroGRegistry;
import unnamed.ZeroGIcons;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGVariables;

public class ProductRegistryLoader extends Action implements PleaseWaitPanelUser
{
    public static Class selfClass;

    /**
     * Ignored, so getShowPleaseWaitPanel stays false.
     */
    @Override
    public void setShowPleaseWaitPanel(final boolean b) {
    }

    @Override
    public boolean getShowPleaseWaitPanel() {
        return false;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    /**
     * Resolves the uninstaller destination path with variable substitution and loads the registry
     * from it. It always returns status 95 with no added messages.
     */
    public IAStatus installSelf() throws Exception {
        final IAStatus iaStatus = new IAStatus(this, 95);
        String pathToLoad = null;
        final InstallUninstaller info = this.getInstaller().getUninstaller();
        if (info != null) {
            pathToLoad = ZeroGVariables.getInstance().substitute(info.getDestinationPath());
            // A Mac OS X GUI uninstaller keeps the registry inside its application bundle
            if (ZeroGPlatform.isMacOSX && info.getGuiLauncher()) {
                // With bundle resources, the path first moves into the bundle's Contents/Resources
                // folder before the Java folder below is added.
                if (ZeroGPlatform.usesBundleResources()) {
                    final StringBuffer sb = new StringBuffer();
                    sb.append(pathToLoad);
                    sb.append(File.separator);
                    sb.append(info.getDestinationName());
                    sb.append("/Contents/Resources/");
                    pathToLoad = sb.toString();
                }
                // The canonical path of the Java folder is preferred; if resolving it fails, the
                // absolute path is used instead.
                final File jdir = new File(pathToLoad, info.getDestinationName() + "/Contents/Resources/Java");
                try {
                    pathToLoad = jdir.getCanonicalPath();
                }
                catch (IOException ioe) {
                    pathToLoad = jdir.getAbsolutePath();
                }
            }
            ZeroGRegistry.getInstance().load(pathToLoad);
        }
        else {
            // Without an uninstaller, the registry instance is still obtained before it is
            // disabled.
            ZeroGRegistry.getInstance();
            ZeroGRegistry.setEnabled(false);
        }
        return iaStatus;
    }

    public String getVisualNameSelf() {
        return "Load Local Registry";
    }

    public static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static {
        ZeroGIcons.register((ProductRegistryLoader.selfClass != null) ? ProductRegistryLoader.selfClass : (ProductRegistryLoader.selfClass = classForName("com.zerog.ia.installer.actions.ProductRegistryLoader")), "Load Local Registry", null);
    }
}
