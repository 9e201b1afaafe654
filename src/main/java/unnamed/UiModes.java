package unnamed;

/** The UI modes under the name some callers use; names is indexed by the mode number. */
public class UiModes extends InstallerModeController {
    public static final String[] names = modeNames;
}
