package unnamed;

/** The window helpers (GuiUtil) under the name some panels use. */
public class ZeroGWindowUtil extends GuiUtil {
}
