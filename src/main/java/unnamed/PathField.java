package unnamed;

/** The designer's text field under the name some panels use (see DesignerTextField). */
public class PathField extends DesignerTextField {

    public PathField() {
        super();
    }

    public PathField(String text) {
        super(text);
    }

    public PathField(int columns) {
        super(columns);
    }
}
