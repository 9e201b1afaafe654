/*
 * Drives the designer through a script of window, click, menu, type and text steps given to
 * runDesigner, then checks its exit code and captured output. The first test starts in the main
 * window: the notes file is refused once as the start argument, a new installer is made, the file
 * is refused again through Open, and a menu quit gives exit 0. The second test starts in the
 * wizard, reads its text after the refusal and expects exit 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A file that is not a project, opened from the start's argument and from the main window's Open,
 * is refused with the designer's invalid-project message, and the designer goes on running. Runs
 * under Xvfb.
 */
public class InvalidProjectTest extends DesignerTestBase {
    /**
     * The text line the refusal dialog prints; both tests search the output for it.
     */
    private static final String REFUSED = "TEXT Invalid Project File | The file is not a project file. Project files end in .iap or .iap_xml.";

    @Test
    public void theMainWindowRefusesAFileThatIsNotAProject() throws Exception {
        File notes = new File(home.getRoot(), "notes.txt");
        Files.write(notes.toPath(), "just some notes\n".getBytes("ISO-8859-1"));
        startInMainWindow();

        int exit = runDesigner("window:unnamed.AlertDialog;text;click:OK;" + newInstaller()
            + ";menu:openProject;window:Open;type:=" + notes + ";click:Open"
            + ";window:unnamed.AlertDialog;text;click:OK;window:unnamed.DesignerFrame;menu:quit", new String[] {notes.getPath()});

        assertEquals(output, 0, exit);
        // Pattern.quote is needed because the message holds '|' and '.', which are regex
        // metacharacters. The limit -1 keeps trailing empty pieces, so the piece count minus one
        // equals the number of matches even when the message ends the output; 2 means one refusal
        // at start and one from Open.
        assertEquals(output, 2, output.split(java.util.regex.Pattern.quote(REFUSED), -1).length - 1);
        // The title still names New.iap_xml, so the refused file did not replace the open project.
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - New.iap_xml"));
    }

    @Test
    public void theWizardRefusesAFileThatIsNotAProject() throws Exception {
        File notes = new File(home.getRoot(), "notes.txt");
        Files.write(notes.toPath(), "just some notes\n".getBytes("ISO-8859-1"));

        int exit = runDesigner("window:unnamed.AlertDialog;text;click:OK;window:unnamed.ProjectWizard;text", new String[] {notes.getPath()});

        assertEquals(output, 4, exit);
        assertTrue(output, output.contains(REFUSED));
        assertTrue(output, output.contains("TEXT Create New Project | Open Existing Project |"));
    }
}
