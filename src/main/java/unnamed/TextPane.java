package unnamed;

/**
 * A text area of an action editor (ZeroGTextArea) that can also stand for a TextEditor where no
 * editor pane is used (SystemInfo.useBasicEditorPane): with the content type "text/html" it shows
 * the text without its tags, the line breaks of &lt;br&gt; and &lt;p&gt; kept.
 */
public class TextPane extends ZeroGTextArea implements TextEditor {
    private String contentType;

    public TextPane() {
        super();
    }

    public TextPane(String text) {
        super(text);
    }

    public void applyContentType(String contentType) {
        this.contentType = contentType;
        setText(getText());
    }

    public void setText(String text) {
        if (text != null && "text/html".equalsIgnoreCase(contentType)) {
            text = text.replaceAll("(?i)<br\\s*/?>|</p>|</li>", "\n").replaceAll("<[^>]*>", "")
                    .replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
        }
        super.setText(text);
    }
}
