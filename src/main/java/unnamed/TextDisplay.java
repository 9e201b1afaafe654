package unnamed;

import java.awt.Label;

/** A line of text in a progress window. */
public class TextDisplay extends Label {
    public TextDisplay(String text) {
        super(text == null ? "" : text);
    }
}
