package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import unnamed.LocaleStrings;
import unnamed.PlatformUtil;

/**
 * The panel step where the user chooses the folder for the product's shortcuts (Windows), aliases
 * (Mac OS) or links (Unix): $USER_SHORTCUTS$. It is a folder chooser whose title and prompt are
 * those of the platform the installer runs on, starting at the folder $USER_SHORTCUTS$ holds; a
 * folder the user may not write to is refused.
 */
public class ShortcutLocAction extends ChooseFolder {

    public static final String name = LocaleStrings.get("Designer.Action.ShortcutLocAction.visualName");

    private String winTitle = LocaleStrings.get("ShortcutLocAction.winTitle");
    private String winPrompt = LocaleStrings.get("ShortcutLocAction.winPrompt");
    private String macTitle = LocaleStrings.get("ShortcutLocAction.macTitle");
    private String macPrompt = LocaleStrings.get("ShortcutLocAction.macPrompt");
    private String unixTitle = LocaleStrings.get("ShortcutLocActionConsole.unixTitle");
    private String unixPrompt = LocaleStrings.get("ShortcutLocAction.unixPrompt");

    public ShortcutLocAction() {
        setSelection("$USER_SHORTCUTS$");
        setMagicFolder(MagicFolder.get(158));
        setDefaultFolder("$USER_SHORTCUTS$");
        setAdditionalText("");
        setCheckPermissions(true);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"winTitle", "winPrompt", "macTitle", "macPrompt", "unixTitle", "unixPrompt"};
    }

    public static boolean canBePostAction() {
        return false;
    }

    /** The title of the platform the installer runs on. */
    public String getStepTitle() {
        String title = PlatformUtil.isWindows ? winTitle : PlatformUtil.isMac ? macTitle : unixTitle;
        return InstallPiece.variableManager.substitute(title);
    }

    /** The prompt of the platform the installer runs on. */
    public String getPrompt() {
        String prompt = PlatformUtil.isWindows ? winPrompt : PlatformUtil.isMac ? macPrompt : unixPrompt;
        return InstallPiece.variableManager.substitute(prompt);
    }

    public String getVisualNameSelf() {
        return name + ": " + getStepTitle();
    }

    public String getWinTitle() {
        return winTitle;
    }

    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }

    public String getWinPrompt() {
        return winPrompt;
    }

    public void setWinPrompt(String winPrompt) {
        this.winPrompt = winPrompt;
    }

    public String getMacTitle() {
        return macTitle;
    }

    public void setMacTitle(String macTitle) {
        this.macTitle = macTitle;
    }

    public String getMacPrompt() {
        return macPrompt;
    }

    public void setMacPrompt(String macPrompt) {
        this.macPrompt = macPrompt;
    }

    public String getUnixTitle() {
        return unixTitle;
    }

    public void setUnixTitle(String unixTitle) {
        this.unixTitle = unixTitle;
    }

    public String getUnixPrompt() {
        return unixPrompt;
    }

    public void setUnixPrompt(String unixPrompt) {
        this.unixPrompt = unixPrompt;
    }
}
