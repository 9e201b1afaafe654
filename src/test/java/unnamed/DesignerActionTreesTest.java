/*
 * Drives the designer through one step string run by runDesigner: it adds a pre-install action
 * from the chooser, moves one up, copies and pastes another, moves a post-install action up,
 * saves, closes and reopens the project, and prints both trees as text. The test then checks the
 * printed trees and also parses the saved project file, comparing the actions' classes in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The pre- and post-install action trees: an action added from the chooser, one moved up and one
 * copied and pasted through the Edit menu are saved, and the reopened project shows them in the
 * same order. Runs under Xvfb.
 */
public class DesignerActionTreesTest extends DesignerTestBase {
    /**
     * Short class names, each followed by a space, so an expected string ends with a trailing
     * space.
     */
    private static String classes(Vector actions) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < actions.size(); i++) {
            String name = actions.elementAt(i).getClass().getName();
            sb.append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void actionsAddedMovedAndPastedAreSavedInTheirOrder() throws Exception {
        startInMainWindow();
        File project = new File(home.getRoot(), "New.iap_xml");
        // The expected printed pre-install tree after the steps; the pasted Introduction lands
        // directly after the summary that was picked before paste.
        String pre = "Introduction: Introduction | Choose Install Folder: Choose Install Folder | Set Multiple Installer Variables"
            + " | Pre-Install Summary: Pre-Installation Summary | Introduction: Introduction | Choose Shortcut Folder";
        String steps = newInstaller()
            + ";press:task.TPreActions;wait:500;pick:Choose Install Folder: Choose Install Folder;click:Add Action...;window:Choose an Action"
            + ";pick:Set Multiple Installer Variables;click:Add;click:Close;window:unnamed.DesignerFrame;wait:300"
            + ";pick:Pre-Install Summary: Pre-Installation Summary;click:moveActionUp;wait:300"
            + ";pick:Introduction: Introduction;menu:copy;pick:Pre-Install Summary: Pre-Installation Summary;menu:paste;wait:300"
            + ";press:task.TPostActions;wait:500;pick:Restart Needed;click:moveActionUp;wait:300;menu:save;wait:500"
            + ";menu:closeProject;window:startupDialog;click:openExistingButton;window:Open;type:=" + project
            + ";click:Open;window:unnamed.DesignerFrame;press:task.TPreActions;wait:500;text;press:task.TPostActions;wait:500;text;menu:quit";

        int exit = runDesigner(steps);

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains(pre));
        assertTrue(output, output.contains("| Restart Needed | "));
        // Reading the file back checks what was written to disk, not only what the reopened window
        // shows.
        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        assertEquals("IntroAction InstallDirAction EditMultipleVariables InstallSummary IntroAction ShortcutLocAction ",
            classes(saved.getPreInstallActions()));
        // The pasted action must be a separate object from the first Introduction, not the same
        // instance listed twice.
        assertNotSame(saved.getPreInstallActions().elementAt(0), saved.getPreInstallActions().elementAt(4));
        // Restart Needed has moved up above the finish action.
        assertEquals("RebootAction InstallFinishAction ", classes(saved.getPostInstallActions()));
    }
}
