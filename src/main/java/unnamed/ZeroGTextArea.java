package unnamed;

import java.awt.Color;

/**
 * A text area of the designer's panels, in a scroll pane, its lines wrapped at word ends. Its
 * listeners are told each time the user changes the text (see FieldListener); text the program
 * sets tells no one. The events' source is this component.
 */
public class ZeroGTextArea extends ScrollingTextArea implements FieldListenerNames {
    private final ChangeMonitor monitor = new ChangeMonitor();
    private final FieldListeners fieldListeners = new FieldListeners(this);

    public ZeroGTextArea() {
        super();
        initArea("");
    }

    public ZeroGTextArea(String text) {
        super();
        initArea(text);
    }

    public ZeroGTextArea(String text, int rows, int columns) {
        super(rows, columns);
        initArea(text);
    }

    private void initArea(String text) {
        setLineWrap(true);
        setText(text);
        monitor.watch(getTextArea(), fieldListeners);
    }

    public void setText(String text) {
        monitor.suppressEvents = true;
        try {
            super.setText(text);
        } finally {
            monitor.suppressEvents = false;
        }
    }

    /** The text, under the names some panels ask for it by. */
    public String getContent() {
        return getText();
    }

    public String getContents() {
        return getText();
    }

    public String getEnteredText() {
        return getText();
    }

    public String getFieldText() {
        return getText();
    }

    public String getTextContent() {
        return getText();
    }

    public String getTextValue() {
        return getText();
    }

    public String getCommittedText() {
        return getText();
    }

    public String getContentText() {
        return getText();
    }

    public String getEditedText() {
        return getText();
    }

    public String getCurrentText() {
        return getText();
    }

    /** The number of lines of text the area is high. */
    public void setVisibleRows(int rows) {
        getTextArea().setRows(rows);
        revalidate();
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        if (getTextArea() != null) {
            getTextArea().setForeground(color);
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getTextArea().setEnabled(enabled);
    }

    public void addFieldListener(FieldListener listener) {
        fieldListeners.add(listener);
    }
}
