package unnamed;

/**
 * To be set while a whole install tree is being built or changed at once, so pieces skip rebuilding
 * their derived links after each single change. Nothing in this build sets it (the script reader
 * builds the tree link by link), so it stays false.
 */
public class HierarchyState {
    public static boolean suppressUpdates = false;
}
