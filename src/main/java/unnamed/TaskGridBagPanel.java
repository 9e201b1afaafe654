package unnamed;

/** A grid-bag panel (GridBagPanel; its 10-argument add is also spelled a) under the name the obfuscated task panels use. */
public class TaskGridBagPanel extends GridBagPanel {
}
