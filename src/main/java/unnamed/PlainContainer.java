package unnamed;

/** The see-through panel (PlainPanel) under the name some task panels use. */
public class PlainContainer extends PlainPanel {
}
