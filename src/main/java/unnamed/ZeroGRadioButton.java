package unnamed;

/** The designer's radio button under the name some panels use (see DesignerRadioButton). */
public class ZeroGRadioButton extends DesignerRadioButton {

    public ZeroGRadioButton(String label) {
        super(label);
    }

    public ZeroGRadioButton(String label, boolean selected) {
        super(label, selected);
    }
}
