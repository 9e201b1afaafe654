package unnamed;

/** The sort order interface under the name some callers use. */
public interface SortComparator extends Comparer {
}
