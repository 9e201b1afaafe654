package unnamed;

/** The platform flags and helpers under the name some callers use. */
public class SystemUtil extends PlatformUtil {

    /** The folder the designer's file dialogs last chose in (DesignerEnvironment). */
    public static String getLastDirectory() {
        return DesignerEnvironment.getLastDirectory();
    }

    public static void setLastDirectory(String directory) {
        DesignerEnvironment.setLastDirectory(directory);
    }
}
