package unnamed;

/** The parent-frame helpers (GuiUtil) under the name the dialog action editor uses. */
public class FrameFinder extends GuiUtil {
}
