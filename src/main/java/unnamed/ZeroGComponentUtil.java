package unnamed;

import java.awt.Container;

/** Gives a laid-out panel's widgets their panel's look, under the name some panels use (see ComponentStyler). */
public class ZeroGComponentUtil extends ComponentStyler {
    public static void applyDefaults(Container panel) {
        apply(panel);
    }
}
