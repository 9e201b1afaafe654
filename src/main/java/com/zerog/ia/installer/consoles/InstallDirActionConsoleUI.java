/*
 * Prints the additional text once, then loops asking for the folder, offering the magic folder's
 * current path as the default. Each answer is normalized through FileUtil.getPath. An unwritable
 * path prints the alert label and narrative and asks again. A writable path needs a yes to the
 * confirmation before it is stored in the magic folder and the step returns; a no asks again.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.FileUtil;
import unnamed.InstallerUtil;

/**
 * Console step that asks for the install folder ($USER_INSTALL_DIR$). An empty answer keeps the
 * folder shown; a folder that can't be written is refused with the GUI's message and the
 * question is asked again; the folder is confirmed before the step ends.
 */
public class InstallDirActionConsoleUI extends ZGInstallConsole {
    /**
     * Id passed to MagicFolder.get; the folder it returns supplies the default and receives the
     * confirmed path.
     */
    private static final int INSTALL_DIR_FOLDER = 155;

    public InstallDirActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        InstallDirActionConsole dirAction = (InstallDirActionConsole) action;
        MagicFolder installDir = MagicFolder.get(INSTALL_DIR_FOLDER);
        consoleUtils.wprintln(dirAction.getAdditionalText());
        IASys.out.println();
        while (true) {
            // Read again on each pass, and setPath runs only after a yes, so after a no or a
            // refusal the default is still the stored folder, not the rejected answer.
            String current = FileUtil.getPath(new java.io.File(installDir.getPath()));
            String answer = consoleUtils.promptAndGetValueWithDefaultValue(dirAction.getPrompt(), current);
            String path = FileUtil.getPath(new java.io.File(answer));
            IASys.out.println();
            if (!InstallerUtil.canWriteDirectory(path)) {
                IASys.out.println(getLocalizedString("InstallDirActionPanel.alertDialog.label"));
                consoleUtils.wprintln(getLocalizedString("InstallDirActionPanel.alertDialog.narrative"));
                IASys.out.println();
                continue;
            }
            // The confirmation shows the normalized path, not the raw text typed, so the user
            // confirms exactly what will be stored.
            String question = getLocalizedString("InstallDirActionConsole.installFolderIs") + "\n   " + path + "\n\n"
                    + getLocalizedString("GenericConsoleStrings.isThisCorrect");
            if (consoleUtils.promptAndYesNoChoice(question)) {
                installDir.setPath(path);
                IASys.out.println();
                return;
            }
            IASys.out.println();
        }
    }

    public String getTitle() {
        return ((InstallDirActionConsole) action).getStepTitle();
    }
}
