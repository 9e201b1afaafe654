package unnamed;

/** A button of the designer's panels (DesignerButton) under the name the plug-in editor uses. */
public class FormButton extends DesignerButton {
    public FormButton(String label) {
        super(label);
    }
}
