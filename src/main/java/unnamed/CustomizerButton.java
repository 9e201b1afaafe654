package unnamed;

import java.util.Vector;

/** A push button of the designer's panels under the name some panels use (see DialogButton). */
public class CustomizerButton extends DesignerButton {

    public CustomizerButton(String label) {
        super(label);
    }

    public CustomizerButton(String label, String[] rowLabels) {
        super(label, rowLabels);
    }

    public CustomizerButton(String label, Vector rowLabels) {
        super(label, rowLabels);
    }
}
