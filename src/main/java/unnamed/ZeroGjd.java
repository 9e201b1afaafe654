package unnamed;

/** The task panels' layout settings (DesignerSettings) under the name the obfuscated task panels use. */
public class ZeroGjd extends DesignerSettings {
    /** The settings of the plain task panels (DesignerSettings.current()). */
    public static CustomizerSettings e() {
        return current();
    }
}
