/*
 * Defines an installer step that runs a console class chosen by name, which may come from a custom
 * code archive. getInstallConsole loads the named class and builds it in one of two ways. A custom
 * code console is built with its no-argument constructor. A built-in console is built with a
 * constructor that takes this action. Before either is built, a console proxy assembled from the
 * installer context is set. The created console is cached until it is non-null. The archive path
 * and name are stored as resource path and name, and zipCustomCodeSelf packs them only when both
 * are present.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

import unnamed.ZeroGActionIcons;
import unnamed.ZeroGBuildLog;
import unnamed.ZeroGConsoleInstallerAccess;
import unnamed.ZeroGConsoleResourceAccess;
import unnamed.ZeroGConsoleServiceAccess;
import unnamed.ZeroGConsoleSystemUtil;
import unnamed.ZeroGPermissions;
import unnamed.ZeroGStrings;
import unnamed.ZeroGUtil;

public class InstallConsoleAction extends CustomActionBase implements ResourceUser {
    /**
     * Static and not final; canBeDisplayed and hasInstallPermissions both read it at call time.
     */
    public static long permissionFlags;
    public static final String visualNameKey;
    public static final String noTitleSpecified;
    /** The title shown for a console step that has none, under the name the uninstall steps use. */
    public static final String defaultTitle = ZeroGStrings.get("Designer.Customizer.noTitleSpecified");
    /**
     * Holds the same string as defaultTitle.
     */
    public static final String DEFAULT_TITLE = defaultTitle;
    public String installConsoleClassName;
    /**
     * Cache for getInstallConsole; while it stays null, every call tries to build the console
     * again.
     */
    public InstallConsole installConsole;
    public static Class actionClass;
    public static Class customCodeConsoleActionClass;
    public static Class zgInstallConsoleClass;
    
    static {
        permissionFlags = ZeroGPermissions.installConsoleActionFlag;
        visualNameKey = ZeroGStrings.get("Designer.Action.InstallConsoleAction.visualName");
        noTitleSpecified = ZeroGStrings.get("Designer.Customizer.noTitleSpecified");
        Class registeredClass;
        if (InstallConsoleAction.actionClass != null) {
            registeredClass = InstallConsoleAction.actionClass;
        }
        else {
            registeredClass = (InstallConsoleAction.actionClass = class$("com.zerog.ia.installer.actions.InstallConsoleAction"));
        }
        ZeroGActionIcons.register(registeredClass, InstallConsoleAction.visualNameKey, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
    
    public InstallConsole getInstallConsole() {
        // Creation runs only while no console is cached, so a failed attempt is retried on the
        // next call, and a success is reused.
        if (this.installConsole == null) {
            Class consoleClass;
            try {
                final String installConsoleClassName = this.getInstallConsoleClassName();
                // A null or blank class name yields null without logging anything.
                if (installConsoleClassName == null || installConsoleClassName.trim().equals("")) {
                    return null;
                }
                consoleClass = Class.forName(installConsoleClassName);
            }
            catch (Throwable t) {
                t.printStackTrace(System.err);
                return null;
            }
            // The custom code console check comes first, so a class matching both types is built
            // with its no-argument constructor.
            if (((InstallConsoleAction.customCodeConsoleActionClass != null) ? InstallConsoleAction.customCodeConsoleActionClass : (InstallConsoleAction.customCodeConsoleActionClass = class$("com.zerog.ia.api.pub.CustomCodeConsoleAction"))).isAssignableFrom(consoleClass)) {
                try {
                    // The static proxy is set before newInstance, so it is already in place while
                    // the new console's constructor runs.
                    CustomCodeConsoleAction.setCustomCodeConsoleProxy(this.createConsoleProxy());
                    this.installConsole = (InstallConsole) consoleClass.newInstance();
                }
                catch (InstantiationException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
            }
            else if (((InstallConsoleAction.zgInstallConsoleClass != null) ? InstallConsoleAction.zgInstallConsoleClass : (InstallConsoleAction.zgInstallConsoleClass = class$("com.zerog.ia.installer.ZGInstallConsole"))).isAssignableFrom(consoleClass)) {
                try {
                    // The constructor is looked up by the base action class, so subclasses of this
                    // action still match a console that declares an InstallConsoleAction
                    // parameter.
                    final Constructor constructor = consoleClass.getConstructor(Class.forName("com.zerog.ia.installer.actions.InstallConsoleAction"));
                    InstallConsole.setCustomCodeConsoleProxy(this.createConsoleProxy());
                    this.installConsole = (InstallConsole) constructor.newInstance(this);
                }
                catch (ClassNotFoundException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (NoSuchMethodException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (InstantiationException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (InvocationTargetException e) {
                    // The exception thrown by the console's constructor is printed, not the
                    // reflective wrapper.
                    final Throwable targetException = e.getTargetException();
                    targetException.printStackTrace(System.err);
                    this.installConsole = null;
                }
                catch (Throwable t) {
                    t.printStackTrace(System.err);
                    this.installConsole = null;
                }
            }
        }
        return this.installConsole;
    }
    
    public String getInstallConsoleClassName() {
        return this.installConsoleClassName;
    }
    
    public void setInstallConsoleClassName(final String installConsoleClassName) {
        this.installConsoleClassName = installConsoleClassName;
    }
    
    @Override
    public String getVisualNameSelf() {
        String s = this.getInstallConsoleClassName();
        // A blank class name gets a placeholder only at design time. At run time, a null name ends
        // up as "null" in the label.
        if (Beans.isDesignTime() && (s == null || s.trim().equals(""))) {
            s = ZeroGStrings.get("Designer.Action.CustomCode.noCustomCodeClassSpecified");
        }
        return InstallConsoleAction.visualNameKey + ": " + s;
    }
    
    public static boolean canBePreAction() {
        return true;
    }
    
    public static boolean canBePostAction() {
        return true;
    }
    
    public static boolean canBeDisplayed() {
        return ZeroGPermissions.isAllowed(InstallConsoleAction.permissionFlags);
    }
    
    @Override
    public boolean hasInstallPermissions() {
        return ZeroGPermissions.isAllowed(InstallConsoleAction.permissionFlags);
    }
    
    public boolean isArchiveFileName(final String s) {
        // Compares against the lower-cased name, so for example "Tools.JAR" and "a.zip" count as
        // archives, while "a.tar" and null do not.
        boolean isArchive = false;
        if (s != null) {
            final String lowerCase = s.toLowerCase();
            if (lowerCase.endsWith(".jar") || lowerCase.endsWith(".zip")) {
                isArchive = true;
            }
        }
        return isArchive;
    }
    
    public void setCodeArchivePathStr(final String s) {
        // The path is made relative to the access path and then substituted. Its parent directory
        // plus a separator becomes the resource path, and the file name becomes the resource name.
        // For example, a path that resolves to /opt/lib/c.jar gives /opt/lib/ and c.jar.
        final String accessPath = InstallPiece.pathResolver.createPathBasedOnAccessPath(s);
        final String substitutedFilePath = InstallPiece.pathResolver.getSubstitutedFilePath(accessPath);
        final File file = new File(substitutedFilePath);
        this.setResourcePath(ZeroGUtil.normalizePath(file.getParent() + File.separator));
        this.setResourceName(file.getName());
    }
    
    @Override
    public void zipTo(final ZGBuildOutputStream zgBuildOutputStream, final Hashtable hashtable) throws Exception {
    }
    
    public void zipCustomCodeSelf(final ZipCreator zipCreator) {
        // The archive is packed only when both resource fields are set. Otherwise a build log
        // entry is written, but only for this exact class, not for subclasses.
        if (this.getResourcePath() != null && this.getResourceName() != null) {
            super.zipCustomCodeSelf(zipCreator);
        }
        else if (this.getClass() == ((InstallConsoleAction.actionClass != null) ? InstallConsoleAction.actionClass : (InstallConsoleAction.actionClass = class$("com.zerog.ia.installer.actions.InstallConsoleAction")))) {
            ZeroGBuildLog.getInstance().log(this.getVisualNameSelf() + ": No code archive was selected", false);
        }
    }
    
    public static String[] getSerializableProperties() {
        // These four names are also what InstallConsoleActionBeanInfo caches as its scripted
        // properties.
        return new String[] { "installConsoleClassName", "resourceName", "resourcePath", "dependencies" };
    }
    
    public String[] getDependencyNames() {
        // Always returns null, so no dependency names are reported.
        return null;
    }
    
    public CustomCodeConsoleProxy createConsoleProxy() {
        // Each call builds a new proxy from new system, service, resource and installer access
        // objects; only the installer access is tied to this action's installer context.
        return new CustomCodeConsoleProxy(new ZeroGConsoleSystemUtil(), new ZeroGConsoleServiceAccess(), new ZeroGConsoleResourceAccess(), new ZeroGConsoleInstallerAccess(super.installerContext));
    }
    
    public static boolean canBePreUninstallAction() {
        // Both uninstall placements are allowed, along with pre- and post-install.
        return true;
    }
    
    public static boolean canBePostUninstallAction() {
        return true;
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError for the static initializer and the
     * lazy class lookups.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
