package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Platform and runtime flags of the running VM, with the small path, locale, resource, sort and
 * process helpers that go with them. Callers also reach it as Platform, SystemUtil, OSInfo,
 * ZeroGSettings and Environment.
 */
public class PlatformUtil {
    public static final String osName = System.getProperty("os.name", "");
    public static final String javaVersion = System.getProperty("java.version", "");
    public static final String fileSeparator = File.separator;

    /**
     * Whether this designer is the edition for one platform (17: the Mac OS X edition), whose
     * wording and controls some editors use: the edition check under the names editors ask it by.
     */
    public static boolean supports(int edition) {
        return EditionCheck.isEdition(edition);
    }

    public static boolean matches(int edition) {
        return EditionCheck.isEdition(edition);
    }

    public static boolean isPlatform(int edition) {
        return EditionCheck.isEdition(edition);
    }

    public static final boolean isWindows = osName.toLowerCase(Locale.ENGLISH).startsWith("windows");
    public static final boolean isWin32 = isWindows;
    /** Windows of the NT line (NT, 2000, XP and later), as opposed to 95, 98 and Me. */
    public static final boolean isWindowsNT = isWindows && osName.indexOf("95") == -1 && osName.indexOf("98") == -1
            && osName.indexOf("Me") == -1;
    /** Windows services can be registered and controlled on the NT line. */
    public static final boolean supportsNTServices = isWindowsNT;
    public static final boolean isMacOSX = osName.toLowerCase(Locale.ENGLISH).startsWith("mac os x")
            || osName.toLowerCase(Locale.ENGLISH).startsWith("darwin");
    /** Classic Mac OS (before OS X); false on Mac OS X. */
    public static final boolean isMacOS = osName.toLowerCase(Locale.ENGLISH).startsWith("mac") && !isMacOSX;
    public static final boolean isMacClassic = isMacOS;
    /** isMacOSX under the spelling some panels use. */
    public static final boolean isMacOsX = isMacOSX;
    /** The file separator, as a string and as a character. */
    public static final String separator = File.separator;
    public static final char separatorChar = File.separatorChar;
    public static final boolean isUnix = isUnixName(osName.toLowerCase(Locale.ENGLISH)) || isMacOSX;
    /** The Unix flavours the designer builds for by name; isOtherUnix is any other Unix but Mac OS X. */
    public static final boolean isAix = osName.toLowerCase(Locale.ENGLISH).startsWith("aix");
    public static final boolean isHpUx = osName.toLowerCase(Locale.ENGLISH).startsWith("hp-ux");
    public static final boolean isSolaris = (osName.toLowerCase(Locale.ENGLISH).startsWith("sunos") || osName.toLowerCase(Locale.ENGLISH).startsWith("solaris"))
            && System.getProperty("os.arch", "").toLowerCase(Locale.ENGLISH).startsWith("sparc");
    public static final boolean isSolarisX86 = (osName.toLowerCase(Locale.ENGLISH).startsWith("sunos") || osName.toLowerCase(Locale.ENGLISH).startsWith("solaris")) && !isSolaris;
    public static final boolean isLinux = osName.toLowerCase(Locale.ENGLISH).startsWith("linux");
    public static final boolean isOtherUnix = isUnix && !isMacOSX && !isAix && !isHpUx && !isSolaris && !isSolarisX86 && !isLinux;
    /**
     * Further Unix flavours by their os.name (spellings as PlatformNames lists them), for listings
     * whose columns differ by system (DiskSpaceEntry). Darwin is also counted as Mac OS X above.
     */
    public static final boolean isDarwin = osName.toLowerCase(Locale.ENGLISH).startsWith("darwin");
    public static final boolean isIrix = osName.toLowerCase(Locale.ENGLISH).startsWith("irix");
    public static final boolean isTru64 = osName.toLowerCase(Locale.ENGLISH).startsWith("osf1")
            || osName.toLowerCase(Locale.ENGLISH).startsWith("digital unix") || osName.toLowerCase(Locale.ENGLISH).startsWith("tru64");
    public static final boolean isFreeBsd = osName.toLowerCase(Locale.ENGLISH).startsWith("freebsd");
    public static final boolean isUnixWare = osName.toLowerCase(Locale.ENGLISH).replace(' ', '_').startsWith("unix_ware")
            || osName.toLowerCase(Locale.ENGLISH).startsWith("unixware");
    public static final boolean isJava2 = !javaVersion.startsWith("1.0") && !javaVersion.startsWith("1.1");
    public static final boolean isHeadless = GraphicsEnvironment.isHeadless();
    public static final boolean usesDriveLetters = isWindows;
    public static final boolean supportsUnixPermissions = isUnix;
    /** Swing shows the platform's own look (Aqua on Mac OS X) in place of the cross-platform one. */
    public static final boolean alternateLookAndFeel = isMacOSX;
    /**
     * The Windows registry is there on Windows, and elsewhere when a registry file is named for the
     * file-backed registry (system property win32.registry.file).
     */
    public static final boolean registryAvailable = isWindows || System.getProperty("win32.registry.file") != null;
    /** The installer's panels lay out as on a system with a registry (Windows). */
    public static final boolean USES_SYSTEM_REGISTRY = isWindows;
    public static final boolean IS_WINDOWS = isWindows;
    /** Windows, where lists of steps keep the system's own font. */
    public static final boolean plainWindows = isWindows;
    /** Classic Mac OS, where the AWT draws with the system's own fonts. */
    public static final boolean usesNativeFonts = isMacClassic;
    /** The system's own fonts show no bold or plain styles. */
    public static final boolean ignoresFontStyles = usesNativeFonts;
    /** The installer can restart the system at its end (Windows). */
    public static final boolean supportsRestart = isWindows;
    public static final boolean canRestart = supportsRestart;
    public static final char fileSeparatorChar = File.separatorChar;
    /** Any Mac OS, classic or X. */
    public static final boolean isMac = isMacOS || isMacOSX;
    /** Whether a component repaints itself after its colours change (every Java 2 toolkit does). */
    public static final boolean autoRepaints = isJava2;

