package unnamed;

import java.util.Vector;

/** The platform helpers under the name some callers use. */
public class ZeroGd extends PlatformUtil {
    /** Sorts v[lo..hi] (both ends included) in place. */
    public static void a(Vector v, int lo, int hi, Comparer comparer) {
        sortVector(v, lo, hi, comparer);
    }

    /** True while an installer or uninstaller runs: the designer's customizers are not loaded. */
    public static boolean l() {
        return isCustomizerDisabled();
    }
}
