package unnamed;

/** Marks the actions that copy installed or existing files and folders. */
public interface CopyOperation {
}
