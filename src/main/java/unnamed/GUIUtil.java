package unnamed;

import java.awt.Component;
import java.awt.Frame;

/** Window and image helpers under the name the project wizard's build step uses. */
public class GUIUtil extends GuiUtil {

    /** The frame that holds the component, which dialogs opened from it belong to. */
    public static Frame getWindow(Component component) {
        return getParentFrame(component);
    }
}
