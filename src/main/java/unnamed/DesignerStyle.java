package unnamed;

import java.awt.Container;

/** The designer's colours, and its panels' styling, under the name some panels use (see DesignerColors, ComponentStyler). */
public class DesignerStyle extends DesignerColors {

    public static void apply(Container panel) {
        ComponentStyler.apply(panel);
    }

    public static java.awt.Color getPanelColor() {
        return panelBackground;
    }
}
