package unnamed;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkListener;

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

    /** Shows the text as HTML. */
    public void setHTML(String html) {
        url = null;
        pane.setContentType("text/html");
        pane.setText(html);
        pane.setCaretPosition(0);
    }

    /** Tells the listener when a link in the view is entered, left or clicked. */
    public void addHyperlinkListener(HyperlinkListener listener) {
        pane.addHyperlinkListener(listener);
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
