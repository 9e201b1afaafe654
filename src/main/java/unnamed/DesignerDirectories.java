package unnamed;

/** The designer's folders under the name the template cache uses. */
public class DesignerDirectories extends DesignerEnvironment {

    /** The folder the designer is installed in, which holds its templates (iatemplates). */
    public static String getBaseDirectory() {
        return getInstallDirectory().getAbsolutePath();
    }
}
