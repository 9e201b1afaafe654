package unnamed;

/**
 * The tree of a designer task (its features, components, install sets...), which the properties
 * panel shown under it keeps as its handle to the task: it asks it for the piece selected and
 * tells it to select one.
 */
public interface PanelHandle extends ZeroGDataModel {
}
