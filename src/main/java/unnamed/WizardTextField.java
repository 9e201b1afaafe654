package unnamed;

/** A text field of the designer's panels under the name the project wizard's steps use. */
public class WizardTextField extends DesignerTextField {
}
