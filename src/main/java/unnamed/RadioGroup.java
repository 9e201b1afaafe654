package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/** The group that keeps one of its radio buttons selected. */
public class RadioGroup extends ButtonGroup implements ButtonGroupModel {
    public void addButton(AbstractButton button) {
        add(button);
    }
}
