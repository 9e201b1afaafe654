package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.SerialNumberManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The designer runs as the unlicensed trial: About says so, and a serial typed into the
 * registration tab of the preferences is refused with the code's own message, storing no product
 * code, even one that the installers' serial scheme makes with the designer's own settings; stored
 * as a product code, such a serial licenses nothing. Runs under Xvfb.
 */
public class DesignerLicenceTest extends DesignerTestBase {
    /** A serial made by the installers' serial scheme with the designer's seed, suffix and length. */
    private static String serialOfTheInstallersScheme() throws Exception {
        SerialNumberManager manager = new SerialNumberManager();
        manager.setSeed(29468);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        manager.generateSerialNumbers(new boolean[] {true, false, false}, 10, 1, true, "ZQ6", out, false);
        return out.toString("ISO-8859-1");
    }

    @Test
    public void aboutShowsTheTrialAndATypedSerialIsRefused() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller()
            + ";menu:about;window:About Installer Designer;text;shot:about;click:OK"
            + ";window:unnamed.DesignerFrame;menu:preferences;window:Installer Designer Preferences;tab:Registration"
            + ";type:serialNumberField=" + serialOfTheInstallersScheme() + ";click:Register;wait:2500;text;shot:registration"
            + ";click:Cancel;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Development build |"));
        assertTrue(output, output.contains("Unlicensed Trial Edition |"));
        assertTrue(output, output.contains("The serial number you entered is not valid."));
        assertFalse(readPreferences(), readPreferences().matches("(?s).*ProductCode_\\w+=\\S.*"));
    }

    @Test
    public void aStoredSerialLicensesNothing() throws Exception {
        startInMainWindow();
        String serial = serialOfTheInstallersScheme();
        FileOutputStream out = new FileOutputStream(preferences(), true);
        out.write(("ProductCode_Ent=" + serial.substring(0, 2) + "123" + serial.substring(2) + "\n").getBytes("ISO-8859-1"));
        out.close();

        int exit = runDesigner(newInstaller()
            + ";menu:about;window:About Installer Designer;text;click:OK;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Unlicensed Trial Edition |"));
    }
}
