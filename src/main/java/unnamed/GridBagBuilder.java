package unnamed;

/** A grid-bag panel (GridBagPanel) that groups a row of an editor's controls, under the name the registry editor uses. */
public class GridBagBuilder extends GridBagPanel {

    public GridBagBuilder() {
        super();
        setOpaque(false);
    }
}
