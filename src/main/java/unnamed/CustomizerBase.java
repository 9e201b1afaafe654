package unnamed;

/** The base of the designer's editing panels under the name some panels use (see CustomizerPanel). */
public class CustomizerBase extends CustomizerPanel {

    public CustomizerBase() {
        super();
    }

    public CustomizerBase(String title) {
        super(title);
    }
}
