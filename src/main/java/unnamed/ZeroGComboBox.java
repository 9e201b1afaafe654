package unnamed;

/** The drop-down list under the name some panels use (see ChoiceBox). */
public class ZeroGComboBox extends ChoiceBox {
}
