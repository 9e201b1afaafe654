package unnamed;

/**
 * The platform flags (PlatformFlags) under the name some designer panels use, with two they ask
 * for by their own names: on the classic Mac OS VM a task's rule list keeps the last piece's rules
 * after its tree is rebuilt unless it is cleared (rulesEnabled), and its tables draw badly, so
 * lists stand in for them (useListDisplay).
 */
public class DesignerFlags extends PlatformFlags {
    public static final boolean rulesEnabled = isMacClassic;
    public static final boolean useListDisplay = isMacClassic;
}
