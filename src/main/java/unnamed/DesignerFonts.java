package unnamed;

import java.awt.Font;

/** The fonts of the designer's own windows. */
public class DesignerFonts {
    /** The labels of a list of steps. */
    public static Font stepFont = new Font("Dialog", Font.PLAIN, 12);
    /** The title of a framed group of fields (its titled border). */
    public static Font titleFont = InstallerFonts.titleFont;
    /** The label of a button. */
    public static Font buttonFont = InstallerFonts.buttonFont;
    /** The text of the designer's dialogs. */
    public static Font dialogFont = InstallerFonts.standardFont;

    /**
     * How many points smaller than its dialog's font the label of a compact button is (two with the
     * launcher's large fonts).
     */
    public static int getSizeOffset() {
        return PlatformUtil.largeFonts ? 2 : 1;
    }

    /** The plain text of a task's panel, under the names its panels use. */
    public static Font defaultFont = InstallerFonts.standardFont;
    public static Font customizerFont = defaultFont;
    public static Font DEFAULT = defaultFont;
    public static Font panelFont = defaultFont;
    /** The plain text of an action's or rule's editor, under the name some editors use. */
    public static Font standard = defaultFont;
    /** The plain text of an action's editor, under the name the plug-in editor uses. */
    public static Font dashboardFont = defaultFont;
    /** The text of a control in a task's panel (a list, a choice, a button). */
    public static Font controlFont = defaultFont;
    /** How many points smaller the compact controls of a task's panel are (see getSizeOffset). */
    public static int getSizeReduction() {
        return getSizeOffset();
    }
    /** How many points smaller the small text of a task's panel is (see getSizeOffset). */
    public static int getSmallSizeDelta() {
        return getSizeOffset();
    }
    /** The small text of a task's panel (hints, file fields): the plain font made smaller by getSmallSizeDelta. */
    public static Font smallFont = new Font(defaultFont.getName(), defaultFont.getStyle(), defaultFont.getSize() - getSmallSizeDelta());
    public static Font borderTitleFont = titleFont;
    public static Font labelFont = defaultFont;
    public static Font treeFont = defaultFont;
    /** The items of a task panel's popup menus. */
    public static Font menuFont = defaultFont;
}
