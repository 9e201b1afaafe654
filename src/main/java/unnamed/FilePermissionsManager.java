package unnamed;

/** The file command batch under the name some callers use. */
public class FilePermissionsManager extends FileCommandBatch {
}
