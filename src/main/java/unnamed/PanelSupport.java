package unnamed;

/** The designer panels' styler under the name some panels use (see ComponentStyler). */
public class PanelSupport extends ComponentStyler {
}
