package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;
import com.zerog.ia.installer.actions.UninstallIntroActionConsole;
import com.zerog.ia.installer.actions.UninstallProgressActionConsole;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * A silent install with two features lays down the product registry and an uninstaller; the
 * uninstaller, started as the user starts it, removes what was installed.
 */
public class UninstallerTest {
    private static final String PRODUCT_ID = "2b1f3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";

    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    private String output;
    /** More actions of the component Core (feature Main), installed after its folder. */
    private final Vector mainActions = new Vector();
    /** The project's "Uninstall removes the install log". */
    private boolean logUninstall = true;

    private int run(List command) throws Exception {
        return run(command, "");
    }

    private int run(List command, String input) throws Exception {
        int exit = temp.fixture.run(command, input);
        output = temp.fixture.output;
        return exit;
    }

    /** Installs folders "docs" (feature Docs) and "bin" (feature Main) and the uninstaller. */
    private File install() throws Exception {
        return install(new Vector());
    }

    private File install(Vector preUninstallActions) throws Exception {
        return install(preUninstallActions, new Vector());
    }

    private File install(Vector preUninstallActions, Vector postUninstallActions) throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setPreUninstallActions(preUninstallActions);
        installer.setPostUninstallActions(postUninstallActions);
        installer.setProductIDString(PRODUCT_ID);
        installer.setInstallLogUninstall(logUninstall);
        InstallSet typical = installer.getDefaultInstallSet();
        InstallComponent mainComponent = SilentInstallerFixture.feature(installer, typical, "Main", "Core", "bin");
        mainComponent.setUniqueIdString("11111111-2222-4333-8444-555555555555");
        for (int i = 0; i < mainActions.size(); i++) {
            mainComponent.addInstallChild((InstallPiece) mainActions.elementAt(i));
            installer.addVisualChild((InstallPiece) mainActions.elementAt(i));
        }
        SilentInstallerFixture.feature(installer, typical, "Docs", "Manual", "docs")
            .setUniqueIdString("66666666-7777-4888-8999-aaaaaaaaaaaa");
        InstallUninstaller uninstaller = new InstallUninstaller();
        mainComponent.addInstallChild(uninstaller);
        installer.addVisualChild(uninstaller);

