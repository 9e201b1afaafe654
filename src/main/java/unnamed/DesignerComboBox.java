package unnamed;

import java.util.Vector;

import javax.swing.JComboBox;

/** A drop-down list of the designer's panels, most often of strings. */
public class DesignerComboBox extends JComboBox {

    public DesignerComboBox() {
        super();
    }

    public DesignerComboBox(Object[] items) {
        super(items);
    }

    public DesignerComboBox(Vector items) {
        super(items);
    }

    /** The item chosen, as a string; null when none is. */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item == null ? null : item.toString();
    }

    /** Chooses the item equal to the string given; the choice stays when there is none. */
    public void selectItem(String item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemAt(i).equals(item)) {
                setSelectedIndex(i);
                return;
            }
        }
    }
}
