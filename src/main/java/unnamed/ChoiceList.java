package unnamed;

/** A list of the installer's panels, under the name some panels use (see ScrollingList). */
public class ChoiceList extends ItemList {
}
