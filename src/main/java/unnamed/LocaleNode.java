package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * One locale in a LocaleTree: a language node holds the country locales of that language as its
 * children. The display name is the locale's name in its own language.
 */
public class LocaleNode {

    public Locale locale;
    public String displayName;
    public Vector children = new Vector();

    public LocaleNode(Locale locale) {
        this.locale = locale;
        this.displayName = locale.getDisplayName(locale);
        if (displayName == null || displayName.length() == 0) {
            displayName = locale.toString();
        }
    }

    public void addChild(LocaleNode child) {
        children.addElement(child);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public String toString() {
        return displayName;
    }
}
