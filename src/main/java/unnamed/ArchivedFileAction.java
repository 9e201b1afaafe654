package unnamed;

/** Marks the file actions whose file the installer carries in its archive. */
public interface ArchivedFileAction {
}
