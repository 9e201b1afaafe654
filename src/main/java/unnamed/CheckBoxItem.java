package unnamed;

/** A check box of the designer's editors, under the name the console serial number editor uses (see DesignerCheckBox). */
public class CheckBoxItem extends DesignerCheckBox {

    public CheckBoxItem(String label) {
        super(label);
    }
}
