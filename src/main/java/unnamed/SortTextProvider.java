package unnamed;

/** Gives the text an object is sorted by (see ZeroGd.a(Object[], int, int, SortTextProvider)). */
public interface SortTextProvider {
    String getSortText(Object obj);
}
