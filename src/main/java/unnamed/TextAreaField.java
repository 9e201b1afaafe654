package unnamed;

/** The designer's text area under the name some panels use (see ZeroGTextArea). */
public class TextAreaField extends ZeroGTextArea {

    public TextAreaField() {
        super();
    }

    public TextAreaField(String text) {
        super(text);
    }

    public TextAreaField(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
