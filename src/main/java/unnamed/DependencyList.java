package unnamed;

import java.util.Vector;

/**
 * The panel that edits a list of jar or zip dependencies (DependenciesPanel) under the name the
 * custom code editor uses; it also tells DependencyListeners of each add or remove.
 */
public class DependencyList extends DependenciesPanel {
    private Vector dependencyListeners = new Vector();

    public void addListener(DependencyListener listener) {
        dependencyListeners.addElement(listener);
    }

    public void notifyListeners() {
        super.notifyListeners();
        for (int i = 0; i < dependencyListeners.size(); i++) {
            ((DependencyListener) dependencyListeners.elementAt(i)).onDependenciesChanged(this);
        }
    }
}
