package unnamed;

import java.awt.Component;
import java.awt.Frame;

/** The window helpers (GuiUtil) under the name the registry editor uses. */
public class FrameUtils extends GuiUtil {

    /** The frame that holds the component (see GuiUtil.getParentFrame). */
    public static Frame frameFor(Component component) {
        return getParentFrame(component);
    }
}
