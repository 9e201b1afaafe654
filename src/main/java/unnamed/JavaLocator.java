package unnamed;

import java.io.File;

/** Finds the programs of a Java VM. */
public class JavaLocator {
    /** The java program of the VM at javaHome. */
    public static String getJavaExecutable(String javaHome) {
        return new File(new File(javaHome, "bin"), PlatformUtil.isWindows ? "java.exe" : "java").getPath();
    }
}
