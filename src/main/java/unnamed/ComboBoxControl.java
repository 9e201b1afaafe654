/*
 * Contract for a list of string entries that can be filled with items and labelled separators,
 * cleared, read by index or text, selected from code, and watched through item listeners.
 */
package unnamed;

import java.awt.event.ItemListener;

public interface ComboBoxControl
    extends Control
{

    public abstract void addItemListener(ItemListener itemlistener);

    public abstract void setLastIndex(int i);

    public abstract void addItem(String s);

    public abstract void addSeparator(String s);

    public abstract void setSelectedIndex(int i);

    public abstract void selectItem(String s);

    public abstract String getItem(int i);

    public abstract int getItemCount();

    public abstract int getSelectedIndex();

    public abstract String getSelectedString();

    public abstract void removeAllItems();
}
