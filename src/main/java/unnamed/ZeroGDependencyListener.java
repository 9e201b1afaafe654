package unnamed;

/** Hears that the user added or removed an archive in a ZeroGDependencyPanel. */
public interface ZeroGDependencyListener {
    void dependenciesChanged(ZeroGDependencyPanel panel);
}
