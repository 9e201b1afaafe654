/*
 * Contract for a labelled check box whose selection can be set and read, and whose changes go to
 * item listeners.
 */
package unnamed;

import java.awt.event.ItemListener;

public interface CheckBoxControl
    extends Control
{

    public abstract void addItemListener(ItemListener itemlistener);

    public abstract void setSelected(boolean selected);

    public abstract boolean isSelected();

    public abstract String getLabel();

    public abstract void setLabel(String s);
}
