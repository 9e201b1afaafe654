package unnamed;

import java.awt.Cursor;

/**
 * The window that shows the install's panels, as a panel sees it: its controls (the progress bar
 * and the cancel button) and its cursor.
 */
public interface FrameHandle {
    FrameControls getControls();

    void setCursor(Cursor cursor);
}
