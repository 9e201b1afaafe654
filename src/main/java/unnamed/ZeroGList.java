package unnamed;

/** A list of the installer's panels, under the name the search panels use (see ScrollingList). */
public class ZeroGList extends ItemList {

    /** Adds an entry at the end (addItem under the name these callers use). */
    public void addEntry(Object entry) {
        addItem(entry);
    }

    /** The selected entry, or null (getSelectedValue under the name these callers use). */
    public Object getSelectedEntry() {
        return getSelectedValue();
    }

    /** Selects the entry equal to the one given (selectValue under the name these callers use). */
    public void selectItem(Object entry) {
        selectValue(entry);
    }

    /** The number of entries (getItemCount under the name these callers use). */
    public int countItems() {
        return getItemCount();
    }

    /** All entries in order (getItems under the name these callers use). */
    public Object[] getAllItems() {
        return getItems();
    }

    /** The entry at the index (getItemAt under the name these callers use). */
    public Object getEntryAt(int index) {
        return getItemAt(index);
    }

    /** Removes every entry (removeAllItems under the name these callers use). */
    public void clearItems() {
        removeAllItems();
    }
}
