package unnamed;

/** A label of the designer's panels (DesignerLabel) under the name the plug-in editor uses. */
public class FormLabel extends DesignerLabel {
    public FormLabel(String text) {
        super(text);
    }
}
