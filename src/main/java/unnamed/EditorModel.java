package unnamed;

import javax.swing.tree.TreeModel;

/** The model of an editor's tree view: told when a node it holds was changed, it tells its views. */
public interface EditorModel extends TreeModel {
    void update(Object node);
}
