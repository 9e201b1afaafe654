package unnamed;

/**
 * The installer's strings as console steps see them.
 */
public class ZeroGConsoleResourceAccess {

    public ZeroGConsoleResourceAccess() {
    }

    /** The string for the key in the current locale; the key itself when there is none. */
    public String getString(String key) {
        return LocalizedStrings.getString(key);
    }
}
