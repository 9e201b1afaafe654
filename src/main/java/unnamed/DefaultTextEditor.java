package unnamed;

import javax.swing.JEditorPane;

/** A text display (TextEditor) that renders its content type, such as HTML, in an editor pane. */
public class DefaultTextEditor extends JEditorPane implements TextEditor {

    public DefaultTextEditor() {
        super();
    }

    public void applyContentType(String contentType) {
        setContentType(contentType);
    }
}
