package unnamed;

/** Hears that the user added or removed an archive in a ZeroGDependenciesPanel. */
public interface ZeroGDependenciesListener {
    void onDependenciesChanged(ZeroGDependenciesPanel panel);
}
