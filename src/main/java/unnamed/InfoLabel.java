package unnamed;

/** A label that gives the user a hint about the panel it is on (see StyledLabel). */
public class InfoLabel extends DesignerLabel {

    public InfoLabel(String text) {
        super(text);
    }
}
