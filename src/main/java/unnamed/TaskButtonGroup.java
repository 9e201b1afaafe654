package unnamed;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

/** The task buttons of which one at a time is selected: selecting one clears the one before. */
public class TaskButtonGroup {
    private ZGTaskButton selected;

    /** Makes the button the group's selection; the one selected before is cleared. */
    public synchronized void select(ZGTaskButton button) {
        ZGTaskButton previous = selected;
        selected = button;
        if (previous != null && previous != button) {
            previous.setSelected(false);
        }
    }

    public synchronized ZGTaskButton getSelected() {
        return selected;
    }
}
