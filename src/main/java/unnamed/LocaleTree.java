package unnamed;

import java.util.Locale;
import java.util.Vector;

/**
 * Orders a list of locales as a tree: one node per language, with the country locales of that
 * language as its children. Languages given only with countries get a language node of their own.
 * The leaves are the locales a user picks from. currentLocale is the given locale closest to the
 * system's default.
 */
public class LocaleTree {

    public Locale currentLocale;
    private Vector roots = new Vector();

    public LocaleTree(Locale[] locales) {
        Vector given = new Vector();
        for (int i = 0; locales != null && i < locales.length; i++) {
            if (locales[i] != null && !given.contains(locales[i])) {
                given.addElement(locales[i]);
            }
        }
        for (int i = 0; i < given.size(); i++) {
            Locale l = (Locale) given.elementAt(i);
            LocaleNode languageNode = LocaleNodeLookup.find(new Locale(l.getLanguage(), ""));
            if (!roots.contains(languageNode)) {
                languageNode.children = new Vector();
                roots.addElement(languageNode);
            }
            if (l.getCountry().length() > 0) {
                LocaleNode node = LocaleNodeLookup.find(l);
                if (!languageNode.children.contains(node)) {
                    languageNode.addChild(node);
                }
            }
        }
        currentLocale = closestTo(Locale.getDefault(), given);
    }

    private static Locale closestTo(Locale wanted, Vector given) {
        if (given.isEmpty()) {
            return wanted;
        }
        for (int i = 0; i < given.size(); i++) {
            if (given.elementAt(i).equals(wanted)) {
                return wanted;
            }
        }
        for (int i = 0; i < given.size(); i++) {
            Locale l = (Locale) given.elementAt(i);
            if (l.getLanguage().equals(wanted.getLanguage())) {
                return l;
            }
        }
        return (Locale) given.elementAt(0);
    }

    /**
     * The language nodes, in the order their languages first appear.
     */
    public LocaleNode[] getNodes() {
        LocaleNode[] ret = new LocaleNode[roots.size()];
        roots.copyInto(ret);
        return ret;
    }

    /**
     * The leaves under the given nodes, in order: a node without children is itself a leaf.
     */
    public LocaleNode[] getLeaves(LocaleNode[] nodes) {
        Vector leaves = new Vector();
        for (int i = 0; i < nodes.length; i++) {
            addLeaves(nodes[i], leaves);
        }
        LocaleNode[] ret = new LocaleNode[leaves.size()];
        leaves.copyInto(ret);
        return ret;
    }

    private static void addLeaves(LocaleNode node, Vector leaves) {
        if (node.isLeaf()) {
            leaves.addElement(node);
        } else {
            for (int i = 0; i < node.children.size(); i++) {
                addLeaves((LocaleNode) node.children.elementAt(i), leaves);
            }
        }
    }
}
