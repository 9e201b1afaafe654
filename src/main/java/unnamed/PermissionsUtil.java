package unnamed;

/** The batched permission commands under the name the install file helpers give them. */
public class PermissionsUtil extends FileCommandBatch {
}
