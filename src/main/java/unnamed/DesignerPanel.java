package unnamed;

import java.awt.Color;

/** A grid-bag panel of the designer's windows, in the designer's panel background. */
public class DesignerPanel extends GridBagPanel {
    public static Color panelBackground = DesignerColors.panelBackground;

    /** The object a panel last showed, for panels that rebuild only when it changes. */
    public Object currentObject;

    public DesignerPanel() {
        setBackground(panelBackground);
    }
}
