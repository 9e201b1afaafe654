package unnamed;

/** The checks of {@link Assertions} under the name the XSLT action editors use. */
public class AssertUtil extends Assertions {
}
