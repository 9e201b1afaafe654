package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * This run's scratch folder under the system temp folder (java.io.tmpdir). cleanUpAll() removes
 * every one made in this VM; asking for the instance again afterwards makes a fresh one.
 * Also reached as ScratchDirectory.
 */
public class TempDirectory extends File {
    private static final Vector created = new Vector();
    private static TempDirectory instance;

    protected TempDirectory(File path) {
        super(path.getPath());
    }

    public static synchronized TempDirectory getInstance() {
        if (instance == null || !instance.isDirectory()) {
            instance = create();
        }
        return instance;
    }

    private static TempDirectory create() {
        File base = new File(System.getProperty("java.io.tmpdir"));
        TempDirectory dir = null;
        try {
            File f = File.createTempFile("ia_", ".tmp", base);
            f.delete();
            dir = new TempDirectory(f);
        } catch (IOException e) {
            dir = new TempDirectory(new File(base, "ia" + System.currentTimeMillis() + ".tmp"));
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            System.err.println("TempDirectory: could not create " + dir);
        }
        created.addElement(dir);
        return dir;
    }

    /** A file of the given name in this folder. */
    public File getFile(String name) {
        return new File(this, name);
    }

    public static synchronized void cleanUpAll() {
        for (int i = 0; i < created.size(); i++) {
            deleteTree((File) created.elementAt(i));
        }
        created.removeAllElements();
        instance = null;
    }

    private static void deleteTree(File f) {
        // A link is removed itself; what it points to is left alone.
        File[] children = java.nio.file.Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }
}
