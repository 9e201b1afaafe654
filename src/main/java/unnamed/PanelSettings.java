package unnamed;

/** The task panels' layout settings under the name the billboards task uses (see CustomizerSettings). */
public class PanelSettings extends DesignerSettings {
    /** The settings of the plain task panels. */
    public static PanelSettings createDefault() {
        return new PanelSettings();
    }
}
