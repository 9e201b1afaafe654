package unnamed;

/**
 * The designer's platform flags (DesignerFlags) under the name the install task uses: the rule list
 * is cleared after the tree is rebuilt where DesignerFlags says so (resetRulesOnRefresh), and as
 * the Mac OS Classic VM shares the processor between threads only when they yield, a long search
 * gets a raised priority there to finish (boostPriority).
 */
public class AppFlags extends DesignerFlags {
    public static final boolean resetRulesOnRefresh = rulesEnabled;
    public static final boolean boostPriority = isMacClassic;
}
