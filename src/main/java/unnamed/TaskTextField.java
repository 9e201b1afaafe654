package unnamed;

/** A text field of the designer's panels (DesignerTextField) under the name the obfuscated task panels use. */
public class TaskTextField extends DesignerTextField {
    public TaskTextField() {
        super();
    }

    /** addFieldListener under the panels' spelling. */
    public void addFieldTextListener(FieldListener listener) {
        addFieldListener(listener);
    }
}
