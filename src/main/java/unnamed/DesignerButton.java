/*
 * Gives the designer's panels a DialogButton under their own name; each constructor passes a
 * label, an icon, or a label with row labels unchanged to DialogButton.
 */
package unnamed;

import java.util.Vector;

import javax.swing.Icon;

/** A push button of the designer's panels (see DialogButton). */
public class DesignerButton extends DialogButton {

    public DesignerButton(String label) {
        super(label);
    }

    public DesignerButton(Icon icon) {
        super(icon);
    }

    public DesignerButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }

    public DesignerButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
