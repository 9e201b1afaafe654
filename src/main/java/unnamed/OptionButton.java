package unnamed;

import java.util.Vector;

/** A push button of the designer's panels under the name some panels use (see DialogButton). */
public class OptionButton extends DesignerButton {

    public OptionButton(String label) {
        super(label);
    }

    public OptionButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }

    public OptionButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
