package unnamed;

/** The base of the designer's editing panels under the name some panels use (see CustomizerPanel). */
public class BeanCustomizer extends CustomizerBase {

    public BeanCustomizer() {
        super();
    }

    public BeanCustomizer(String title) {
        super(title);
    }
}
