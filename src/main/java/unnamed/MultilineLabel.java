/*
 * Shows wrapping, read-only, see-through text as a label that takes no focus. Font and background
 * follow the parent through applyParentStyle unless set on the label itself, and a textColor, when
 * set, wins over the parent's foreground.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;

public class MultilineLabel extends JTextArea
    implements ParentStyled
{

    public Color textColor;
    private boolean fontSet;
    private boolean backgroundSet;

    public MultilineLabel()
    {
        this("");
    }

    public MultilineLabel(String s)
    {
        super(s);
        // The flags are reset after super because Swing can call setFont or setBackground while
        // installing look-and-feel defaults, and that must not count as an explicit choice.
        textColor = null;
        fontSet = false;
        backgroundSet = false;
        init();
    }

    public void setTextColor(Color color)
    {
        textColor = color;
        setForeground(color);
    }

    private void init()
    {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setMargin(new Insets(2, 0, 2, 0));
        setOpaque(false);
    }

    public boolean isFocusTraversable()
    {
        return false;
    }

    public void setFont(Font font)
    {
        fontSet = true;
        super.setFont(font);
    }

    public void setBackground(Color color)
    {
        backgroundSet = true;
        super.setBackground(color);
    }

    public void applyParentStyle()
    {
        // Needs a parent, so it applies only once the label sits in a container.
        if(!fontSet)
            super.setFont(getParent().getFont());
        if(!backgroundSet)
            super.setBackground(getParent().getBackground());
        if(textColor != null)
            setForeground(textColor);
        else
            setForeground(getParent().getForeground());
    }
}
