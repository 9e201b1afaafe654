package unnamed;

/** The designer's text field under the name some panels use (see DesignerTextField). */
public class EditTextField extends DesignerTextField {

    public EditTextField() {
        super();
    }

    public EditTextField(String text) {
        super(text);
    }

    public EditTextField(int columns) {
        super(columns);
    }
}
