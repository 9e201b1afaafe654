package unnamed;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * Makes a new launcher (MakeExecutable) for the install task's Add Launcher: the launcher is made
 * first (prepare), named after the product; on request the project's files are searched for main
 * classes (MainClassSearch) and the first one found becomes the launcher's main class; once the
 * task has put the launcher into the tree, finish makes sure it installs with a component and
 * becomes the project's launcher when it has none. installComponent is the piece that has to
 * install with the launcher's component: the launcher itself.
 */
public class MainClassFinder {
    public MakeExecutable launcher;
    public InstallPiece installComponent;
    private final Installer installer;
    private final Frame frame;
    private final MainClassSearch search;

    public MainClassFinder(Installer installer, Frame frame) {
        this.installer = installer;
        this.frame = frame;
        this.search = new MainClassSearch(installer);
    }

    /** Makes the launcher, named after the product, installed into the install folder. */
    public void prepare() {
        launcher = new MakeExecutable();
        launcher.setInstaller(installer);
        String name = installer.getProductName();
        launcher.setDestinationName(name == null || name.trim().length() == 0 ? "Launcher" : name.trim().replace(' ', '_'));
        launcher.setDestinationFolder(com.zerog.ia.installer.util.magicfolders.MagicFolder.get(155));
        installComponent = launcher;
    }

    /** Searches the project's files for main classes, with a wait cursor. */
    public void findMainClasses() {
        if (frame != null) {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        try {
            search.search();
        } finally {
            if (frame != null) {
                frame.setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /** The first main class found; null when none was (or no search ran). */
    public String getMainClass() {
        return search.results.isEmpty() ? null : (String) search.results.elementAt(0);
    }

    /** Every main class found, in the order found; null when none was (or no search ran). */
    public java.util.Vector getMainClasses() {
        return search.results.isEmpty() ? null : search.results;
    }

    /** The main class found becomes the launcher's. */
    public void applyMainClass() {
        launcher.setMainClass(getMainClass());
        launcher.setDirtyFlags();
    }

    /**
     * After the launcher is in the tree: it installs with the project's first component when its
     * folder gave it none, and it is the project's launcher when the project has none.
     */
    public void finish() {
        if (launcher.installParents.isEmpty()) {
            InstallComponent component = null;
            for (int i = 0; i < installer.installComponents.size() && component == null; i++) {
                if (installer.installComponents.elementAt(i) instanceof InstallComponent) {
                    component = (InstallComponent) installer.installComponents.elementAt(i);
                }
            }
            if (component != null) {
                launcher.addInstallParent(component);
            }
        }
        if (installer.getWizardME() == null) {
            installer.setWizardME(launcher);
        }
        launcher.setDirtyFlags();
    }
}
