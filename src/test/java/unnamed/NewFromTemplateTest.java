package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * New from a template: the project wizard's Other Template picks a template archive (a project
 * made in the designer with a file of its folder, given an install set and a component, zipped
 * with the project file at its top, the file and a locale file), Save As names the new project,
 * and the project written holds the template's pieces under the new name; it builds, with the file
 * unpacked beside it, after the template's own folder is gone. Runs under Xvfb.
 */
public class NewFromTemplateTest extends DesignerTestBase {
    @Test
    public void aProjectMadeFromATemplateHoldsItsPiecesUnderTheNewName() throws Exception {
        // the template's project is made in the designer, installing a file of its folder
        File folder = home.newFolder("tmpl", "docs").getParentFile();
        write(new File(folder, "docs/c.txt"), "docs/c.txt");
        startInMainWindow();
        assertEquals(output, 0, runDesigner(newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), new File(folder, "Sample.iap_xml").getPath())
            + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project;pick:" + new File(folder, "docs")
            + ";click:Add;click:Done;window:unnamed.DesignerFrame;wait:500;menu:save;wait:500;menu:quit"));
        Installer template = InstallScriptReader.read(new java.io.FileInputStream(new File(folder, "Sample.iap_xml")));
        InstallSet set = new InstallSet();
        set.setInstallSetName("Template Set");
        template.installSets.insertElementAt(set, 0);
        InstallComponent component = new InstallComponent();
        component.setComponentName("Template Component");
        template.installComponents.insertElementAt(component, 0);
        ByteArrayOutputStream project = new ByteArrayOutputStream();
        InstallScriptWriter.write(template, project);
        File archive = new File(home.getRoot(), "Sample.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry("Sample.iap_xml"));
        zip.write(project.toByteArray());
        zip.putNextEntry(new ZipEntry("locales/custom_en"));
        zip.write("Template.greeting=Hello from the template\n".getBytes("ISO-8859-1"));
        zip.putNextEntry(new ZipEntry("docs/c.txt"));
        zip.write("docs/c.txt".getBytes("ISO-8859-1"));
        zip.close();
        // the template is used elsewhere: the folder it was made in is gone
        ProjectWizard.deleteRecursively(folder);
        File made = new File(home.getRoot(), "made/NewName.iap_xml");
        // no update check at start: without an update service it reports its own exception
        FileOutputStream prefs = new FileOutputStream(preferences());
        prefs.write("designer.update.check=false\n".getBytes("ISO-8859-1"));
        prefs.close();

        int exit = runDesigner("window:unnamed.ProjectWizard;click:Other Template...;window:Choose Template File"
            + ";type:=" + archive + ";click:Open;window:unnamed.ProjectWizard;click:Save As..."
            + ";window:Save New Project As;type:My_Product.iap_xml=" + made + ";click:Save"
            + ";window:NewName (NewName.iap_xml);text;click:Advanced Designer;window:unnamed.AdvancedDesigner"
            + ";menu:build.Linux;menu:build.PureJava;menu:buildProject;window:Building Installers;until:Build finished;click:OK"
            + ";window:unnamed.AdvancedDesigner;menu:quit;window:javax.swing.JDialog;click:Don't Save");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("NewName.iap_xml (" + made.getParent() + ")"));
        Installer read = InstallScriptReader.read(new java.io.FileInputStream(made));
        assertEquals("Template Set", ((InstallSet) read.installSets.elementAt(0)).getInstallSetName());
        InstallComponent copy = (InstallComponent) read.getInstallComponents().elementAt(0);
        assertEquals("Template Component", copy.getComponentName());
        assertFalse(component.getUniqueIdString().equals(copy.getUniqueIdString()));
        assertFalse(new File(made.getParentFile(), "Sample.iap_xml").exists());
        File texts = new File(made.getParentFile(), "NewNamelocales/custom_en");
        assertTrue(new String(java.nio.file.Files.readAllBytes(texts.toPath()), "ISO-8859-1").contains("Template.greeting=Hello from the template"));
        java.util.zip.ZipFile jar = new java.util.zip.ZipFile(new File(made.getParentFile(), "NewName_Build_Output/Java/install.jar"));
        assertTrue(jar.getEntry("$IA_PROJECT_DIR$/docs/c.txt") != null);
        jar.close();
        // up to the main window, whose plug-in scan reports the Ant classes it lacks
        assertFalse(output, output.substring(0, output.indexOf("Advanced Designer |")).contains("Exception"));
    }
}
