package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Installer;

/**
 * The project the designer works on now. The design-time path manager follows it: the folder of
 * its project file is $IA_PROJECT_DIR$ for the paths the project keeps.
 */
public class ProjectSession {
    private static final ProjectSession instance = new ProjectSession();

    private Installer installer;

    public static ProjectSession getInstance() {
        return instance;
    }

    public synchronized void setInstaller(Installer installer) {
        this.installer = installer;
        ZGDesignTimePathManager.setProjectFile(installer == null ? null : installer.getProjectFile());
    }

    /** The project open now; null when none is. */
    public synchronized Installer getInstaller() {
        return installer;
    }

    /** No project is open, as before another one is loaded or made. */
    public synchronized void clear() {
        setInstaller(null);
    }
}
