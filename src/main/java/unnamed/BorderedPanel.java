package unnamed;

/** A grid-bag panel (GridBagPanel) that the install set panel editor frames with a titled border. */
public class BorderedPanel extends GridBagPanel {
}
