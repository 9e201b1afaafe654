package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The designer's start: the project wizard by default (whose Advanced Designer, before any
 * project, goes to the startup dialog), else the startup dialog, whose New
 * Installer opens the main window with a button for each task, and whose Quit ends the designer.
 * Runs under Xvfb.
 */
public class DesignerStartTest extends DesignerTestBase {
    @Test
    public void aNewUserStartsInTheProjectWizard() throws Exception {
        int exit = runDesigner("window:unnamed.ProjectWizard;text;shot:wizard"
            + ";click:Advanced Designer;window:startupDialog;text;click:quitButton;wait:3000");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("TEXT Create New Project | Open Existing Project |"));
        assertFalse(output, output.contains("startupDialog"));
        // Advanced Designer with no project yet: the main window's startup dialog
        assertTrue(output, output.contains("New Installer | Open Existing | Quit |"));
    }

    @Test
    public void newInstallerOpensTheMainWindowWithItsTasks() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller()
            + ";names:task.;press:task.noBillboard;names:taskPanel.;shot:main;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - New.iap_xml"));
        assertTrue(output, output.contains("NAMES task.TInstaller | task.TProjInfo |"));
        assertTrue(output, output.contains("task.noBillboard | task.TInstallTree |"));
        assertTrue(output, output.contains("NAMES taskPanel.noBillboard |"));
    }

    @Test
    public void quitOnTheStartupDialogEndsTheDesigner() throws Exception {
        startInMainWindow();

        int exit = runDesigner("window:startupDialog;text;click:quitButton;wait:3000");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("New Installer | Open Existing | Quit |"));
        assertFalse(output, output.contains("DRIVER DONE"));
    }
}
