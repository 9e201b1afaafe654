package unnamed;

/** The system's file dialog (PathFileDialog) under the name some panels use. */
public class ZeroGFileDialog extends PathFileDialog {
    public ZeroGFileDialog(java.awt.Frame parent, String title, int mode) {
        super(parent, title, mode);
    }

    /** Whether the panel asked for previews of the files (the system's dialog shows them where it can). */
    private boolean previewEnabled;

    /** A dialog whose window is placed over a frame only when shown (see showDialog). */
    public ZeroGFileDialog(String title, int mode) {
        super((java.awt.Frame) null, title, mode);
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /** Shows the dialog over the frame and waits until the user has chosen or cancelled. */
    public void showDialog(java.awt.Frame parent) {
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /** The name of the file chosen, without its folder; null when nothing was chosen. */
    public String getFileName() {
        return getFile();
    }
}
