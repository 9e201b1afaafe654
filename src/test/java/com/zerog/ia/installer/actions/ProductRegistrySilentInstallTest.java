package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 4: after a silent install of files in a folder, the product registry in the user's home
 * lists the product and its component, and the registry beside the uninstaller lists them with
 * each installed file; properties left unset (null) in the script keep their defaults when it is
 * read back.
 */
public class ProductRegistrySilentInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static final String PRODUCT_ID = "0a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d";

    /** The product Demo 2.1 with a feature Main that holds the component Core. */
    private static Installer product(InstallComponent core) {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setProductIDString(PRODUCT_ID);
        installer.setProductVersionString("2.1");
        InstallBundle main = new InstallBundle();
        main.setBundleName("Main");
        installer.getDefaultInstallSet().addInstallChild(main);
        installer.installBundles.addElement(main);
        core.setComponentName("Core");
        core.setUniqueIdString("11111111-2222-4333-8444-555555555555");
        main.addInstallChild(core);
        installer.installComponents.addElement(core);
        return installer;
    }

    @Test
    public void theRegistryListsTheProductAndItsFiles() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        InstallComponent core = new InstallComponent();
        Installer installer = product(core);
        installer.setVendorName("Demo Works");

        InstallDirectory docs = InstallFileSilentInstallTest.folder("docs");
        core.addInstallChild(docs);
        InstallFile a = InstallFileSilentInstallTest.file("a.txt", 0);
        InstallFile b = InstallFileSilentInstallTest.file("b.txt", 0);
        core.addInstallChild(a);
        core.addInstallChild(b);
        docs.addVisualChild(a);
        docs.addVisualChild(b);
        installer.addVisualChild(docs);
        // a copy whose unset properties are written as nothing, so reading leaves their defaults
        CopyFileAction copy = new CopyFileAction();
        copy.setTargetAction(a);
        copy.setDestination("$USER_INSTALL_DIR$/copies");
        core.addInstallChild(copy);
        installer.addVisualChild(copy);
        // folders that actions make: a folder copy's, an expanded archive's, a file's own path's
        CopyFolderAction copyFolder = new CopyFolderAction();
        copyFolder.setTargetAction(docs);
        copyFolder.setFolderOptions(91);
        copyFolder.setDestination("$USER_INSTALL_DIR$/backup");
        ExpandFile expand = ExpandFileSilentInstallTest.expand("archive.zip", "$USER_INSTALL_DIR$/unzipped");
        InstallFile own = InstallFileSilentInstallTest.file("own.txt", 0);
        own.setDestinationPath("$USER_INSTALL_DIR$/deep/er/");
        InstallPiece[] made = {copyFolder, expand, own};
        for (int i = 0; i < made.length; i++) {
            core.addInstallChild(made[i]);
            installer.addVisualChild(made[i]);
        }
        ExpandFileSilentInstallTest.zip(new File(fixture.installerDir, "payload/archive.zip"), new String[] {"x/one.txt", "one"});
        fixture.carry("$USER_INSTALL_DIR$/deep/er/own.txt", "O", 978350400000L);
        InstallUninstaller uninstaller = new InstallUninstaller();
        core.addInstallChild(uninstaller);
        installer.addVisualChild(uninstaller);
        fixture.writeScript(installer);
        fixture.carry("$USER_INSTALL_DIR$/docs/a.txt", "A", 978350400000L);
        fixture.carry("$USER_INSTALL_DIR$/docs/b.txt", "B", 978350400000L);

        assertEquals(fixture.output, 0, fixture.runSilent());
        assertEquals(fixture.installLog("Demo"), "A", SilentInstallerFixture.read(new File(fixture.dest, "copies/a.txt")));

        // the user's registry: the product, its vendor and version, the feature and the component
        File global = new File(temp.getRoot(), ".com.zerog.registry.xml");
        assertTrue(fixture.output, global.isFile());
        String text = SilentInstallerFixture.read(global);
        assertTrue(text, text.toLowerCase().contains(PRODUCT_ID));
        assertTrue(text, text.contains("name=\"Demo\""));
        assertTrue(text, text.contains("Demo Works"));
        assertTrue(text, text.contains("2.1.0.0"));
        assertTrue(text, text.contains("name=\"MAIN\""));
        assertTrue(text, text.contains("11111111-2222-4333-8444-555555555555"));
        assertFalse(text, text.contains("a.txt"));

        // the registry beside the uninstaller: the same, with what the component installed
        File registry = new File(new File(fixture.dest, "Uninstall_Demo"), ".com.zerog.registry.xml");
        assertTrue(fixture.output, registry.isFile());
        text = SilentInstallerFixture.read(registry);
        assertTrue(text, text.toLowerCase().contains(PRODUCT_ID));
        assertTrue(text, text.contains("name=\"Demo\""));
        assertTrue(text, text.contains("value=\"" + new File(fixture.dest, "docs").getPath() + "\""));
        assertTrue(text, text.contains("value=\"" + new File(fixture.dest, "docs/a.txt").getPath() + "\""));
        assertTrue(text, text.contains("value=\"" + new File(fixture.dest, "docs/b.txt").getPath() + "\""));
        String[] folders = {"copies", "backup", "backup/docs", "unzipped", "unzipped/x", "deep", "deep/er"};
        for (int i = 0; i < folders.length; i++) {
            assertTrue(text, text.contains("type=\"directory\" value=\"" + new File(fixture.dest, folders[i]).getPath() + "\""));
        }
    }

    /**
     * Without an uninstaller only the user's registry is kept; installing a later version of the
     * product over it lists that version beside the earlier one.
     */
    @Test
    public void aLaterVersionIsListedBesideTheEarlierOne() throws Exception {
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        InstallComponent core = new InstallComponent();
        Installer installer = product(core);
        InstallFile a = InstallFileSilentInstallTest.file("a.txt", 0);
        core.addInstallChild(a);
        installer.addVisualChild(a);
        fixture.carry("$USER_INSTALL_DIR$/a.txt", "A", 978350400000L);
        fixture.writeScript(installer);
        assertEquals(fixture.output, 0, fixture.runSilent());
        installer.setProductVersionString("2.2");
        fixture.writeScript(installer);
        assertEquals(fixture.output, 0, fixture.runSilent());

        String text = SilentInstallerFixture.read(new File(temp.getRoot(), ".com.zerog.registry.xml"));
        assertTrue(text, text.contains("version_string=\"2.1\""));
        assertTrue(text, text.contains("version_string=\"2.2\""));
        assertFalse(fixture.output, new File(fixture.dest, "Uninstall_Demo/.com.zerog.registry.xml").exists());
    }
}
