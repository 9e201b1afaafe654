package unnamed;

/**
 * The nested columns of a tree table under the name the billboards task uses (see
 * ColumnNavigator), whose walk starts at the root column.
 */
public interface TreeHierarchy extends ColumnNavigator {
    /** The first column, where a walk over the columns starts. */
    default Object getRoot() {
        return getFirst();
    }
}
