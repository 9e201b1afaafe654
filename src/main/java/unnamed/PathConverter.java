package unnamed;

import java.text.Normalizer;

/**
 * Mac file dialogs give file and folder names with their accented letters decomposed (a letter
 * followed by its combining accent); convert gives the name in the composed form that the rest of
 * the designer compares and stores. Null stays null.
 */
public class PathConverter {
    public static String convert(String name) {
        return name == null ? null : Normalizer.normalize(name, Normalizer.Form.NFC);
    }
}
