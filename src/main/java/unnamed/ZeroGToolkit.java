package unnamed;

/** Which toolkit the installer's panels are shown with, under the name the search panels ask. */
public class ZeroGToolkit {

    /** 1 AWT, 2 Swing; 0 when the install shows no window (console or silent). */
    public static int getToolkitType() {
        return InstallerModeController.getDisplayMode();
    }
}
