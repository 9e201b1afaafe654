package unnamed;

import java.util.Vector;

/** A drop-down list of the designer's panels under the name some panels use (see DesignerComboBox). */
public class ZeroGChoice extends DesignerComboBox {

    public ZeroGChoice() {
        super();
    }

    public ZeroGChoice(Object[] items) {
        super(items);
    }

    public ZeroGChoice(Vector items) {
        super(items);
    }
}
