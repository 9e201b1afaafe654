package unnamed;

/** The drop-down list under the name some panels use (see ChoiceBox). */
public class ZeroGComboBox extends ChoiceBox {
    public ZeroGComboBox() {
    }

    /** A list holding the given strings, in their order. */
    public ZeroGComboBox(java.util.Vector items) {
        for (int i = 0; i < items.size(); i++) {
            addItem((String) items.elementAt(i));
        }
    }

    /** The selected entry as text ("" when none is selected). */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /** Selects the entry that equals the given string. */
    public void selectItem(String item) {
        setSelectedItem(item);
    }
}
