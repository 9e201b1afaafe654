package unnamed;

/** A choice between a few options, shown as the designer's combo box (DesignerComboBox). */
public class OptionToggle extends DesignerComboBox {
    public OptionToggle(String[] options) {
        super(options);
    }
}
