package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area in a scroll pane: the text, editability, font and background are the area's.
 */
public class ScrollingTextArea extends JScrollPane {
    private final JTextArea area;

    public ScrollingTextArea() {
        this(new JTextArea());
    }

    public ScrollingTextArea(int rows, int columns) {
        this(new JTextArea(rows, columns));
    }

    private ScrollingTextArea(JTextArea area) {
        super(area);
        this.area = area;
    }

    public JTextArea getTextArea() {
        return area;
    }

    public void setText(String text) {
        area.setText(text);
    }

    public String getText() {
        return area.getText();
    }

    public void append(String text) {
        area.append(text);
    }

    public void setEditable(boolean editable) {
        area.setEditable(editable);
    }

    /** Whether long lines wrap at word boundaries (as setLineWrap). */
    public void setWrapping(boolean wrap) {
        setLineWrap(wrap);
    }

    public void setLineWrap(boolean wrap) {
        area.setLineWrap(wrap);
        area.setWrapStyleWord(wrap);
    }

    /** The scroll pane sets its own colours and font while it is built, before the area is in. */
    public void setBackground(Color color) {
        super.setBackground(color);
        if (area != null) {
            area.setBackground(color);
        }
    }

    public void setFont(Font font) {
        super.setFont(font);
        if (area != null) {
            area.setFont(font);
        }
    }
}
