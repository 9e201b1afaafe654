package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

/**
 * A task that shows pieces in a tree (InstallTreeCustomizer), under the name the pre- and
 * post-install tasks use: given the project (setObject), it fills its tree from it (refreshTree).
 */
public abstract class TreeTaskCustomizer extends InstallTreeCustomizer implements ActionsBlockOwner {
    public TreeTaskCustomizer(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /** Fills the tree from the project's pieces and selects one. */
    public abstract void refreshTree();

    /** The project was set: the tree shows its pieces (showing them is no edit of the project). */
    public void a() {
        beginLoad();
        try {
            refreshTree();
        } finally {
            endLoad();
        }
    }
}
