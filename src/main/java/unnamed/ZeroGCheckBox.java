package unnamed;

import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;

/**
 * A check box of the installer's panels (CheckBox), under the name some panels use. In a button
 * group it behaves as a grouped AWT check box: only the box that becomes selected tells its item
 * listeners, not the one that is cleared by it.
 */
public class ZeroGCheckBox extends CheckBox {
    public ZeroGCheckBox(String label) {
        super(label);
    }

    /** A labelled box, checked or not to begin with. */
    public ZeroGCheckBox(String label, boolean selected) {
        this(label);
        setSelected(selected);
    }

    /** A box without a label (its meaning shown by the labels around it). */
    public ZeroGCheckBox() {
        this("");
    }

    protected void fireItemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.DESELECTED && getModel() instanceof DefaultButtonModel
                && ((DefaultButtonModel) getModel()).getGroup() != null) {
            return;
        }
        super.fireItemStateChanged(event);
    }
}
