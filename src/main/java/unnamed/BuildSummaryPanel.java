package unnamed;

import javax.swing.JPanel;

/**
 * The area of the build status dialog that stands in for the build log while the log is hidden:
 * a see-through panel in the log's place, so that the dialog keeps its layout when the log is
 * disclosed and hidden again.
 */
public class BuildSummaryPanel extends JPanel {
    public BuildSummaryPanel() {
        setOpaque(false);
    }
}
