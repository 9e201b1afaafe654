package unnamed;

public interface InstallerUIModes {
    /**
     * Display names indexed by UI mode number; index 0 means no mode is set.
     */
    public static final String[] modeNames = {
        "NOT SET", "AWT", "SWING", "CONSOLE", "SILENT"
    };

    /** The same names, as InstallerModeController reads them. */
    public static final String[] UI_MODE_NAMES = modeNames;
}
