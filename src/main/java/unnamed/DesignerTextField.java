package unnamed;

/**
 * A text field of the designer's panels (see FilteredTextField): it refuses the characters its
 * panel names, and tells its listeners of each change the user makes; the panels add them under
 * the names of FieldListenerNames too.
 */
public class DesignerTextField extends FilteredTextField implements FieldListenerNames {

    public DesignerTextField() {
        super();
    }

    public DesignerTextField(String text) {
        super(text);
    }

    public DesignerTextField(int columns) {
        super(columns);
    }
}
