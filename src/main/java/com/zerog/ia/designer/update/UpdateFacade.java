/*
 * Checks for a product update on a background thread and, when one is found, queues a dialog that
 * lets the user install now, on exit or later. The single shared instance keeps the flags
 * updateNeeded, updateOnExit and ignoreUpdate; resetPreferences clears them at the start of each
 * check and fetches a fresh update service. startCheckForUpdate runs silently and shows only the
 * found dialog, while startCheckForUpdateWithUI also shows progress and a no-updates message. The
 * button the user picks decides whether doQuit exits at once or the update waits for
 * reportIAAboutToQuit, which runs it only when an update is needed and was accepted.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.u2d.client.api.ServiceManager;
import com.zerog.u2d.client.api.UpdateService;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.AlertDialog;
import unnamed.DesignerFrame;
import unnamed.DesignerRegistry;
import unnamed.DialogQueue;
import unnamed.DisplayEnvironment;
import unnamed.LocaleStrings;
import unnamed.PlatformInfo;
import unnamed.WizardFrame;

public class UpdateFacade {
    UpdateService updateService;
    /**
     * Created lazily by getInstance and registered with DesignerRegistry at that moment.
     */
    private static UpdateFacade instance;
    /**
     * Written by the check threads and read by the dialog and quit paths; resetPreferences sets it
     * back to false.
     */
    boolean updateNeeded;
    private boolean updateOnExit;
    private boolean checkCanceled;
    boolean ignoreUpdate;

    public static UpdateFacade getInstance() {
        if (instance == null) {
            instance = new UpdateFacade();
            DesignerRegistry.register(instance);
        }

        return instance;
    }

    private UpdateFacade() {
        this.updateService = null;
        this.updateNeeded = false;
        this.updateOnExit = false;
        this.checkCanceled = false;
        this.ignoreUpdate = false;
    }

    public boolean isConfigurationSupported() {
        // Update checks are off on the restricted and limited platforms; each public entry point
        // below tests this first.
        return !PlatformInfo.restrictedPlatform && !PlatformInfo.limitedPlatform;
    }

    public void startCheckForUpdate() {
        // The preference defaults to true, so silent checking stays on until the found dialog's
        // checkbox is saved unticked.
        if (this.isConfigurationSupported() && Preferences.getInstance().getBoolean("designer.update.check", true)) {
            (new Thread() {
                public void run() {
                    try {
                        UpdateFacade.this.doCheckForUpdate();
                    } catch (Throwable e) {
                        System.err.println("Please report the following to IA/PU Engineering:");
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }

    public void startCheckForUpdateWithUI() {
        if (this.isConfigurationSupported()) {
            final AlertDialog progressDialog = new AlertDialog(this.getFrame(), LocaleStrings.get("Designer.Update.UpdateFacade.checkingForIAupdates"), LocaleStrings.get("Designer.Update.UpdateFacade.checkingForUpdates"), LocaleStrings.get("Designer.Update.UpdateFacade.iaCheckingForUpdates"), 2);
            progressDialog.setDefaultButtonLabel(LocaleStrings.get("Designer.Customizer.cancel"));
            (new Thread() {
                public void run() {
                    UpdateFacade.this.resetPreferences();

                    try {
                        // If the check throws, updateNeeded stays false from resetPreferences, so
                        // the user is shown the no-updates message.
                        UpdateFacade.this.updateNeeded = UpdateFacade.this.updateService.checkForUpdate();
                    } catch (Exception e) {
                        System.err.println("Error checking for update: " + e);
                        e.printStackTrace(System.err);
                    }

                    // The worker closes the progress dialog itself once the check has ended.
                    progressDialog.setVisible(false);
                    // A cancel pressed while the check ran sets ignoreUpdate, and then neither
                    // result dialog appears.
                    if (!UpdateFacade.this.ignoreUpdate) {
                        if (UpdateFacade.this.updateNeeded) {
                            UpdateFacade.this.handleUpdateAvailable();
                        } else {
                            AlertDialog noUpdateDialog = new AlertDialog(UpdateFacade.this.getFrame(), LocaleStrings.get("Designer.Update.UpdateFacade.noUpdatesAvailable"), LocaleStrings.get("Designer.Update.UpdateFacade.noUpdatesAvailable"), LocaleStrings.get("Designer.Update.UpdateFacade.youGotCurrent"), 2);
                            noUpdateDialog.setDefaultButtonLabel(LocaleStrings.get("Designer.Customizer.ok"));
                            noUpdateDialog.show();
                        }
                    }

                }
            }).start();
            progressDialog.show();
            // the only button of the progress dialog is "cancel"
            if (progressDialog.getLastButtonPressed() == 1) {
                this.ignoreUpdate = true;
            }
        }

    }

    public void reportIAAboutToQuit() {
        // Runs the update only when the last check found one and the user chose now or on exit;
        // choosing later clears updateOnExit.
        if (this.isConfigurationSupported() && this.updateNeeded && this.updateOnExit) {
            try {
                this.updateService.executeUpdate();
            } catch (Throwable e) {
                System.err.println("Please report the following to IA Engineering:");
                e.printStackTrace();
            }
        }

    }

    final boolean doCheckForUpdate() throws Exception {
        this.resetPreferences();
        // The result is kept in a local and returned whether or not the found dialog is queued.
        this.updateNeeded = this.updateService.checkForUpdate();
        boolean needed = this.updateNeeded;
        // The found dialog is skipped after a cancel.
        if (this.updateNeeded && !this.checkCanceled && !this.ignoreUpdate) {
            this.handleUpdateAvailable();
        }

        return needed;
    }

    final Frame getFrame() {
        Frame frame = null;

        try {
            // The first DesignerFrame or WizardFrame in the frame list wins; when neither is open
            // the result is null and the dialogs are built with a null frame.
            Frame[] frames = Frame.getFrames();
            int index = 0;

            while(true) {
                if (index < frames.length && frame == null) {
                    if (!(frames[index] instanceof DesignerFrame) && !(frames[index] instanceof WizardFrame)) {
                        ++index;
                        continue;
                    }

                    frame = frames[index];
                }
                break;
            }
        } catch (Exception e) {
            System.err.println("It seems like we're running Java 1.x, the designer is only supported under Java 2.");
            System.err.print(e);
        }

        return frame;
    }

    private void doQuit() {
        Frame frame = this.getFrame();
        // The designer and wizard frames each run their own exit sequence; without either, the
        // pending update is run first and then System.exit ends the process.
        if (frame instanceof DesignerFrame) {
            ((DesignerFrame)frame).requestExit();
        } else if (frame instanceof WizardFrame) {
            ((WizardFrame)frame).quitUnprompted();
        } else {
            this.reportIAAboutToQuit();
            System.exit(0);
        }

    }

    final void handleUpdateAvailable() {
        final Preferences prefs = Preferences.getInstance();
        final AlertDialog dlg = this.createUpdateFoundDialog(this.getFrame());
        dlg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Reacts only to events whose source is the dialog itself.
                if (event.getSource() == dlg) {
                    boolean checkAutomatically = dlg.isCheckboxSelected();
                    // The checkbox state is saved under the key startCheckForUpdate reads,
                    // whichever button was pressed.
                    prefs.putBoolean("designer.update.check", checkAutomatically);
                    prefs.save();
                    dlg.hide();
                    // Button 1 quits to install now, 2 defers the update to exit, and 3 leaves it
                    // not run at exit.
                    switch(dlg.getLastButtonPressed()) {
                        case 1:
                            UpdateFacade.this.updateNow();
                            break;
                        case 2:
                            UpdateFacade.this.updateOnExit();
                            break;
                        case 3:
                            UpdateFacade.this.updateLater();
                    }
                }

            }
        });
        // Handed to the DialogQueue rather than shown here; the listener above does all follow-up
        // once a button is pressed.
        DialogQueue.getInstance().enqueue(dlg);
    }

    private void updateNow() {
        // Set before quitting so that a later reportIAAboutToQuit call runs the update.
        this.updateOnExit = true;
        this.doQuit();
    }

    private void updateLater() {
        this.updateOnExit = false;
    }

    private void updateOnExit() {
        this.updateOnExit = true;
    }

    final void resetPreferences() {
        // Clears the outcome of any earlier check before a new one starts.
        this.updateOnExit = false;
        this.updateNeeded = false;
        this.ignoreUpdate = false;
        Preferences preferences = Preferences.getInstance();
        // The service connects through the HTTP proxy of the update preferences when it is enabled
        // (the preferences keep the address and port, as the update tab saved them).
        if (preferences.getBoolean("designer.update.proxy.enabled", false)
                && preferences.getString("designer.update.proxy.address", "").length() > 0) {
            // These JVM-wide system properties apply to every later HTTP connection made through
            // the standard URL classes in this process, not only to update checks; the port falls
            // back to 80.
            System.setProperty("http.proxyHost", preferences.getString("designer.update.proxy.address", ""));
            System.setProperty("http.proxyPort", preferences.getString("designer.update.proxy.port", "80"));
        }
        // A new service is fetched on each check, after the proxy properties are set.
        this.updateService = ServiceManager.getUpdateService();
    }

    private AlertDialog createUpdateFoundDialog(Frame frame) {
        AlertDialog dialog = new UpdateFoundDialog(frame);
        // On restricted or limited displays, or ones that are not capable, the dialog does not
        // raise itself when shown.
        if (DisplayEnvironment.restricted || DisplayEnvironment.limited || !DisplayEnvironment.capable) {
            dialog.raiseOnShow = false;
        }
        return dialog;
    }
}
