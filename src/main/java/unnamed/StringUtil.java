package unnamed;

/** Text helpers for command lines. */
public class StringUtil {
    /** The text in double quotes, as a command line writes a word with spaces. */
    public static String quote(String text) {
        return "\"" + text + "\"";
    }
}
