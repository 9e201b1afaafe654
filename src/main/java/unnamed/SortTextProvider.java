package unnamed;

/** Gives the text an object is sorted by (see PlatformHelper.sortByText(Object[], int, int, SortTextProvider)). */
public interface SortTextProvider {
    String getSortText(Object obj);
}
