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

    /**
     * The listener hears of each item acted on (double clicked), as a ListActionEvent from this
     * list.
     */
    public void addSelectionListener(final ListActionListener listener) {
        addSelectionListener(new SelectionListener() {
            public void selectionChanged(SelectionEvent event) {
                listener.onListAction(new ListActionEvent(event.getSource()));
            }
        });
    }
}
