package unnamed;

import javax.swing.AbstractButton;

/** A group of buttons of which one is selected at a time (RadioGroup), as panels hold it. */
public interface ButtonGroupModel {
    void add(AbstractButton button);

    void addButton(AbstractButton button);
}
