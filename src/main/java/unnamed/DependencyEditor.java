package unnamed;

/** The panel that edits a list of jar or zip dependencies (DependenciesPanel) under the name the custom rule editor uses. */
public class DependencyEditor extends DependenciesPanel {
}
