/*
 * Handles the three buttons of the designer's startup dialog. New and Open each run on a new
 * thread, then show the main frame or, if frame.installer is still null, show the startup dialog
 * again. Quit reports the exit to UpdateFacade and ends the JVM.
 */
package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MainActionListener implements ActionListener {
    private final DesignerFrame frame;

    public MainActionListener(DesignerFrame frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
        // Every event source is cast to Component; any other source throws ClassCastException.
        Component source = (Component)event.getSource();
        Object unused = null;
        if (source == this.frame.startupDialog.newInstallerButton) {
            Runnable createTask = new Runnable() {
                public void run() {
                    frame.hideStartupDialog();
                    frame.confirmAndCreateProject();
                    if (frame.installer != null) {
                        frame.setVisible(true);
                        frame.startupDialog.setDialogActive(false);
                    } else {
                        frame.showStartupDialog();
                    }

                }
            };
            (new Thread(createTask)).start();
        } else {
            if (source == this.frame.startupDialog.openExistingButton) {
                Runnable openTask = new Runnable() {
                    public void run() {
                        frame.hideStartupDialog();
                        DesignerFrame.confirmOpenProjectFor(frame);
                        if (frame.installer != null) {
                            frame.setVisible(true);
                            frame.startupDialog.setDialogActive(false);
                        } else {
                            frame.showStartupDialog();
                        }

                        // Clears the opened project's save-dirty flag, so it starts out
                        // unmodified.
                        if (frame.installer != null) {
                            frame.installer.setSaveDirty(false);
                        }

                    }
                };
                (new Thread(openTask)).start();
                return;
            }

            if (source == this.frame.startupDialog.quitButton) {
                // Quit applies the updates chosen On Exit and ends the JVM with status 0, without
                // any save step here.
                UpdateFacade.getInstance().reportIAAboutToQuit();
                System.exit(0);
            }
        }

    }
}
