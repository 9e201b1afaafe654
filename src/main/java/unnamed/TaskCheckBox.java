package unnamed;

/** A check box of the designer's panels (DesignerCheckBox) under the name the obfuscated task panels use. */
public class TaskCheckBox extends DesignerCheckBox {
    public TaskCheckBox(String label) {
        super(label);
    }
}
