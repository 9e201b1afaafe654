/*
 * Keeps a project's build and installer options as string entries in a Properties table, keyed by
 * the public constant names, with typed getters and setters that write booleans as the text "true"
 * or "false". Linux, AIX, Solaris, HP-UX, named Unix and Windows each have a with-VM flag, a
 * without-VM flag and a getter that ORs the two. A few getters move a value from an older key to
 * the current key on first read, so reading can change what is later saved. The build output
 * location is converted by ZGPathManager when written and again when read. Saved and build dates
 * are written in the JVM default locale and displayed in LocaleUtil's locale.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import unnamed.BuildProperties;
import unnamed.DesignerEnvironment;
import unnamed.Features;
import unnamed.FileUtil;
import unnamed.LocaleUtil;

/**
 * As a Properties (a Hashtable) this class stores every value as a String, and Hashtable.put
 * throws NullPointerException on a null value; this is why the VM pack path setters return early
 * on null.
 */
public class BuildSettings extends Properties implements BuildProperties {
    /**
     * These three names are the only values setDefaultUnixUIMode will store, and the match is
     * exact and case-sensitive.
     */
    public static final String GUI = "GUI";
    public static final String CONSOLE = "Console";
    public static final String SILENT = "Silent";
    /**
     * Transient, so it is not part of this table's serialized form; it holds only what
     * setInstaller was last given.
     */
    private transient Installer installer = null;
    public static final String LINUX_VM_PLATFORM = "com.zerog.ia.build.platform.linux.vm";
    public static final String LINUX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.linux.novm";
    public static final String LINUX_VM_PATH = "com.zerog.ia.build.vmpack.linux.path";
    public static final String AIX_VM_PLATFORM = "com.zerog.ia.build.platform.aix.vm";
    public static final String AIX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.aix.novm";
    public static final String AIX_VM_PATH = "com.zerog.ia.build.vmpack.aix.path";
    public static final String SOLARIS_VM_PLATFORM = "com.zerog.ia.build.platform.solaris.vm";
    public static final String SOLARIS_NO_VM_PLATFORM = "com.zerog.ia.build.platform.solaris.novm";
    public static final String SOLARIS_VM_PATH = "com.zerog.ia.build.vmpack.solaris.path";
    public static final String HPUX_VM_PLATFORM = "com.zerog.ia.build.platform.hpux.vm";
    public static final String HPUX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.hpux.novm";
    public static final String HPUX_VM_PATH = "com.zerog.ia.build.vmpack.hpux.path";
    public static final String NAMED_UNIX_VM_PLATFORM = "com.zerog.ia.build.platform.named_unix.vm";
    public static final String NAMED_UNIX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.named_unix.novm";
    public static final String NAMED_UNIX_PLATFORM_NAME = "com.zerog.ia.build.platform.named_unix.name";
    public static final String NAMED_UNIX_VM_PATH = "com.zerog.ia.build.vmpack.unix.path";
    public static final String GENERIC_UNIX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.unix.novm";
    public static final String MACOS9_VM_PLATFORM = "com.zerog.ia.build.platform.macos9.vm";
    public static final String MACOS9_NO_VM_PLATFORM = "com.zerog.ia.build.platform.macos9.novm";
    public static final String MACOS9_VM_PATH = "com.zerog.ia.build.vmpack.macos9.path";
    public static final String MACOSX_VM_PLATFORM = "com.zerog.ia.build.platform.macosx.vm";
    public static final String MACOSX_NO_VM_PLATFORM = "com.zerog.ia.build.platform.macosx.novm";
    public static final String MACOSX_PLATFORM_AUTH = "com.zerog.ia.installer.options.platform.macosx.authentication";
    public static final String MACOSX_PLATFORM_AUTH_GUI = "com.zerog.ia.installer.options.platform.macosx.authentication.gui";
    public static final String MACOSX_PLATFORM_VM_VERSION = "com.zerog.ia.installer.options.platform.macosx.vm.version";
    public static final String WINDOWS_VM_PLATFORM = "com.zerog.ia.build.platform.windows.vm";
    public static final String WINDOWS_NO_VM_PLATFORM = "com.zerog.ia.build.platform.windows.novm";
    public static final String WINDOWS_VM_PATH = "com.zerog.ia.build.vmpack.windows.path";
    public static final String PURE_JAVA_NO_VM_PLATFORM = "com.zerog.ia.build.platform.java.novm";
    public static final String UNIX_DEFAULT_UI_MODE = "com.zerog.ia.installer.options.platform.unix.ui.default";
    public static final String OUTPUT_OPTION_WEB = "com.zerog.ia.build.options.output.web";
    public static final String OUTPUT_OPTION_CDROM = "com.zerog.ia.build.options.output.cdrom";
    public static final String OUTPUT_OPTION_MERGE = "com.zerog.ia.build.options.output.merge";
    public static final String OUTPUT_OPTION_MERGE_READ_ONLY = "com.zerog.ia.build.options.output.merge.read.only";
    public static final String OUTPUT_OPTION_LOCATION = "com.zerog.ia.build.options.output.location";
    /**
     * Older single optimization key. getWantOptimizationByPlatform copies its value to the web key
     * and removes it, and setWantOptimizationByPlatform removes it outright.
     */
    public static final String OUTPUT_OPTIMIZE_OLD = "com.zerog.ia.build.options.optimization.platform";
    public static final String OUTPUT_OPTIMIZE_WEB = "com.zerog.ia.build.options.optimization.platform.web";
    public static final String OUTPUT_OPTIMIZE_CDROM = "com.zerog.ia.build.options.optimization.platform.cdrom";
    public static final String OUTPUT_OPTIMIZE_MERGE = "com.zerog.ia.build.options.optimization.platform.merge";
    public static final String WEB_PAGE_LANGUAGE = "com.zerog.ia.build.options.webpage.language";
    public static final String INSTALLER_STD_ERR = "com.zerog.ia.installer.options.stderr.redirect";
    public static final String INSTALLER_STD_OUT = "com.zerog.ia.installer.options.stdout.redirect";
    public static final String INSTALLER_VALID_VM_LIST = "com.zerog.ia.installer.options.valid.vm.list";
    public static final String INSTALLER_HEAPSIZE_INITIAL = "com.zerog.ia.installer.options.heap.size.initial";
    public static final String INSTALLER_HEAPSIZE_MAXIMUM = "com.zerog.ia.installer.options.heap.size.max";
    public static final String INSTALLER_OPTIONAL_ARGS = "com.zerog.ia.installer.options.arguments";
    public static final String INSTALLER_REMOTE_DEBUGGER = "com.zerog.ia.installer.options.remote.debugger";
    public static final String AUTO_POPULATE_LABELS_ON_SAVE = "com.zerog.ia.build.options.auto-populate.labels";
    public static final String AUTO_CLEAN_COMPONENTS_ON_BUILD = "com.zerog.ia.build.options.auto-claen.components";
    public static final String PROJECT_SAVE_DATE = "com.zerog.ia.project.save.last.date";
    public static final String PROJECT_BUILD_DATE = "com.zerog.ia.project.build.last.date";
    /**
     * Transient and in-memory only; set and read through setBackgroundBuilder and
     * getBackgroundBuilder.
     */
    private transient Thread backgroundBuilder;

