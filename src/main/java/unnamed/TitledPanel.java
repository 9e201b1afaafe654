package unnamed;

/** A panel that holds a group of fields under a frame, under the name some panels use (see GroupBoxPanel). */
public class TitledPanel extends GroupBoxPanel {
}
