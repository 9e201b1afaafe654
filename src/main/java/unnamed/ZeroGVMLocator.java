package unnamed;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Finds the Java VMs on this machine, for the step that lets the user choose the VM of the
 * installed product. It looks at the VM running the installer, at JAVA_HOME, at the folders on
 * the PATH and in the usual install folders of the platform, and lists the java executables
 * found, each once, by its real path.
 */
public class ZeroGVMLocator {

    /** Where the platform's VMs are usually installed, each folder holding one VM a folder. */
    private static String[] vmFolders() {
        if (PlatformUtil.isWindows) {
            Vector folders = new Vector();
            String[] vars = {"ProgramFiles", "ProgramFiles(x86)", "ProgramW6432"};
            for (int i = 0; i < vars.length; i++) {
                String dir = System.getenv(vars[i]);
                if (dir != null) {
                    folders.addElement(dir + "\\Java");
                }
            }
            String[] result = new String[folders.size()];
            folders.copyInto(result);
            return result;
        }
        if (PlatformUtil.isMacOSX) {
            return new String[] {"/Library/Java/JavaVirtualMachines", "/System/Library/Java/JavaVirtualMachines"};
        }
        return new String[] {"/usr/lib/jvm", "/usr/java", "/usr/local/java", "/opt/java", "/opt"};
    }

    /**
     * The java executables of the VMs found, as paths. A VM whose home holds a compiler
     * (bin/javac) is a JDK, any other a JRE; each kind is listed only when allowed. The Microsoft
     * VM (jview, and wjview, its windowed form) is looked for in the Windows folder.
     */
    public static Vector findVMs(boolean jre, boolean jdk, boolean jview, boolean wjview) {
        Vector found = new Vector();
        Vector homes = new Vector();
        homes.addElement(new File(System.getProperty("java.home", "")));
        String javaHome = System.getenv("JAVA_HOME");
        if (javaHome != null && javaHome.length() > 0) {
            homes.addElement(new File(javaHome));
        }
        String path = System.getenv("PATH");
        if (path != null) {
            StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
            while (st.hasMoreTokens()) {
                File exe = new File(st.nextToken(), javaName());
                if (exe.isFile()) {
                    File bin = new File(FileUtil.resolvePath(exe)).getParentFile();
                    if (bin != null && bin.getParentFile() != null) {
                        homes.addElement(bin.getParentFile());
                    }
                }
            }
        }
        String[] folders = vmFolders();
        for (int i = 0; i < folders.length; i++) {
            File[] entries = new File(folders[i]).listFiles();
            for (int j = 0; entries != null && j < entries.length; j++) {
                homes.addElement(entries[j]);
                // a Mac OS X VM bundle keeps its home inside
                homes.addElement(new File(entries[j], "Contents" + File.separator + "Home"));
            }
        }
        for (int i = 0; i < homes.size(); i++) {
            addHome((File) homes.elementAt(i), jre, jdk, found);
        }
        if (PlatformUtil.isWindows) {
            String windir = System.getenv("SystemRoot");
            if (windir != null) {
                if (jview) {
                    addFile(new File(windir, "jview.exe"), found);
                }
                if (wjview) {
                    addFile(new File(windir, "wjview.exe"), found);
                }
            }
        }
        return found;
    }

    private static String javaName() {
        return PlatformUtil.isWindows ? "java.exe" : "java";
    }

    /** Adds the java executable of the VM home, when it has one of an allowed kind. */
    private static void addHome(File home, boolean jre, boolean jdk, Vector found) {
        File exe = new File(home, "bin" + File.separator + javaName());
        if (!exe.isFile()) {
            return;
        }
        boolean isJdk = new File(home, "bin" + File.separator + (PlatformUtil.isWindows ? "javac.exe" : "javac")).isFile();
        // the JRE inside a JDK (jdk/jre) belongs to that JDK
        if (!isJdk && home.getName().equals("jre") && home.getParentFile() != null) {
            isJdk = new File(home.getParentFile(), "bin" + File.separator + (PlatformUtil.isWindows ? "javac.exe" : "javac")).isFile();
        }
        if (isJdk ? jdk : jre) {
            addFile(exe, found);
        }
    }

    private static void addFile(File exe, Vector found) {
        if (exe.isFile()) {
            String p = FileUtil.resolvePath(exe);
            if (!found.contains(p)) {
                found.addElement(p);
            }
        }
    }
}
