package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Container;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Works out the class path of the launchers the project makes (the install task's Set Classpath):
 * run (on a ProgressThread) goes through the files the project installs and keeps the Java
 * archives (.jar, .zip) and the folders that hold class files; apply then puts them on the
 * project's class path. A cancelled run keeps nothing.
 */
public class ClasspathSetter implements Runnable {
    private final Installer installer;
    private final Vector found = new Vector();
    private volatile boolean cancelled = false;

    public ClasspathSetter(Installer installer) {
        this.installer = installer;
    }

    public void run() {
        found.removeAllElements();
        collect(installer.getVisualChildren());
        if (cancelled) {
            found.removeAllElements();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    private void collect(Enumeration pieces) {
        while (pieces != null && pieces.hasMoreElements() && !cancelled) {
            Object piece = pieces.nextElement();
            if (piece instanceof FileAction && ((FileAction) piece).hasSource()) {
                FileAction file = (FileAction) piece;
                String name = file.getDestinationName() == null ? "" : file.getDestinationName().toLowerCase();
                if (name.endsWith(".jar") || name.endsWith(".zip")) {
                    found.addElement(file);
                } else if (file instanceof InstallDirectory && holdsClassFiles(file)) {
                    found.addElement(file);
                }
            }
            if (piece instanceof InstallPiece) {
                collect(((InstallPiece) piece).getVisualChildren());
            }
        }
    }

    /** Whether the folder the piece installs from holds class files directly. */
    private static boolean holdsClassFiles(FileAction folder) {
        String path = ZGPathManager.getInstance().getSubstitutedFilePath(folder.getSourcePath());
        File dir = folder.getSourceName() == null ? new File(path) : new File(path, folder.getSourceName());
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].toLowerCase().endsWith(".class")) {
                return true;
            }
        }
        return false;
    }

    /** Puts what run found on the project's class path; the properties shown are redrawn. */
    public void apply(Container properties) {
        for (int i = 0; i < found.size(); i++) {
            ((FileAction) found.elementAt(i)).addToClasspath();
        }
        if (!found.isEmpty()) {
            installer.setSaveDirty(true);
            installer.setBuildDirty(true);
        }
        if (properties != null) {
            properties.validate();
            properties.repaint();
        }
    }
}
