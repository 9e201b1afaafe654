package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * The project an actions container edits, as its owner (ProjectDesigner) holds it: the
 * installer, and the view that shows its pieces.
 */
public class ProjectModel {
    private final ProjectDesigner owner;

    public ProjectModel(ProjectDesigner owner) {
        this.owner = owner;
    }

    public Installer getInstaller() {
        return owner.getInstaller();
    }

    public EditorView getEditorView() {
        return owner.getEditorView();
    }
}
