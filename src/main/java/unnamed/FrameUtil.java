package unnamed;

/** The window helpers under the name some panels use. */
public class FrameUtil extends GuiUtil {
}
