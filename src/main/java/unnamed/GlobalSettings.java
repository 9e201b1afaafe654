package unnamed;

/**
 * Settings that hold for the whole program, as UrlEncoder reads them. UrlEncoder encodes the paths
 * of the web-install page's links, where a '+' stands for itself and not for a space, so spaces
 * are escaped (%20) rather than written as '+'.
 */
public class GlobalSettings {
    public static final boolean escapeSpaces = true;
}
