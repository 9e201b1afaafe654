package unnamed;

/** A label of the designer's panels under the name some panels use (see StyledLabel). */
public class PlainLabel extends DesignerLabel {

    public PlainLabel() {
        super();
    }

    public PlainLabel(String text) {
        super(text);
    }
}
