package unnamed;

/**
 * A path inside an archive, in the archive's '/' form, with its entry time (-1 for now).
 */
public class ArchivePath {
    public final String path;
    public final long time;

    public ArchivePath(String path, long time) {
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        this.path = p;
        this.time = time == -1L ? System.currentTimeMillis() : time;
    }

    public String toString() {
        return path;
    }
}
