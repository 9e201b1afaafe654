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

    public static final boolean isWindows = osName.toLowerCase(Locale.ENGLISH).startsWith("windows");
    public static final boolean isWin32 = isWindows;
    public static final boolean isMacOSX = osName.toLowerCase(Locale.ENGLISH).startsWith("mac os x")
            || osName.toLowerCase(Locale.ENGLISH).startsWith("darwin");
    /** Classic Mac OS (before OS X); false on Mac OS X. */
    public static final boolean isMacOS = osName.toLowerCase(Locale.ENGLISH).startsWith("mac") && !isMacOSX;
    public static final boolean isMacClassic = isMacOS;
    public static final boolean isUnix = isUnixName(osName.toLowerCase(Locale.ENGLISH)) || isMacOSX;
    public static final boolean isJava2 = !javaVersion.startsWith("1.0") && !javaVersion.startsWith("1.1");
    public static final boolean isHeadless = GraphicsEnvironment.isHeadless();
    public static final boolean usesDriveLetters = isWindows;
    public static final boolean supportsUnixPermissions = isUnix;
    /** Swing shows the platform's own look (Aqua on Mac OS X) in place of the cross-platform one. */
    public static final boolean alternateLookAndFeel = isMacOSX;
    /** The Windows registry is only there on Windows. */
    public static final boolean registryAvailable = isWindows;

    /** Set by Bootstrap when the installer or uninstaller runs, as opposed to the designer. */
    private static boolean runtime = false;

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
            s = URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
        }
        return new File(s).getPath();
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
        Process p = Runtime.getRuntime().exec(command);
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
}
