package unnamed;

import java.util.Vector;

/** A drop-down list of the designer's panels under the name some panels use (see DesignerComboBox). */
public class ComboBox extends DesignerComboBox {

    public ComboBox() {
        super();
    }

    public ComboBox(Object[] items) {
        super(items);
    }

    public ComboBox(Vector items) {
        super(items);
    }
}
