package unnamed;

/**
 * Which edition of the designer this is. Editions are numbered like the build options they limit
 * to: 10 the smallest edition (English only, one locale), 15 the standard edition (limited
 * locales), 17 the Mac OS X edition, 20 the enterprise edition, 30 the remaining one. A build is
 * of edition n when its build option n is on; with no buildoptions.properties the limits 10, 15
 * and 17 are off, so this build is the enterprise (20) one. FeatureEnabler keeps the product code
 * of each edition apart by this check.
 */
public class EditionCheck extends BuildOptions {
    public static boolean isEdition(int edition) {
        return isEnabled(edition);
    }
}
