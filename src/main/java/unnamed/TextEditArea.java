package unnamed;

/** The designer's text area under the name some panels use (see ZeroGTextArea). */
public class TextEditArea extends ZeroGTextArea {

    public TextEditArea() {
        super();
    }

    public TextEditArea(String text) {
        super(text);
    }

    public TextEditArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
