package unnamed;

/** A grid-bag panel (GridBagPanel) under the name the install task's cell editor uses. */
public class GridBagHelper extends GridBagPanel {
}
