package unnamed;

/** The designer's text area under the name some panels use (see ZeroGTextArea). */
public class DesignerTextArea extends ZeroGTextArea {

    public DesignerTextArea() {
        super();
    }

    public DesignerTextArea(String text) {
        super(text);
    }

    public DesignerTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
