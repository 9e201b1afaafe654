package unnamed;

/** A text field of the designer's action editors, under the name some editors use (see DesignerTextField). */
public class CustomizerTextField extends DesignerTextField {

    public CustomizerTextField() {
        super();
    }

    public CustomizerTextField(int columns) {
        super(columns);
    }
}
