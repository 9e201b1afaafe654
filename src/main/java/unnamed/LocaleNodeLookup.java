package unnamed;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Keeps one LocaleNode per locale, so every tree and lookup shows a locale under the same name.
 */
public class LocaleNodeLookup {

    private static Hashtable nodes = new Hashtable();

    public static synchronized LocaleNode find(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String key = locale.toString();
        LocaleNode node = (LocaleNode) nodes.get(key);
        if (node == null) {
            node = new LocaleNode(locale);
            nodes.put(key, node);
        }
        return node;
    }
}
