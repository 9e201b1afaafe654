package unnamed;

/**
 * Set while a whole install tree is being built or changed at once (for example while a script is
 * read), so pieces skip rebuilding their derived links after each single change.
 */
public class HierarchyState {
    public static boolean suppressUpdates = false;
}
