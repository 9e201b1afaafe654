package unnamed;

/** A label of the designer's panels under the name some panels use (see StyledLabel). */
public class ZeroGNoteLabel extends DesignerLabel {

    public ZeroGNoteLabel() {
        super();
    }

    public ZeroGNoteLabel(String text) {
        super(text);
    }
}
