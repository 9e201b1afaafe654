package unnamed;

/** The window helpers under the name some panels use. */
public class WindowUtil extends GuiUtil {
}
