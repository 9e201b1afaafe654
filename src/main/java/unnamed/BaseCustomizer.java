package unnamed;

/** The base of the designer's editing panels under the name some panels use (see CustomizerPanel). */
public class BaseCustomizer extends CustomizerBase {

    public BaseCustomizer() {
        super();
    }

    public BaseCustomizer(String title) {
        super(title);
    }
}
