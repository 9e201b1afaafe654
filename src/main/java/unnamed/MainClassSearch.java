/*
 * Walks the project's tree from search() down through searchPieces, which maps each file action
 * with a source to a file or folder through ZGPathManager's path substitution and hands it to
 * searchFile; that descends folders and archives and passes every class file to addIfMain, which
 * reads the class header with mainClassName and keeps each new name. cancel() may be called from
 * another thread: each loop checks the flag, so a running search stops soon after, and complete
 * stays false.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds the main classes among a project's files: the classes with a public static
 * main(String[]) in the class files and archives (.jar, .zip) the project installs, and in the
 * folders it installs from. results lists their names (a.b.Main); complete is set once a search
 * has gone through all files without being cancelled.
 */
public class MainClassSearch {
    public boolean complete = false;
    public Vector results = new Vector();

    private final Installer installer;
    /**
     * Volatile so that a cancel from another thread is seen by the loops of a running search.
     */
    private volatile boolean cancelled = false;

    public MainClassSearch(Installer installer) {
        this.installer = installer;
    }

    /** Searches the project's files; false when the search was cancelled. */
    public boolean search() {
        this.cancelled = false;
        // A fresh Vector rather than a cleared one, so a list handed out before stays as it was.
        this.results = new Vector();
        searchPieces(this.installer.getVisualChildren());
        this.complete = !this.cancelled;
        return this.complete;
    }

    public void cancel() {
        this.cancelled = true;
    }

    private void searchPieces(Enumeration pieces) {
        while (pieces.hasMoreElements() && !this.cancelled) {
            Object piece = pieces.nextElement();
            if (piece instanceof FileAction && ((FileAction) piece).hasSource()) {
                FileAction file = (FileAction) piece;
                String folder = ZGPathManager.getInstance().getSubstitutedFilePath(file.getSourcePath());
                // Without a source name the source path itself is the file or folder to search.
                searchFile(file.getSourceName() == null ? new File(folder) : new File(folder, file.getSourceName()));
            }
            if (piece instanceof InstallPiece) {
                searchPieces(((InstallPiece) piece).getVisualChildren());
            }
        }
    }

    private void searchFile(File file) {
        String name = file.getName().toLowerCase();
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // listFiles gives null for a folder that cannot be listed, which is then skipped.
                for (int i = 0; children != null && i < children.length && !this.cancelled; i++) {
                    searchFile(children[i]);
                }
            } else if (name.endsWith(".class")) {
                InputStream in = new FileInputStream(file);
                try {
                    addIfMain(in);
                } finally {
                    in.close();
                }
            } else if (name.endsWith(".jar") || name.endsWith(".zip")) {
                ZipFile zip = new ZipFile(file);
                try {
                    for (Enumeration e = zip.entries(); e.hasMoreElements() && !this.cancelled;) {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        if (entry.getName().endsWith(".class")) {
                            InputStream in = zip.getInputStream(entry);
                            try {
                                addIfMain(in);
                            } finally {
                                in.close();
                            }
                        }
                    }
                } finally {
                    zip.close();
                }
            }
        } catch (IOException e) {
            // An unreadable file is logged and skipped; in an archive, an error in any entry ends
            // that archive's reading and the search goes on with the next file.
            Log.warn("MainClassSearch: cannot read " + file + ": " + e.getMessage());
        }
    }

    private void addIfMain(InputStream in) throws IOException {
        String className = mainClassName(new DataInputStream(in));
        // A class found in several places is listed once, where it was first found.
        if (className != null && !this.results.contains(className)) {
            this.results.addElement(className);
        }
    }

    /** The class's name when the class file declares public static void main(String[]), else null. */
    private static String mainClassName(DataInputStream in) throws IOException {
        if (in.readInt() != 0xCAFEBABE) {
            return null;
        }
        // Minor and major version, not needed here.
        in.readUnsignedShort();
        in.readUnsignedShort();
        // The pool count is one more than the entries and index 0 is unused, so both arrays are
        // indexed by pool index and the loop starts at 1.
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        int[] classNames = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            // Each tag's body length is fixed by the JVM class-file format; an unknown tag means
            // the rest cannot be parsed, so the class is passed over.
            switch (tag) {
                case 1:
                    utf8[i] = in.readUTF();
                    break;
                case 7:
                    classNames[i] = in.readUnsignedShort();
                    break;
                case 8: case 16: case 19: case 20:
                    in.readUnsignedShort();
                    break;
                case 15:
                    in.readUnsignedByte();
                    in.readUnsignedShort();
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    in.readInt();
                    break;
                case 5: case 6:
                    in.readLong();
                    // Long and double constants take two pool slots: one at index 5 makes the next
                    // entry index 7.
                    i++;
                    break;
                default:
                    return null;
            }
        }
        // Access flags skipped; this_class points at a Class entry, whose name index points at the
        // Utf8 name.
        in.readUnsignedShort();
        String thisClass = utf8[classNames[in.readUnsignedShort()]];
        // Super class skipped, then the interfaces, two bytes each.
        in.readUnsignedShort();
        skip(in, 2 * in.readUnsignedShort());
        int fields = in.readUnsignedShort();
        for (int i = 0; i < fields; i++) {
            // Each field's access flags, name and descriptor indexes: 6 bytes.
            skip(in, 6);
            skipAttributes(in);
        }
        int methods = in.readUnsignedShort();
        for (int i = 0; i < methods; i++) {
            int access = in.readUnsignedShort();
            String name = utf8[in.readUnsignedShort()];
            String descriptor = utf8[in.readUnsignedShort()];
            skipAttributes(in);
            // 0x0009 is ACC_PUBLIC (0x0001) with ACC_STATIC (0x0008); both must be set.
            if ((access & 0x0009) == 0x0009 && "main".equals(name) && "([Ljava/lang/String;)V".equals(descriptor)) {
                // The internal name uses slashes: a/b/Main gives a.b.Main.
                return thisClass.replace('/', '.');
            }
        }
        return null;
    }

    private static void skip(DataInputStream in, int length) throws IOException {
        // readFully throws EOFException if the stream ends early, which searchFile logs as a read
        // failure.
        in.readFully(new byte[length]);
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        // Each attribute is a 2-byte name index and a 4-byte length, then that many bytes.
        for (int i = 0; i < attributes; i++) {
            in.readUnsignedShort();
            skip(in, in.readInt());
        }
    }
}
