package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * The modal dialog, with OK and Cancel, in which the user edits a list of name and value pairs
 * (PropertyTableEditor.createDialog builds its content); the listeners hide it and, for OK, store
 * the editor's list.
 */
public class EditorDialog extends ZeroGDialog {
    public EditorDialog(Component parent, String title, PropertyTableEditor editor, ActionListener okListener, ActionListener cancelListener) {
        super(GuiUtil.getParentFrame(parent), title, true);
        ZeroGDialog built = PropertyTableEditor.createDialog(parent, title, editor, okListener, cancelListener);
        setContentPane(built.getContentPane());
        setSize(built.getSize());
        built.dispose();
        setLocationRelativeTo(parent);
    }
}
