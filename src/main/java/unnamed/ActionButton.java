package unnamed;

import java.util.Vector;

/** A push button of the designer's panels under the name some panels use (see DialogButton). */
public class ActionButton extends DesignerButton {

    public ActionButton(String label) {
        super(label);
    }

    public ActionButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }

    public ActionButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
