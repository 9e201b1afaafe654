package unnamed;

/** What holds a tree task's tree (InstallTreePanel), under the name TreeScrollPane implements. */
public interface TreeDisplay extends InstallTreePanel {
}
