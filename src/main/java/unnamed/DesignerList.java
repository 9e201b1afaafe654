package unnamed;

/** The designer's list of items (a scrolling list), under the name the designer's panels use. */
public class DesignerList extends ItemList {
}
