/*
 * Contract for a list control: item listeners, single or multiple selection mode, adding, reading
 * and clearing items, selecting by index, by a set of indices or by value, and reading the
 * selection back.
 */
package unnamed;

import java.awt.event.ItemListener;

public abstract interface ListControl extends UiControl
{
  public abstract void addItemListener(ItemListener paramItemListener);

  public abstract void setMultipleMode(boolean paramBoolean);

  public abstract Object getItemAt(int paramInt);

  public abstract void addItem(Object paramObject);

  public abstract void removeAllItems();

  public abstract void clearSelection();

  public abstract Object[] getItems();

  public abstract int getItemCount();

  public abstract void selectIndex(int paramInt);

  public abstract int getSelectedIndex();

  public abstract void setSelectedIndices(int[] paramArrayOfInt);

  public abstract Object getSelectedValue();

  public abstract void selectValue(Object paramObject);

  public abstract Object[] getSelectedObjects();
}
