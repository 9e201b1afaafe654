package unnamed;

/** The batched permission commands under the name the install actions give them. */
public class FilePermissions extends FileCommandBatch {
}
