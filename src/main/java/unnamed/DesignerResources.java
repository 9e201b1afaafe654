package unnamed;

/**
 * The string lookup under the name the about dialog and the file chooser customizers use; some
 * keep the one shared instance, whose lookups are those of LocalizedStrings.
 */
public class DesignerResources extends LocalizedStrings {
    private static DesignerResources instance;

    public static synchronized DesignerResources getInstance() {
        if (instance == null) {
            instance = new DesignerResources();
        }
        return instance;
    }
}
