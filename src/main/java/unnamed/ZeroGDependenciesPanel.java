package unnamed;

import java.util.Vector;

/**
 * The panel that edits a list of jar or zip dependencies (DependenciesPanel) under the name the
 * console action editor uses; it also tells ZeroGDependenciesListeners of each add or remove.
 */
public class ZeroGDependenciesPanel extends DependenciesPanel {
    private Vector zeroGListeners = new Vector();

    public void addListener(ZeroGDependenciesListener listener) {
        zeroGListeners.addElement(listener);
    }

    public void notifyListeners() {
        super.notifyListeners();
        for (int i = 0; i < zeroGListeners.size(); i++) {
            ((ZeroGDependenciesListener) zeroGListeners.elementAt(i)).onDependenciesChanged(this);
        }
    }
}
