package unnamed;

/** The plain task panels' layout settings, under the names some panels use (see CustomizerSettings). */
public class CustomizerDefaults extends CustomizerSettings {
    public CustomizerDefaults() {
        super(standard().margins);
    }

    public static CustomizerDefaults createSettings() {
        return new CustomizerDefaults();
    }

    public static CustomizerDefaults create() {
        return new CustomizerDefaults();
    }

    public static CustomizerDefaults getDefaults() {
        return new CustomizerDefaults();
    }
}
