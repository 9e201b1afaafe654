package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Preferences from the main window: a setting changed and stored with OK is shown again when the
 * dialog is reopened, is kept in the preferences file, and the next start follows it. Runs under
 * Xvfb.
 */
public class DesignerPreferencesTest extends DesignerTestBase {
    @Test
    public void aChangedStartupModeIsStoredShownAgainAndFollowed() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller()
            + ";menu:preferences;window:Installer Designer Preferences;tab:General Settings;shot:preferences"
            + ";click:Project Wizard;click:OK;wait:500"
            + ";window:unnamed.DesignerFrame;menu:preferences;window:Installer Designer Preferences;tab:General Settings;selected"
            + ";click:Cancel;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("SELECTED Project Wizard |"));
        String stored = readPreferences();
        assertTrue(stored, stored.contains("designer.gui.startup.is.wizard=true"));

        exit = runDesigner("window:unnamed.ProjectWizard");

        assertEquals(output, 4, exit);
    }

}
