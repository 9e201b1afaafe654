/*
 * Runs the uninstall and echoes its progress. A listener on the Uninstaller singleton prints each
 * non-empty status message, indented by two spaces. The uninstall then starts.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.UninstallEvent;
import unnamed.UninstallListener;

/**
 * The console's uninstall step: runs the uninstall and prints what is being removed.
 */
public class UninstallProgressActionConsoleUI extends ZGInstallConsole {
    public UninstallProgressActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public String getTitle() {
        return getLocalizedString("UninstallProgressActionConsole.title");
    }

    public void executeConsoleAction() {
        // Registered before uninstall() so the first status events are printed; each run of this
        // action adds another listener.
        Uninstaller.getInstance().addListener(new UninstallListener() {
            public void statusChanged(UninstallEvent event) {
                // Events with a null or empty message print nothing.
                if (event.message != null && event.message.length() > 0) {
                    IASys.out.println("  " + event.message);
                }
            }
        });
        Uninstaller.getInstance().uninstall();
    }
}
