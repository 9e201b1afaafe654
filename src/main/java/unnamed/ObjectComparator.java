package unnamed;

/** The sort order interface (Comparer) under the name some callers use. */
public interface ObjectComparator extends Comparer {
}
