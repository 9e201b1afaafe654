package unnamed;

/** The edition check under the name the project wizard and the components task use. */
public class Edition extends EditionCheck {
    /** The product features that components are grouped into. */
    public static final long productFeatures = PRODUCT_FEATURES;
}
