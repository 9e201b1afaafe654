package unnamed;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * A scrolling, read-only view of a document: plain text, or the HTML or text a URL points at.
 */
public class DocumentViewer extends JScrollPane {

    private final JEditorPane pane = new JEditorPane();
    private URL url;

    public DocumentViewer() {
        pane.setEditable(false);
        setViewportView(pane);
    }

    public void setText(String text) {
        url = null;
        pane.setContentType("text/plain");
        pane.setText(text);
        pane.setCaretPosition(0);
    }

    public void setURL(URL url) {
        this.url = url;
        try {
            pane.setPage(url);
        } catch (IOException e) {
            pane.setContentType("text/plain");
            pane.setText(url + ": " + e);
        }
    }

    /** Reloads the document of the URL, if the view shows one. */
    public void refresh() {
        if (url != null) {
            pane.getDocument().putProperty("stream", null);
            setURL(url);
        }
        repaint();
    }

    public String getText() {
        return pane.getText();
    }
}
