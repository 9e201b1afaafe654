package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * A designer project made, saved and opened through the designer's start: the main window's New,
 * Save As, Close and Open (a project opened again keeps its objects' IDs, which key its texts),
 * Open Existing on the startup dialog, and the start's own argument in the main window and in the
 * project wizard; unsaved changes are offered for saving before quitting. The
 * project file is the install script format that the installer runtime reads, with the project's
 * localisable texts beside it. On an en_US desktop an English project opens with no question, one
 * in another language asks once which language it keeps. Runs under Xvfb.
 */
public class DesignerProjectTest extends DesignerTestBase {
    @Test
    public void newSaveAsCloseAndOpenExisting() throws Exception {
        startInMainWindow();
        File project = new File(home.getRoot(), "projects/First.iap_xml");

        int exit = runDesigner(newInstaller()
            + ";menu:saveAs;window:Save;type:=" + project + ";click:Save;wait:1000;window:unnamed.DesignerFrame"
            + ";menu:closeProject;window:startupDialog;click:openExistingButton"
            + ";window:Open;type:=" + project + ";click:Open;window:unnamed.DesignerFrame"
            + ";menu:openProject;window:Open;type:=" + project + ";click:Open;wait:1500;window:unnamed.DesignerFrame;menu:save;wait:1000;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - New.iap_xml"));
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - First.iap_xml"));
        assertEquals("New", InstallScriptReader.read(new FileInputStream(new File(home.getRoot(), "New.iap_xml"))).getProductName());
        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        assertEquals("New", saved.getProductName());
        assertTrue(saved.getPostInstallActions().size() > 0);
        String texts = new String(java.nio.file.Files.readAllBytes(new File(home.getRoot(), "projects/Firstlocales/custom_xx").toPath()), "ISO-8859-1");
        assertTrue(texts, texts.contains("IntroAction."));
        // opened again, the project kept its objects' IDs: its texts are keyed by them alone
        String script = new String(java.nio.file.Files.readAllBytes(project.toPath()), "UTF-8");
        java.util.regex.Matcher key = java.util.regex.Pattern.compile("(?m)^\\w+\\.(\\w+)\\.").matcher(texts);
        while (key.find()) {
            assertTrue(key.group(), script.contains(" id=\"" + key.group(1) + "\""));
        }
    }

    @Test
    public void theStartOpensTheProjectGivenToIt() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Given Product");
        File project = new File(home.getRoot(), "Given.iap_xml");
        FileOutputStream out = new FileOutputStream(project);
        InstallScriptWriter.write(installer, out);
        out.close();

        startInMainWindow();
        int exit = runDesigner("window:unnamed.DesignerFrame;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - Given.iap_xml"));

        installer.setInputLanguage("de");
        out = new FileOutputStream(project);
        InstallScriptWriter.write(installer, out);
        out.close();
        preferences().delete();
        exit = runDesigner("window:Choose Input Language;click:OK;window:unnamed.ProjectWizard;click:Next;wait:1000;text;type:Given Product=Changed Product"
            + ";click:Advanced Designer;window:unnamed.AdvancedDesigner;menu:quit;window:javax.swing.JDialog;text;click:Save",
            new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Product Name: | Given Product |"));
        assertTrue(output, output.contains("Project File: | " + project.getPath() + " |"));
        assertTrue(output, output.contains("TEXT Save changes to Given.iap_xml? | Save | Don't Save | Cancel |"));
        assertEquals("Changed Product", InstallScriptReader.read(new FileInputStream(project)).getProductName());
        assertEquals("de", InstallScriptReader.read(new FileInputStream(project)).getInputLanguage());
    }
}
