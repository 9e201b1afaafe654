package unnamed;

/** The empty panel that takes up a layout's spare room (FillerPanel) under the name the obfuscated task panels use. */
public class TaskFillerPanel extends FillerPanel {
}
