package unnamed;

import javax.swing.border.LineBorder;

/** The thin line around the scroll pane of a table in an action editor. */
public class TableBorder extends LineBorder {

    public TableBorder() {
        super(DesignerColors.getTextColor().brighter(), 1);
    }
}
