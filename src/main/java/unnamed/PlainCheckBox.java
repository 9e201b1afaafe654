package unnamed;

/** The designer's check box without a caption of its own, under the name some composites use. */
public class PlainCheckBox extends DesignerCheckBox {
    public PlainCheckBox() {
        super();
    }
}
