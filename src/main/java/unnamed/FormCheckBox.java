package unnamed;

/** A check box of the designer's panels (DesignerCheckBox) under the name the plug-in editor uses. */
public class FormCheckBox extends DesignerCheckBox {
    public FormCheckBox(String label) {
        super(label);
    }
}
