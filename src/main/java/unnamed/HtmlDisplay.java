package unnamed;

/** A view that shows a short text, as HTML when its content type says so (see SwingHtmlDisplay). */
public interface HtmlDisplay {
    void setDisplayContentType(String contentType);

    void setEditable(boolean editable);

    void setText(String text);
}
