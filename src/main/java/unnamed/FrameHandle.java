package unnamed;

import java.awt.Cursor;

/**
 * The window that shows the install's panels, as a panel sees it: its controls (the progress bar
 * and the cancel button), its navigation buttons and its cursor.
 */
public interface FrameHandle {
    FrameControls getControls();

    void setCursor(Cursor cursor);

    /** The window's Next, Previous and Cancel buttons. */
    com.zerog.ia.installer.NavigationBar getNavigationBar();
}
