/*
 * A scrolling list that wraps a JList over a DefaultListModel and lets callers manage items and
 * selection through the list-control contract. Selection changes in the JList arrive in
 * valueChanged, which passes them on to list-selection listeners and item listeners with this pane
 * as the source. Mouse clicks on the list go to selection listeners on a double click and to
 * action listeners otherwise. The border follows the look setting, the colors follow the enabled
 * state, and the font follows the parent until one is set explicitly.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ScrollingList extends JScrollPane implements ListSelectionListener, LookAdjustable, ListControl, ItemSelectable
{
  public JList list;
  public Vector listSelectionListeners;
  public Vector selectionListeners;
  public ItemListener itemListener;
  public ActionListener actionListener;
  public DefaultListModel model;
  public Vector initialItems;
  public Object[] initialArray;
  /**
   * Border used for the pane under the native look, where the text-field border moves to the
   * viewport instead.
   */
  private static final Border noBorder;
  /**
   * Taken from a fresh JTextField in the static block, so the list is framed like a text field
   * under the look active then.
   */
  private static final Border textFieldBorder;
  /**
   * Becomes true only once an explicit font reaches the inner list; while it is false, adjustLook
   * copies the parent's font.
   */
  private boolean fontSet;

  public ScrollingList()
  {
    // 20 and 30 are the Swing as-needed policies for the vertical and horizontal scroll bars.
    super(20, 30);
    this.actionListener = null;

    this.fontSet = false;

    // Builds the model and the JList; the other methods assume both are non-null afterwards.
    initList();
  }

  public void setVisibleRows(int paramInt) {
    this.list.setVisibleRowCount(paramInt);
  }

  public void setMultipleMode(boolean paramBoolean) {
    if (paramBoolean)
    {
      // 2 is multiple-interval selection; the 0 below is single selection.
      setSelectionMode(2);
    }
    else
    {
      setSelectionMode(0);
    }
  }

  public void clearSelection() {
    this.list.clearSelection();
  }

  public void setSelectionMode(int paramInt) {
    this.list.setSelectionMode(paramInt);
  }

  public int getItemCount() {
    return this.model.getSize();
  }

  public Object[] getItems()
  {
    // Sized to the model's current count so copyInto fills it exactly; an empty list gives a
    // zero-length array.
    Object[] arrayOfObject = new Object[this.model.getSize()];
    this.model.copyInto(arrayOfObject);
    return arrayOfObject;
  }

  public void addItem(Object paramObject) {
    this.model.addElement(paramObject);
  }

  public void removeItem(Object paramObject)
  {
    // Removes only the first element equal to the argument, and does nothing if none matches.
    this.model.removeElement(paramObject);
  }

  public void removeAllItems() {
    this.model.removeAllElements();
  }

  public Object getItemAt(int paramInt) {
    return this.model.getElementAt(paramInt);
  }

  public void setItems(Object[] paramArrayOfObject) {
    // Old items are removed first, so a null array throws only after the list has already been
    // emptied.
    this.model.removeAllElements();
    for (int i = 0; i < paramArrayOfObject.length; i++)
      this.model.addElement(paramArrayOfObject[i]);
  }

  public void setItems(Vector paramVector)
  {
    this.model.removeAllElements();
    for (int i = 0; i < paramVector.size(); i++)
      this.model.addElement(paramVector.elementAt(i));
  }

  /**
   * JList ignores an index at or past the size, both for selection and for scrolling.
   */
  public void selectIndex(int paramInt)
  {
    this.list.setSelectedIndex(paramInt);
    this.list.ensureIndexIsVisible(paramInt);
  }

  public int getSelectedIndex() {
    return this.list.getSelectedIndex();
  }

  public void setSelectedIndices(int[] paramArrayOfInt)
  {
    this.list.setSelectedIndices(paramArrayOfInt);
  }

  public int[] getSelectedIndices()
  {
    return this.list.getSelectedIndices();
  }

  public void selectValue(Object paramObject) {
    // The true flag scrolls to the match; a value not in the list clears the selection.
    this.list.setSelectedValue(paramObject, true);
  }

  public Object getSelectedValue() {
    return this.list.getSelectedValue();
  }

  public Object[] getSelectedObjects()
  {
    return this.list.getSelectedValues();
  }

  /**
   * Creates the vector on first use and skips a listener that is already registered, so each
   * listener is called once per event.
   */
  public synchronized void addListSelectionListener(ListSelectionListener paramListSelectionListener)
  {
    if (this.listSelectionListeners == null) {
      this.listSelectionListeners = new Vector();
    }

    if (!this.listSelectionListeners.contains(paramListSelectionListener))
      this.listSelectionListeners.addElement(paramListSelectionListener);
  }

  public synchronized void addSelectionListener(SelectionListener paramSelectionListener)
  {
    if (this.selectionListeners == null) {
      this.selectionListeners = new Vector();
    }

    if (!this.selectionListeners.contains(paramSelectionListener))
      this.selectionListeners.addElement(paramSelectionListener);
  }

  public void addItemListener(ItemListener paramItemListener)
  {
    // The multicaster does not reject duplicates, so adding the same listener twice makes it run
    // twice.
    this.itemListener = AWTEventMulticaster.add(this.itemListener, paramItemListener);
  }

  public void removeItemListener(ItemListener paramItemListener) {
    this.itemListener = AWTEventMulticaster.remove(this.itemListener, paramItemListener);
  }

  public synchronized void addActionListener(ActionListener paramActionListener)
  {
    this.actionListener = AWTEventMulticaster.add(this.actionListener, paramActionListener);
  }

  private void fireValueChanged(ListSelectionEvent paramListSelectionEvent) {
    // Listeners run in registration order on the caller's thread, and this loop does not take the
    // lock that guards registration.
    if (this.listSelectionListeners != null)
      for (int i = 0; i < this.listSelectionListeners.size(); i++)
        ((ListSelectionListener)this.listSelectionListeners.elementAt(i)).valueChanged(paramListSelectionEvent);
  }

  private void fireSelectionEvent(SelectionEvent paramSelectionEvent)
  {
    if (this.selectionListeners != null)
      for (int i = 0; i < this.selectionListeners.size(); i++)
        ((SelectionListener)this.selectionListeners.elementAt(i)).selectionChanged(paramSelectionEvent);
  }

  private void fireActionPerformed(ActionEvent paramActionEvent)
  {
    if (this.actionListener != null)
      this.actionListener.actionPerformed(paramActionEvent);
  }

  public void valueChanged(ListSelectionEvent paramListSelectionEvent)
  {
    // re-fire the list's event with this pane as source, then notify item listeners
    fireValueChanged(new ListSelectionEvent(this, paramListSelectionEvent.getFirstIndex(), paramListSelectionEvent.getLastIndex(), paramListSelectionEvent.getValueIsAdjusting()));
    // The event always carries 701 and 1, the AWT item-state-changed id and the SELECTED state,
    // with the pane itself as the item, even when the change was a deselection.
    if (this.itemListener != null) {
      this.itemListener.itemStateChanged(new ItemEvent(this, 701, this, 1));
    }
  }

  public void setToolTipText(String paramString)
  {
    super.setToolTipText(paramString);
    // Also set on the list, so the tip shows while the pointer is over the rows.
    this.list.setToolTipText(paramString);
  }

  public void ensureIndexVisible(int paramInt) {
    this.list.ensureIndexIsVisible(paramInt);
  }

  public void setEnabled(boolean paramBoolean) {
    super.setEnabled(paramBoolean);
    this.list.setEnabled(paramBoolean);
    // Pane and list are enabled or disabled together, and the color pair is switched to match.
    updateColors(paramBoolean);
  }

  private void updateColors(boolean paramBoolean)
  {
    if (paramBoolean) {
      setBackground(ControlColors.enabledBackground());
      setForeground(ControlColors.enabledForeground());
    } else {
      setBackground(ControlColors.disabledBackground());
      setForeground(ControlColors.disabledForeground());
    }
  }

  private void initList() {
    // Anything in initialItems is appended before anything in initialArray, after whatever the
    // model already holds.
    if (this.model == null) {
      this.model = new DefaultListModel();
    }
    if (this.initialItems != null) {
      for (int i = 0; i < this.initialItems.size(); i++) {
        this.model.addElement(this.initialItems.elementAt(i));
      }
    }
    if (this.initialArray != null) {
      for (int j = 0; j < this.initialArray.length; j++) {
        this.model.addElement(this.initialArray[j]);
      }
    }

    this.list = new JList(this.model);
    this.list.setSelectionMode(0);

    // Without the native look the pane itself carries the text-field border; with it the pane gets
    // no border and the viewport carries the text-field border.
    if (!GuiSupport.nativeLook)
    {
      setBorder(textFieldBorder);
    }
    else {
      setBorder(noBorder);
      setViewportBorder(textFieldBorder);
    }

    getViewport().setView(this.list);

    setBackground(ControlColors.enabledBackground());
    setForeground(ControlColors.enabledForeground());

    // This registration is what drives valueChanged.
    this.list.addListSelectionListener(this);

    // double click fires a selection event, any other click an action event
    this.list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent paramMouseEvent)
      {
        // The first click of a double click arrives here with a count of 1, so a double click
        // fires an action event before the selection event.
        if (paramMouseEvent.getClickCount() == 2)
          ScrollingList.dispatchSelection(ScrollingList.this, new SelectionEvent(ScrollingList.this));
        else
          ScrollingList.dispatchAction(ScrollingList.this, new ActionEvent(ScrollingList.this, 0, "Click"));
      }
    });
  }

  public void setFont(Font paramFont)
  {
    super.setFont(paramFont);
    // super.setFont can run from the JScrollPane constructor before list exists; the guard skips
    // the list then and leaves fontSet false.
    if (this.list != null) {
      this.fontSet = true;
      this.list.setFont(paramFont);
    }
  }

  public void adjustLook()
  {
    // Needs a parent, so it must run only after the pane has been added to a container.
    if (!this.fontSet) {
      super.setFont(getParent().getFont());
      this.list.setFont(getParent().getFont());
    }
  }

  /**
   * Static helpers that fire the given list's selection listeners or action listeners.
   */
  public static void dispatchSelection(ScrollingList paramList, SelectionEvent paramSelectionEvent)
  {
    paramList.fireSelectionEvent(paramSelectionEvent);
  }

  public static void dispatchAction(ScrollingList paramList, ActionEvent paramActionEvent)
  {
    paramList.fireActionPerformed(paramActionEvent);
  }

  static
  {
    noBorder = new EmptyBorder(0, 0, 0, 0);

    textFieldBorder = new JTextField().getBorder();
  }
}
