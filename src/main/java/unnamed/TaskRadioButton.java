package unnamed;

/** A radio button of the designer's panels (DesignerRadioButton) under the name the obfuscated task panels use. */
public class TaskRadioButton extends DesignerRadioButton {
    public TaskRadioButton(String label) {
        super(label);
    }
}
