package unnamed;

/** A label of the designer's editors, under the name the serial number editor uses (see DesignerLabel). */
public class Label extends DesignerLabel {

    public Label(String text) {
        super(text);
    }
}
