package unnamed;

/** The hint label under a field that shows an example of what to type (see InfoLabel). */
public class ExampleLabel extends InfoLabel {

    public ExampleLabel(String text) {
        super(text);
    }
}
