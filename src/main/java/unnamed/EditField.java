package unnamed;

/** The designer's text field under the name some panels use (see DesignerTextField). */
public class EditField extends DesignerTextField {

    public EditField() {
        super();
    }

    public EditField(String text) {
        super(text);
    }

    public EditField(int columns) {
        super(columns);
    }
}
