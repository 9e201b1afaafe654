package unnamed;

/** The frame of a group of fields (PanelBorder) under the name the obfuscated task panels use. */
public class TaskGroupBorder extends PanelBorder {
}
