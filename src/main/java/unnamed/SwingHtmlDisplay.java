package unnamed;

import javax.swing.JEditorPane;

/** The HtmlDisplay drawn by Swing's editor pane. */
public class SwingHtmlDisplay extends JEditorPane implements HtmlDisplay {
    public SwingHtmlDisplay() {
        // the text is drawn in the panel's font, as the labels around it
        putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    }

    public void setDisplayContentType(String contentType) {
        setContentType(contentType);
    }
}
