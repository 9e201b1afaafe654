package unnamed;

import java.util.Vector;

/** A push button with a text label, under the name some designer panels use (see DialogButton). */
public class TextButton extends DesignerButton {

    public TextButton(String label) {
        super(label);
    }

    public TextButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
