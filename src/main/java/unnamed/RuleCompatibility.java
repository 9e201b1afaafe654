package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.lang.reflect.Method;

/**
 * Whether a kind of rule may be added to a piece: each rule class says so with its static
 * isCompatibleWith(InstallPiece) (inherited from Rule when the class has none of its own).
 */
public class RuleCompatibility {

    public static boolean isCompatible(Class ruleClass, InstallPiece piece) {
        try {
            Method check = ruleClass.getMethod("isCompatibleWith", new Class[] {InstallPiece.class});
            return ((Boolean) check.invoke(null, new Object[] {piece})).booleanValue();
        } catch (Exception e) {
            // Not a rule class: it cannot be added as a rule.
            return false;
        }
    }
}
