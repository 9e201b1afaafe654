package unnamed;

import java.awt.Insets;

/**
 * The layout settings of a task panel (its settings or defaults): the margin kept around the
 * panel's content. Where the desktop's controls are wider (wideSpacing: the Unix desktops), the
 * margin is wider and panels leave rows more room.
 */
public class CustomizerSettings {
    /** The desktop's controls need more room (the Unix desktops, not Mac OS X). */
    public static final boolean wideSpacing = Environment.wideDialogs;

    /** The margin around the panel's content. */
    public Insets margins;

    public CustomizerSettings(Insets margins) {
        this.margins = margins;
    }

    /** The settings of a plain task panel. */
    public static CustomizerSettings standard() {
        int margin = wideSpacing ? 2 : 0;
        return new CustomizerSettings(new Insets(margin, margin, margin, margin));
    }

    /** The Mac OS task: its titled boxes take a little room at the top. */
    public static CustomizerSettings macOS() {
        CustomizerSettings settings = standard();
        settings.margins.top += 2;
        return settings;
    }

    /** The locales task: its table reaches the panel's edges. */
    public static CustomizerSettings languageKit() {
        return standard();
    }
}
