package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 3: a silent install copies, moves, renames and deletes installed files and folders, and makes a launcher. */
public class FileOperationsSilentInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void copiesMovesRenamesAndDeletesTheInstalledFilesAndFolders() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        String dest = fixture.dest.getPath();
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        InstallDirectory docs = InstallFileSilentInstallTest.folder("docs");
        InstallFile a = InstallFileSilentInstallTest.file("a.txt", 0);
        docs.addVisualChild(a);
        docs.addVisualChild(InstallFileSilentInstallTest.file("b.txt", 0));
        InstallDirectory lib = InstallFileSilentInstallTest.folder("lib");
        InstallFile c = InstallFileSilentInstallTest.file("c.txt", 0);
        lib.addVisualChild(c);
        installer.addVisualChild(docs);
        installer.addVisualChild(lib);

        CopyFileAction copy = new CopyFileAction();
        copy.setTargetAction(a);
        copy.setDestination("$USER_INSTALL_DIR$/copies");
        copy.setUnixPermissions("644");
        installer.addVisualChild(copy);
        CopyFolderAction copyFolder = new CopyFolderAction();
        copyFolder.setTargetAction(docs);
        copyFolder.setFolderOptions(91);
        copyFolder.setDestination("$USER_INSTALL_DIR$/backup");
        copyFolder.setUnixPermissions("644");
        installer.addVisualChild(copyFolder);
        MoveFileAction move = new MoveFileAction();
        move.setTargetAction(c);
        move.setDestination("$USER_INSTALL_DIR$/moved");
        move.setUnixPermissions("644");
        installer.addVisualChild(move);
        RenameFileAction rename = new RenameFileAction();
        rename.setSourcePath(dest + "/copies/a.txt");
        rename.setDestinationPath(dest + "/copies/renamed.txt");
        installer.addVisualChild(rename);
        DeleteFileAction delete = new DeleteFileAction();
        delete.setUseInstalledFile(false);
        delete.setExistingFilePath("$USER_INSTALL_DIR$/docs/b.txt");
        delete.setUnixPermissions("644");
        installer.addVisualChild(delete);
        MoveFolderAction moveFolder = new MoveFolderAction();
        moveFolder.setUseInstalledFile(false);
        moveFolder.setExistingFilePath("$USER_INSTALL_DIR$/backup");
        moveFolder.setFolderOptions(90);
        moveFolder.setDestination("$USER_INSTALL_DIR$/archive");
        moveFolder.setUnixPermissions("644");
        installer.addVisualChild(moveFolder);
        DeleteFolderAction deleteFolder = new DeleteFolderAction();
        deleteFolder.setUseInstalledFile(false);
        deleteFolder.setExistingFilePath("$USER_INSTALL_DIR$/lib");
        deleteFolder.setFolderOptions(DeleteFolderAction.ONLY_IF_EMPTY);
        deleteFolder.setUnixPermissions("644");
        installer.addVisualChild(deleteFolder);
        MakeExecutable launcher = new MakeExecutable();
        launcher.setDestinationName("Run Demo");
        launcher.getPropertyList().addElement("lax.main.class=demo.Main");
        launcher.getPropertyList().addElement("lax.class.path=$USER_INSTALL_DIR$/docs");
        installer.addVisualChild(launcher);
        fixture.writeScript(installer);
        long time = System.currentTimeMillis() - 3600000L;
        fixture.carry("$USER_INSTALL_DIR$/docs/a.txt", "A", time);
        fixture.carry("$USER_INSTALL_DIR$/docs/b.txt", "B", time);
        fixture.carry("$USER_INSTALL_DIR$/lib/c.txt", "C", time);

        int exit = fixture.runSilent();

        String log = fixture.installLog("Demo");
        assertEquals(log, 0, exit);
        TreeSet tree = new TreeSet();
        InstallFileSilentInstallTest.listFiles(fixture.dest, "", tree);
        tree.remove("Demo_InstallLog.log");
        assertEquals(log, new TreeSet(Arrays.asList(new String[] {
            "docs/", "docs/a.txt", "copies/", "copies/renamed.txt", "moved/", "moved/c.txt",
            "archive/", "archive/docs/", "archive/docs/a.txt", "archive/docs/b.txt", "Run Demo", "Run Demo.lax"})), tree);
        File start = new File(fixture.dest, "Run Demo");
        assertTrue(start.canExecute());
        assertTrue(SilentInstallerFixture.read(start), SilentInstallerFixture.read(start).contains("-cp \"" + dest + "/docs\" demo.Main \"$@\""));
        assertTrue(SilentInstallerFixture.read(new File(fixture.dest, "Run Demo.lax")).contains("lax.main.class=demo.Main"));
        assertEquals("A", SilentInstallerFixture.read(new File(fixture.dest, "copies/renamed.txt")));
        assertEquals("C", SilentInstallerFixture.read(new File(fixture.dest, "moved/c.txt")));
        assertEquals("B", SilentInstallerFixture.read(new File(fixture.dest, "archive/docs/b.txt")));
        assertEquals(time / 1000, new File(fixture.dest, "moved/c.txt").lastModified() / 1000);
        assertTrue(log, log.contains("Installation: Successful."));
    }

    @Test
    public void renamingAMissingFileKeepsTheExistingDestinationFile() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        String dest = fixture.dest.getPath();
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        InstallDirectory docs = InstallFileSilentInstallTest.folder("docs");
        docs.addVisualChild(InstallFileSilentInstallTest.file("a.txt", 0));
        installer.addVisualChild(docs);
        RenameFileAction rename = new RenameFileAction();
        rename.setSourcePath(dest + "/docs/missing.txt");
        rename.setDestinationPath(dest + "/docs/a.txt");
        installer.addVisualChild(rename);
        fixture.writeScript(installer);
        fixture.carry("$USER_INSTALL_DIR$/docs/a.txt", "A", System.currentTimeMillis());

        int exit = fixture.runSilent();

        String log = fixture.installLog("Demo");
        assertEquals(log, 0, exit);
        File a = new File(fixture.dest, "docs/a.txt");
        assertTrue(log, a.exists());
        assertEquals("A", SilentInstallerFixture.read(a));
    }

    @Test
    public void deletingAFolderKeepsTheFilesOfAFolderItLinksTo() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        File outside = temp.newFolder("outside");
        File kept = new File(outside, "keep.txt");
        SilentInstallerFixture.write(kept, "K");
        File old = new File(fixture.dest, "old");
        old.mkdirs();
        Files.createSymbolicLink(new File(old, "link").toPath(), outside.toPath());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        DeleteFolderAction deleteFolder = new DeleteFolderAction();
        deleteFolder.setUseInstalledFile(false);
        deleteFolder.setExistingFilePath("$USER_INSTALL_DIR$/old");
        deleteFolder.setFolderOptions(DeleteFolderAction.WHOLE_FOLDER);
        installer.addVisualChild(deleteFolder);
        fixture.writeScript(installer);

        int exit = fixture.runSilent();

        String log = fixture.installLog("Demo");
        assertEquals(log, 0, exit);
        assertFalse(log, old.exists());
        assertTrue(log, kept.exists());
        assertEquals("K", SilentInstallerFixture.read(kept));
    }
}
