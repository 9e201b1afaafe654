package unnamed;

/**
 * Walks the columns of a tree table's table, which may be nested (a column with sub-columns):
 * the first column, a column's first sub-column, next sibling and parent, and its name.
 */
public interface ColumnNavigator {
    Object getFirst();

    Object getFirstChild(Object column);

    Object getNextSibling(Object column);

    Object getParent(Object column);

    String getName(Object column);
}
