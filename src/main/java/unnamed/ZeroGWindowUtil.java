package unnamed;

/** The window helpers (GuiUtil) under the name some panels use. */
public class ZeroGWindowUtil extends GuiUtil {
    /** The frame the component is in, to own the dialogs it opens. */
    public static java.awt.Frame getOwnerFrame(java.awt.Component component) {
        return getParentFrame(component);
    }
}
