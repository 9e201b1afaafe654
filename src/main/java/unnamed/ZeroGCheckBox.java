package unnamed;

/** A check box of the installer's panels (CheckBox), under the name some panels use. */
public class ZeroGCheckBox extends CheckBox {
    public ZeroGCheckBox(String label) {
        super(label);
    }
}
