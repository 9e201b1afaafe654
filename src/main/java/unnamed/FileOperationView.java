package unnamed;

/**
 * An editor of a file operation (copy, move, delete of a file or folder): it tells which kind of
 * piece it works on and which of the shared rows (rename, Unix permissions) it shows.
 */
public interface FileOperationView {
    String getActionType();

    boolean supportsRename();

    boolean supportsUnixPermissions();
}