    /**
     * Defaults for a new project: a minimum heap of 16777216 bytes (16 × 1024 × 1024, 16 MiB) and
     * a maximum of 50331648 bytes (48 × 1024 × 1024, 48 MiB), both stored as text. Label
     * auto-population starts on, so the "false" fallback in its getter applies only after the key
     * is removed.
     */
    public BuildSettings() {
        this.setValidVMList("J2 J1 MSJ");
        this.setMinHeapSize("16777216");
        this.setMaxHeapSize("50331648");
        this.setAutoPopulateLabelsOnSave(true);
    }

    public void setInstaller(Installer p_installer) {
        this.installer = p_installer;
    }

    public Installer getInstaller() {
        return this.installer;
    }

    /**
     * Copies every name that values.propertyNames() reports, including names that come only from
     * its defaults table. Matching keys here are overwritten and keys absent from values are kept,
     * so this merges rather than replaces.
     */
    public void setProperties(Properties values) {
        Enumeration p = values.propertyNames();
        while (p.hasMoreElements()) {
            String key = (String) p.nextElement();
            this.put(key, values.getProperty(key));
        }
    }

    public void setWantLinux(boolean want) {
        // "" + want stores "true" or "false". The matching getter uses Boolean.valueOf, which is
        // true only for "true" ignoring case and false for a missing key, so a flag that was never
        // set reads as false.
        this.put("com.zerog.ia.build.platform.linux.vm", "" + want);
    }

