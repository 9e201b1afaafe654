package unnamed;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

/** Brings a frame of the designer before the other windows of the desktop. */
public class FrameActivator {

    /** True where there is a desktop to bring windows forward on. */
    public static boolean isAvailable() {
        return !GraphicsEnvironment.isHeadless();
    }

    /** Shows the frame un-iconified, in front, with the focus. */
    public static void bringToFront(Frame frame) {
        if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        }
        frame.toFront();
        frame.requestFocus();
    }
}
