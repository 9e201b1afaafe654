package unnamed;

import javax.swing.JComboBox;

/**
 * A drop-down list of texts of the installer's panels (ZeroGComboBox is its other name); a
 * user-input panel reads the chosen text.
 */
public class ChoiceBox extends JComboBox implements Control {

    public void addItem(String item) {
        super.addItem(item);
    }

    public String getItem(int index) {
        return (String) getItemAt(index);
    }

    /** The text chosen, or "" when nothing is. */
    public String getChoice() {
        Object choice = getSelectedItem();
        return choice == null ? "" : choice.toString();
    }

    /** The text chosen, as getChoice, under the name the install task uses. */
    public String getSelection() {
        return getChoice();
    }
}
