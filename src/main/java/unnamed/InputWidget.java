package unnamed;

/**
 * A widget of the installer's panels that shows or takes a value: a text field, a check box, a
 * radio button, a choice box or a list (ZeroGComponent, Control and FormComponent are its other
 * names). A user-input panel keeps one under each variable it sets.
 */
public interface InputWidget extends Widget {
}
