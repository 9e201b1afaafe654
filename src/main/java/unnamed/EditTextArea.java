package unnamed;

/** The designer's text area under the name some panels use (see ZeroGTextArea). */
public class EditTextArea extends ZeroGTextArea {

    public EditTextArea() {
        super();
    }

    public EditTextArea(String text) {
        super(text);
    }

    public EditTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
