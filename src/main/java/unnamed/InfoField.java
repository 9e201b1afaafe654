package unnamed;

/** A one-line text field of an action editor (DesignerTextField) under the name the registry editor uses. */
public class InfoField extends DesignerTextField {

    public InfoField() {
        super();
    }
}
