/*
 * Adds three files from disk, one of them in a subfolder, through the designer. It removes one of
 * them, then saves, closes and reopens the project. Afterwards it checks both the tree text the
 * designer prints and the children of the ghost directory in the saved project.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The install task: files and a folder added from disk go into the install tree, one removed
 * goes out of it, and the saved project, opened again, holds the rest under the install folder
 * where the runtime's reader finds them. Runs under Xvfb.
 */
public class DesignerInstallTreeTest extends DesignerTestBase {
    /**
     * Puts a space after each name, so for example [one.txt, sub] gives "one.txt sub ".
     */
    private static String names(Vector pieces) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pieces.size(); i++) {
            sb.append(((InstallPiece) pieces.elementAt(i)).getVisualNameSelf()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void filesAndAFolderAddedFromDiskAreSavedAndOneRemovedIsNot() throws Exception {
        startInMainWindow();
        File proj = home.newFolder("proj");
        File project = new File(proj, "New.iap_xml");
        new File(proj, "sub").mkdir();
        // The file in sub makes Add All add a folder as well as plain files. Each file holds its
        // own path as its content.
        String[] files = {"one.txt", "two.txt", "sub/three.txt"};
        for (int i = 0; i < files.length; i++) {
            FileOutputStream out = new FileOutputStream(new File(proj, files[i]));
            out.write(files[i].getBytes("ISO-8859-1"));
            out.close();
        }
        String steps = newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), project.getPath())
            + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project;click:Add All;click:Done"
            + ";window:unnamed.DesignerFrame;wait:500;pick:two.txt;click:Remove;wait:300;menu:save;wait:500"
            + ";menu:closeProject;window:startupDialog;click:openExistingButton;window:Open;type:=" + project
            + ";click:Open;window:unnamed.DesignerFrame;press:task.TActions;wait:500;text;menu:quit";

        int exit = runDesigner(steps);

        assertEquals(output, 0, exit);
        // The two texts are adjacent here, so nothing printed between one.txt and sub.
        assertTrue(output, output.contains("| one.txt | sub |"));
        assertFalse(output, output.contains("two.txt"));
        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        GhostDirectory installDir = saved.getGhostDirectory(MagicFolder.get(155));
        Vector pieces = installDir.getVisualChildrenVector();
        // The check uses endsWith because other children may come before the added ones.
        assertTrue(names(pieces), names(pieces).endsWith(" one.txt sub "));
        // The folder is the last child, and its only visual child must be three.txt.
        InstallPiece sub = (InstallPiece) pieces.lastElement();
        assertEquals("three.txt ", names(sub.getVisualChildrenVector()));
    }
}
