package unnamed;

/** A field of a form, under the name text inputs use (see InputWidget). */
public interface FormComponent extends ZeroGComponent {
}
