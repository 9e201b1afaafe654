package unnamed;

/** A grid-bag panel (GridBagPanel; its 10-argument add is also spelled a) under the name the project info task uses. */
public class ProjectInfoGridBagPanel extends GridBagPanel {
}
