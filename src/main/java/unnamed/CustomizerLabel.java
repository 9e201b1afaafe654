package unnamed;

/** A label of the designer's action editors, under the name some editors use (see DesignerLabel). */
public class CustomizerLabel extends DesignerLabel {

    public CustomizerLabel(String text) {
        super(text);
    }
}
