package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A file that an action moves; forced, it replaces a file at the target. */
public class ManagedFile extends ZeroGFileHandle {
    public ManagedFile(String path) {
        super(path);
    }

    /**
     * Moves the file to target: renamed where the file system allows, else copied and deleted. The
     * event returned names the file's new path.
     */
    public StatusEvent moveTo(String target) throws ZeroGInstallException, IOException {
        File source = new File(path);
        File destination = new File(target);
        if (destination.exists()) {
            if (!isForced()) {
                throw new FileOperationException("File exists at " + target, target, false);
            }
            ZeroGFileHandle old = new ZeroGFileHandle(target);
            old.setForce(true);
            old.delete();
        }
        if (!source.renameTo(destination)) {
            ZeroGFileHandle copy = new ZeroGFileHandle(target);
            copy.setForce(isForced());
            copy.write(new FileInputStream(source));
            delete();
        }
        return new StatusEvent(this, destination.getAbsolutePath(), destination.length(), destination.length());
    }
}
