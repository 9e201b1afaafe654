package unnamed;

import com.zerog.ia.installer.SimplePatternMatcher;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Walks the folder tree under a root path on its own thread and reports each file whose path
 * relative to the root the pattern matcher chooses (and the folders that lead to it) to its
 * listener on the event thread. running is true until the walk ends or is cancelled; the listener
 * is told clearWaitCursor at the end.
 */
public class FileScanner extends Thread {
    public volatile boolean running = false;
    private volatile boolean cancelled = false;
    private final String rootPath;
    private final FileScanListener listener;
    private final SimplePatternMatcher matcher;

    public FileScanner(String rootPath, FileScanListener listener, SimplePatternMatcher matcher) {
        super("FileScanner");
        this.rootPath = rootPath == null ? "" : rootPath;
        this.listener = listener;
        this.matcher = matcher;
        setDaemon(true);
        running = true;
    }

    public void run() {
        try {
            File root = new File(rootPath);
            if (root.isDirectory()) {
                scan(root, "");
            }
        } finally {
            running = false;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.clearWaitCursor();
                }
            });
        }
    }

    private void scan(File folder, String relativeFolder) {
        String[] names = folder.list();
        if (names == null) {
            return;
        }
        java.util.Arrays.sort(names);
        for (int i = 0; i < names.length && !cancelled; i++) {
            final File file = new File(folder, names[i]);
            String relativePath = relativeFolder + names[i];
            if (file.isDirectory()) {
                scan(file, relativePath + "/");
            } else if (matcher == null || matcher.matches(relativePath)) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (!cancelled) {
                            listener.addFile(file);
                        }
                    }
                });
            }
        }
    }

    /** Stops the walk at the next file; the thread ends soon after. */
    public void cancel() {
        cancelled = true;
    }
}
