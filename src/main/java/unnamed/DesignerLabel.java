package unnamed;

import javax.swing.Icon;

/** A label of the designer's panels (see StyledLabel). */
public class DesignerLabel extends StyledLabel {

    public DesignerLabel() {
        super();
    }

    public DesignerLabel(String text) {
        super(text);
    }

    public DesignerLabel(Icon icon) {
        super(icon);
    }

    public DesignerLabel(String text, int alignment) {
        super(text, alignment);
    }
}
