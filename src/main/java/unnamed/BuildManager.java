package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Frame;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Builds of one installer: one manager per open installer, which starts a build, says whether one
 * is running, and tells its build observers, with the build's event, when it ends. The builder
 * that turns a project into installers is not part of the designer yet (README, "Left out of the
 * build"): a build started here ends at once as failed, and the user is told so.
 */
public class BuildManager extends Observable {
    private static final Hashtable managers = new Hashtable();

    private boolean building = false;

    /** The manager of the installer, made on first use. */
    public static synchronized Object getInstance(Installer installer) {
        BuildManager manager = (BuildManager) managers.get(installer);
        if (manager == null) {
            manager = new BuildManager();
            managers.put(installer, manager);
        }
        return manager;
    }

    public synchronized boolean isBuilding() {
        return building;
    }

    public void addBuildObserver(Observer observer) {
        addObserver(observer);
    }

    public void removeBuildObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * Starts a build of the installer, reporting over the window; the event goes to the build
     * observers when it ends, FINISHED or FAILED.
     */
    public void startBuild(Window window, BuildEvent event, boolean showProgress) {
        synchronized (this) {
            building = true;
        }
        event.type = BuildEvent.FAILED;
        event.flag = true;
        if (showProgress) {
            Frame owner = window instanceof Frame ? (Frame) window : null;
            new AlertDialog(owner, LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                    LocalizedStrings.getString("Designer.Build.notAvailable")).setVisible(true);
        }
        synchronized (this) {
            building = false;
        }
        setChanged();
        notifyObservers(event);
    }
}
