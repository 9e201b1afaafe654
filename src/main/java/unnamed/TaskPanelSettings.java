package unnamed;

/** The task panels' layout settings (DesignerSettings) under the name the obfuscated task panels use. */
public class TaskPanelSettings extends DesignerSettings {
    /** The settings of the plain task panels (DesignerSettings.current()). */
    public static CustomizerSettings plainSettings() {
        return current();
    }
}
