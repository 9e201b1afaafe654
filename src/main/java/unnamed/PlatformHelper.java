package unnamed;

import java.util.Vector;

/** The platform helpers under the name some callers use. */
public class PlatformHelper extends PlatformUtil {
    /** Sorts v[lo..hi] (both ends included) in place. */
    public static void sortRange(Vector v, int lo, int hi, Comparer comparer) {
        sortVector(v, lo, hi, comparer);
    }

    /** The short name (without package) of the class, or of the object's class; "null" for null. */
    public static String shortClassName(Object obj) {
        if (obj == null) {
            return "null";
        }
        String name = (obj instanceof Class ? (Class) obj : obj.getClass()).getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * The folder, ending with the separator, that holds the named resource folder of the
     * designer (e.g. i18nresources): where the class path has it, else the designer's folder.
     */
    public static String folderHolding(String name) {
        java.net.URL url = PlatformHelper.class.getClassLoader().getResource(name);
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                java.io.File parent = new java.io.File(url.toURI()).getParentFile();
                return parent.getPath() + java.io.File.separator;
            } catch (java.net.URISyntaxException e) {
            }
        }
        return getInstallDirectory().getPath() + java.io.File.separator;
    }

    /**
     * The text as a value of a properties file, with escape as the escape character: the escape
     * character itself doubled, line breaks and tabs as escape n, r, t, and characters beyond
     * ISO-8859-1 as escape uXXXX.
     */
    public static String escapePropertyValue(String text, char escape) {
        if (text == null) {
            return "";
        }
        StringBuffer out = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == escape) {
                out.append(escape).append(escape);
            } else if (c == '\n') {
                out.append(escape).append('n');
            } else if (c == '\r') {
                out.append(escape).append('r');
            } else if (c == '\t') {
                out.append(escape).append('t');
            } else if (c > 0xff) {
                String hex = Integer.toHexString(c);
                out.append(escape).append('u');
                for (int pad = hex.length(); pad < 4; pad++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The text with its line breaks as single newlines (no CR LF or lone CR); null gives "". */
    public static String normalizeLineBreaks(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\r\n?", "\n");
    }

    /** Sorts the array's elements lo..hi (both ends included) by their text. */
    public static void sortByText(Object[] array, int lo, int hi) {
        sortByText(array, lo, hi, new SortTextProvider() {
            public String getSortText(Object obj) {
                return String.valueOf(obj);
            }
        });
    }

    /** Sorts the array's elements lo..hi (both ends included) by the text the key gives each. */
    public static void sortByText(Object[] array, int lo, int hi, final SortTextProvider key) {
        if (array == null || hi <= lo) {
            return;
        }
        java.util.Arrays.sort(array, lo, hi + 1, new java.util.Comparator() {
            public int compare(Object x, Object y) {
                return key.getSortText(x).compareTo(key.getSortText(y));
            }
        });
    }

    /** True while an installer or uninstaller runs: the designer's customizers are not loaded. */
    public static boolean areCustomizersDisabled() {
        return isCustomizerDisabled();
    }
}
