package unnamed;

/** The task panels' layout settings under the name some panels use (see CustomizerSettings). */
public class DesignerSettings extends CustomizerSettings {
    public DesignerSettings() {
        super(standard().margins);
    }

    /** The settings of the plain task panels. */
    public static DesignerSettings current() {
        return new DesignerSettings();
    }
}
