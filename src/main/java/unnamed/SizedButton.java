package unnamed;

import java.util.Vector;

/** A push button of the designer's panels under the name some panels use (see DialogButton). */
public class SizedButton extends DesignerButton {

    public SizedButton(String label) {
        super(label);
    }

    public SizedButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }

    public SizedButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
