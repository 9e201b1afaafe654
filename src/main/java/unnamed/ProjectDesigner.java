package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * A designer panel that owns an actions container (AbstractActionsContainer): the project it
 * edits, and the view in which it shows the project's pieces. Also named ActionsBlockOwner (the
 * pre- and post-install tasks) and ActionsContainerOwner (the install task).
 */
public interface ProjectDesigner {
    Installer getInstaller();

    /** The tree in which the panel shows the pieces. */
    EditorView getTargetView();

    /** The same, under the name the actions containers use. */
    default EditorView getEditorView() {
        return getTargetView();
    }
}
