package unnamed;

/** The update tab of the preferences, under the name the preferences dialog uses. */
public class UpdateSettingsPanel extends UpdatePanel {
}
