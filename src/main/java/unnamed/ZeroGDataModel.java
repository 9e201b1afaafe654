package unnamed;

/**
 * Where a designer task keeps the piece being edited: its tree (DesignerTree), which a panel under
 * the tree asks for the selected piece or tells to select one.
 */
public interface ZeroGDataModel {
    Object getSelectedObject();

    boolean selectObject(Object object);
}
