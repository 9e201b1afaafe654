package unnamed;

/** The system's file dialog (PathFileDialog) under the name some panels use. */
public class ZeroGFileDialog extends PathFileDialog {
    public ZeroGFileDialog(java.awt.Frame parent, String title, int mode) {
        super(parent, title, mode);
    }
}
