package unnamed;

/** The designer's text field under the name some panels use (see DesignerTextField). */
public class RestrictedTextField extends DesignerTextField {

    public RestrictedTextField() {
        super();
    }

    public RestrictedTextField(String text) {
        super(text);
    }

    public RestrictedTextField(int columns) {
        super(columns);
    }
}
