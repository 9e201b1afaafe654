package unnamed;

/** A label above a field of a designer panel under the name some panels use (see DesignerLabel). */
public class CaptionLabel extends DesignerLabel {
    public CaptionLabel(String text) {
        super(text);
    }
}
