package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import unnamed.ActionRegistry;
import unnamed.BasicResource;
import unnamed.LocalizedStrings;
import unnamed.Permissions;
import unnamed.PlatformUtil;
import unnamed.UninstallData;

/**
 * Runs a class an installer's author wrote against the public API (a CustomCodeAction): its
 * install when the install reaches the action, and its uninstall when the product is uninstalled.
 * The class comes from the installer's class path, where the build puts the code's archive, or
 * else from the archive (resourceName) lying beside the installer or at resourcePath.
 */
public class CustomAction extends CustomActionBase implements PleaseWaitPanelUser, Uninstallable {
    public static final String DISPLAY_NAME = LocalizedStrings.get("Designer.Action.CustomAction.visualName");
    public static final String CLASS_PLACEHOLDER = LocalizedStrings.get("Designer.Action.CustomCode.noCustomCodeClassSpecified");
    public static final String NO_CLASS_SPECIFIED = CLASS_PLACEHOLDER;
    public static final String noClassSpecified = CLASS_PLACEHOLDER;
    public static final String installMethod = LocalizedStrings.get("Designer.Customizer.ACustomAction.installMethod");
    public static final String uninstallNote = LocalizedStrings.get("Designer.Customizer.ACustomAction.uninstallNote");
    /** The uninstall log's resource types: custom code undone before, or after, the files go. */
    public static final String UNINSTALL_TYPE = "customcode";
    public static final String UNINSTALL_TYPE_POST = "customcode_post";
    /** The build option for custom code (the same that PlugInAction checks). */
    public static final long requiredPermissions = 20L;
    public static Class actionClass;

    private String clientClassFullName = "";
    private boolean showPleaseWaitPanel = false;
    private boolean showIndeterminateDialog = false;
    private String dialogLabel = "";
    private boolean runsAfterFileDeletesNotBefore = false;

    static {
        ActionRegistry.registerAction((actionClass == null) ? (actionClass = classForName("com.zerog.ia.installer.actions.CustomAction")) : actionClass, DISPLAY_NAME, "com/zerog/ia/designer/images/actions/CustomAction.png");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"showPleaseWaitPanel", "showIndeterminateDialog", "dialogLabel", "clientClassFullName", "resourcePath", "resourceName", "dependencies", "runsAfterFileDeletesNotBefore"};
    }

    public String getClientClassFullName() {
        return this.clientClassFullName;
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public boolean getShowPleaseWaitPanel() {
        return this.showPleaseWaitPanel;
    }

    public void setShowPleaseWaitPanel(boolean show) {
        this.showPleaseWaitPanel = show;
    }

    public boolean getShowIndeterminateDialog() {
        return this.showIndeterminateDialog;
    }

    public void setShowIndeterminateDialog(boolean show) {
        this.showIndeterminateDialog = show;
    }

    public String getDialogLabel() {
        return this.dialogLabel;
    }

    public void setDialogLabel(String dialogLabel) {
        this.dialogLabel = dialogLabel;
    }

    public boolean getRunsAfterFileDeletesNotBefore() {
        return this.runsAfterFileDeletesNotBefore;
    }

    public void setRunsAfterFileDeletesNotBefore(boolean after) {
        this.runsAfterFileDeletesNotBefore = after;
    }

    /** Custom code comes in a .jar or .zip archive. */
    public boolean isValidResourceName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }

    public String getVisualNameSelf() {
        String name = this.getClientClassFullName();
        if (name == null || name.trim().equals("")) {
            name = CLASS_PLACEHOLDER;
        }
        return DISPLAY_NAME + ": " + name;
    }

    /**
     * Makes the author's class and runs its install. A class that cannot be made, or an
     * InstallException from install, gives an error status with the reason. Once install has run,
     * the class and archive are recorded so the uninstaller can run its uninstall.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        String className = this.getClientClassFullName();
        CustomCodeAction code;
        File archive = this.findArchive();
        try {
            code = (CustomCodeAction) loadClass(className, archive).newInstance();
        } catch (Throwable t) {
            status.setStatus("The custom code class " + className + " could not be loaded: " + t, 97);
            return status;
        }
        status.setDestinationName(code.getInstallStatusMessage());
        try {
            code.install(new InstallerProxy());
        } catch (com.zerog.ia.api.pub.InstallException e) {
            status.setStatus("Custom code " + className + " failed: " + e.getMessage(), 97);
        }
        String type = this.getRunsAfterFileDeletesNotBefore() ? UNINSTALL_TYPE_POST : UNINSTALL_TYPE;
        String record = className + "|" + (archive == null ? "" : archive.getAbsolutePath());
        UninstallData.getInstance().addResource(new BasicResource(type, this.getInstallComponent(), record, true));
        return status;
    }

    /**
     * The code's archive: at resourcePath, else beside the installer (next to the folder or jar
     * that holds the install script); null when neither is there, and the class then comes from
     * the class path.
     */
    private File findArchive() {
        String name = this.getResourceName();
        if (name == null || name.trim().equals("")) {
            return null;
        }
        String path = this.getResourcePath();
        if (path != null && !path.trim().equals("")) {
            File f = new File(InstallPiece.variableManager == null ? path : InstallPiece.variableManager.substitute(path), name);
            if (f.isFile()) {
                return f;
            }
        }
        String script = PlatformUtil.findResourceLocation("InstallScript.iap_xml");
        if (script != null) {
            File f = new File(new File(script).getParentFile(), name);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /**
     * The named class from the class path, else from the archive.
     */
    private static Class loadClass(String className, File archive) throws Exception {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            if (archive == null) {
                throw e;
            }
            ClassLoader loader = new URLClassLoader(new URL[]{archive.toURI().toURL()}, CustomAction.class.getClassLoader());
            return Class.forName(className, true, loader);
        }
    }

    /** Custom code is undone while the uninstall prepares, before the files go. */
    public int getUninstallSequenceNum() {
        return 1500;
    }

    public boolean getUninstallReverse() {
        return true;
    }

    public String getUninstallDisplayName(String line) {
        int bar = line.indexOf('|');
        return bar == -1 ? line.trim() : line.substring(0, bar).trim();
    }

    public String getUninstallFilePath(String line) {
        return null;
    }

    /**
     * Runs the uninstall of the class recorded as "className|archive". Returns the class name when
     * it cannot be made or its uninstall fails, else an empty array.
     */
    public String[] uninstall(String line) {
        int bar = line.indexOf('|');
        String className = this.getUninstallDisplayName(line);
        int space = className.lastIndexOf(' ');
        if (space != -1) {
            className = className.substring(space + 1);
        }
        String archivePath = bar == -1 ? "" : line.substring(bar + 1).trim();
        try {
            CustomCodeAction code = (CustomCodeAction) loadClass(className, archivePath.equals("") ? null : new File(archivePath)).newInstance();
            System.out.println(code.getUninstallStatusMessage());
            code.uninstall(new UninstallerProxy());
            return new String[0];
        } catch (Throwable t) {
            System.err.println("CustomAction: uninstall of " + className + " failed: " + t);
            return new String[]{className};
        }
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    public static boolean canBeDisplayed() {
        return Permissions.isGranted(requiredPermissions);
    }

    public boolean hasInstallPermissions() {
        return Permissions.isGranted(requiredPermissions);
    }

    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
