package unnamed;

/** A list of the installer's panels, under the name some panels use (see ScrollingList). */
public class ItemList extends ListBox {

    /** Selects the items at the indexes (setSelectedIndices under the name these callers use). */
    public void selectIndexes(int[] indexes) {
        setSelectedIndices(indexes);
    }

    /** All items in order (getItems under the name these callers use). */
    public Object[] getItemObjects() {
        return getItems();
    }
}