    /** The image the installer carries in the folder path under the name; null when there is none. */
    public static java.awt.Image loadImage(String path, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return GuiUtil.loadImage(resolveRuntimePath(path, name), null);
    }

    /**
     * Where an image the installer carries is found when it runs: the resource of that name on the
     * class path, the folder path and the file name joined with '/'.
     */
    public static String resolveRuntimePath(String path, String name) {
        if (path == null || path.length() == 0) {
            return name;
        }
        return path.endsWith("/") ? path + name : path + "/" + name;
    }

    /** The same, under the name the launcher editor uses for its icons. */
    public static String resolvePath(String path, String name) {
        return resolveDesignPath(path, name);
    }

    /** Where an image is found in the designer: the file of that name in the folder on disk. */
    public static String resolveDesignPath(String path, String name) {
        return path == null || path.length() == 0 ? name : new File(path, name).getPath();
    }
    /** The Mac look: choice groups centred at their natural width. */
    public static final boolean COMPACT_LAYOUT = isMacOSX;
    /**
     * The look the designer draws its own controls in: modern on Mac OS X (Aqua), flat on Windows,
     * classic elsewhere; compact on classic Mac OS, whose screens are small.
     */
    public static final boolean modernStyle = isMacOSX;
    public static final boolean flatStyle = isWindows;
    public static final boolean classicStyle = !modernStyle && !flatStyle;
    public static final boolean compactStyle = isMacClassic;
    /** Panels take their compact layout: on the small screens of classic Mac OS. */
    public static final boolean useCompactLayout = compactStyle;
    /** The bottom of the screen holds the task bar (Windows) or the Dock (Mac OS X), which windows keep clear of. */
    public static final boolean largeScreenMargin = isWindows || isMacOSX;
    public static final boolean needsLargeMargin = largeScreenMargin;
    /** A panel asked to refresh before it has built its components builds them then. */
    public static final boolean REBUILD_ON_DEMAND = true;

