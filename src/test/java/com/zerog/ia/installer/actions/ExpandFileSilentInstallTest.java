package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 2: a silent install expands the archives it carries; an entry that would leave the target folder is refused. */
public class ExpandFileSilentInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static ExpandFile expand(String sourceName, String destinationPath) {
        ExpandFile expand = new ExpandFile();
        expand.setSourcePath("payload");
        expand.setSourceName(sourceName);
        expand.setDestinationPath(destinationPath);
        return expand;
    }

    static void zip(File file, String[] namesAndTexts) throws Exception {
        file.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
    }

    @Test
    public void expandsTheZipAndTheTextFileItCarriesAndRefusesTheEntryThatLeavesTheTarget() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.addVisualChild(expand("archive.zip", "$USER_INSTALL_DIR$/unzipped"));
        installer.addVisualChild(expand("notes.txt", "$USER_INSTALL_DIR$"));
        fixture.writeScript(installer);
        zip(new File(fixture.installerDir, "payload/archive.zip"), new String[] {
            "x/one.txt", "one", "two.txt", "two", "../evil.txt", "evil"});
        fixture.carry("payload/notes.txt", "hello", System.currentTimeMillis());

        int exit = fixture.runSilent();

        String log = fixture.installLog("Demo");
        assertEquals("one", SilentInstallerFixture.read(new File(fixture.dest, "unzipped/x/one.txt")));
        assertEquals("two", SilentInstallerFixture.read(new File(fixture.dest, "unzipped/two.txt")));
        assertEquals("hello", SilentInstallerFixture.read(new File(fixture.dest, "notes.txt")));
        assertFalse(new File(fixture.dest, "evil.txt").exists());
        assertTrue(log, log.contains("Additional Notes: ERROR - ../evil.txt: entry is outside of the target directory"));
        assertTrue(log, log.contains("Installation: Successful, but with errors."));
        assertEquals(fixture.output, 2, exit);
    }

    @Test
    public void writesATextFileAndAFileWithoutAnExtensionByteForByte() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.addVisualChild(expand("notes.txt", "$USER_INSTALL_DIR$"));
        installer.addVisualChild(expand("data", "$USER_INSTALL_DIR$"));
        fixture.writeScript(installer);
        byte[] bytes = new byte[] {'a', (byte) 0xC3, (byte) 0xA9, (byte) 0xFF};
        Files.write(fixture.carry("payload/notes.txt", "", System.currentTimeMillis()).toPath(), bytes);
        Files.write(fixture.carry("payload/data", "", System.currentTimeMillis()).toPath(), bytes);

        int exit = fixture.runSilent();

        assertEquals(fixture.output, 0, exit);
        assertArrayEquals(bytes, Files.readAllBytes(new File(fixture.dest, "notes.txt").toPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(fixture.dest, "data").toPath()));
    }

    @Test
    public void aTextFileOrAFileWithoutAnExtensionThatCannotBeWrittenIsAnError() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.addVisualChild(expand("notes.txt", "$USER_INSTALL_DIR$"));
        installer.addVisualChild(expand("data", "$USER_INSTALL_DIR$"));
        fixture.writeScript(installer);
        fixture.carry("payload/notes.txt", "hello", System.currentTimeMillis());
        fixture.carry("payload/data", "hello", System.currentTimeMillis());
        new File(fixture.dest, "notes.txt").mkdirs();
        new File(fixture.dest, "data").mkdirs();

        int exit = fixture.runSilent();

        String log = fixture.installLog("Demo");
        assertTrue(log, log.contains("notes.txt (Is a directory)"));
        assertTrue(log, log.contains("data (Is a directory)"));
        assertEquals(fixture.output, 2, exit);
    }
}
