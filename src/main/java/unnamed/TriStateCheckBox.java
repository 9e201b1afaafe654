/*
 * Draws and drives a lightweight AWT check box with three states, using the static CheckBoxPainter
 * in insets for the box, check and mixed marks and placing the label to its right. The
 * constructor's mouse and key listeners go through the static handle methods to the private
 * handlers. A release while armed, or releasing the space key, calls fireClick, which advances the
 * state with CheckState.next, repaints, then notifies item and then action listeners. paint reads
 * pressed, armed and state to choose what to draw.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TriStateCheckBox extends Component implements CheckBoxControl, ItemSelectable {
    /**
     * One painter serves every instance; its x, y and size place the box for layout, painting and
     * the baseline sum.
     */
    public static final CheckBoxPainter insets = new CheckBoxPainter(0,0,12,2);
    /**
     * Kept here instead of in Component, so it defaults to black rather than coming from the
     * parent, and setForeground does not repaint.
     */
    private Color foregroundColor = Color.black;
    public String label;
    private CheckState state = CheckState.UNCHECKED;
    public boolean enabled = true;

    private ItemListener itemListener;
    private ActionListener actionListener;

    /**
     * pressed lasts from a mouse press to its release; armed is set from enabled on enter or press
     * and cleared on exit.
     */
    private boolean pressed;
    private boolean armed;
    private Color labelColor;
    private Color highlightColor;

    public TriStateCheckBox() {
        this("");
    }

    public TriStateCheckBox(String labelString) {
        label = labelString;
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                handleMouseEntered(TriStateCheckBox.this, e);
            }
            public void mousePressed(MouseEvent e) {
                handleMousePressed(TriStateCheckBox.this, e);
            }
            public void mouseReleased(MouseEvent e) {
                handleMouseReleased(TriStateCheckBox.this, e);
            }
            public void mouseExited(MouseEvent e) {
                handleMouseExited(TriStateCheckBox.this, e);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                handleKeyReleased(TriStateCheckBox.this, e);
            }
        });
    }

    /**
     * With a font and a 40-pixel label the width is size plus 46 (gap 5, label 40, one extra); an
     * empty or null label drops the gap, and with no font a 50-pixel label is assumed. Height is
     * size plus one.
     */
    public Dimension getPreferredSize() {
        int labelWidth;
        if (getFont() == null) {
            labelWidth = 50;
        } else {
            labelWidth = (label == null) ? 0
                    : getFontMetrics(getFont()).stringWidth(label);
        }
        int labelGap = (labelWidth == 0) ? 0 : 5;
        int wid = insets.size + labelGap + labelWidth;
        return new Dimension(wid + 1, insets.size + 1);
    }

    public Color getForeground() {
        return foregroundColor;
    }

    public void setForeground(Color color) {
        foregroundColor = color;
    }

    public CheckState getSelection() {
        return state;
    }

    public void setSelection(CheckState itemState) {
        state = itemState;
        repaint();
    }

    /** The same as setSelection, under the name some renderers use. */
    public void setState(CheckState itemState) {
        setSelection(itemState);
    }

    /** Checked or not, as a two-state check box reads it; mixed counts as checked. */
    public boolean isSelected() {
        return state != CheckState.UNCHECKED;
    }

    public void setSelected(boolean selected) {
        setSelection(selected ? CheckState.CHECKED : CheckState.UNCHECKED);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String s) {
        label = s;
        repaint();
    }

    public void repaint(Rectangle r) {
        repaint(r.x, r.y, r.width, r.height);
    }

    public void setTextColor(Color color) {
        labelColor = color;
    }

    // color of the rectangle drawn around the label
    public void setBackgroundColor(Color color) {
        highlightColor = color;
    }

    /**
     * On a disabled box armed stays false, so a press shows no pressed look and a release fires
     * nothing.
     */
    private void updateArmed(MouseEvent e) {
        armed = enabled;
        repaint();
    }
    private void press(MouseEvent e) {
        pressed = true;
        updateArmed(e);
    }

    private void release(MouseEvent e) {
        pressed = false;
        // After exit cleared armed, the release only ends the pressed look.
        if (armed)
            fireClick();
        repaint();
    }

    private void exit(MouseEvent e) {
        armed = false;
        repaint();
    }

    private void handleKeyTyped(KeyEvent e) {
        // Reached from keyReleased, so each release of the space key gives one click.
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            fireClick();
        }
    }
    private void fireClick() {
        // The state changes first, so listeners read the new value; the item event always carries
        // SELECTED, whatever state results.
        setSelection(CheckState.next(state));

        if (itemListener != null) {
            ItemEvent ie = new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED,
                    this,
                    ItemEvent.SELECTED);
            itemListener.itemStateChanged(ie);
        }

        if (actionListener != null) {
            ActionEvent ae = new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED,
                    "Click");
            actionListener.actionPerformed(ae);
        }
    }

    public void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public Object[] getSelectedObjects() {
        return new Object[] {label};
    }

    public void paint(Graphics g) {
        g.setColor(foregroundColor);
        // While an armed press lasts, only the pressed box is drawn, hiding any check or mixed
        // mark.
        if (pressed && armed) {
            insets.paintPressedBox(g);
        } else {
            insets.paintBox(g);
            if (state == CheckState.CHECKED) {
                insets.paintCheck(g);
            } else if (state == CheckState.MIXED){
                insets.paintMixed(g);
            }
        }
        // A label of only spaces is not drawn, though getPreferredSize still counts its width.
        if (label != null && !label.trim().equals("")) {
            drawLabel(g, label);
        }
    }

    private void drawLabel(Graphics g, String str ) {
        // by is the box's bottom edge; the highlight rectangle hangs down from there, while the
        // text baseline sits getBaselineOffset above it.
        int bx = insets.x + insets.size + getLabelGap();
        int by = insets.y + insets.size;
        if(highlightColor != null) {
            g.setColor(highlightColor);
            FontMetrics f = this.getFontMetrics(this.getFont());
            g.drawRect(bx, by, f.stringWidth(str), f.getHeight());
        }
        if(labelColor == null) {
           g.setColor(this.getForeground());
        } else {
           g.setColor(labelColor);
        }
        g.drawString(str, bx, by - getBaselineOffset());
        if(labelColor != null)
           g.setColor(this.getForeground());
    }

    public int getBoxHeight() {
        return insets.size;
    }

    public int getBaselineOffset() {
        FontMetrics f =
            Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        // For a box size of 14 and an ascent of 10 the offset is 2, centring the ascent; an ascent
        // taller than the box gives a negative offset, putting the baseline below the box.
        return (insets.size - f.getAscent()) / 2;
    }

    public int getLabelGap() {
        return 5;
    }

    public static void handleMouseEntered(TriStateCheckBox that, MouseEvent e) {   that.updateArmed(e);   }
    public static void handleMousePressed(TriStateCheckBox that, MouseEvent e) {   that.press(e);   }
    public static void handleMouseReleased(TriStateCheckBox that, MouseEvent e) {   that.release(e);   }
    public static void handleMouseExited(TriStateCheckBox that, MouseEvent e) {   that.exit(e);   }
    public static void handleKeyReleased(TriStateCheckBox that, KeyEvent e) {   that.handleKeyTyped(e);   }
}
