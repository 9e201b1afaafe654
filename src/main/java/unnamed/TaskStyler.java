package unnamed;

import java.awt.Container;

/** The panel styler (ComponentStyler) under the name the obfuscated task panels use. */
public class TaskStyler extends ComponentStyler {
    /** Styles the panel's components (ComponentStyler.apply). */
    public static void stylePanel(Container panel) {
        apply(panel);
    }
}
