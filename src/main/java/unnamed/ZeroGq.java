package unnamed;

/** The build options under the name some callers use. */
public class ZeroGq extends BuildOptions {
    /** The action that searches the product registry for a component. */
    public static final long k = 34;
    /** Building the installer's texts in more than one language (a build of the English-only edition turns it off). */
    public static final long u = 51;
    /** Designer: the choice of the folder the build writes to (project info task). */
    public static final long af = 53;
    /** The installer's own install log and its settings (project info task). */
    public static final long z = 54;

    public static boolean a(long option) {
        return isEnabled(option);
    }
}
