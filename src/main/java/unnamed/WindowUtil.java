package unnamed;

/** The window helpers under the name some panels use. */
public class WindowUtil extends GuiUtil {

    /** The window the component is in, to own the dialogs it opens (null outside one). */
    public static java.awt.Window ownerOf(java.awt.Component component) {
        return getWindow(component);
    }
}
