package unnamed;

/**
 * Orders two objects for the sort helpers: negative when the first comes first, zero when equal,
 * positive when the second comes first.
 */
public interface Comparer {
    public int compare(Object o, Object o2);
}
