package unnamed;

/** The edition check under the name the wizard's new-or-open step uses. */
public class Licensing extends EditionCheck {
}
