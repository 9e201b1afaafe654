package unnamed;

/** A text field of the designer's panels (DesignerTextField) under the name the plug-in editor uses. */
public class EditableTextField extends DesignerTextField {
}