    public boolean getWantLinux() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.linux.vm"));
    }

    public void setWantLinuxNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.linux.novm", "" + want);
    }

    public boolean getWantLinuxNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.linux.novm"));
    }

    /**
     * True when either the with-VM or the without-VM Linux installer is selected; the other
     * platform OR getters follow the same pattern.
     */
    public boolean getWantLinuxVMOrNoVM() {
        return this.getWantLinux() || this.getWantLinuxNoVM();
    }

    public void setWantAIX(boolean want) {
        this.put("com.zerog.ia.build.platform.aix.vm", "" + want);
    }

    public boolean getWantAIX() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.aix.vm"));
    }

    public void setWantAIXNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.aix.novm", "" + want);
    }

    public boolean getWantAIXNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.aix.novm"));
    }

    public boolean getWantAIXVMOrNoVM() {
        return this.getWantAIX() || this.getWantAIXNoVM();
    }

    public void setWantSolaris(boolean want) {
        this.put("com.zerog.ia.build.platform.solaris.vm", "" + want);
    }

    public boolean getWantSolaris() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.solaris.vm"));
    }

    public void setWantSolarisNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.solaris.novm", "" + want);
    }

    public boolean getWantSolarisNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.solaris.novm"));
    }

    public boolean getWantSolarisVMOrNoVM() {
        return this.getWantSolaris() || this.getWantSolarisNoVM();
    }

    public void setNamedUnixPlatformName(String p_name) {
        this.put("com.zerog.ia.build.platform.named_unix.name", p_name);
    }

    /**
     * Returns null when neither the current key nor the older key is present. After one migration
     * the value sits under the current key, so later calls return from the first branch.
     */
    public String getNamedUnixPlatformName() {
        String rv = this.getProperty("com.zerog.ia.build.platform.named_unix.name");
        if (rv != null) {
            return rv;
        }
        // migrate the value stored under the older key
        rv = this.getProperty("com.zerog.ia.build.platform.unix.vm.name");
        if (rv != null) {
            // Removing the older key before rewriting means the migration runs at most once and
            // the saved table holds only the current key.
            this.remove("com.zerog.ia.build.platform.unix.vm.name");
            this.setNamedUnixPlatformName(rv);
        }
        return rv;
    }

    public void setWantNamedUnixVM(boolean p_boo) {
        this.put("com.zerog.ia.build.platform.named_unix.vm", "" + p_boo);
    }

    public boolean getWantNamedUnixVM() {
        // Same migration pattern as getNamedUnixPlatformName, but the older value is stored back
        // as "true" or "false".
        Object rv = this.getProperty("com.zerog.ia.build.platform.named_unix.vm");
        if (rv != null) {
            return Boolean.valueOf((String) rv);
        }
        // migrate the value stored under the older key
        rv = this.getProperty("com.zerog.ia.build.platform.unix.vm");
        if (rv != null) {
            this.remove("com.zerog.ia.build.platform.unix.vm");
            this.setWantNamedUnixVM(Boolean.valueOf((String) rv));
        }
        // When neither key exists rv is null here and Boolean.valueOf(null) gives false.
        return Boolean.valueOf((String) rv);
    }

    public void setWantNamedUnixNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.named_unix.novm", "" + want);
    }

    public boolean getWantNamedUnixNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.named_unix.novm"));
    }

    public boolean getWantNamedUnixVMOrNoVM() {
        return this.getWantNamedUnixVM() || this.getWantNamedUnixNoVM();
    }

    public void setWantUnixNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.unix.novm", "" + want);
    }

    public boolean getWantUnixNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.unix.novm"));
    }

    public void setWantHpUx(boolean want) {
        this.put("com.zerog.ia.build.platform.hpux.vm", "" + want);
    }

    public boolean getWantHpUx() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.hpux.vm"));
    }

    public void setWantHpUxNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.hpux.novm", "" + want);
    }

    public boolean getWantHpUxNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.hpux.novm"));
    }

    public boolean getWantHpUxVMOrNoVM() {
        return this.getWantHpUx() || this.getWantHpUxNoVM();
    }

    public boolean getWantUnixVMOrNoVM() {
        // ORs eleven flags: the generic Unix no-VM flag and both flags for named Unix, AIX,
        // Solaris, Linux and HP-UX; Mac OS X, Windows and pure Java are not counted. Calling
        // getWantNamedUnixVM can migrate its older key as a side effect.
        return this.getWantUnixNoVM() || this.getWantNamedUnixVM() || this.getWantNamedUnixNoVM() || this.getWantAIX() || this.getWantAIXNoVM() || this.getWantSolaris() || this.getWantSolarisNoVM() || this.getWantLinux() || this.getWantLinuxNoVM() || this.getWantHpUx() || this.getWantHpUxNoVM();
    }

    public void setWantMacOSXNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.macosx.novm", "" + want);
    }

    public boolean getWantMacOSXNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.macosx.novm"));
    }

    public void setWantWindows(boolean want) {
        this.put("com.zerog.ia.build.platform.windows.vm", "" + want);
    }

    public boolean getWantWindows() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.windows.vm"));
    }

    public void setWantWindowsNoVM(boolean want) {
        this.put("com.zerog.ia.build.platform.windows.novm", "" + want);
    }

    public boolean getWantWindowsNoVM() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.windows.novm"));
    }

    public boolean getWantWindowsVMOrNoVM() {
        return this.getWantWindowsNoVM() || this.getWantWindows();
    }

    public void setWantPureJava(boolean want) {
        this.put("com.zerog.ia.build.platform.java.novm", "" + want);
    }

    public boolean getWantPureJava() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.platform.java.novm"));
    }

    public void setWantAuthenticationMacOSX(boolean want) {
        this.put("com.zerog.ia.installer.options.platform.macosx.authentication", "" + want);
    }

    public boolean getWantAuthenticationMacOSX() {
        // When the Mac OS X authentication feature is off this returns false whatever is stored;
        // the stored value is left in place and is returned again once the feature is enabled.
        boolean authAllowed = Features.isEnabled(Features.MACOSX_AUTHENTICATION);
        if (authAllowed) {
            return Boolean.valueOf(this.getProperty("com.zerog.ia.installer.options.platform.macosx.authentication"));
        }
        return false;
    }

    public void setWantAuthenticationMacOSXShowGUI(boolean p_boo) {
        this.put("com.zerog.ia.installer.options.platform.macosx.authentication.gui", "" + p_boo);
    }

    public boolean getWantAuthenticationMacOSXShowGUI() {
        // Gated by the same feature check as getWantAuthenticationMacOSX.
        boolean authAllowed = Features.isEnabled(Features.MACOSX_AUTHENTICATION);
        if (authAllowed) {
            return Boolean.valueOf(this.getProperty("com.zerog.ia.installer.options.platform.macosx.authentication.gui"));
        }
        return false;
    }

    public void setPathToWin32VMPack(String str) {
        // A null path is ignored rather than passed to put, so the previously stored path stays in
        // effect.
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.windows.path", str);
    }

    public String getPathToWin32VMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.windows.path");
    }

    public void setPathToBundledWin32VM(String p_str) {
        // The bundled VM accessors store and read nothing: each writes a message and the current
        // stack trace to standard error, and the getters return "".
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledWin32VM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToSolarisVMPack(String str) {
        // Same null guard as the Windows pack path; the other pack path setters repeat it.
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.solaris.path", str);
    }

    public String getPathToSolarisVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.solaris.path");
    }

    public void setPathToBundledSolarisVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledSolarisVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToHpUxVMPack(String str) {
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.hpux.path", str);
    }

    public String getPathToHpUxVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.hpux.path");
    }

    public void setPathToBundledHpUxVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledHpUxVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToAIXVMPack(String str) {
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.aix.path", str);
    }

    public String getPathToAIXVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.aix.path");
    }

    public void setPathToBundledAIXVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledAIXVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToLinuxVMPack(String str) {
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.linux.path", str);
    }

    public String getPathToLinuxVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.linux.path");
    }

    public void setPathToBundledLinuxVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledLinuxVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToUnixVMPack(String str) {
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.unix.path", str);
    }

    public String getPathToUnixVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.unix.path");
    }

    public void setPathToBundledUnixVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledUnixVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    public void setPathToMacOSVMPack(String str) {
        if (str == null) {
            return;
        }
        this.put("com.zerog.ia.build.vmpack.macos9.path", str);
    }

    public String getPathToMacOSVMPack() {
        return this.getProperty("com.zerog.ia.build.vmpack.macos9.path");
    }

    public void setPathToBundledMacVM(String p_str) {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
    }

    public String getPathToBundledMacOSVM() {
        System.err.println("Do Not Use this Method:");
        Thread.dumpStack();
        return "";
    }

    /**
     * Returns the file name of the given VM pack if it exists relative to the
     * designer's home directory, otherwise an empty string.
     */
    public static String getVMPackPath(String p_filePath) {
        // Reduces p_filePath to a bare file name and returns that name only when a file of that
        // name exists directly in the designer install directory; the full path is never returned.
        File theFile = new File(p_filePath);
        StringTokenizer st = null;
        String fileName = null;
        String temp = null;
        // File splits names on the running platform's separator, so the lengths match only when
        // getName kept the whole string, meaning the path has no separator this platform
        // recognizes.
        if (p_filePath.length() == theFile.getName().length()) {
            // A drive-letter form such as "C:\..." selects backslash as the separator; anything
            // else is split on slashes.
            if (theFile.getName().indexOf(":") == 1 && theFile.getName().indexOf("\\") == 2 || theFile.getName().indexOf("\\") == 0 && theFile.getName().indexOf("\\") == 1) {
                temp = "\\";
            } else {
                temp = "/";
            }
            st = new StringTokenizer(theFile.getName(), temp);
            // Keeps the last token. Example on a slash platform: "C:\packs\pack.vm" is 16
            // characters and getName returns all 16, ':' is at index 1 and '\' at index 2, so the
            // tokens are "C:", "packs" and "pack.vm" and fileName ends as "pack.vm".
            while (st.hasMoreTokens()) {
                fileName = st.nextToken();
            }
        } else {
            // The platform already split the path here, e.g. "/opt/packs/pack.vm" on a slash
            // platform gives "pack.vm".
            fileName = theFile.getName();
        }
        File ideHome = new File(FileUtil.resolvePath(DesignerEnvironment.getInstallDirectory()), fileName);
        if (!ideHome.exists()) {
            // The name is not in the install directory, so the caller receives "".
            fileName = "";
        }
        return fileName;
    }

    public void setWantOptimizationByPlatform(boolean p_boo) {
        // Removing the older key stops a later getWantOptimizationByPlatform from copying it over
        // the value just written; the combined option maps to the web setting only.
        this.remove("com.zerog.ia.build.options.optimization.platform");
        this.put("com.zerog.ia.build.options.optimization.platform.web", "" + p_boo);
    }

    public boolean getWantOptimizationByPlatform() {
        // migrate the value stored under the older key
        if (this.getProperty("com.zerog.ia.build.options.optimization.platform") != null) {
            this.put("com.zerog.ia.build.options.optimization.platform.web", this.getProperty("com.zerog.ia.build.options.optimization.platform"));
            this.remove("com.zerog.ia.build.options.optimization.platform");
        }
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.optimization.platform.web"));
    }

    public void setWantOptimizationByPlatformWeb(boolean p_boo) {
        this.put("com.zerog.ia.build.options.optimization.platform.web", "" + p_boo);
    }

    public void setWantOptimizationByPlatformCdRom(boolean p_boo) {
        this.put("com.zerog.ia.build.options.optimization.platform.cdrom", "" + p_boo);
    }

    public void setWantOptimizationByPlatformMerge(boolean p_boo) {
        this.put("com.zerog.ia.build.options.optimization.platform.merge", "" + p_boo);
    }

    public boolean getWantOptimizationByPlatformWeb() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.optimization.platform.web", "false"));
    }

    public boolean getWantOptimizationByPlatformCdRom() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.optimization.platform.cdrom", "false"));
    }

    public boolean getWantOptimizationByPlatformMerge() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.optimization.platform.merge", "false"));
    }

    public boolean getWantOptimizationByAction() {
        // Read from the global Preferences rather than from this table, so it is not saved with
        // the project; it defaults to true when the preference is absent.
        return Preferences.getInstance().getBoolean("designer.action.optimizer.feature.enabled", true);
    }

    public void setWantCdRom(boolean p_boo) {
        this.put("com.zerog.ia.build.options.output.cdrom", "" + p_boo);
    }

    public boolean getWantCdRom() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.output.cdrom"));
    }

    public void setWantWeb(boolean p_boo) {
        this.put("com.zerog.ia.build.options.output.web", "" + p_boo);
    }

    public boolean getWantWeb() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.output.web"));
    }

    public void setWantMerge(boolean p_boo) {
        this.put("com.zerog.ia.build.options.output.merge", "" + p_boo);
    }

    public boolean getWantMerge() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.output.merge"));
    }

    public boolean getMergeReadOnly() {
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.output.merge.read.only"));
    }

    public void setMergeReadOnly(boolean v) {
        this.put("com.zerog.ia.build.options.output.merge.read.only", "" + v);
    }

    public String getDefaultUnixUIMode() {
        String rv = this.getProperty("com.zerog.ia.installer.options.platform.unix.ui.default");
        if (rv == null) {
            // Lazy default: the first read writes GUI into the table, so a read alone can change
            // what is later saved.
            rv = GUI;
            this.setDefaultUnixUIMode(rv);
        }
        return rv;
    }

    public void setDefaultUnixUIMode(String output) {
        // A value outside the three modes, such as lowercase "console" or null, fails all three
        // equals checks, is reported on standard error and is replaced by GUI, so put never
        // receives null.
        if (!GUI.equals(output) && !CONSOLE.equals(output) && !SILENT.equals(output)) {
            System.err.println("BuildSettings: ERROR: unrecognized installer UI mode: " + output);
            output = GUI;
        }
        this.put("com.zerog.ia.installer.options.platform.unix.ui.default", output);
    }

    public void restoreDefaultBuildOutputLocation() {
        // After removal getBuildOutputLocation returns null until a location is set again.
        this.remove("com.zerog.ia.build.options.output.location");
    }

    /**
     * The stored path is the form produced by createPathBasedOnAccessPath in
     * setBuildOutputLocation. restorePath is called on it, and the restored path is returned.
     */
    public String getBuildOutputLocation() {
        String path = this.getProperty("com.zerog.ia.build.options.output.location");
        // With no stored location the null is returned as is and restorePath is not called.
        if (path != null) {
            path = ZGPathManager.getInstance().restorePath(path);
        }
        return path;
    }

    public void setBuildOutputLocation(String p_path) {
        // Stored in the form createPathBasedOnAccessPath produces; getBuildOutputLocation undoes
        // it with restorePath.
        this.put("com.zerog.ia.build.options.output.location", ZGPathManager.getInstance().createPathBasedOnAccessPath(p_path));
    }

    public Thread getBackgroundBuilder() {
        return this.backgroundBuilder;
    }

    public void setBackgroundBuilder(Thread thread) {
        this.backgroundBuilder = thread;
    }

    public void setAutoPopulateLabelsOnSave(boolean value) {
        this.put("com.zerog.ia.build.options.auto-populate.labels", "" + value);
    }

    public boolean getAutoPopulateLabelsOnSave() {
        // The "false" fallback applies only when the key is absent, since the constructor sets it
        // to true.
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.auto-populate.labels", "false"));
    }

    public void setAutoCleanComponentsOnBuild(boolean value) {
        this.put("com.zerog.ia.build.options.auto-claen.components", "" + value);
    }

    public boolean getAutoCleanComponentsOnBuild() {
        // Absent key reads as false; no default is set in the constructor.
        return Boolean.valueOf(this.getProperty("com.zerog.ia.build.options.auto-claen.components", "false"));
    }

    public void setValidVMList(String p_list) {
        // Stored as given; the constructor's default is a space-separated list of tokens.
        this.put("com.zerog.ia.installer.options.valid.vm.list", p_list);
    }

    public String getValidVMList() {
        // The getters for these text options return "" rather than null when the key is absent.
        return this.getProperty("com.zerog.ia.installer.options.valid.vm.list", "");
    }

    public void setMinHeapSize(String p_minHeap) {
        this.put("com.zerog.ia.installer.options.heap.size.initial", p_minHeap);
    }

    public String getMinHeapSize() {
        return this.getProperty("com.zerog.ia.installer.options.heap.size.initial", "");
    }

    public void setMaxHeapSize(String p_maxHeap) {
        this.put("com.zerog.ia.installer.options.heap.size.max", p_maxHeap);
    }

    public String getMaxHeapSize() {
        return this.getProperty("com.zerog.ia.installer.options.heap.size.max", "");
    }

    public void setStderrRedirect(String p_path) {
        this.put("com.zerog.ia.installer.options.stderr.redirect", p_path);
    }

    public String getStderrRedirect() {
        return this.getProperty("com.zerog.ia.installer.options.stderr.redirect", "");
    }

    public void setStdoutRedirect(String p_path) {
        this.put("com.zerog.ia.installer.options.stdout.redirect", p_path);
    }

    public String getStdoutRedirect() {
        return this.getProperty("com.zerog.ia.installer.options.stdout.redirect", "");
    }

    public void setProjectSaveDate(Date p_date) {
        // In DateFormat, style 1 is LONG and 0 is FULL, so this writes a LONG date with a FULL
        // time in the JVM default locale, the same format formatStoredDate parses.
        this.setProjectSaveDate(DateFormat.getDateTimeInstance(1, 0).format(p_date));
    }

    public void setProjectSaveDate(String p_date) {
        // Text is stored unchanged; if it is not in the LONG/FULL default-locale form,
        // formatStoredDate returns it as stored.
        this.put("com.zerog.ia.project.save.last.date", p_date);
    }

    public String getProjectSaveDate() {
        String date = this.getProperty("com.zerog.ia.project.save.last.date", null);
        // Null when no save date has been recorded.
        return this.formatStoredDate(date);
    }

    public void setProjectBuildDate(Date p_date) {
        this.setProjectBuildDate(DateFormat.getDateTimeInstance(1, 0).format(p_date));
    }

    public void setProjectBuildDate(String p_date) {
        this.put("com.zerog.ia.project.build.last.date", p_date);
    }

    public String getProjectBuildDate() {
        String date = this.getProperty("com.zerog.ia.project.build.last.date", null);
        return this.formatStoredDate(date);
    }

    /**
     * Reformats a stored date for the current locale; returns the stored text
     * unchanged if it cannot be parsed.
     */
    private String formatStoredDate(String p_date) {
        // A missing date stays null rather than being parsed.
        if (p_date == null) {
            return null;
        }
        DateFormat df = DateFormat.getDateTimeInstance(1, 0);
        try {
            // Parsing uses the default-locale LONG/FULL format that the Date setters write; the
            // result is reformatted with the same styles in LocaleUtil's locale. If the JVM
            // default locale differs from the one used when the date was written, parsing can
            // fail.
            Date date = df.parse(p_date);
            return DateFormat.getDateTimeInstance(1, 0, LocaleUtil.getLocale()).format(date);
        }
        catch (ParseException pe) {
            // Unparseable text, including a date written by the String setter in another form, is
            // shown exactly as stored.
            return p_date;
        }
    }

    public void setOptionalInstallerArguments(String p_args) {
        this.put("com.zerog.ia.installer.options.arguments", p_args);
    }

    public String getOptionalInstallerArguments() {
        return this.getProperty("com.zerog.ia.installer.options.arguments", "");
    }

    public void setMacOSXPlatformVMVersion(String p_ver) {
        this.put("com.zerog.ia.installer.options.platform.macosx.vm.version", p_ver);
    }

    public String getMacOSXPlatformVMVersion() {
        return this.getProperty("com.zerog.ia.installer.options.platform.macosx.vm.version", "");
    }

    public void setInstallerRemoteDebugger(String p_debugger) {
        // setProperty and put store the same entry here, since both key and value are Strings.
        this.setProperty("com.zerog.ia.installer.options.remote.debugger", p_debugger);
    }

    public String getInstallerRemoteDebugger() {
        return this.getProperty("com.zerog.ia.installer.options.remote.debugger", "");
    }

    public void setWebPageLanguage(String p_str) {
        this.setProperty("com.zerog.ia.build.options.webpage.language", p_str);
    }

    public String getWebPageLanguage() {
        // The fallback is the current locale's language code, computed on each call and not
        // written to the table, so an unset value follows locale changes.
        return this.getProperty("com.zerog.ia.build.options.webpage.language", LocaleUtil.getLocale().getLanguage());
    }
}
