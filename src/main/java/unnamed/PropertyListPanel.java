package unnamed;

import java.util.Vector;

/**
 * The panel that edits a list of jar or zip dependencies (DependenciesPanel) under the name the
 * Ant editor uses for its list; it also tells PropertyListListeners of each add or remove.
 */
public class PropertyListPanel extends DependenciesPanel {
    private Vector propertyListListeners = new Vector();

    public void addPropertyListListener(PropertyListListener listener) {
        propertyListListeners.addElement(listener);
    }

    public void notifyListeners() {
        super.notifyListeners();
        for (int i = 0; i < propertyListListeners.size(); i++) {
            ((PropertyListListener) propertyListListeners.elementAt(i)).onPropertyListChanged(this);
        }
    }
}
