/*
 * Declares the contract for a three-state control built on TriState values. It covers reading and
 * setting the state, setting the text and highlight colors, and registering item, action and mouse
 * listeners, on top of BasicControl and ItemSelectable.
 */
package unnamed;

import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;

public interface TriStateControl extends BasicControl, ItemSelectable {
    public abstract TriState getSelection();
    public abstract void setSelection(TriState state);
    public abstract void setTextColor(Color color);
    public abstract void setBackgroundColor(Color color);
    public abstract Object[] getSelectedObjects();
    public abstract void addItemListener(ItemListener itemlistener);
    public abstract void removeItemListener(ItemListener itemlistener);
    public abstract void addActionListener(ActionListener actionlistener);
    public abstract void addMouseListener(MouseListener mouselistener);
}
