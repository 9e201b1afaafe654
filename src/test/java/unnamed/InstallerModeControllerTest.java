/*
 * Checks that LaunchOptions.processCommandLine turns -i into a numeric UI mode (console gives 3,
 * silent gives 4), -f into properties read from a file, and -l into a locale. Both calls go to the
 * same static LaunchOptions, so each group of asserts reads what the call just before it left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command line as Main hands it to LaunchOptions. */
public class InstallerModeControllerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void modesPropertiesFileAndLocale() throws Exception {
        File properties = temp.newFile("my.properties");
        OutputStream out = new FileOutputStream(properties);
        out.write("USER_INSTALL_DIR=/opt/demo\nCHOSEN_INSTALL_SET=Minimal\n".getBytes("ISO-8859-1"));
        // Closed before the second processCommandLine call, so both lines are on disk when -f
        // reads the file.
        out.close();

        LaunchOptions.processCommandLine(new String[] {"-i", "console"});
        assertEquals(3, LaunchOptions.getUiMode());
        // UiModes.names is indexed by the mode number, so entry 3 must name the console mode.
        assertEquals("console", UiModes.names[LaunchOptions.getUiMode()].toLowerCase());

        LaunchOptions.processCommandLine(new String[] {"-i", "silent", "-f", properties.getPath(), "-l", "fr"});
        assertEquals(4, LaunchOptions.getUiMode());
        assertEquals("/opt/demo", LaunchOptions.getProperties().getProperty("USER_INSTALL_DIR"));
        assertEquals("Minimal", LaunchOptions.getProperties().getProperty("CHOSEN_INSTALL_SET"));
        assertEquals("fr", LaunchOptions.getLocale());
    }
}
