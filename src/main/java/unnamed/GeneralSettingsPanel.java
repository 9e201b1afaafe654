package unnamed;

/** The general tab of the preferences, under the name the preferences dialog uses. */
public class GeneralSettingsPanel extends GeneralPreferencesPanel {
}
