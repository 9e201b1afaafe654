package unnamed;

/** The build options under the name some callers use. */
public class ZeroGq extends BuildOptions {
    /** The action that searches the product registry for a component. */
    public static final long k = 34;

    public static boolean a(long option) {
        return isEnabled(option);
    }
}
