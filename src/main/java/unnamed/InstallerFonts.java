package unnamed;

import java.awt.Font;

/**
 * The fonts of the installer's panels: headings and prompts, choices and labels. The other font
 * class names are this one under the names their callers use.
 */
public class InstallerFonts {
    public static final Font PLAIN = new Font("Dialog", Font.PLAIN, 12);
    public static final Font PROMPT = PLAIN;
    public static final Font CHOICE = PLAIN;
    public static final Font HEADER = new Font("Dialog", Font.BOLD, 14);

    public static Font headerFont = HEADER;
    public static Font promptFont = PROMPT;
    public static Font labelFont = PLAIN;
    public static Font captionFont = PLAIN;
    /** The text of a text area, such as a list of files. */
    public static Font textAreaFont = PLAIN;
    /** The steps of a progress panel, such as the uninstall's categories. */
    public static Font categoryFont = PLAIN;
    /** The status line under a progress panel's steps. */
    public static Font statusFont = new Font("Dialog", Font.PLAIN, 11);
    /** A label of a field, under the name some panels use. */
    public static final Font LABEL = PLAIN;
    /** An option the user picks, such as a radio button. */
    public static Font optionFont = CHOICE;
    /** The plain text of a dialog. */
    public static Font standardFont = PLAIN;
    /** The label of a designer task button. */
    public static Font buttonFont = new Font("Dialog", Font.BOLD, 12);
    /** The title of a framed group of fields (its titled border). */
    public static Font titleFont = new Font("Dialog", Font.BOLD, 12);
    public static Font title = titleFont;
    /** The text of a panel's headings and labels. */
    public static Font textFont = PLAIN;
    /** A note that explains the fields beside it, a size smaller. */
    public static Font infoFont = new Font("Dialog", Font.PLAIN, 11);
    public static Font borderFont = titleFont;
    public static Font borderTitleFont = titleFont;
    /** The plain text of a designer panel, under the names its panels use. */
    public static Font DEFAULT_FONT = standardFont;
    public static Font standard = standardFont;
    public static Font defaultFont = standardFont;
}
