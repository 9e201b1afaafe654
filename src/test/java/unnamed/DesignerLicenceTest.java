package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The designer runs as the unlicensed trial: About says so, and a made-up serial typed into the
 * registration tab of the preferences is refused with the code's own message, storing no product
 * code. Runs under Xvfb.
 */
public class DesignerLicenceTest extends DesignerTestBase {
    @Test
    public void aboutShowsTheTrialAndAMadeUpSerialIsRefused() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller()
            + ";menu:about;window:About Installer Designer;text;shot:about;click:OK"
            + ";window:unnamed.DesignerFrame;menu:preferences;window:Installer Designer Preferences;tab:Registration"
            + ";type:serialNumberField=ABCD-1234-EFGH;click:Register;wait:2500;text;shot:registration"
            + ";click:Cancel;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Development build |"));
        assertTrue(output, output.contains("Unlicensed Trial Edition |"));
        assertTrue(output, output.contains("The serial number you entered is not valid."));
        assertFalse(readPreferences(), readPreferences().matches("(?s).*ProductCode_\\w+=\\S.*"));
    }
}
