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
}
