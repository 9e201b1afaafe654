package unnamed;

/** A drop-down list of strings, under the name some panels use (see DesignerComboBox). */
public class StringComboBox extends DesignerComboBox {
}
