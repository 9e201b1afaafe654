/*
 * A non-editable combo box whose entries of the form "------ label ------" appear as labelled
 * separator lines and cannot stay selected. Its own actionPerformed, registered in init, checks
 * every selection. A separator is replaced by the last real selection held in lastIndex, and a
 * real selection is recorded and passed to the listeners added through addItemListener.
 * suppressEvents blocks action events while replaceItems reloads the model. fontSet keeps a font
 * set directly from being replaced by the parent's in applyParentStyle.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class SeparatorComboBox extends JComboBox
 implements ParentStyled, ComboBoxControl, ActionListener
{

   public DefaultComboBoxModel model;
    public Vector items;
    public Object itemArray[];
    public int lastIndex;
    public boolean suppressEvents;
    private boolean fontSet;

    /**
     * Adds the entries of items, then those of itemArray, so a constructor must assign them before
     * calling init.
     */
    public void init()
    {
        if(model == null)
            model = new DefaultComboBoxModel();
        if(items != null)
        {
            for(int i = 0; i < items.size(); i++)
                model.addElement(items.elementAt(i));

        }
        if(itemArray != null)
        {
            for(int j = 0; j < itemArray.length; j++)
                model.addElement(itemArray[j]);

        }
        setModel(model);
        setEditable(false);
        if(Environment.isMacOS || Environment.isMacOSX)
            setOpaque(false);
        // Separator entries are drawn as a labelled line instead of plain text
        setRenderer(new DefaultListCellRenderer() {

            public SeparatorCell separatorCell;
            private final SeparatorComboBox owner;

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                String s = value != null ? value.toString() : "";
                // Each separator row gets a new SeparatorCell with the list's font; other rows use
                // the default rendering.
                if(owner.isSeparator(s))
                {
                    SeparatorCell separatorcell = new SeparatorCell(owner);
                    separatorcell.setFont(list.getFont());
                    separatorcell.setText(s);
                    return separatorcell;
                } else
                {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    return this;
                }
            }

            
            {
                owner = SeparatorComboBox.this;
                separatorCell = new SeparatorCell(SeparatorComboBox.this);
            }
        }
);
        addActionListener(this);
    }

    public void fireActionEvent()
    {
        if(!suppressEvents)
            super.fireActionEvent();
    }

    public SeparatorComboBox()
    {
        // Clearing fontSet after the superclass constructor has run means a setFont call made
        // during that construction does not count as set directly.
        itemArray = null;
        lastIndex = 0;
        suppressEvents = false;
        fontSet = false;
        init();
    }

    public SeparatorComboBox(Object array[])
    {
        itemArray = null;
        lastIndex = 0;
        suppressEvents = false;
        fontSet = false;
        itemArray = array;
        init();
    }

    public SeparatorComboBox(Vector vector)
    {
        itemArray = null;
        lastIndex = 0;
        suppressEvents = false;
        fontSet = false;
        items = vector;
        init();
    }

    // A selected separator is undone by going back to the last real selection
    public void actionPerformed(ActionEvent actionevent)
    {
        if(isSeparator(getSelectedString()))
        {
            // Restoring lastIndex raises its own action event, which takes the else branch for the
            // restored entry.
            setSelectedIndex(lastIndex);
        } else
        {
            lastIndex = getSelectedIndex();
            // Every real selection is reported as SELECTED, even when the same entry is chosen
            // again.
            if(itemListener != null)
                itemListener.itemStateChanged(new ItemEvent(this, 701, this, 1));
        }
    }

    public ItemListener itemListener = null;
    public void addItemListener(ItemListener itemlistener)
    {
        // Listeners are chained in this one field rather than in JComboBox's own item listener
        // list, so they hear only what actionPerformed sends.
        itemListener = AWTEventMulticaster.add(itemListener, itemlistener);
    }

    public boolean isSeparator(String s)
    {
        // Null is never a separator; any string that starts and ends with six dashes is one,
        // including "------" on its own.
        return s != null && s.startsWith("------") && s.endsWith("------");
    }

    public synchronized void replaceItems(Vector vector)
    {
        // Action events raised as the model is emptied and refilled do not reach listeners;
        // afterwards lastIndex points at the first entry.
        suppressEvents = true;
        model.removeAllElements();
        for(int i = 0; i < vector.size(); i++)
            model.addElement(vector.elementAt(i));

        lastIndex = 0;
        suppressEvents = false;
    }

    public void selectItem(String s)
    {
        super.setSelectedItem(s);
    }

    public void setSelectedIndex(int i)
    {
        super.setSelectedIndex(i);
    }

    public void setLastIndex(int i)
    {
        lastIndex = i;
    }

    public void addSeparator(String s)
    {
        // Builds the form that isSeparator and SeparatorCell.setText expect: "Files" becomes
        // "------ Files ------".
        addItem((new StringBuffer()).append("------ ").append(s).append(" ").append("------").toString());
    }

    public void addItem(String s)
    {
        super.addItem(s);
    }

    public String getItem(int i)
    {
        // Items must be strings for this cast; a null item stays null.
        String s = (String)getItemAt(i);
        if(s != null)
            s = s.toString();
        return s;
    }

    public String getSelectedString()
    {
        // Returns null for a non-string or an empty selection, and isSeparator treats null as a
        // real entry.
        Object obj = getSelectedItem();
        if(obj instanceof String)
            return (String)obj;
        else
            return null;
    }

    public void setFont(Font font)
    {
        fontSet = true;
        super.setFont(font);
    }

    public void applyParentStyle()
    {
        // super.setFont leaves fontSet false, so a later parent style still applies; the box must
        // already have a parent.
        if(!fontSet)
            super.setFont(getParent().getFont());
    }

}
