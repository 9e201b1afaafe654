package unnamed;

/** The grid-bag panel under the name some panels use. */
public class GridPanel extends GridBagPanel {
}
