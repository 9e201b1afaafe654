package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The GUI install: Main -i swing shows the install's panels in a window, and a user (the driver,
 * in the installer's VM) clicks through them with their own buttons. Runs under Xvfb.
 */
public class GuiInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Runs Main with the driver playing the user; returns the exit code. */
    private int runGui(File installerDir, String steps, String mode) throws Exception {
        File shots = new File(System.getProperty("gui.shots", temp.getRoot().getPath()));
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", installerDir.getPath() + File.pathSeparator + classesDir(Main.class) + File.pathSeparator
                + classesDir(GuiInstallDriver.class),
            "com.zerog.ia.installer.installpanels.GuiInstallDriver", "-i", mode}));
        Process process = new ProcessBuilder(command).directory(temp.getRoot()).redirectErrorStream(true).start();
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

    private static Installer installerWithPanels(Vector prePanels) {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setPreInstallActions(prePanels);
        Vector post = new Vector();
        post.addElement(new InstallCompleteAction());
        installer.setPostInstallActions(post);
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        installer.addVisualChild(file);
        return installer;
    }

    private static LicenseAgrAction licence() {
        LicenseAgrAction licence = new LicenseAgrAction();
        licence.setMessageText("The licence of the demo product.");
        return licence;
    }

    @Test
    public void guiInstallGoesThroughThePanelsAndInstallsIntoTheChosenFolder() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(licence());
        pre.addElement(new InstallDirAction());
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        fixture.writeScript(installerWithPanels(pre));
        fixture.carry("$USER_INSTALL_DIR$/readme.txt", "read me", 978350400000L);
        File chosen = new File(temp.getRoot(), "chosen folder");

        String accept = "I accept the terms of the License Agreement";
        int exit = runGui(fixture.installerDir,
            "Introduction|text,shot:intro,click:Next"
            + ";License Agreement|shot:license-declined,next?,click:" + accept + ",next?,shot:license,click:Previous"
            + ";Introduction|click:Next"
            + ";License Agreement|next?,click:Next"
            + ";Choose Install Folder|shot:installdir,type:" + chosen.getPath() + ",click:Next"
            + ";Install Complete|text,shot:complete,click:Done", "swing");

        assertEquals(output, 0, exit);
        // the licence gate: Next disabled until accepted, and it stays accepted on coming back
        assertTrue(output, output.contains("PANEL License Agreement\nNEXT false\nNEXT true\n"));
        assertTrue(output, output.contains("PANEL License Agreement\nNEXT true\n"));
        assertTrue(output, output.contains("This installer will guide you through the installation of Demo."));
        assertTrue(output, output.contains("Demo has been successfully installed to:"));
        assertEquals("read me", SilentInstallerFixture.read(new File(chosen, "readme.txt")));
        assertTrue(new File(chosen, "Demo_InstallLog.log").isFile());
        assertFalse(new File(temp.getRoot(), "dest").exists());
    }
}
