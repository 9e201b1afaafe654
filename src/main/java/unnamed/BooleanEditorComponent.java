package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A table cell's mark (a check box or a radio button, chosen by the subclass) with three states
 * (TriState, named ToggleState here): on, off, and mixed for a folder whose content is only
 * partly assigned, which shows as a mark that is on and pressed. A click turns the mark on or
 * off (TriState.toggle) and hands the new state to the cell editor's ValueAdapter, which ends the
 * edit.
 */
public abstract class BooleanEditorComponent extends JPanel {
    private final JToggleButton button;
    private final JLabel caption;
    private TriState state = ToggleState.DESELECTED;
    private ToggleCellEditor.ValueAdapter valueAdapter;

    protected BooleanEditorComponent(JToggleButton button, Object caption) {
        super(new BorderLayout());
        this.button = button;
        setOpaque(false);
        button.setOpaque(false);
        button.setHorizontalAlignment(0);
        button.setVerticalAlignment(0);
        this.caption = new JLabel(caption == null ? "" : caption.toString());
        add(button, BorderLayout.CENTER);
        if (caption != null) {
            add(this.caption, BorderLayout.EAST);
        }
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                setState(TriState.toggle(getState()));
                if (valueAdapter != null) {
                    valueAdapter.commit();
                }
            }
        });
    }

    public TriState getState() {
        return state;
    }

    public void setState(TriState state) {
        this.state = state == null ? ToggleState.DESELECTED : state;
        button.setSelected(this.state != ToggleState.DESELECTED);
        button.getModel().setArmed(this.state == ToggleState.PARTIAL);
        repaint();
    }

    /** The adapter of the cell editor that this mark edits for; told of every click. */
    public void setValueAdapter(ToggleCellEditor.ValueAdapter valueAdapter) {
        this.valueAdapter = valueAdapter;
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (button != null) {
            button.setForeground(color);
            caption.setForeground(color);
        }
    }

    /** Mouse listeners go to the mark itself, which gets the mouse events. */
    public void addMouseListener(MouseListener listener) {
        if (button == null) {
            super.addMouseListener(listener);
        } else {
            button.addMouseListener(listener);
        }
    }

    public void removeMouseListener(MouseListener listener) {
        if (button == null) {
            super.removeMouseListener(listener);
        } else {
            button.removeMouseListener(listener);
        }
    }
}
