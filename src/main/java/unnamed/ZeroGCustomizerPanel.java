package unnamed;

/** A grid-bag panel inside one of the designer's editing panels, under the name some panels use (see DesignerPanel). */
public class ZeroGCustomizerPanel extends DesignerPanel {
}
