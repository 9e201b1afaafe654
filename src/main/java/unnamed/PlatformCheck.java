package unnamed;

/**
 * The edition check as the about dialog and the install summary customizer ask it: whether this
 * is the edition for one platform (17: the Mac OS X edition), whose images and wording they use.
 */
public class PlatformCheck extends EditionCheck {
    public static boolean isPlatform(int edition) {
        return isEdition(edition);
    }

    public static boolean matches(int edition) {
        return isEdition(edition);
    }
}
