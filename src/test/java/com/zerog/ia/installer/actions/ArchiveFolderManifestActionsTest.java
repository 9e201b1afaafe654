/*
 * Builds installers whose post-install actions edit a text entry inside a zip archive and the
 * matching text files under a folder, plus one that installs the files a manifest lists, then runs
 * each through SilentInstallerFixture and checks the files on disk and the exit code. A separate
 * test pins down how SimplePatternMatcher applies include and exclude patterns. The fixture's
 * product name is Demo, so $PRODUCT_NAME$ is expected to become Demo in edited text. All actions
 * must be configured before installWithPostActions or runSilent is called, and each test works in
 * its own TemporaryFolder.
 */
package com.zerog.ia.installer.actions;

import static com.zerog.ia.installer.actions.SilentInstallerFixture.read;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.SearchAndReplacePropertyData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Installers that edit a text file in an archive and the chosen text files of a folder, and that
 * install the files a manifest lists into a magic folder, run silently through Main.
 */
public class ArchiveFolderManifestActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Wraps one search/replace pair in the Vector form that setSearchAndReplaceVector takes.
     */
    private static Vector replacing(String search, String replace) {
        Vector v = new Vector();
        v.addElement(new SearchAndReplacePropertyData(search, replace));
        return v;
    }

    /**
     * Returns a one- or two-element Vector; a null second value is left out, so list("*.txt",
     * null) holds only "*.txt".
     */
    private static Vector list(String a, String b) {
        Vector v = new Vector();
        v.addElement(a);
        if (b != null) {
            v.addElement(b);
        }
        return v;
    }

    @Test
    public void anArchiveEntryAndTheChosenFilesOfAFolderAreEdited() throws Exception {
        File jar = new File(temp.getRoot(), "app.jar");
        // The archive has two entries so the test can show that only the entry named by
        // setEntryPath is edited while its neighbour other.txt keeps its content.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("conf/app.properties"));
        zip.write("host=OLD\n".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("other.txt"));
        zip.write("OLD\n".getBytes("UTF-8"));
        zip.close();
        ASCIIFileManipulatorZip inArchive = new ASCIIFileManipulatorZip();
        inArchive.setFileTargetType(ASCIIFileManipulator.EXISTING_FILE);
        inArchive.setSystemFilePath(jar.getPath());
        // The entry path carries a leading slash while the zip entry has none; reading
        // conf/app.properties back after the install shows the two are matched.
        inArchive.setEntryPath("/conf/app.properties");
        inArchive.setSearchAndReplaceVector(replacing("OLD", "$PRODUCT_NAME$"));
        // With APPEND the added text follows the replaced content: "host=OLD\n" becomes
        // "host=Demo\n" and "port=80\n" comes after it.
        inArchive.setTextOptions(ASCIIFileManipulator.APPEND);
        inArchive.setAdditionalText("port=80\n");
        // The backup is expected as app.jar.bak beside the archive.
        inArchive.setBackup(true);

        File folder = new File(temp.getRoot(), "docs");
        new File(folder, "sub").mkdirs();
        write(new File(folder, "a.txt"), "OLD");
        write(new File(folder, "sub/b.txt"), "OLD");
        write(new File(folder, "skip.txt"), "OLD");
        write(new File(folder, "c.cfg"), "OLD");
        SpeedASCIIFileManipulator inFolder = new SpeedASCIIFileManipulator();
        inFolder.setUseInstalledFile(false);
        inFolder.setSystemFilePath(folder.getPath());
        // The include pattern has no folder, so it matches the file name at any depth: a.txt and
        // sub/b.txt qualify, c.cfg does not, and the exclude pattern skip* then drops skip.txt.
        inFolder.getPatternMatcher().setIncludePatterns(list("*.txt", null));
        inFolder.getPatternMatcher().setExcludePatterns(list("skip*", null));
        inFolder.setSearchAndReplaceVector(replacing("OLD", "new"));
        Vector post = new Vector();
        post.addElement(inArchive);
        post.addElement(inFolder);
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());

        int exit = fixture.installWithPostActions(post);

        // The fixture output serves as the failure message, so a failed install shows what the
        // installer printed.
        assertEquals(fixture.output, 0, exit);
        ZipFile edited = new ZipFile(jar);
        assertEquals("host=Demo\nport=80\n", new String(ASCIIFileManipulator.readAll(edited.getInputStream(edited.getEntry("conf/app.properties"))), "UTF-8"));
        assertEquals("OLD\n", new String(ASCIIFileManipulator.readAll(edited.getInputStream(edited.getEntry("other.txt"))), "UTF-8"));
        edited.close();
        assertTrue(new File(jar.getPath() + ".bak").isFile());
        assertEquals("new", read(new File(folder, "a.txt")));
        assertEquals("new", read(new File(folder, "sub/b.txt")));
        assertEquals("OLD", read(new File(folder, "skip.txt")));
        assertEquals("OLD", read(new File(folder, "c.cfg")));
    }

    @Test
    public void aMissingArchiveEntryIsAnErrorOfTheInstall() throws Exception {
        File jar = new File(temp.getRoot(), "app.jar");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("a.txt"));
        zip.close();
        ASCIIFileManipulatorZip inArchive = new ASCIIFileManipulatorZip();
        inArchive.setSystemFilePath(jar.getPath());
        inArchive.setEntryPath("missing.txt");
        Vector post = new Vector();
        post.addElement(inArchive);
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());

        int exit = fixture.installWithPostActions(post);

        // Exit code 2 marks an install that ended with errors; the log must name the entry that
        // was not found, and no app.jar.tmp may remain beside the archive.
        assertEquals(fixture.output, 2, exit);
        assertTrue(fixture.installLog("Demo"), fixture.installLog("Demo").contains("missing.txt"));
        assertFalse(new File(jar.getPath() + ".tmp").exists());
    }

    @Test
    public void patternsWithAFolderMatchThePathAndOthersTheName() {
        SimplePatternMatcher matcher = new SimplePatternMatcher();
        // A matcher with no patterns accepts every path.
        assertTrue(matcher.matches("any/thing.bin"));
        matcher.setIncludePatterns(list("conf/*.x?l", "*.txt"));
        matcher.setExcludePatterns(list("old*", null));
        assertTrue(matcher.matches("conf/a.xml"));
        assertFalse(matcher.matches("other/a.xml"));
        assertTrue(matcher.matches("deep/down/n.txt"));
        // Excludes also match by name, so old* rejects deep/old.txt even though *.txt includes it.
        assertFalse(matcher.matches("deep/old.txt"));
    }

    @Test
    public void theFilesOfAManifestGoIntoTheMagicFolderAndItsClasspathFlagFollowsTheAuthor() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        GhostDirectory installDir = new GhostDirectory();
        installDir.setDestinationPath("$USER_INSTALL_DIR$");
        installer.addVisualChild(installDir);
        // The classpath flag is toggled here and again at the end only to check that isInClasspath
        // follows addToClasspath and removeFromClasspath; the install itself asserts nothing about
        // it.
        installDir.addToClasspath();
        assertTrue(installDir.isInClasspath());
        assertEquals("$USER_INSTALL_DIR$", installDir.getDestinationFolder().getVariableName());
        BOMAction bom = new BOMAction();
        // The source path /build/bom corresponds to the files carried below under build/bom, with
        // files.loc as the manifest.
        bom.setSourcePath("/build/bom");
        bom.setSourceName("files.loc");
        installDir.addVisualChild(bom);
        fixture.writeScript(installer);
        // The manifest mixes a comment line, a blank line, a path with a leading slash and a name
        // ending in a slash; the asserts expect a.txt and sub/b.txt copied under the install
        // folder and logs created as a directory.
        fixture.carry("build/bom/files.loc", "# the product\na.txt\n\n/sub/b.txt\nlogs/\n", 978350400000L);
        fixture.carry("build/bom/a.txt", "A", 978350400000L);
        fixture.carry("build/bom/sub/b.txt", "B", 978350400000L);

        int exit = fixture.runSilent();

        assertEquals(fixture.output, 0, exit);
        assertEquals("A", read(new File(fixture.dest, "a.txt")));
        assertEquals("B", read(new File(fixture.dest, "sub/b.txt")));
        assertTrue(new File(fixture.dest, "logs").isDirectory());
        installDir.removeFromClasspath();
        assertFalse(installDir.isInClasspath());
    }
}
