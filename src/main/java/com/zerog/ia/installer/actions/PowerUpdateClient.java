/*
 * Installs a platform-specific client updater by expanding a ZIP archive into the destination
 * directory, then adjusting its launcher file and file permissions. Three parallel sets of fields
 * hold the Windows, Unix and Mac OS X archive name, stored path and uncompressed size. The
 * platform-dispatching getters (getSourceName, getSourcePath, getSizeOfArchive,
 * getDestinationName) pick one set at install time and return design-time values in the designer.
 * During the build, updatePieceSelf records the archive sizes and zipTo hands packaging to a
 * designer utility found by reflection; at install time, checkRulesSelf refuses to run without the
 * current platform's archive, and installSelf does the expansion.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.expanders.ExpandToDiskZip;

import java.beans.Beans;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ZeroGIcons;
import unnamed.ZeroGResourceLoader;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGPermissionManager;
import unnamed.ZeroGUninstallItem;
import unnamed.ZeroGProgressTracker;
import unnamed.ZeroGFile;
import unnamed.ZeroGBuildErrors;
import unnamed.ZeroGStrings;

public class PowerUpdateClient extends ExpandFile
{
    public static final String visualName = ZeroGStrings.getString("Designer.Action.PowerUpdateClient.visualName");
    public static final String visualNamePrefix = visualName + ": ";
    public static final String displayName = ZeroGStrings.getString("Designer.Action.PowerUpdateClient.powerUpdateClient");
    /**
     * Per-platform archive file names. setSourceName does nothing, so these change only through
     * their own setters.
     */
    private String windowsSourceName;
    private String unixSourceName;
    /**
     * Paths are stored in the path manager's access-path form. The getters restore them, while the
     * *SourceFile methods join the stored form as it is.
     */
    public String windowsSourcePath;
    public String unixSourcePath;
    public String macSourcePath;
    private String macSourceName;
    /**
     * Uncompressed archive sizes, filled in by updatePieceSelf. A platform with no archive keeps
     * zero.
     */
    private long sizeOfMacArchive = 0L;
    private long sizeOfWindowsArchive = 0L;
    private long sizeOfUnixArchive = 0L;
    /**
     * Class references cached on first use by zipTo and the static initializer, so each lookup by
     * name happens once.
     */
    public static Class powerUpdateClientClass;
    public static Class installerClass;
    public static Class outputStreamClass;
    public static Class hashtableClass;

    /**
     * Names of the persisted properties. PowerUpdateClientBeanInfo returns this same list as its
     * script properties.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "windowsSourceName", "unixSourceName", "macSourceName", "windowsSourcePath", "unixSourcePath", "macSourcePath", "shouldUninstall", "destinationName", "sizeOfWindowsArchive", "sizeOfUnixArchive", "sizeOfMacArchive" };
    }

    /**
     * Expanded client files are marked for uninstall by default, and Mac binary handling is off.
     */
    public PowerUpdateClient() {
        this.setShouldUninstall(true);
        this.setMacBinary(false);
    }

    /**
     * In the designer the label is the prefix plus the first nonblank source name for the host
     * platform, or the no-source message when there is none. At install time the fixed display
     * name is used instead.
     */
    public String getVisualNameSelf() {
        String name = "";
        if (Beans.isDesignTime()) {
            final String srcName = this.firstAvailableSourceName();
            if (srcName == null || srcName.trim().equals("")) {
                name = PowerUpdateClient.visualNamePrefix + ExpandFile.noSourceSpecified;
            }
            else {
                name = PowerUpdateClient.visualNamePrefix + srcName;
            }
            // Any label containing ".zip" loses its last four characters; for example, prefix +
            // "client.zip" becomes prefix + "client".
            if (name.indexOf(".zip") != -1) {
                name = name.substring(0, name.length() - 4);
            }
        }
        else {
            name = PowerUpdateClient.displayName;
        }
        return name;
    }

    @Override
    public boolean isInInvalidState() {
        // The action is invalid only when all three archive names are null or whitespace, so one
        // configured platform is enough to make it valid.
        return (this.unixSourceName == null || this.unixSourceName.trim().equals("")) && (this.windowsSourceName == null || this.windowsSourceName.trim().equals("")) && (this.macSourceName == null || this.macSourceName.trim().equals(""));
    }

    public String getDefaultShortcutName() {
        return "Check for Update";
    }

    public String getLogDescription() {
        return "Powerupdate Client:       " + this.getDestinationPath() + this.getSourceName();
    }

    /**
     * At install time the name depends on the host: "update.exe" on Windows, "update" on Unix
     * other than Mac OS X, the app bundle name on Mac OS X, and null on any other platform. The
     * designer always sees "update".
     */
    public String getDestinationName() {
        if (!Beans.isDesignTime()) {
            if (ZeroGPlatform.isWindows) {
                return "update.exe";
            }
            if (ZeroGPlatform.isUnix && !ZeroGPlatform.isMacOSX) {
                return "update";
            }
            if (ZeroGPlatform.isMacOSX) {
                return "Powerupdate Client.app";
            }
        }
        else {
            return "update";
        }
        return null;
    }

    private boolean isBlank(final String str) {
        return str == null || str.trim().equals("");
    }

    /**
     * Returns the first nonblank archive name, trying the host platform's own archive first. The
     * order is Windows, Unix, Mac on Windows; Unix, Windows, Mac on other Unix; and Mac, Windows,
     * Unix on Mac OS X and on any other platform. Returns null when all three are blank.
     */
    public String firstAvailableSourceName() {
        final String windows = this.getWindowsSourceName();
        final String unix = this.getUnixSourceName();
        final String mac = this.getMacSourceName();
        if (ZeroGPlatform.isWindows) {
            if (!this.isBlank(windows)) {
                return windows;
            }
            if (!this.isBlank(unix)) {
                return unix;
            }
            if (!this.isBlank(mac)) {
                return mac;
            }
        }
        else if (ZeroGPlatform.isUnix && !ZeroGPlatform.isMacOSX) {
            if (!this.isBlank(unix)) {
                return unix;
            }
            if (!this.isBlank(windows)) {
                return windows;
            }
            if (!this.isBlank(mac)) {
                return mac;
            }
        }
        else if (ZeroGPlatform.isMacOSX) {
            if (!this.isBlank(mac)) {
                return mac;
            }
            if (!this.isBlank(windows)) {
                return windows;
            }
            if (!this.isBlank(unix)) {
                return unix;
            }
        }
        else {
            if (!this.isBlank(mac)) {
                return mac;
            }
            if (!this.isBlank(windows)) {
                return windows;
            }
            if (!this.isBlank(unix)) {
                return unix;
            }
        }
        return null;
    }

    /**
     * Runs the superclass check first. Only at install time, and only if that check passed, it
     * then requires a nonblank archive name for the current platform. An unrecognized platform
     * always fails, and each failure is reported on standard error.
     */
    public boolean checkRulesSelf(final Hashtable vars) {
        boolean isOK = super.checkRulesSelf(vars);
        String name = null;
        if (!Beans.isDesignTime() && isOK) {
            name = null;
            if (ZeroGPlatform.isWindows) {
                name = this.getWindowsSourceName();
                if (name == null || name.trim().equals("")) {
                    System.err.println("No PowerUpdate Windows archive was selected. Not attempting install...");
                    isOK = false;
                }
            }
            else if (ZeroGPlatform.isUnix && !ZeroGPlatform.isMacOSX) {
                name = this.getUnixSourceName();
                if (name == null || name.trim().equals("")) {
                    System.err.println("No PowerUpdate Unix archive was selected. Not attempting install...");
                    isOK = false;
                }
            }
            else if (ZeroGPlatform.isMacOSX) {
                name = this.getMacSourceName();
                if (name == null || name.trim().equals("")) {
                    System.err.println("No PowerUpdate Mac OS X archive was selected. Not attempting install...");
                    isOK = false;
                }
            }
            else {
                System.err.println("PowerUpdate is not supported on this platform at this time...");
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * Install-time archive name for the current platform. It is null in the designer or on an
     * unrecognized platform, which makes installSelf report that no ZIP was specified.
     */
    public String getSourceName() {
        if (!Beans.isDesignTime()) {
            if (ZeroGPlatform.isWindows) {
                return this.getWindowsSourceName();
            }
            if (ZeroGPlatform.isUnix && !ZeroGPlatform.isMacOSX) {
                return this.getUnixSourceName();
            }
            if (ZeroGPlatform.isMacOSX) {
                return this.getMacSourceName();
            }
        }
        return null;
    }

    public String getWindowsSourceName() {
        return this.windowsSourceName;
    }

    public String getUnixSourceName() {
        return this.unixSourceName;
    }

    public String getMacSourceName() {
        return this.macSourceName;
    }

    /**
     * Same platform dispatch as getSourceName, but returns the restored path of the archive.
     */
    @Override
    public String getSourcePath() {
        if (!Beans.isDesignTime()) {
            if (ZeroGPlatform.isWindows) {
                return this.getWindowsSourcePath();
            }
            if (ZeroGPlatform.isUnix && !ZeroGPlatform.isMacOSX) {
                return this.getUnixSourcePath();
            }
            if (ZeroGPlatform.isMacOSX) {
                return this.getMacSourcePath();
            }
        }
        return null;
    }

    /**
     * Converts the stored access-path form back into a usable path through the shared path
     * manager.
     */
    public String getWindowsSourcePath() {
        return InstallPiece.pathManager.restorePath(this.windowsSourcePath);
    }

    public String getUnixSourcePath() {
        return InstallPiece.pathManager.restorePath(this.unixSourcePath);
    }

    public String getMacSourcePath() {
        return InstallPiece.pathManager.restorePath(this.macSourcePath);
    }

    /**
     * Does nothing; source names and paths are set only through the per-platform setters.
     */
    public void setSourceName(final String name) {
    }

    public void setSourcePath(final String path) {
    }

    public void setWindowsSourceName(final String name) {
        this.windowsSourceName = name;
    }

    public void setUnixSourceName(final String name) {
        this.unixSourceName = name;
    }

    public void setMacSourceName(final String name) {
        this.macSourceName = name;
    }

    /**
     * The path is variable-substituted first and then stored relative to the access path, which
     * getWindowsSourcePath reverses; the Unix and Mac setters below work the same way.
     */
    public void setWindowsSourcePath(final String path) {
        this.windowsSourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(InstallPiece.pathManager.getSubstitutedFilePath(path));
    }

    public void setUnixSourcePath(final String path) {
        this.unixSourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(InstallPiece.pathManager.getSubstitutedFilePath(path));
    }

    public void setMacSourcePath(final String path) {
        this.macSourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(InstallPiece.pathManager.getSubstitutedFilePath(path));
    }

    /**
     * Joins the stored, unrestored path with the name. makeSourcePath uses it in the designer, and
     * updatePieceSelf uses it for sizing.
     */
    public String windowsSourceFile() {
        return ZeroGPlatform.joinPath(this.windowsSourcePath, this.getWindowsSourceName());
    }

    public String unixSourceFile() {
        return ZeroGPlatform.joinPath(this.unixSourcePath, this.getUnixSourceName());
    }

    public String macSourceFile() {
        return ZeroGPlatform.joinPath(this.macSourcePath, this.getMacSourceName());
    }

    /**
     * In the designer, returns the first per-platform joined file that is not empty, in Windows,
     * Unix, Mac order. Otherwise, or when all three are empty, it joins the install-time source
     * path and source name.
     */
    public String makeSourcePath() {
        if (Beans.isDesignTime()) {
            if (!this.windowsSourceFile().equals("")) {
                return this.windowsSourceFile();
            }
            if (!this.unixSourceFile().equals("")) {
                return this.unixSourceFile();
            }
            if (!this.macSourceFile().equals("")) {
                return this.macSourceFile();
            }
        }
        return ZeroGPlatform.joinPath(this.getSourcePath(), this.getSourceName());
    }

    public void setSizeOfWindowsArchive(final long sizeOfArchive) {
        this.sizeOfWindowsArchive = sizeOfArchive;
    }

    public void setSizeOfUnixArchive(final long sizeOfArchive) {
        this.sizeOfUnixArchive = sizeOfArchive;
    }

    public void setSizeOfMacArchive(final long sizeOfArchive) {
        this.sizeOfMacArchive = sizeOfArchive;
    }

    public long getSizeOfWindowsArchive() {
        return this.sizeOfWindowsArchive;
    }

    public long getSizeOfUnixArchive() {
        return this.sizeOfUnixArchive;
    }

    public long getSizeOfMacArchive() {
        return this.sizeOfMacArchive;
    }

    /**
     * Returns the build-time size of the current platform's archive, or zero in the designer and
     * on other platforms.
     */
    @Override
    public long getSizeOfArchive() {
        if (!Beans.isDesignTime()) {
            if (ZeroGPlatform.isWindows) {
                return this.sizeOfWindowsArchive;
            }
            // Both operands are plain boolean fields, so the non-short-circuit & gives the same
            // result as && here.
            if (ZeroGPlatform.isUnix & !ZeroGPlatform.isMacOSX) {
                return this.sizeOfUnixArchive;
            }
            if (ZeroGPlatform.isMacOSX) {
                return this.sizeOfMacArchive;
            }
        }
        return 0L;
    }

    /**
     * Problems are added to the returned status with code 97 rather than thrown. The catch takes
     * every Throwable and the finally block returns the status, so callers always get a status
     * back.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus result = new IAStatus(this, 95);
        result.setReportLevel(-2);
        final String archiveLocation = this.getSourceName();
        // A blank name ends the action early. This also covers unrecognized platforms, where
        // getSourceName returns null.
        if (archiveLocation == null || archiveLocation.trim().equals("")) {
            result.setDestinationName("No PowerUpdate Client ZIP Specified");
            result.addStatus("No PowerUpdate Client Source ZIP Specified", 97);
            return result;
        }
        // The extension check ignores letter case, so "Client.ZIP" is accepted.
        if (!archiveLocation.toLowerCase().endsWith(".zip")) {
            result.setDestinationName("Invalid PowerUpdate Client ZIP Specified");
            result.addStatus("Invalid PowerUpdate Client Source ZIP Specified", 97);
            return result;
        }
        result.setDestinationName(this.getDestinationName());
        final String realArchiveLocation = this.makeZipArchivePath();
        try {
            // The expander is kept in the inherited field and reports back to this action as its
            // expand listener while files are written.
            this.progressTracker = new ZeroGProgressTracker(this, 0.0f);
            final ExpandToDiskZip zip = new ExpandToDiskZip();
            this.expander = zip;
            zip.addExpandListener(this);
            zip.setTargetCheck(this.createTargetCheck());
            final InputStream archiveStream = ZeroGResourceLoader.getInstance().getInputStream(realArchiveLocation);
            // A missing archive resource is reported and ends the action before anything is
            // expanded.
            if (archiveStream == null) {
                System.err.println("Install PowerUpdate Client: Archive, " + realArchiveLocation + ", source not available.");
                result.addStatus("Archive, " + realArchiveLocation + ", source not available.", 97);
                return result;
            }
            zip.expand(archiveStream, this.getDestinationPath(), this.getShouldUninstall(), this.getMacBinary(), "powerupdate/");
            // afterExpand runs only after the expansion returns without an exception.
            this.afterExpand();
            // Point the updater's launcher at the VM bundled with this installation
            if (this.getInstaller().canInstallVM() && !ZeroGPlatform.isMacClassic && !ZeroGPlatform.isMacOSX) {
                // The launcher file update.lax is rewritten into a sibling file named
                // "update.lax2" with a block setting lax.nl.current.vm to the bundled JRE path.
                // That copy then replaces the original and is deleted. This step is skipped on Mac
                // platforms.
                final ASCIIFileManipulator afm = new ASCIIFileManipulator();
                final ZeroGFile originalLax = new ZeroGFile(this.getDestinationPath(), "update.lax");
                final String originalLaxPath = originalLax.getAbsolutePath();
                final ZeroGFile destLax = new ZeroGFile(originalLaxPath + "2");
                final String lsbundledJREDestPath = this.getInstaller().getBundledJREDestPath();
                final String vmText = "#   LAX.NL.CURRENT.VM\n#   -----------------\n#   the VM to use for the next launch\n#   Added by IA Powerupdate Client Action\n\nlax.nl.current.vm=" + lsbundledJREDestPath;
                afm.modifyFile(originalLaxPath, destLax.getAbsolutePath(), null, vmText, false, null, true);
                destLax.copyTo(originalLax);
                destLax.delete();
            }
            // On Mac OS X the permission work targets the stub launcher inside the app bundle. As
            // root, recursive commands are queued with the installer's Mac OS X permission setting
            // and the current user name; otherwise the stub is set to mode 755.
            if (ZeroGPlatform.isMacOSX) {
                final String newBinary = new ZeroGFile(new ZeroGFile(this.getDestinationPath(), this.getDestinationName()), "Contents/MacOS/JavaApplicationStub").getAbsolutePath();
                if (ZeroGPlatform.isRootUser()) {
                    final ZeroGPermissionManager manager = ZeroGPermissionManager.getInstance();
                    manager.queueRecursiveCommands(newBinary, new int[] { 0, 1 }, new String[] { this.getInstaller().getMacOSXPermissions(), ZeroGPlatform.getUserName() }, true);
                    manager.commit();
                }
                else {
                    final ZeroGPermissionManager manager = ZeroGPermissionManager.getInstance();
                    manager.setModeWithFlags(newBinary, "755", true, false);
                    manager.commit();
                }
                // The whole bundle is logged for uninstall, using the shouldUninstall flag.
                this.uninstallLog.addItem(new ZeroGUninstallItem(this.getInstallComponent(), new File(this.getDestinationPath(), this.getDestinationName()).getAbsolutePath(), this.getShouldUninstall(), true));
            }
            else if (ZeroGPlatform.isUnix) {
                final ZeroGPermissionManager manager = ZeroGPermissionManager.getInstance();
                manager.setModeWithFlags(new ZeroGFile(this.getDestinationPath(), this.getDestinationName()).getAbsolutePath(), "755", true, false);
                manager.commit();
            }
        }
        catch (Throwable t) {
            // Any failure, including errors, is printed and also recorded on the status, so the
            // installer sees the message.
            System.err.println("Install PowerUpdate Client: error while attempting to install client updater: " + t);
            t.printStackTrace();
            result.addStatus("Unable to install PowerUpdate client: " + t.getMessage(), 97);
        }
        finally {
            return result;
        }
    }

    /**
     * When needsUpdate reports a change, all three sizes are reset and then recomputed for each
     * platform whose archive name is nonblank. An archive that has been removed therefore leaves
     * its size at zero.
     */
    public void updatePieceSelf() {
        if (this.needsUpdate()) {
            this.sizeOfMacArchive = 0L;
            this.sizeOfWindowsArchive = 0L;
            this.sizeOfUnixArchive = 0L;
            if (!this.isBlank(this.getWindowsSourceName())) {
                this.sizeOfWindowsArchive = this.computeArchiveSize(this.windowsSourceFile());
            }
            if (!this.isBlank(this.getUnixSourceName())) {
                this.sizeOfUnixArchive = this.computeArchiveSize(this.unixSourceFile());
            }
            if (!this.isBlank(this.getMacSourceName())) {
                this.sizeOfMacArchive = this.computeArchiveSize(this.macSourceFile());
            }
        }
    }

    /**
     * Adds up the uncompressed sizes of all entries; for example, entries of 100 and 250 bytes
     * give 350. If the archive cannot be opened or read, it falls back to the archive's own file
     * size on disk.
     */
    private long computeArchiveSize(final String archive) {
        long s = 0L;
        try {
            final ZipFile z = new ZipFile(ZGPathManager.getInstance().getSubstitutedFilePath(archive));
            final Enumeration entries = z.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry e = (ZipEntry) entries.nextElement();
                s += e.getSize();
            }
        }
        catch (Exception e2) {
            e2.printStackTrace();
            s = ZeroGPlatform.getFileSize(archive);
        }
        return s;
    }

    /**
     * Packages this action during the build by calling the designer's static
     * powerUpdateClientZipTo(PowerUpdateClient, Installer, ZGBuildOutputStream, Hashtable). A
     * missing class or any other failure is printed and recorded as a build error under this
     * action's label.
     */
    public void zipTo(final ZGBuildOutputStream os, final Hashtable extras) {
        try {
            // The zip utility belongs to the designer, so it is looked up reflectively
            final Class toolsClass = Class.forName("com.zerog.ia.designer.build.ZipToUtility");
            // Each parameter Class is cached in its static field on first use. classForName turns
            // a missing class into NoClassDefFoundError, which the catch below also handles.
            final Method zipperMethod = toolsClass.getMethod("powerUpdateClientZipTo", PowerUpdateClient.powerUpdateClientClass = ((PowerUpdateClient.powerUpdateClientClass != null) ? PowerUpdateClient.powerUpdateClientClass : classForName("com.zerog.ia.installer.actions.PowerUpdateClient")), PowerUpdateClient.installerClass = ((PowerUpdateClient.installerClass != null) ? PowerUpdateClient.installerClass : classForName("com.zerog.ia.installer.Installer")), PowerUpdateClient.outputStreamClass = ((PowerUpdateClient.outputStreamClass != null) ? PowerUpdateClient.outputStreamClass : classForName("com.zerog.resources.ZGBuildOutputStream")), PowerUpdateClient.hashtableClass = ((PowerUpdateClient.hashtableClass != null) ? PowerUpdateClient.hashtableClass : classForName("java.util.Hashtable")));
            zipperMethod.invoke(null, this, this.getInstaller(), os, extras);
        }
        catch (Throwable t) {
            t.printStackTrace();
            ZeroGBuildErrors.getInstance().addError(this.getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + t.getMessage());
        }
    }

    /**
     * Wraps Class.forName, converting the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError with the same message.
     */
    public static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    static {
        // When the class is initialized, registers the designer icon for this action under its
        // visual name.
        ZeroGIcons.register((PowerUpdateClient.powerUpdateClientClass != null) ? PowerUpdateClient.powerUpdateClientClass : (PowerUpdateClient.powerUpdateClientClass = classForName("com.zerog.ia.installer.actions.PowerUpdateClient")), PowerUpdateClient.visualName, "com/zerog/ia/designer/images/puActionIcon.png");
    }
}
