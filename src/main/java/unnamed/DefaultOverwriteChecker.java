package unnamed;

import java.util.Vector;

/**
 * Asks the installer's user whether a file already at the target may be replaced: in a console
 * install at the console, in a graphical install in a dialog. A silent install cannot ask, so
 * the file at the target stays.
 */
public class DefaultOverwriteChecker implements OverwriteChecker {
    public static final int CONSOLE = 3;
    public static final int SILENT = 4;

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
        int answer = javax.swing.JOptionPane.showConfirmDialog(null, question, LocalizedStrings.get("OverwriteCheck.title"),
                javax.swing.JOptionPane.YES_NO_OPTION);
        return answer == javax.swing.JOptionPane.YES_OPTION;
    }
}
