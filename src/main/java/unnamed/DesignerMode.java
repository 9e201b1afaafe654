package unnamed;

/**
 * Where in a project the actions of a container go (the install, pre- or post-install,
 * pre- or post-uninstall blocks: each a PlugInAvailability). In the two design modes, the blocks
 * around the installation where the installer shows its panels, panel plug-ins come as panels
 * and install panel editors start inactive.
 */
public interface DesignerMode {
    PlugInAvailability DESIGN_MODE = PlugInAvailability.preInstall;
    PlugInAvailability ALTERNATE_DESIGN_MODE = PlugInAvailability.postInstall;

    /**
     * The UI mode asked for the installer being designed (1 AWT, 2 Swing; 0 none yet): the project's
     * preferred GUI mode, as the designer requests it (InstallerModeController.setRequestedMode).
     */
    static int getRequestedMode() {
        return InstallerModeController.getRequestedMode();
    }
}
