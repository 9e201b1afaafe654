package unnamed;

import javax.swing.AbstractButton;

/** The group that keeps one of its toggle buttons selected, under the name some panels use. */
public class ToggleGroup extends RadioGroup {
    public void addButton(AbstractButton button) {
        add(button);
    }
}
