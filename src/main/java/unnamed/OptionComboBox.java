package unnamed;

/** A drop-down list of an action editor's options (DesignerComboBox) under the name some editors use. */
public class OptionComboBox extends DesignerComboBox {

    public OptionComboBox() {
        super();
    }
}
