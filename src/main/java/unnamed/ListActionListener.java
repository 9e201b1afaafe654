package unnamed;

/**
 * Hears that an item of a list was acted on (a double click on it): the list chooser takes that
 * item as chosen. Registered with ItemList.addSelectionListener.
 */
public interface ListActionListener {
    void onListAction(ListActionEvent event);
}
