package unnamed;

/** A check box of the designer's action editors, under the name some editors use (see DesignerCheckBox). */
public class CustomizerCheckBox extends DesignerCheckBox {

    public CustomizerCheckBox(String label) {
        super(label);
    }
}