        temp.fixture.writeScript(installer);
        int exit = temp.fixture.runSilent();
        output = temp.fixture.output;
        assertEquals(output, 0, exit);
        // the product's name stands in the banner and in the log line of the uninstaller
        assertFalse(output, output.contains("$PRODUCT_NAME$"));
        String uninstallerLine = "Install Uninstaller: " + new File(temp.fixture.dest, "Uninstall_Demo/Uninstall Demo") + " ";
        assertTrue(temp.fixture.installLog("Demo"), temp.fixture.installLog("Demo").contains(uninstallerLine));
        return temp.fixture.dest;
    }

    @Test
    public void theRegistryListsTheProductItsFeaturesAndWhatWasInstalled() throws Exception {
        File dest = install();
        File registry = new File(new File(dest, "Uninstall_Demo"), ".com.zerog.registry.xml");
        assertTrue(output, registry.isFile());
        String text = new String(java.nio.file.Files.readAllBytes(registry.toPath()), "UTF-8");
        assertTrue(text, text.toLowerCase().contains(PRODUCT_ID));
        assertTrue(text, text.contains("name=\"Demo\""));
        assertTrue(text, text.contains("name=\"DOCS\""));
        assertTrue(text, text.contains("value=\"" + new File(dest, "docs").getPath() + "\""));
        assertTrue(text, text.contains("value=\"" + new File(dest, "bin").getPath() + "\""));
        assertTrue(new File(temp.getRoot(), ".com.zerog.registry.xml").isFile());
    }

    @Test
    public void theWrittenUninstallerRemovesWhatWasInstalledAndLeavesTheUsersFiles() throws Exception {
        File tool = new File(temp.getRoot(), "tool.sh");
        SilentInstallerFixture.write(tool, "echo tool\n");
        CreateShortcut shortcut = new CreateShortcut();
        shortcut.setUseInstalledFile(false);
        shortcut.setExistingFilePath(tool.getPath());
        shortcut.setDestinationPath("$USER_INSTALL_DIR$/links");
        shortcut.setDestinationName("Tool");
        mainActions.addElement(shortcut);
        File dest = install();
        // the link's target goes first: the uninstall removes the link itself all the same
        assertTrue(output, tool.delete() && java.nio.file.Files.isSymbolicLink(new File(dest, "links/Tool").toPath()));
        File uninstallerDir = new File(dest, "Uninstall_Demo");
        String[] written = {"uninstaller.jar", "uninstaller.properties", "InstallScript.iap_xml",
            "installvariables.properties", "uninstallerResources.zip", ".com.zerog.registry.xml", "Uninstall Demo"};
        for (int i = 0; i < written.length; i++) {
            assertTrue(written[i], new File(uninstallerDir, written[i]).isFile());
        }
        File mine = new File(new File(dest, "docs"), "my-notes.txt");
        SilentInstallerFixture.write(mine, "mine");

        List command = new ArrayList(Arrays.asList(new String[] {
            "/bin/sh", new File(uninstallerDir, "Uninstall Demo").getPath(), "-i", "silent"}));
        int exit = run(command);

        assertEquals(output, 0, exit);
        assertFalse(output, new File(dest, "bin").exists());
        assertTrue(output, mine.isFile());
        assertTrue(output, output.contains(new File(dest, "docs").getPath()));
        assertFalse(output, new File(uninstallerDir, "uninstaller.jar").exists());
        File registry = new File(uninstallerDir, ".com.zerog.registry.xml");
        assertTrue(output, !registry.exists()
            || !new String(java.nio.file.Files.readAllBytes(registry.toPath()), "UTF-8").toLowerCase().contains(PRODUCT_ID));
        // the uninstaller's own start script and properties go too, and so its folder; the link
        // and the folder the shortcut made; the product, its features and components leave the
        // user's registry
        assertFalse(output, uninstallerDir.exists());
        assertFalse(output, new File(dest, "links").exists());
        assertFalse(output, new File(dest, "Demo_InstallLog.log").exists());
        String user = SilentInstallerFixture.read(new File(temp.getRoot(), ".com.zerog.registry.xml"));
        assertFalse(user, user.toLowerCase().contains(PRODUCT_ID) || user.contains("<component "));
    }

    @Test
    public void whatAnotherProductUsesFromItsSecondFeatureIsLeftInPlace() throws Exception {
        File dest = install();
        File uninstallerDir = new File(dest, "Uninstall_Demo");
        // another product, recorded beside this one, uses the component Core from its second feature
        File registry = new File(uninstallerDir, ".com.zerog.registry.xml");
        SilentInstallerFixture.write(registry, SilentInstallerFixture.read(registry).replace("<products>", "<products>"
            + "<product id=\"3C4D5E6F-7A8B-4C9D-8E0F-1A2B3C4D5E6F\" name=\"Tools\" version=\"0.0.0.0\" version_string=\"\">"
            + "<feature name=\"EXTRAS\"/><feature name=\"RUNTIME\"><component ref_id=\"11111111-2222-4333-8444-555555555555\""
            + " version=\"0.0.0.0\" location=\"" + dest.getPath() + "\"/></feature></product>"));

        List command = new ArrayList(Arrays.asList(new String[] {
            "/bin/sh", new File(uninstallerDir, "Uninstall Demo").getPath(), "-i", "silent"}));
        int exit = run(command);

        assertEquals(output, 0, exit);
        assertFalse(output, new File(dest, "docs").exists());
        assertTrue(output, new File(dest, "bin").isDirectory());
    }

    @Test
    public void inConsoleModeChoosingOneFeatureRemovesThatFeatureOnly() throws Exception {
        Vector steps = new Vector();
        steps.addElement(new AllOrFeaturesActionConsole());
        steps.addElement(new CustomizeBundlesConsole());
        steps.addElement(new UninstallProgressActionConsole());
        File dest = install(steps);
        File uninstallerDir = new File(dest, "Uninstall_Demo");

        List command = new ArrayList(Arrays.asList(new String[] {
            "/bin/sh", new File(uninstallerDir, "Uninstall Demo").getPath(), "-i", "console"}));
        int exit = run(command, "2\n1\n\n");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Choose specific features"));
        // a feature without a description is listed by its name
        assertTrue(output, output.contains("[ ] MAIN"));
        assertTrue(output, output.contains("\n  bin"));
        assertFalse(output, new File(dest, "bin").exists());
        assertTrue(output, new File(dest, "docs").isDirectory());
        String registry = new String(java.nio.file.Files.readAllBytes(new File(uninstallerDir, ".com.zerog.registry.xml").toPath()), "UTF-8");
        assertTrue(registry, registry.contains("name=\"DOCS\""));
        assertFalse(registry, registry.contains("name=\"MAIN\""));
        String user = SilentInstallerFixture.read(new File(temp.getRoot(), ".com.zerog.registry.xml")).toLowerCase();
        assertTrue(user, user.contains("name=\"docs\"") && user.contains("66666666-7777-4888-8999-aaaaaaaaaaaa"));
        assertFalse(user, user.contains("name=\"main\"") || user.contains("11111111-2222-4333-8444-555555555555"));
    }

    @Test
    public void aSilentUninstallRunsThePostUninstallActions() throws Exception {
        PrintToConsole print = new PrintToConsole();
        print.setTheString("post-uninstall step ran");
        logUninstall = false;
        Vector post = new Vector();
        post.addElement(print);
        File dest = install(new Vector(), post);
        File uninstallerDir = new File(dest, "Uninstall_Demo");

        List command = new ArrayList(Arrays.asList(new String[] {
            "/bin/sh", new File(uninstallerDir, "Uninstall Demo").getPath(), "-i", "silent"}));
        int exit = run(command);

        assertEquals(output, 0, exit);
        assertFalse(output, new File(dest, "bin").exists());
        assertTrue(output, output.contains("post-uninstall step ran"));
        // the install log stays as the install wrote it
        assertTrue(output, temp.fixture.installLog("Demo").contains("Install Uninstaller: "));
    }

    @Test
    public void theConsoleUninstallEndsByListingTheFileLeftBehind() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new UninstallIntroActionConsole());
        pre.addElement(new UninstallProgressActionConsole());
        Vector post = new Vector();
        post.addElement(new UninstallCompleteActionConsole());
        File dest = install(pre, post);
        File uninstallerDir = new File(dest, "Uninstall_Demo");
        File mine = new File(new File(dest, "docs"), "my-notes.txt");
        SilentInstallerFixture.write(mine, "mine");

        List command = new ArrayList(Arrays.asList(new String[] {
            "/bin/sh", new File(uninstallerDir, "Uninstall Demo").getPath(), "-i", "console"}));
        int exit = run(command, "\n\n");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("About to uninstall Demo"));
        assertTrue(output, output.contains("Some items could not be removed"));
        int complete = output.indexOf("Some items could not be removed");
        assertTrue(output, output.indexOf(new File(dest, "docs").getPath(), complete) > complete);
        assertTrue(output, mine.isFile());
        assertFalse(output, new File(dest, "bin").exists());
    }
}
