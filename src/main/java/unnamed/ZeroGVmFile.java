package unnamed;

import java.io.File;

/** The program that starts a Java VM (bin/java), which knows the VM's home folder. */
public class ZeroGVmFile extends File {
    public ZeroGVmFile(String path) {
        super(path);
    }

    /**
     * The VM's home: the folder above the program's bin folder, else the path itself when it
     * names a folder (a VM home given as is).
     */
    public File getJavaHome() {
        if (isDirectory()) {
            return this;
        }
        File bin = getAbsoluteFile().getParentFile();
        return bin == null || bin.getParentFile() == null ? bin : bin.getParentFile();
    }
}
