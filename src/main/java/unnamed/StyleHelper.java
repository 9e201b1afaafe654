package unnamed;

import java.awt.Container;

/** Gives a laid-out panel's widgets their panel's look, under the name some panels use (see ComponentStyler). */
public class StyleHelper extends ComponentStyler {
    public static void applyStyles(Container panel) {
        apply(panel);
    }
}
