package unnamed;

/** The edition check under the name the shortcut location customizer uses. */
public class ProductEdition extends EditionCheck {
}
