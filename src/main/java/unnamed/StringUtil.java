package unnamed;

/** Text helpers for command lines. */
public class StringUtil {
    /** The text in double quotes, as a command line writes a word with spaces. */
    public static String quote(String text) {
        return "\"" + text + "\"";
    }

    /**
     * The text with each \\uXXXX escape (as properties files and scripts write characters beyond
     * ISO-8859-1) turned back into its character; other text, and a broken escape, stay as they are.
     */
    public static String convertFromEscapedUnicode(String text) {
        if (text == null || text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuffer out = new StringBuffer(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as written
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
