package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;

import org.junit.Test;

/**
 * The project wizard, where a new user starts: a blank project named with Save As, given a product
 * name and a file to install, and saved on exit, as a file the installer runtime reads. Runs under
 * Xvfb.
 */
public class WizardProjectTest extends DesignerTestBase {
    @Test
    public void theWizardMakesABlankProjectWithANameAndAFile() throws Exception {
        File project = new File(home.getRoot(), "Demo.iap_xml");
        File readme = new File(home.getRoot(), "readme.txt");
        FileOutputStream out = new FileOutputStream(readme);
        out.write("read me".getBytes("UTF-8"));
        out.close();

        int exit = runDesigner("window:unnamed.ProjectWizard;click:Save As...;window:Save New Project As;type:=" + project
            + ";click:Save;wait:1000;window:unnamed.ProjectWizard;click:Next;wait:500;text"
            + ";type:Demo=Wizard Product;click:Next;wait:500;click:Add Files...;window:Add Files...;type:=" + readme
            + ";click:Open;wait:500;window:unnamed.ProjectWizard;click:Exit;window:unnamed.AlertDialog;text;click:Save");

        assertEquals(output, 0, exit);
        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        assertEquals("Wizard Product", saved.getProductName());
        assertEquals("en", saved.getInputLanguage());
        boolean carriesReadme = false;
        for (Enumeration e = saved.getGhostDirectory(MagicFolder.get(155)).getVisualChildren(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            carriesReadme |= piece instanceof InstallFile && "readme.txt".equals(((InstallFile) piece).getDestinationName());
        }
        assertTrue(output, carriesReadme);
    }

    @Test
    public void theRecentProjectsListKeepsTheTenFilesThePreferencesKeep() throws Exception {
        File project = new File(home.getRoot(), "Demo.iap_xml");
        assertEquals(output, 0, runDesigner("window:unnamed.ProjectWizard;click:Save As...;window:Save New Project As;type:=" + project
            + ";click:Save;wait:1000;window:unnamed.ProjectWizard;click:Exit;window:unnamed.AlertDialog;click:Save"));
        StringBuffer recent = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            recent.append("designer.recent.project.").append(i).append('=').append(new File(home.getRoot(), "F" + i + ".iap_xml")).append('\n');
        }
        write(preferences(), recent.toString());

        // the project given at the start goes to the top: the oldest file leaves the list as it leaves the preferences
        assertEquals(output, 0, runDesigner("window:unnamed.ProjectWizard;text;click:Exit", new String[] {project.getPath()}));
        assertTrue(output, output.matches("(?s).*TEXT [^\n]*Demo\\.iap_xml[^\n]*F8\\.iap_xml.*"));
        assertFalse(output, output.contains("F9.iap_xml"));
    }
}
