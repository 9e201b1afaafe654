package unnamed;

import javax.swing.AbstractButton;

/** The controls of the installer's window that a panel works with: its progress bar and cancel. */
public interface FrameControls {
    ProgressBar getProgressBar();

    AbstractButton getCancelButton();
}
