package unnamed;

import java.io.File;

/**
 * Path helpers of the designer: comparing paths written with either separator, and shortening
 * long paths for display.
 */
public class PathUtil {

    /**
     * The path with every separator ('/' or '\') turned into the platform's own and no trailing
     * separator, so that two spellings of one path compare equal; null stays null.
     */
    public static String normalize(String path) {
        if (path == null) {
            return null;
        }
        String p = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        while (p.length() > 1 && p.charAt(p.length() - 1) == File.separatorChar) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** Paths longer than this are shortened by shortenPath. */
    private static final int SHORT_PATH_LENGTH = 50;

    /**
     * The path made to fit a text field: a path longer than 50 characters keeps its first element
     * and as many of its last elements as fit, with "..." standing for the elements between.
     * The last element (the file name) is always kept.
     */
    public static String shortenPath(String path) {
        if (path == null || path.length() <= SHORT_PATH_LENGTH) {
            return path;
        }
        String p = normalize(path);
        char sep = File.separatorChar;
        int first = p.indexOf(sep, 1);
        int last = p.lastIndexOf(sep);
        if (first < 0 || last <= first) {
            return p;
        }
        String head = p.substring(0, first + 1) + "...";
        int start = last;
        // Take whole elements from the end while the result stays within the limit.
        while (true) {
            int previous = p.lastIndexOf(sep, start - 1);
            if (previous <= first || head.length() + (p.length() - previous) > SHORT_PATH_LENGTH) {
                break;
            }
            start = previous;
        }
        return head + p.substring(start);
    }
}
