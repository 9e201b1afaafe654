package unnamed;

import java.awt.Color;

/**
 * A text display of an action editor that shows its text as a content type such as "text/html"
 * (DefaultTextEditor, an editor pane; TextPane, a plain text area that shows the text without
 * its markup).
 */
public interface TextEditor {
    void applyContentType(String contentType);

    void setText(String text);

    void setEditable(boolean editable);

    void setBackground(Color color);
}
