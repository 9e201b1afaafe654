package unnamed;

/** The dialog window that UIFactory makes, under the name its callers use. */
public interface StandardDialog extends DialogWindow {
}
