package unnamed;

import javax.swing.Icon;

/** A push button that shows an icon, under the name some panels use (see DialogButton). */
public class IconButton extends DesignerButton {

    public IconButton(Icon icon) {
        super(icon);
    }
}
