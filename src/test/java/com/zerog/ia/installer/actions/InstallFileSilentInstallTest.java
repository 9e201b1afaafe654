/*
 * Runs the same installer twice into one install folder. The first run checks the laid-down tree,
 * contents, modification times and Unix permissions. The second run carries newer files over one
 * installed file that was edited in between, and checks which files each overwrite rule replaces.
 * file, folder and listFiles are package-visible helpers that other tests reuse to build install
 * pieces and to list an installed tree.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 1: a silent install lays down files in folders, with their times and permissions, and a second install over them follows the overwrite rule. */
public class InstallFileSilentInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A fixed time for the carried files, so installed times can be compared exactly and the
     * second run can carry files exactly one day later.
     */
    private static final long BUILD_TIME = 978350400000L; // 2001-01-01 12:00 UTC

    /**
     * Source and destination names are the same, so a file is installed under the name it was
     * carried with. targetCheckKind picks the overwrite rule, and the tests here use 0 and 2.
     */
    static InstallFile file(String name, int targetCheckKind) {
        InstallFile file = new InstallFile();
        file.setSourceName(name);
        file.setDestinationName(name);
        file.setTargetCheckKind(targetCheckKind);
        return file;
    }

    static InstallDirectory folder(String name) {
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName(name);
        return folder;
    }

    /**
     * Walks the tree depth first, adding folders with a trailing slash and files without one, each
     * relative to the starting folder. A null listing adds nothing. The sorted set makes the
     * comparison independent of listing order.
     */
    static void listFiles(File dir, String prefix, TreeSet into) {
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (f.isDirectory()) {
                into.add(prefix + names[i] + "/");
                listFiles(f, prefix + names[i] + "/", into);
            } else {
                into.add(prefix + names[i]);
            }
        }
    }

    @Test
    public void installsFilesInFoldersWithTheirTimesAndPermissionsAndASecondInstallFollowsTheOverwriteRule() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        InstallDirectory docs = folder("docs");
        docs.addVisualChild(file("a.txt", 0));
        docs.addVisualChild(file("b.txt", 0));
        InstallDirectory lib = folder("lib");
        InstallFile script = file("run.sh", 2);
        script.setOverrideUnixPermissions(true);
        // The octal digits 7, 5 and 0 give rwxr-x---, the string checked after the first install.
        script.setUnixPermissions("750");
        lib.addVisualChild(script);
        installer.addVisualChild(docs);
        installer.addVisualChild(lib);
        fixture.writeScript(installer);
        fixture.carry("$USER_INSTALL_DIR$/docs/a.txt", "A1", BUILD_TIME);
        fixture.carry("$USER_INSTALL_DIR$/docs/b.txt", "B1", BUILD_TIME);
        fixture.carry("$USER_INSTALL_DIR$/lib/run.sh", "echo 1", BUILD_TIME);

        int exit = fixture.runSilent();
        assertEquals(fixture.output, 0, exit);

        TreeSet tree = new TreeSet();
        listFiles(fixture.dest, "", tree);
        tree.remove("Demo_InstallLog.log");
        assertEquals(fixture.installLog("Demo"), new TreeSet(Arrays.asList(new String[] {
            "docs/", "docs/a.txt", "docs/b.txt", "lib/", "lib/run.sh"})), tree);
        File a = new File(fixture.dest, "docs/a.txt");
        File b = new File(fixture.dest, "docs/b.txt");
        File run = new File(fixture.dest, "lib/run.sh");
        assertEquals("A1", SilentInstallerFixture.read(a));
        assertEquals("echo 1", SilentInstallerFixture.read(run));
        // The installed file keeps the carried file's modification time, not the time of the
        // install.
        assertEquals(BUILD_TIME, a.lastModified());
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(run.toPath())));

        // the second installer carries newer files; the installed b.txt was changed since
        fixture.carry("$USER_INSTALL_DIR$/docs/a.txt", "A2", BUILD_TIME + 86400000L);
        fixture.carry("$USER_INSTALL_DIR$/docs/b.txt", "B2", BUILD_TIME + 86400000L);
        fixture.carry("$USER_INSTALL_DIR$/lib/run.sh", "echo 2", BUILD_TIME + 86400000L);
        // b.txt is edited and dated two days after the build time, one day past the newer carried
        // copy, so in the second run the installed file is the newer one.
        SilentInstallerFixture.write(b, "B edited");
        b.setLastModified(BUILD_TIME + 2 * 86400000L);

        exit = fixture.runSilent();
        assertEquals(fixture.output, 0, exit);

        String log = fixture.installLog("Demo");
        assertEquals(log, "A2", SilentInstallerFixture.read(a));            // target older: replaced
        assertEquals(log, "B edited", SilentInstallerFixture.read(b));      // target newer: a silent install can't ask, it stays
        assertEquals(log, "echo 1", SilentInstallerFixture.read(run));      // rule 2: never overwrite
        // The replaced a.txt takes the newer carried file's time, 86400000 ms (one day) after the
        // first.
        assertEquals(BUILD_TIME + 86400000L, a.lastModified());
        assertTrue(log, log.contains("Installation: Successful."));
    }
}
