package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Older projects opened from the designer's start: one saved by an older designer version opens
 * with the compatibility notice, and an .iap source project (a Java class InstallScript) is
 * converted into the compiled .iap, keeping its backups. Runs under Xvfb.
 */
public class OlderProjectTest extends DesignerTestBase {
    @Test
    public void aProjectSavedByAnOlderVersionOpensWithTheNotice() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Older Product");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InstallScriptWriter.write(installer, bytes);
        String script = bytes.toString("UTF-8").replaceFirst("savedBy=\"[^\"]*\"", "savedBy=\"0.9\"");
        File project = new File(home.getRoot(), "Older.iap_xml");
        Files.write(project.toPath(), script.getBytes("UTF-8"));
        startInMainWindow();

        int exit = runDesigner("window:Converting Older Project Files to " + Installer.getVersionString()
            + ";text;click:Continue;window:unnamed.DesignerFrame;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("TEXT You are opening an older project."));
        assertTrue(output, output.contains("WINDOW unnamed.DesignerFrame | Installer Designer - Older.iap_xml"));
    }

    @Test
    public void anIapSourceProjectIsConverted() throws Exception {
        byte[] source = ("import unnamed.IAScript;\n\npublic class InstallScript {\n"
            + "    public String getProductName() {\n        return \"Old Product\";\n    }\n}\n").getBytes("ISO-8859-1");
        File project = new File(home.getRoot(), "Old.iap");
        Files.write(project.toPath(), source);
        startInMainWindow();

        int exit = runDesigner("window:unnamed.AlertDialog;text;click:OK;window:startupDialog;click:quitButton",
            new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("TEXT The older project was converted. | " + project.getPath()));
        assertArrayEquals(source, Files.readAllBytes(new File(home.getRoot(), "Old_oldBackup.iap").toPath()));
        String backup = new String(Files.readAllBytes(new File(home.getRoot(), "OldBackup.iap").toPath()), "ISO-8859-1");
        assertTrue(backup, backup.matches("(?s).*public class ia[0-9]+ implements IAScript .*"));
        assertFalse(backup, backup.contains("InstallScript"));
        byte[] compiled = Files.readAllBytes(project.toPath());
        Class converted = new ClassReader().define(compiled);
        assertTrue(IAScript.class.isAssignableFrom(converted));
        assertEquals("Old Product", converted.getMethod("getProductName", new Class[0]).invoke(converted.newInstance(), new Object[0]));
    }

    @Test
    public void anIapProjectWithNoInstallScriptKeepsItsName() throws Exception {
        byte[] source = "public class Other {\n}\n".getBytes("ISO-8859-1");
        File project = new File(home.getRoot(), "Foo.iap");
        Files.write(project.toPath(), source);
        startInMainWindow();

        int exit = runDesigner("window:unnamed.AlertDialog;text;click:OK;window:startupDialog;click:quitButton",
            new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("TEXT The project cannot be converted. | " + project.getPath()));
        assertTrue(output, project.isFile());
        assertArrayEquals(source, Files.readAllBytes(project.toPath()));
        assertFalse(output, new File(home.getRoot(), "Foo_oldBackup.iap").exists());
    }

    private static class ClassReader extends ClassLoader {
        ClassReader() {
            super(OlderProjectTest.class.getClassLoader());
        }

        Class define(byte[] bytes) {
            return defineClass(null, bytes, 0, bytes.length);
        }
    }
}
