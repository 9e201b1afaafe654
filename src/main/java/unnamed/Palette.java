package unnamed;

import java.awt.Color;

/**
 * The designer's nested panel colours: the outer colour of a task's panel, the middle colour of a
 * framed part inside it and the inner colour of a part framed inside that.
 */
public class Palette {
    public static Color outerColor = DesignerColors.panelBackground;
    public static Color middleColor = DesignerColors.tabPanelBackground;
    public static Color innerColor = middleColor.brighter();
}
