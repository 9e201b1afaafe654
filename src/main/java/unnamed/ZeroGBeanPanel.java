package unnamed;

/** The designer's editing panel (CustomizerPanel) under the name some panels use. */
public class ZeroGBeanPanel extends CustomizerPanel {
}
