package unnamed;

/** A component that a dialog takes as its whole content (DialogWindow.addContent). */
public interface DialogContent {
}
