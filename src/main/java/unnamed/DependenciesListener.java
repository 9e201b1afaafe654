package unnamed;

/** Hears that the user added or removed an archive in a DependenciesPanel. */
public interface DependenciesListener {
    void dependenciesChanged(DependenciesPanel panel);
}
