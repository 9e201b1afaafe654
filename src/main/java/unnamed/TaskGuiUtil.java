package unnamed;

import java.awt.Component;
import java.awt.Frame;

/** The frame a component stands in (GuiUtil.getParentFrame) under the name the obfuscated task panels use. */
public class TaskGuiUtil extends GuiUtil {
    public static Frame frameOf(Component component) {
        return getParentFrame(component);
    }
}
