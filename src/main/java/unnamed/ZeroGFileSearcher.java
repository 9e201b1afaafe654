package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.StringTokenizer;

/**
 * Searches a folder, and with recursive its subfolders, for files and folders by name. The names
 * looked for are fileNames, joined by the file separator; a searcher may instead decide a match in
 * matches(). The listener is told of each folder entered (currentDirectory) and each match
 * (foundFile). Setting keepSearching to false stops the search; it stays stopped for later calls
 * of search(). Linked folders are not entered, so a link loop cannot hold the search.
 */
public class ZeroGFileSearcher {
    public String rootPath = "";
    public String fileNames = "";
    public boolean recursive = false;
    public boolean caseInsensitive = false;
    public volatile boolean keepSearching = true;
    public ZeroGSearchListener listener;
    public String currentDirectory = "";
    public String foundFile;

    public void search() {
        search(new File(rootPath));
    }

    private void search(File folder) {
        if (!keepSearching || !folder.isDirectory()) {
            return;
        }
        currentDirectory = folder.getPath();
        if (listener != null) {
            listener.searchProgress(new ZeroGSearchEvent(this));
        }
        String[] names = folder.list();
        for (int i = 0; names != null && i < names.length && keepSearching; i++) {
            File child = new File(folder, names[i]);
            if (matches(child)) {
                foundFile = child.getPath();
                if (listener != null) {
                    listener.fileFound(new ZeroGSearchEvent(this));
                }
            }
            if (recursive && child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                search(child);
            }
        }
    }

    /** Whether the file or folder is one looked for: its name is one of fileNames. */
    protected boolean matches(File file) {
        StringTokenizer st = new StringTokenizer(fileNames, File.separator);
        while (st.hasMoreTokens()) {
            String name = st.nextToken();
            if (caseInsensitive ? name.equalsIgnoreCase(file.getName()) : name.equals(file.getName())) {
                return true;
            }
        }
        return false;
    }
}
