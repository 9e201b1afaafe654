package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/**
 * Builds of one installer: one manager per open installer, which starts a build on its own thread
 * (BuildThread running a ProjectBuilder), shows its progress in the status dialog, says whether
 * one is running, and tells its build observers, with the build's event, when it ends.
 */
public class BuildManager extends Observable {
    private static final Hashtable managers = new Hashtable();

    private final Installer installer;
    private boolean building = false;

    private BuildManager(Installer installer) {
        this.installer = installer;
    }

    /** The manager of the installer, made on first use. */
    public static synchronized Object getInstance(Installer installer) {
        BuildManager manager = (BuildManager) managers.get(installer);
        if (manager == null) {
            manager = new BuildManager(installer);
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
     * Starts a build of the installer's project, reporting over the window in the status dialog
     * when showProgress is set; the event goes to the build observers when it ends, FINISHED or
     * FAILED. A build already running is left to end first.
     */
    public void startBuild(Window window, BuildEvent event, boolean showProgress) {
        synchronized (this) {
            if (building) {
                return;
            }
            building = true;
        }
        event.type = BuildEvent.STARTED;
        if (installer.getProjects().isEmpty()) {
            installer.addDefaultProject();
        }
        Project project = (Project) installer.getProjects().firstElement();
        BuildStatusDialog dialog = null;
        if (showProgress) {
            Frame owner = window instanceof Frame ? (Frame) window : null;
            dialog = new BuildStatusDialog(owner, LocalizedStrings.getString("Designer.Build.title"), false, true, true,
                    ProjectBuilder.countSteps(installer));
            dialog.setName("buildStatus");
            dialog.setLocationRelativeTo(window);
        }
        BuildThread thread = new BuildThread(project, window, new ProjectBuilder(this, event), dialog);
        ((BuildSettings) installer.getBuildSettings()).setBackgroundBuilder(thread);
        if (dialog != null) {
            dialog.setVisible(true);
        }
        thread.start();
    }

    /**
     * The builder's thread has ended: the dialog offers OK in place of Cancel, and the observers
     * get the event, on the event thread.
     */
    void buildEnded(ProjectBuilder builder, final BuildEvent event, final BuildStatusDialog dialog) {
        ((BuildSettings) installer.getBuildSettings()).setBackgroundBuilder(null);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.detachProgress();
                    dialog.completeProgress();
                    if (dialog.cancelButton != null) {
                        dialog.cancelButton.setText(LocalizedStrings.getString("Designer.Customizer.ok"));
                        dialog.cancelButton.setEnabled(true);
                        dialog.cancelButton.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                dialog.dispose();
                            }
                        });
                    }
                }
                synchronized (BuildManager.this) {
                    building = false;
                }
                setChanged();
                notifyObservers(event);
            }
        });
    }
}
