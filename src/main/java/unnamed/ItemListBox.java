package unnamed;

/** The designer's scrolling list of items (ItemList) under the name some panels use. */
public class ItemListBox extends ItemList {
}
