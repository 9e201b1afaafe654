package unnamed;

/** A check box of the designer's panels (DesignerCheckBox) under the name the dialog action editor uses. */
public class CheckBoxButton extends DesignerCheckBox {

    public CheckBoxButton(String label) {
        super(label);
    }
}
