package unnamed;

import java.awt.event.KeyEvent;

/**
 * A button that acts on a key itself: a panel hands it the key release (Enter in a field) rather
 * than clicking it.
 */
public interface KeyActivatedButton {
    public void keyReleased(KeyEvent event);
}
