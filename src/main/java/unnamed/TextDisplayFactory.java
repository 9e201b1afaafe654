package unnamed;

/** Makes the text lines of the progress windows. */
public class TextDisplayFactory {
    public static TextDisplay createTextDisplay(String text) {
        return new TextDisplay(text);
    }
}
