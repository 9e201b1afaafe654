package unnamed;

import java.util.Vector;

/**
 * The panel that edits a list of jar or zip dependencies (DependenciesPanel) under the name the
 * install panel editor uses; it also tells ZeroGDependencyListeners of each add or remove.
 */
public class ZeroGDependencyPanel extends DependenciesPanel {
    private Vector dependencyListeners = new Vector();

    public void addListener(ZeroGDependencyListener listener) {
        dependencyListeners.addElement(listener);
    }

    public void notifyListeners() {
        super.notifyListeners();
        for (int i = 0; i < dependencyListeners.size(); i++) {
            ((ZeroGDependencyListener) dependencyListeners.elementAt(i)).dependenciesChanged(this);
        }
    }
}
