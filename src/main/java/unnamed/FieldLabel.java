package unnamed;

/** A label of the designer's panels under the name some panels use (see StyledLabel). */
public class FieldLabel extends DesignerLabel {

    public FieldLabel() {
        super();
    }

    public FieldLabel(String text) {
        super(text);
    }
}