    /** The look the installer's windows take, as the launcher's settings (lax.* properties) give it. */
    public static final boolean boldFonts = Boolean.getBoolean("lax.fonts.bold");
    public static final boolean largeFonts = Boolean.getBoolean("lax.fonts.large");
    /** Whether dialog text is bold: the same setting as boldFonts. */
    public static final boolean boldDialogFont = boldFonts;
    public static final boolean resizableDialogs = !Boolean.getBoolean("lax.dialogs.fixed");
    /** Frames need room for the larger controls of the look (Mac OS X). */
    public static final boolean needsLargerFrame = isMacOSX;
    /** Windows without a frame (splash, launch window) can be shown (not on Mac OS Classic). */
    public static final boolean supportsBorderlessWindow = !isMacClassic;
    /** Resize events do not arrive (Mac OS Classic), so a window keeps its size only as built. */
    public static final boolean ignoresResizeEvents = isMacClassic;
    /** A window without a frame needs a (hidden) frame as owner to be listed in the task bar (Windows). */
    public static final boolean needsHiddenOwnerFrame = isWindows;
    /** Dialogs are 20 pixels shorter and keep their size (classic Mac OS). */
    public static final boolean compactDialogs = isMacClassic;
    /**
     * The about window is a plain light dialog with a title bar; on Windows it is a dark card
     * without one (see offscreenOwnerFrame and plainWindows).
     */
    public static final boolean lightBackground = !isWindows;
    /**
     * A window with no owner gets an owner frame kept off screen that carries the program's icon
     * in the task bar (Windows).
     */
    public static final boolean offscreenOwnerFrame = isWindows;
    /** Margins around dialog content are wider with large fonts (lax.fonts.large). */
    public static final boolean largeInsets = largeFonts;

    /** A file URL handed to the browser needs the "file://" form (Mac OS X). */
    public static final boolean needsFileUrlFix = isMacOSX;

    /** Mac OS runs every program on its one system VM, so there is no VM to choose. */
    public static final boolean vmChoiceDisabled = isMacOS || isMacOSX;
    /** The launcher's settings turn the installer's VM choice step off (lax.vm.selection.disabled). */
    public static final boolean vmSelectionDisabled = Boolean.getBoolean("lax.vm.selection.disabled");

    /** Set by Bootstrap when the installer or uninstaller runs, as opposed to the designer. */
    private static boolean runtime = false;

    /** True when nobody can answer a dialog: there is no display. */
    public static boolean isNonInteractive() {
        return isHeadless();
    }

    private static boolean isUnixName(String name) {
        String[] unixNames = {"linux", "sunos", "solaris", "aix", "hp-ux", "irix", "freebsd", "openbsd",
                "netbsd", "bsd", "osf1", "digital unix", "unixware", "sco", "unix"};
        for (int i = 0; i < unixNames.length; i++) {
            if (name.indexOf(unixNames[i]) != -1) {
                return true;
            }
        }
        return false;
    }

    /** True on a platform the runtime has no native support for. */
    public static boolean isHeadless() {
        return isHeadless;
    }

