package unnamed;

/** A text area of the designer's editors, under the name the serial number editor uses (see DesignerTextArea). */
public class TextArea extends DesignerTextArea {

    public TextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }

    /** The text the user entered. */
    public String getAreaText() {
        return getContent();
    }
}
