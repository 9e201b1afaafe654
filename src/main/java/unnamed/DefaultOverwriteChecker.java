package unnamed;

import com.zerog.ia.installer.AAMgr;

import java.util.Vector;

/**
 * Asks the installer's user whether a file already at the target may be replaced: in a console
 * install at the console, in a graphical install in a FileAlreadyExistsDialog over the installer's
 * window, whose "Yes to All" or "No to All" stands for the rest of the install. A silent install
 * cannot ask, so the file at the target stays.
 */
public class DefaultOverwriteChecker implements OverwriteChecker {
    public static final int CONSOLE = 3;
    public static final int SILENT = 4;

    /** The dialog's answer for all files (1 yes to all, 2 no to all); 0 until one is given. */
    private int answerForAll = 0;

    public boolean confirmOverwrite(String targetPath, boolean onlyIfNewer) {
        String question = LocalizedStrings.get(onlyIfNewer ? "OverwriteCheck.newerFileQuestion" : "OverwriteCheck.existingFileQuestion")
                + " " + targetPath;
        int mode = InstallerModeController.getUiMode();
        if (mode == SILENT) {
            DebugLog.log("DefaultOverwriteChecker: silent install keeps " + targetPath);
            return false;
        }
        if (mode == CONSOLE) {
            Vector choices = new Vector();
            choices.addElement(LocalizedStrings.get("OverwriteCheck.yes"));
            choices.addElement(LocalizedStrings.get("OverwriteCheck.no"));
            try {
                return ConsolePrompter.getInstance().createChoiceListAndGetValue(question, choices, 1) == 0;
            } catch (Exception e) {
                return false;
            }
        }
        // "Yes to All" or "No to All" answers every later question of the install without asking.
        if (answerForAll != 0) {
            return answerForAll == 1;
        }
        int choice = new FileAlreadyExistsDialog(AAMgr.getInstance().getAAFrame(), question).showDialog();
        if (choice == 1 || choice == 2) {
            answerForAll = choice;
        }
        // a dialog closed without an answer keeps the file at the target
        return choice == 1 || choice == 4;
    }
}
