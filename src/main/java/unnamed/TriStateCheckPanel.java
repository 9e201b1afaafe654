package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A check box and caption laid out in a grid. The three-way state is kept here because the inner
 * check box has only two; MIXED shows as a bar drawn in paint.
 */
public class TriStateCheckPanel extends GridPanel implements TriStateControl {
    private TriState selection;
    private PlainCheckBox checkBox = new PlainCheckBox();
    private PlainLabel label = new PlainLabel();
    private GridPanel panel = new GridPanel();
    private ItemListener itemListener;
    public boolean selectOnClick;

    public TriStateCheckPanel() {
        this(null);
    }

    public TriStateCheckPanel(String caption) {
        setUpCheckBox();
        setUpLabel(caption);
        addCell( checkBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 18, 0.0, 0.0 );
        addCell( label, 1, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 0.0, 0.0 );
        addCell( panel, 0, 1, 0, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0 );
    }

    private void setUpCheckBox() {
        checkBox.setMargin( new Insets(0, 0, 0, 0) );
        checkBox.setHorizontalAlignment( 0 );
        checkBox.setVerticalAlignment( 0 );
        checkBox.addItemListener(new ItemListener() {
            private final TriStateCheckPanel owner;

            {
                owner = TriStateCheckPanel.this;
            }
            public void itemStateChanged(ItemEvent ie) {
                TriStateCheckPanel.handleItemEvent(owner, ie);
            }
        });
    }

    private void setUpLabel(String caption) {
        label.setText( caption );
        label.setVerticalAlignment( 0 );
        label.addMouseListener(new MouseAdapter() {
            private final TriStateCheckPanel owner;

            {
                owner = TriStateCheckPanel.this;
            }
            public void mouseReleased(MouseEvent me) {
                TriStateCheckPanel.handleMouseEvent(owner, me);
            }
        });
    }

    public String getText() {
        return label.getText();
    }
    public void setText(String text) {
        label.setText(text);
    }
    public TriState getSelection() {
        return selection;
    }
    public void setSelection(TriState sel) {
        selection = sel;
        // Only CHECKED ticks the inner box. MIXED and UNCHECKED both leave it clear, and paint
        // adds the bar for MIXED.
        checkBox.setSelected(sel == TriState.CHECKED);
    }
    public void setTextColor(Color color) {
        label.setForeground(color);
    }
    public void setBackgroundColor(Color color) {
        label.setBackground(color);
        // The label is opaque only when its colour differs from this panel's background. Otherwise
        // the panel shows through.
        label.setOpaque(getBackground() != label.getBackground());
    }
    private void onItemEvent(ItemEvent ie) {
        notifySelection();
    }
    private void onMouseEvent(MouseEvent me) {
        // A click on the caption changes the state only when selectOnClick is set. Clicks on the
        // box always do, through the item listener.
        if (selectOnClick)
            notifySelection();
    }
    private void notifySelection() {
        // The new state comes from the stored selection, not from the inner box. Box and caption
        // clicks therefore follow the same path.
        setSelection( TriState.toggle(getSelection()) );
        if (itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(this, 701, this, 1));
    }
    public void addItemListener(ItemListener itemlistener) {
        itemListener = AWTEventMulticaster.add(itemListener, itemlistener);
    }
    public void removeItemListener(ItemListener itemlistener) {
        itemListener = AWTEventMulticaster.remove(itemListener, itemlistener);
    }
    public void addActionListener(ActionListener actionlistener) {
        checkBox.addActionListener(actionlistener);
    }
    /**
     * Listeners are attached to the box and the label, so their events have those components as
     * source, not this panel.
     */
    public void addMouseListener(MouseListener mouselistener) {
        checkBox.addMouseListener(mouselistener);
        label.addMouseListener(mouselistener);
    }
    public void removeMouseListener(MouseListener mouselistener) {
        checkBox.removeMouseListener(mouselistener);
        label.removeMouseListener(mouselistener);
    }
    public void addKeyListener(KeyListener keylistener) {
        checkBox.addKeyListener(keylistener);
        label.addKeyListener(keylistener);
    }
    public void removeKeyListener(KeyListener keylistener) {
        checkBox.removeKeyListener(keylistener);
        label.removeKeyListener(keylistener);
    }
    /**
     * Returns the caption whatever the selection is.
     */
    public Object[] getSelectedObjects() {
        return (new Object[] {
            getText()
        });
    }
    public void paint(Graphics g) {
        super.paint(g);
        // the mixed state is shown as a bar drawn across the box
        if (selection == TriState.MIXED) {
            // em is 20% of the box width. A 20-pixel box gives em 4, a start at (x+4, y+4) and a
            // length argument of 20 - 10 = 10.
            int em = (int)((double)checkBox.getWidth() * 0.20000000000000001D);
            new LineSegment( checkBox.getX() + em, checkBox.getY() + em, checkBox.getWidth() - (int)(2.5D * (double)em), SystemFlags.thickLines ? 2 : 1 ).draw(g);
        }
    }
    public void requestFocus() {
        super.requestFocus();
        // Focus is forwarded so that key input reaches the inner check box.
        checkBox.requestFocus();
    }

    /**
     * Static bridges let the anonymous listeners reach the private handlers.
     */
    public static void handleItemEvent(TriStateCheckPanel tu, java.awt.event.ItemEvent ie) {
        tu.onItemEvent(ie);
    }

    public static void handleMouseEvent(TriStateCheckPanel tu, java.awt.event.MouseEvent me) {
        tu.onMouseEvent(me);
    }
}
