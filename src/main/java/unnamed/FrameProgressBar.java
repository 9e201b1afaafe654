package unnamed;

import javax.swing.JProgressBar;

/**
 * A Swing progress bar from 0 to 100. The window's bar stays hidden until a panel moves it.
 */
public class FrameProgressBar extends JProgressBar implements ProgressIndicator {

    public FrameProgressBar() {
        super(0, 100);
        setStringPainted(true);
    }

    public void setValue(int value) {
        super.setValue(value);
        if (!isVisible()) {
            setVisible(true);
        }
    }
}
