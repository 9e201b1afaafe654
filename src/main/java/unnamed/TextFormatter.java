package unnamed;

/**
 * Turns the text of a step (which the designer may write as HTML) into plain console text: tags
 * go, line and paragraph breaks become line breaks and the common entities their characters.
 */
public class TextFormatter {
    private static TextFormatter instance;

    public static synchronized TextFormatter getInstance() {
        if (instance == null) {
            instance = new TextFormatter();
        }
        return instance;
    }

    /**
     * @param keepBreaks when false, the text's own line breaks are joined into spaces first, so
     *            that only the HTML breaks remain
     */
    public String format(String text, boolean keepBreaks) {
        if (text == null) {
            return "";
        }
        String s = keepBreaks ? text : text.replaceAll("\\s*(\r\n|\n|\r)\\s*", " ");
        s = s.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</?p\\s*/?>", "\n");
        s = s.replaceAll("<[^>]*>", "");
        s = s.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
        return s.trim();
    }
}
