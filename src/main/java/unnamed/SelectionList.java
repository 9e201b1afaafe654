package unnamed;

/** The scrolling list (ScrollingList) under the name the rule editors use, with the calls they make in their own words. */
public class SelectionList extends ScrollingList {
    /** Removes every entry. */
    public void clearItems() {
        removeAllItems();
    }

    /** The indexes of the selected entries, in increasing order. */
    public int[] getSelectedIndexes() {
        return getSelectedIndices();
    }

    /** Selects exactly the entries at the given indexes. */
    public void setSelectedIndexes(int[] indexes) {
        setSelectedIndices(indexes);
    }
}
