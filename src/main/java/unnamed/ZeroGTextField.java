package unnamed;

/** The designer's text field under the name some panels use (see DesignerTextField). */
public class ZeroGTextField extends DesignerTextField {

    public ZeroGTextField() {
        super();
    }

    public ZeroGTextField(String text) {
        super(text);
    }

    public ZeroGTextField(int columns) {
        super(columns);
    }
}
