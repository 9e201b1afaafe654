package unnamed;

/** Marks the actions that move installed or existing files and folders. */
public interface FileTransferAction {
}
