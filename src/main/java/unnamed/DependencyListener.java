package unnamed;

/** Hears that the user added or removed an archive in a DependencyList. */
public interface DependencyListener {
    void onDependenciesChanged(DependencyList list);
}
