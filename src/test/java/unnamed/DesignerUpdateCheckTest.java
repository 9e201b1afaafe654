package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Check for Updates from the main window's Help menu, through the update-service stand-in that
 * reads the available updates from the file named by u2d.updates.file: a file listing an update
 * shows the update-found dialog; the automatic check, turned on in the preferences, is kept in the
 * preferences file and the next start checks by itself, the update taken on exit (File, Quit, or the
 * startup dialog's Quit or closing) emptying the list;
 * then "no updates"; with no file the service can't be reached. Runs under Xvfb.
 */
public class DesignerUpdateCheckTest extends DesignerTestBase {
    @Test
    public void updateFoundNoneAndUnreachable() throws Exception {
        FileWriter prefs = new FileWriter(preferences());
        prefs.write("designer.gui.startup.is.wizard=false\ndesigner.update.check=false\n");
        prefs.close();
        File updates = new File(home.getRoot(), "updates.txt");
        FileWriter out = new FileWriter(updates);
        out.write("Installer Designer 99.0\n");
        out.close();
        String menu = ";menu:checkForUpdates;window:";

        // automatic check off: nothing at start; the menu finds the update; the preferences turn the check on
        int exit = run(updates, newInstaller() + ";wait:2000" + menu + "Update Available;shot:updateFound;text;click:Later"
            + ";window:unnamed.DesignerFrame;menu:preferences;window:Installer Designer Preferences;tab:Update"
            + ";shot:updatePanel;click:Automatically check for designer updates;click:OK;window:unnamed.DesignerFrame;menu:quit");
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("An update of the Installer Designer is available."));
        assertEquals(output, output.indexOf("WINDOW com.zerog.ia.designer.update.UpdateFoundDialog"),
            output.lastIndexOf("WINDOW com.zerog.ia.designer.update.UpdateFoundDialog"));
        assertTrue(readPreferences(), readPreferences().contains("designer.update.check=true"));

        // automatic check on: the start finds the update by itself; taken on exit, it empties the
        // list, whether File, Quit or the startup dialog's Quit or closing ends the designer
        String[] quits = {newInstaller() + ";menu:quit", "window:startupDialog;click:quitButton", "window:startupDialog;close"};
        for (int i = 0; i < quits.length; i++) {
            out = new FileWriter(updates);
            out.write("Installer Designer 99.0\n");
            out.close();
            exit = run(updates, "window:Update Available;click:On Exit;" + quits[i]);
            assertEquals(output, 0, exit);
            assertTrue(output, output.contains("Update applied: Installer Designer 99.0"));
        }

        // nothing listed: no updates
        exit = run(updates, newInstaller() + menu + "No Updates Available;shot:noUpdates;text;click:OK"
            + ";window:unnamed.DesignerFrame;menu:quit");
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("You have the current version of the designer."));

        // no file: the service can't be reached
        updates.delete();
        exit = run(updates, newInstaller() + menu + "No Updates Available;click:OK;window:unnamed.DesignerFrame;menu:quit");
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Error checking for update: java.io.IOException: Could not connect"));
    }

    /** Runs the designer as runDesigner does, the update service reading the given file. */
    private int run(File updates, String steps) throws Exception {
        new File(home.getRoot(), "New.iap_xml").delete(); // each run's New makes it again
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Du2d.updates.file=" + updates,
            "-Duser.home=" + home.getRoot(), "-Ddriver.steps=" + steps,
            "-Ddriver.shots=" + System.getProperty("gui.shots", home.getRoot().getPath()),
            "-cp", System.getProperty("java.class.path"), DesignerDriver.class.getName()}));
        Process process = new ProcessBuilder(command).directory(home.getRoot()).redirectErrorStream(true).start();
        output = outputOf(process);
        return process.waitFor();
    }
}
