package unnamed;

import java.util.Properties;

/** Properties (translated texts of a project, by key) that can take over another set's entries. */
public class TranslationProperties extends Properties {

    /** Puts every entry of the other set into this one, replacing entries of the same key. */
    public void putAllFrom(TranslationProperties other) {
        if (other != null) {
            putAll(other);
        }
    }
}
