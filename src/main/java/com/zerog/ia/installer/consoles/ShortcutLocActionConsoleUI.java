/*
 * Asks on the console for the folder where the product's links go, taking the value of
 * $USER_SHORTCUTS$ as the default answer. Each pass reads the variable, normalizes it with
 * FileUtil.getPath, prompts, normalizes the answer the same way and checks that the folder can be
 * written. The variable is set only once a writable folder is given, and only then does the method
 * return.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;

import java.io.File;

import unnamed.FileUtil;
import unnamed.InstallerUtil;

/**
 * Console step that asks where the links to the product go ($USER_SHORTCUTS$); an empty answer
 * keeps the folder shown, a folder that can't be written is refused and the question asked
 * again.
 */
public class ShortcutLocActionConsoleUI extends ZGInstallConsole {

    public ShortcutLocActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        ShortcutLocActionConsole shortcuts = (ShortcutLocActionConsole) action;
        while (true) {
            // Read again on each pass; a refused answer leaves the variable untouched, so the
            // default shown stays the same.
            String current = InstallConsole.cccp.substitute("$USER_SHORTCUTS$");
            // An empty variable is passed to the prompt as it is rather than through
            // FileUtil.getPath.
            if (current.length() > 0) {
                current = FileUtil.getPath(new File(current));
            }
            String answer = consoleUtils.promptAndGetValueWithDefaultValue(shortcuts.getUnixPrompt(), current);
            // The answer goes through FileUtil.getPath like the default, so the write check and
            // the stored value use the same path.
            String path = FileUtil.getPath(new File(answer));
            IASys.out.println();
            if (!InstallerUtil.canWriteDirectory(path)) {
                consoleUtils.wprintln(getLocalizedString("ShortcutLocActionConsole.cannotWrite"));
                IASys.out.println();
                // The loop ends only by the return below or by an exception, such as
                // PreviousRequestException.
                continue;
            }
            InstallConsole.cccp.setVariable("$USER_SHORTCUTS$", path);
            return;
        }
    }

    public String getTitle() {
        return ((ShortcutLocActionConsole) action).getUnixTitle();
    }
}
