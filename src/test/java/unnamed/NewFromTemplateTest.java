package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * file with an install set, a component and a locale file, zipped with the project file at its
 * top), Save As names the new project, and the project written holds the template's pieces under
 * the new name. Runs under Xvfb.
 */
public class NewFromTemplateTest extends DesignerTestBase {
    @Test
    public void aProjectMadeFromATemplateHoldsItsPiecesUnderTheNewName() throws Exception {
        Installer template = new Installer();
        InstallSet set = new InstallSet();
        set.setInstallSetName("Template Set");
        template.installSets.addElement(set);
        InstallComponent component = new InstallComponent();
        component.setComponentName("Template Component");
        template.installComponents.addElement(component);
        ByteArrayOutputStream project = new ByteArrayOutputStream();
        InstallScriptWriter.write(template, project);
        File archive = new File(home.getRoot(), "Sample.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        zip.putNextEntry(new ZipEntry("Sample.iap_xml"));
        zip.write(project.toByteArray());
        zip.putNextEntry(new ZipEntry("locales/custom_en"));
        zip.write("Template.greeting=Hello from the template\n".getBytes("ISO-8859-1"));
        zip.close();
        File made = new File(home.getRoot(), "made/NewName.iap_xml");
        // no update check at start: without an update service it reports its own exception
        FileOutputStream prefs = new FileOutputStream(preferences());
        prefs.write("designer.update.check=false\n".getBytes("ISO-8859-1"));
        prefs.close();

        int exit = runDesigner("window:unnamed.ProjectWizard;click:Other Template...;window:Choose Template File"
            + ";type:=" + archive + ";click:Open;window:unnamed.ProjectWizard;click:Save As..."
            + ";window:Save New Project As;type:My_Product.iap_xml=" + made + ";click:Save"
            + ";window:NewName (NewName.iap_xml);text");

        assertEquals(output, 4, exit);
        assertTrue(output, output.contains("NewName.iap_xml (" + made.getParent() + ")"));
        Installer read = InstallScriptReader.read(new java.io.FileInputStream(made));
        assertEquals("Template Set", ((InstallSet) read.installSets.elementAt(0)).getInstallSetName());
        InstallComponent copy = (InstallComponent) read.getInstallComponents().elementAt(0);
        assertEquals("Template Component", copy.getComponentName());
        assertFalse(component.getUniqueIdString().equals(copy.getUniqueIdString()));
        assertFalse(new File(made.getParentFile(), "Sample.iap_xml").exists());
        File texts = new File(made.getParentFile(), "NewNamelocales/custom_en");
        assertTrue(new String(java.nio.file.Files.readAllBytes(texts.toPath()), "ISO-8859-1").contains("Template.greeting=Hello from the template"));
        assertFalse(output, output.contains("Exception"));
    }
}
