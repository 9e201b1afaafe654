package unnamed;

/** The designer's grid-bag panel under the name some panels use (see DesignerPanel). */
public class SimplePanel extends DesignerPanel {
}
