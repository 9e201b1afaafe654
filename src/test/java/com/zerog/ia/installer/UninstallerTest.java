package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.AllOrFeaturesActionConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;
import com.zerog.ia.installer.actions.UninstallIntroActionConsole;
import com.zerog.ia.installer.actions.UninstallProgressActionConsole;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallScriptWriter;

/**
 * A silent install with two features lays down the product registry and an uninstaller; the
 * uninstaller, started as the user starts it, removes what was installed.
 */
public class UninstallerTest {
    private static final String PRODUCT_ID = "2b1f3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    private static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int run(List command) throws Exception {
        return run(command, "");
    }

    private int run(List command, String input) throws Exception {
        Process process = new ProcessBuilder(command).directory(temp.getRoot()).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes("ISO-8859-1"));
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        output = out.toString();
        return process.waitFor();
    }

    private static InstallDirectory folder(String name, InstallComponent component) {
        InstallDirectory dir = new InstallDirectory();
        dir.setDestinationPath("$USER_INSTALL_DIR$" + File.separator);
        dir.setDestinationName(name);
        component.addInstallChild(dir);
        return dir;
    }

    private static InstallComponent component(String name, String id, InstallBundle feature) {
        InstallComponent component = new InstallComponent();
        component.setComponentName(name);
        component.setUniqueIdString(id);
        feature.addInstallChild(component);
        return component;
    }

    /** Installs folders "docs" (feature Docs) and "bin" (feature Main) and the uninstaller. */
    private File install() throws Exception {
        return install(new Vector());
    }

    private File install(Vector preUninstallActions) throws Exception {
        return install(preUninstallActions, new Vector());
    }

    private File install(Vector preUninstallActions, Vector postUninstallActions) throws Exception {
        Installer installer = new Installer();
        installer.setPreUninstallActions(preUninstallActions);
        installer.setPostUninstallActions(postUninstallActions);
        installer.setProductName("Demo");
        installer.setProductIDString(PRODUCT_ID);
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        InstallBundle main = new InstallBundle();
        main.setBundleName("Main");
        InstallBundle docs = new InstallBundle();
        docs.setBundleName("Docs");
        typical.addInstallChild(main);
        typical.addInstallChild(docs);
        installer.installBundles.addElement(main);
        installer.installBundles.addElement(docs);
        InstallComponent mainComponent = component("Core", "11111111-2222-4333-8444-555555555555", main);
        InstallComponent docsComponent = component("Manual", "66666666-7777-4888-8999-aaaaaaaaaaaa", docs);
        installer.installComponents.addElement(mainComponent);
        installer.installComponents.addElement(docsComponent);
        installer.addVisualChild(folder("bin", mainComponent));
        installer.addVisualChild(folder("docs", docsComponent));
        InstallUninstaller uninstaller = new InstallUninstaller();
        mainComponent.addInstallChild(uninstaller);
        installer.addVisualChild(uninstaller);

        File installerDir = temp.newFolder("installer");
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
        File dest = new File(temp.getRoot(), "dest");
        File properties = new File(temp.getRoot(), "installer.properties");
        OutputStream props = new FileOutputStream(properties);
        props.write(("USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n").getBytes("ISO-8859-1"));
        props.close();
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + temp.getRoot(), "-cp", installerDir.getPath() + File.pathSeparator + classesDir(),
            "com.zerog.ia.installer.Main", "-i", "silent", "-f", properties.getPath()}));
        assertEquals(output, 0, run(command));
        return dest;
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
        File dest = install();
        File uninstallerDir = new File(dest, "Uninstall_Demo");
        String[] written = {"uninstaller.jar", "uninstaller.properties", "InstallScript.iap_xml",
            "installvariables.properties", "uninstallerResources.zip", ".com.zerog.registry.xml", "Uninstall Demo"};
        for (int i = 0; i < written.length; i++) {
            assertTrue(written[i], new File(uninstallerDir, written[i]).isFile());
        }
        File mine = new File(new File(dest, "docs"), "my-notes.txt");
        OutputStream out = new FileOutputStream(mine);
        out.write("mine".getBytes("ISO-8859-1"));
        out.close();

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
    }

    @Test
    public void aSilentUninstallRunsThePostUninstallActions() throws Exception {
        PrintToConsole print = new PrintToConsole();
        print.setTheString("post-uninstall step ran");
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
        OutputStream out = new FileOutputStream(mine);
        out.write("mine".getBytes("ISO-8859-1"));
        out.close();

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
