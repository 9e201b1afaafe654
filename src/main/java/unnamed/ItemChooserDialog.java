package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Frame;

/**
 * The modal chooser of one piece of a project (ChooseActionDialog) under the name some editors
 * use: it offers the pieces under the given one that the filter accepts, or a row with the given
 * text when there are none; getSelectedItem is the piece chosen with OK (null after Cancel).
 */
public class ItemChooserDialog extends ChooseActionDialog {

    public ItemChooserDialog(Frame parent, InstallPiece root, ItemFilter filter) {
        super(parent, root, filter);
    }

    public ItemChooserDialog(Frame parent, InstallPiece root, ItemFilter filter, String noItemsText) {
        super(parent, root, filter);
        pathTree.noItemsText = noItemsText;
    }

    public Object getSelectedItem() {
        return detachFromOwner();
    }
}