    /**
     * True when this machine's file systems report no sizes, so free disk space can't be told.
     */
    public static boolean isDiskSpaceUnavailable() {
        java.io.File[] roots = java.io.File.listRoots();
        for (int i = 0; roots != null && i < roots.length; i++) {
            if (roots[i].getTotalSpace() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text without the given character at its start and end, e.g. trim("$NAME$", '$') is
     * "NAME".
     */
    public static String trim(String text, char c) {
        if (text == null) {
            return null;
        }
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == c) {
            start++;
        }
        while (end > start && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(start, end);
    }

    public static boolean isGenericPlatform() {
        return !isWindows && !isMacOS && !isMacOSX && !isUnix;
    }

    public static boolean isRegistryDisabled() {
        return !registryAvailable;
    }

    public static void setRuntime(boolean value) {
        runtime = value;
    }

    public static boolean isRuntime() {
        return runtime;
    }

    public static boolean isInstallerRuntime() {
        return runtime;
    }

    /** True while an installer or uninstaller runs: the designer's customizers are not loaded. */
    public static boolean isCustomizerDisabled() {
        return runtime;
    }

    /** The same, under the name some bean infos use. */
    public static boolean isRuntimeOnly() {
        return isCustomizerDisabled();
    }

    public static boolean omitsCustomizers() {
        return isCustomizerDisabled();
    }

    public static boolean skipCustomizers() {
        return isCustomizerDisabled();
    }

    public static boolean isInstallerMode() {
        return runtime;
    }

    /** Debug mode is on when lax.debug.all is "true" (the -d option sets it). */
    public static boolean isDebugMode() {
        return "true".equalsIgnoreCase(System.getProperty("lax.debug.all"));
    }

    /** Milliseconds since start. */
    public static long elapsedSince(Calendar start) {
        return System.currentTimeMillis() - start.getTime().getTime();
    }

    /** Joins a directory and a name with '/', which class-path lookups and java.io.File both take. */
    public static String joinPath(String dir, String name) {
        if (dir == null || dir.length() == 0) {
            return name;
        }
        if (name == null || name.length() == 0) {
            return dir;
        }
        if (dir.endsWith("/") || dir.endsWith(File.separator)) {
            return dir + name;
        }
        return dir + "/" + name;
    }

    /** Puts the platform separator in place of '/' and '\', and drops doubled separators. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String s = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        String doubled = File.separator + File.separator;
        int i;
        // A leading pair is kept, for UNC paths on Windows.
        while ((i = s.indexOf(doubled, 1)) != -1) {
            s = s.substring(0, i) + s.substring(i + 1);
        }
        return s;
    }

    /** "en", "en_US" or "en_US_variant" (also with '-') to a Locale. */
    public static Locale parseLocale(String localeString) {
        if (localeString == null) {
            return Locale.getDefault();
        }
        StringTokenizer st = new StringTokenizer(localeString.trim(), "_-");
        String language = st.hasMoreTokens() ? st.nextToken() : "";
        String country = st.hasMoreTokens() ? st.nextToken() : "";
        String variant = st.hasMoreTokens() ? st.nextToken() : "";
        return new Locale(language, country, variant);
    }

    public static Locale toLocale(String localeString) {
        return parseLocale(localeString);
    }

    /** On the Mac the resources are preloaded on the calling thread. */
    public static void preloadMacResources() {
        ResourcePreloader.preload();
    }

    /** Prints the platform, VM and command line, for the head of the log. */
    public static void printEnvironment(PrintStream out, String[] args) {
        out.println();
        out.println("Operating System: " + osName + " " + System.getProperty("os.version", "")
                + " (" + System.getProperty("os.arch", "") + ")");
        out.println("Java VM:          " + System.getProperty("java.vm.name", "") + " "
                + System.getProperty("java.vm.version", ""));
        out.println("Java Version:     " + javaVersion + " (" + System.getProperty("java.vendor", "") + ")");
        out.println("Java Home:        " + System.getProperty("java.home", ""));
        out.println("User Directory:   " + System.getProperty("user.dir", ""));
        out.println("Class Path:       " + System.getProperty("java.class.path", ""));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(args[i]);
        }
        out.println("Arguments:        " + sb.toString());
        out.println("__________________________________________________________________________");
        out.println();
    }

    /**
     * Opens a resource from the class path. With searchDisk, a file of that name in the user
     * directory is tried next. A resource found nowhere throws FileNotFoundException.
     */
    public static InputStream openResource(String name, boolean searchDisk) throws IOException {
        InputStream is = ClassLoader.getSystemResourceAsStream(name);
        if (is == null) {
            is = PlatformUtil.class.getClassLoader().getResourceAsStream(name);
        }
        if (is == null && searchDisk) {
            File f = new File(System.getProperty("user.dir"), name);
            if (f.isFile()) {
                is = new FileInputStream(f);
            }
        }
        if (is == null) {
            throw new FileNotFoundException(name);
        }
        return is;
    }

    /** Opens a file that lies beside the uninstaller's classes, else the class-path resource. */
    public static InputStream openUninstallerResource(String name) throws IOException {
        String dir = getUninstallerDirectory();
        if (dir != null) {
            File f = new File(dir, name);
            if (f.isFile()) {
                return new FileInputStream(f);
            }
        }
        return openResource(name, false);
    }

    /** The folder that holds the uninstaller's JAR (or its class file). */
    public static String getUninstallerDirectory() {
        String location = findResourceLocation("com/zerog/ia/installer/Uninstaller.class");
        return location == null ? null : new File(location).getParent();
    }

    /**
     * The file a class-path resource comes from: the JAR that holds it, or the resource's own file
     * when it lies in a folder. Null when it is not on the class path.
     */
    public static String findResourceLocation(String resource) {
        URL url = ClassLoader.getSystemResource(resource);
        if (url == null) {
            url = PlatformUtil.class.getClassLoader().getResource(resource);
        }
        if (url == null) {
            return null;
        }
        String s = url.toExternalForm();
        if (s.startsWith("jar:")) {
            s = s.substring(4);
            int bang = s.indexOf("!/");
            if (bang != -1) {
                s = s.substring(0, bang);
            }
        }
        if (!s.startsWith("file:")) {
            return null;
        }
        s = s.substring(5);
        // file:///C:/x gives /C:/x; the slash before the drive letter goes.
        while (s.startsWith("//")) {
            s = s.substring(1);
        }
        if (usesDriveLetters && s.length() > 2 && s.charAt(0) == '/' && s.charAt(2) == ':') {
            s = s.substring(1);
        }
        try {
            // a '+' in a URL's path is itself, not a blank as in a form's values
            s = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
        }
        return new File(s).getPath();
    }

    /**
     * The folder the running program is installed in: the one that holds the JAR or class folder
     * its classes come from.
     */
    /**
     * True on Mac OS X when the running program comes from an application bundle, its files under
     * the bundle's Contents/Resources folder.
     */
    public static boolean usesBundleResources() {
        String location = findResourceLocation("unnamed/PlatformUtil.class");
        return isMacOSX && location != null && location.replace('\\', '/').indexOf(".app/Contents/Resources/") != -1;
    }

    /** getInstallDir, under the name the service action uses. */
    public static File getInstallDirectory() {
        return getInstallDir();
    }

    public static File getInstallDir() {
        String location = findResourceLocation("unnamed/PlatformUtil.class");
        if (location == null) {
            return new File(System.getProperty("user.dir"));
        }
        File f = new File(location);
        if (f.getName().endsWith(".class")) {
            // a class folder: climb from unnamed/PlatformUtil.class to the folder, then its parent
            f = f.getParentFile().getParentFile();
        }
        return f.getAbsoluteFile().getParentFile();
    }

    public static String findClassLocation(String resource) {
        return findResourceLocation(resource);
    }

    /** True when the uninstaller's bundle lies inside another application bundle. */
    public static boolean isNestedApp() {
        String location = findResourceLocation("com/zerog/ia/installer/Uninstaller.class");
        if (location == null) {
            return false;
        }
        int first = location.indexOf(".app" + File.separator);
        return first != -1 && location.indexOf(".app" + File.separator, first + 1) != -1;
    }

    /** Bit 0x1: native libraries are loaded through JNI, which every Java 2 VM has. */
    public static int getNativeInterfaceFlags() {
        return isJava2 ? 0x1 : 0;
    }

    /** The user who started the installer, also when it runs as root through sudo. */
    public static String getOwner() {
        String sudoUser = System.getenv("SUDO_USER");
        if (sudoUser != null && sudoUser.length() > 0) {
            return sudoUser;
        }
        return System.getProperty("user.name");
    }

    public static final String pathSeparator = File.pathSeparator;
    /** The class path the program runs with. */
    public static final String classPath = System.getProperty("java.class.path", "");
    /** Commands and scripts run through the Bourne shell (/bin/sh). */
    public static final boolean usesBourneShell = isUnix;
    /** VMs before Java 2 take the heap sizes as -ms/-mx, not -Xms/-Xmx. */
    public static final boolean usesLegacyHeapOptions = !isJava2;
    /** Diagnostics that only debugging needs are left out. */
    public static final boolean quietMode = !"true".equalsIgnoreCase(System.getProperty("lax.debug.all"));

    /**
     * Whether installers start through Java alone on this platform: on a platform with neither a
     * native launcher nor a shell.
     */
    public static boolean launchesWithJava() {
        return isGenericPlatform();
    }

    /**
     * The folder the installer's archive is in: the one that holds InstallScript.iap_xml, or the
     * archive that does; the working folder when there is none.
     */
    public static String getInstallerZipDir() {
        String location = findResourceLocation("InstallScript.iap_xml");
        if (location == null) {
            return System.getProperty("user.dir");
        }
        return new File(location).getParent();
    }

    /** The installer's resource folder: lax.resource.dir when the launcher set it, else getInstallerZipDir. */
    public static File getResourceDir() {
        String dir = System.getProperty("lax.resource.dir");
        return new File(dir != null ? dir : getInstallerZipDir());
    }

    /** The hexadecimal digit of the low four bits. */
    public static char toHexDigit(int nibble) {
        return "0123456789ABCDEF".charAt(nibble & 0xF);
    }

    /** Whether the program runs as root. */
    public static boolean isRootUser() {
        return "root".equals(System.getProperty("user.name"));
    }

    /** The user the installed files belong to (see getOwner). */
    public static String getUserName() {
        return getOwner();
    }

    /** Files must be given to another owner when root runs the install for a user. */
    public static boolean hasOwnerOverride() {
        return "root".equals(System.getProperty("user.name")) && !"root".equals(getOwner());
    }

    /**
     * Runs a command line. Output and errors are echoed (each line after prefix) when asked,
     * else read and dropped. Returns the exit code, or 0 when not waiting.
     */
    public static int runCommand(String command, boolean waitForExit, boolean echoOutput, String prefix,
            boolean echoErrors) throws IOException, InterruptedException {
        return runProcess(Runtime.getRuntime().exec(command), waitForExit, echoOutput, prefix, echoErrors);
    }

    /**
     * Echoes or drops the started process's output and errors (each line after prefix) and, when
     * asked, waits for it. Returns the exit code, or 0 when not waiting.
     */
    private static int runProcess(Process p, boolean waitForExit, boolean echoOutput, String prefix,
            boolean echoErrors) throws InterruptedException {
        Thread out = pump(p.getInputStream(), echoOutput ? System.out : null, prefix);
        Thread err = pump(p.getErrorStream(), echoErrors ? System.err : null, prefix);
        if (!waitForExit) {
            return 0;
        }
        int rc = p.waitFor();
        out.join();
        err.join();
        return rc;
    }

    /**
     * Runs a command given as its words, waiting for it when asked; its output and error output
     * are echoed (each line after prefix) when asked. Returns the exit code (0 when not waiting),
     * or -1 when the command could not be run.
     */
    public static int runCommand(String[] command, boolean waitForExit, String prefix, boolean echoOutput,
            boolean echoErrors) {
        try {
            return runProcess(Runtime.getRuntime().exec(command), waitForExit, echoOutput, prefix, echoErrors);
        } catch (Exception e) {
            System.err.println((prefix == null ? "" : prefix) + "unable to run " + command[0] + ": " + e);
            return -1;
        }
    }

    /**
     * Readies a command given as its words for running: a word written in double quotes (as a
     * Windows command line quotes a path with spaces) loses them, since each word is passed whole.
     */
    public static void prepareCommand(String[] command) {
        for (int i = 0; i < command.length; i++) {
            String word = command[i];
            if (word != null && word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"")) {
                command[i] = word.substring(1, word.length() - 1);
            }
        }
    }

    /**
     * Splits a command line into its words: spaces separate them, double quotes keep a run with
     * spaces whole, and a backslash escapes a quote.
     */
    public static String[] parseCommandLine(String commandLine) {
        Vector words = new Vector();
        QuotedTokenizer tokenizer = new QuotedTokenizer(new java.io.StringReader(commandLine == null ? "" : commandLine));
        String word;
        while ((word = tokenizer.nextToken()) != null || tokenizer.tokenType != -1) {
            if (word != null) {
                words.addElement(word);
            }
        }
        String[] result = new String[words.size()];
        words.copyInto(result);
        return result;
    }

    /**
     * Replaces, in each argument of a command, the macros that commands use to stay portable:
     * $/$ becomes the file separator and $;$ the path separator of this platform.
     */
    public static void substituteExecuteActionMacros(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                continue;
            }
            args[i] = replaceAll(replaceAll(args[i], "$/$", File.separator), "$;$", File.pathSeparator);
        }
    }

    private static String replaceAll(String s, String from, String to) {
        StringBuffer out = new StringBuffer();
        int start = 0;
        int at;
        while ((at = s.indexOf(from, start)) != -1) {
            out.append(s.substring(start, at)).append(to);
            start = at + from.length();
        }
        return out.append(s.substring(start)).toString();
    }

    /**
     * Runs a program with its arguments. When waiting, its output and error text and its exit code
     * come back in the result, which has succeeded for exit code 0; else the program is only
     * started and its output is read and dropped. A program that cannot be started throws.
     */
    public static ExecResult executeCommand(String command, String[] args, boolean wait) throws IOException,
            InterruptedException {
        String[] cmd = new String[args.length + 1];
        cmd[0] = command;
        System.arraycopy(args, 0, cmd, 1, args.length);
        if (isWindows && com.zerog.util.nativelib.win32.ServiceControl.handles(cmd)) {
            // the Windows service commands go to the native service control
            ExecResult result = new ExecResult();
            result.exitCode = com.zerog.util.nativelib.win32.ServiceControl.run(cmd);
            result.succeeded = result.exitCode == 0;
            return result;
        }
        Process p = Runtime.getRuntime().exec(cmd);
        p.getOutputStream().close();
        ExecResult result = new ExecResult();
        Thread out = collect(p.getInputStream(), wait ? result.stdout : null);
        Thread err = collect(p.getErrorStream(), wait ? result.stderr : null);
        if (wait) {
            result.exitCode = p.waitFor();
            out.join();
            err.join();
            result.succeeded = result.exitCode == 0;
        }
        return result;
    }

    private static Thread collect(final InputStream in, final StringBuffer to) {
        Thread t = new Thread() {
            public void run() {
                try {
                    java.io.Reader r = new java.io.InputStreamReader(in);
                    char[] buf = new char[4096];
                    int n;
                    while ((n = r.read(buf)) != -1) {
                        if (to != null) {
                            synchronized (to) {
                                to.append(buf, 0, n);
                            }
                        }
                    }
                    r.close();
                } catch (IOException e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static Thread pump(final InputStream in, final PrintStream to, final String prefix) {
        Thread t = new Thread() {
            public void run() {
                try {
                    java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in));
                    String line;
                    while ((line = r.readLine()) != null) {
                        if (to != null) {
                            to.println((prefix == null ? "" : prefix) + line);
                        }
                    }
                    r.close();
                } catch (IOException e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Sorts a[lo..hi] (both ends included) in place, stable. */
    public static void sort(Object[] a, int lo, int hi, Comparer comparer) {
        if (a == null || hi <= lo) {
            return;
        }
        Object[] buf = new Object[hi - lo + 1];
        mergeSort(a, buf, lo, hi, comparer);
    }

    public static void sortArray(Object[] a, int lo, int hi, Comparer comparer) {
        sort(a, lo, hi, comparer);
    }

    public static void sortVector(Vector v, int lo, int hi, Comparer comparer) {
        if (v == null || hi <= lo) {
            return;
        }
        Object[] a = new Object[v.size()];
        v.copyInto(a);
        sort(a, lo, hi, comparer);
        for (int i = lo; i <= hi; i++) {
            v.setElementAt(a[i], i);
        }
    }

    private static void mergeSort(Object[] a, Object[] buf, int lo, int hi, Comparer c) {
        if (lo >= hi) {
            return;
        }
        int mid = (lo + hi) / 2;
        mergeSort(a, buf, lo, mid, c);
        mergeSort(a, buf, mid + 1, hi, c);
        int i = lo;
        int j = mid + 1;
        int k = 0;
        while (i <= mid && j <= hi) {
            if (c.compare(a[j], a[i]) < 0) {
                buf[k++] = a[j++];
            } else {
                buf[k++] = a[i++];
            }
        }
        while (i <= mid) {
            buf[k++] = a[i++];
        }
        while (j <= hi) {
            buf[k++] = a[j++];
        }
        System.arraycopy(buf, 0, a, lo, k);
    }

    // ---------------------------------------------------------------- file action helpers

    /** The designer shows the Mac OS X variants of its icons on Mac OS X. */
    public static final boolean useAlternateIcons = isMacOSX;

    /** Platform numbers, most specific first: what getPlatformName names. */
    public static final int WINDOWS = 1;
    public static final int MAC_OS = 2;
    public static final int MAC_OS_X = 3;
    public static final int LINUX = 4;
    public static final int SOLARIS = 5;
    public static final int OTHER_UNIX = 6;
    public static final int OTHER = 7;
    /** Platform families: what getMajorPlatformName names. */
    public static final int MAJOR_WINDOWS = 1;
    public static final int MAJOR_MAC = 2;
    public static final int MAJOR_UNIX = 3;
    public static final int MAJOR_OTHER = 4;

    public static final int platform = isWindows ? WINDOWS : isMacOSX ? MAC_OS_X : isMacOS ? MAC_OS
            : osName.toLowerCase(Locale.ENGLISH).startsWith("linux") ? LINUX
            : osName.toLowerCase(Locale.ENGLISH).startsWith("sunos") || osName.toLowerCase(Locale.ENGLISH).startsWith("solaris") ? SOLARIS
            : isUnix ? OTHER_UNIX : OTHER;
    public static final int majorPlatform = isWindows ? MAJOR_WINDOWS : isMacOS ? MAJOR_MAC : isUnix ? MAJOR_UNIX : MAJOR_OTHER;

    private static final String[] platformNames = {"", "Win32", "Macos", "Macos", "Linux", "Solaris", "Unix", "Other"};
    private static final String[] majorPlatformNames = {"", "Windows", "Mac", "Unix", "Other"};

    /**
     * The name of a platform number; in class-name form ("Macos") or lower case ("macos"), as the
     * expander classes and file type names take them. Both Mac OSes are "Macos"; their families
     * (getMajorPlatformName) tell them apart.
     */
    public static String getPlatformName(int number, boolean classNameForm) {
        String name = number > 0 && number < platformNames.length ? platformNames[number] : "";
        return classNameForm ? name : name.toLowerCase(Locale.ENGLISH);
    }

    public static String getMajorPlatformName(int number, boolean classNameForm) {
        String name = number > 0 && number < majorPlatformNames.length ? majorPlatformNames[number] : "";
        return classNameForm ? name : name.toLowerCase(Locale.ENGLISH);
    }

    /** The path with its installer variables ($USER_INSTALL_DIR$...) replaced, in platform form. */
    public static String resolvePath(String path) {
        if (path == null) {
            return null;
        }
        return normalizePath(com.zerog.ia.installer.InstallPiece.variableManager.substitute(path));
    }

    /** The same, under the name some expanders use. */
    public static String expandPath(String path) {
        return resolvePath(path);
    }

    /** The path in platform form: '/' and '\\' turned into the platform's separator. */
    public static String convertPath(String path) {
        return normalizePath(path);
    }

    /**
     * The path with doubled separators, "." steps and "dir/.." pairs taken out; a trailing
     * separator is dropped unless the path is a root. On Windows a leading pair (a UNC share) stays.
     */
    public static String cleanPath(String path) {
        if (path == null) {
            return null;
        }
        String p = normalizePath(path);
        boolean absolute = p.startsWith(File.separator);
        Vector parts = new Vector();
        StringTokenizer st = new StringTokenizer(p, File.separator);
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            if (part.equals(".")) {
                continue;
            }
            if (part.equals("..") && parts.size() > 0 && !"..".equals(parts.lastElement())) {
                parts.removeElementAt(parts.size() - 1);
                continue;
            }
            parts.addElement(part);
        }
        StringBuffer sb = new StringBuffer(absolute ? File.separator : "");
        if (isWindows && p.startsWith(File.separator + File.separator)) {
            sb.append(File.separator); // the UNC pair that normalizePath kept
        }
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(File.separator);
            }
            sb.append(parts.elementAt(i));
        }
        return sb.length() == 0 ? p : sb.toString();
    }

    /** The path with the platform's separators. */
    public static String toNativePath(String path) {
        return normalizePath(path);
    }

    /** Files get the invoking user as owner when root installs for that user. */
    public static boolean shouldSetOwner() {
        return hasOwnerOverride();
    }

    /** The length of the file at path, 0 when there is none. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(resolvePath(path));
        return file.isFile() ? file.length() : 0L;
    }

    /** Opens the file at path, its variables resolved; null when it cannot be read. */
    public static InputStream openInputStream(String path) {
        try {
            return new FileInputStream(resolvePath(path));
        } catch (IOException e) {
            return null;
        }
    }

    /** The text before the first c, or all of it when there is no c. */
    public static String truncateAt(String text, char c) {
        if (text == null) {
            return null;
        }
        int i = text.indexOf(c);
        return i == -1 ? text : text.substring(0, i);
    }
}
