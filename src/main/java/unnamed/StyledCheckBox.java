/*
 * A transparent check box in the theme's text color that reports clicks to item listeners and can
 * take its font and background from its parent. Its own actionPerformed turns each action event
 * into an item event for the listeners chained in itemListener. The fontSet and backgroundSet
 * flags keep values set directly from being replaced in applyParentStyle.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class StyledCheckBox extends JCheckBox
 implements ParentStyled, CheckBoxControl, ActionListener
{

    public ItemListener itemListener;
    private boolean fontSet;
    private boolean backgroundSet;

    public void init()
    {
        setForeground(Theme.getTextColor());
        // The box listens to its own clicks; programmatic setSelected calls raise no action event,
        // so they reach no listener added here.
        addActionListener(this);
        setOpaque(false);
    }

    public StyledCheckBox()
    {
        itemListener = null;
        fontSet = false;
        backgroundSet = false;
        init();
    }

    public StyledCheckBox(String s)
    {
        super(s);
        itemListener = null;
        fontSet = false;
        backgroundSet = false;
        init();
    }

    public StyledCheckBox(String s, boolean selected)
    {
        super(s, selected);
        itemListener = null;
        fontSet = false;
        backgroundSet = false;
        init();
    }

    // Clicks are forwarded to item listeners as item events
    public void actionPerformed(ActionEvent actionevent)
    {
        // A click that ticks the box is reported as SELECTED (701 with state 1), one that clears
        // it as DESELECTED (state 2).
        if(itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(this, 701, this, isSelected() ? 1 : 2));
    }

    public void addItemListener(ItemListener listener)
    {
        // Listeners go to this field, not to JCheckBox's own item list, so they hear only what
        // actionPerformed sends.
        itemListener = AWTEventMulticaster.add(itemListener, listener);
    }

    public void setBackground(Color color)
    {
        backgroundSet = true;
        super.setBackground(color);
    }

    public void setFont(Font font)
    {
        fontSet = true;
        super.setFont(font);
    }

    public void applyParentStyle()
    {
        // The super setters leave both flags false, so later parent styles still apply;
        // getParent() must not be null.
        if(!fontSet)
            super.setFont(getParent().getFont());
        if(!backgroundSet)
            super.setBackground(getParent().getBackground());
    }
}
