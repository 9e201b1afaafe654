package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;
import com.zerog.ia.installer.actions.UninstallIntroAction;
import com.zerog.ia.installer.actions.UninstallProgressAction;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * The uninstaller in a window: a silent install with two features lays down the uninstaller with
 * its panels; the uninstaller, run with -i swing as its start script runs it and with the driver
 * playing the user, goes through its introduction, all-or-features choice, progress and complete
 * panels and removes what was installed. Runs under Xvfb.
 */
public class GuiUninstallTest extends GuiTestBase {
    /** Installs folders "bin" (feature Main) and "docs" (feature Docs) and the uninstaller. */
    private File install() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector pre = new Vector();
        pre.addElement(new UninstallIntroAction());
        pre.addElement(new UninstallAllOrFeaturesAction());
        pre.addElement(new CustomizeBundles());
        pre.addElement(new UninstallProgressAction());
        installer.setPreUninstallActions(pre);
        Vector post = new Vector();
        post.addElement(new UninstallCompleteAction());
        installer.setPostUninstallActions(post);
        installer.setProductIDString("3c2a4d5e-6f70-4b8c-9dae-1f2a3b4c5d6e");
        InstallComponent main = SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Main", "Core", "bin");
        main.setUniqueIdString("21111111-2222-4333-8444-555555555555");
        SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Docs", "Manual", "docs")
            .setUniqueIdString("76666666-7777-4888-8999-aaaaaaaaaaaa");
        InstallUninstaller uninstaller = new InstallUninstaller();
        main.addInstallChild(uninstaller);
        installer.addVisualChild(uninstaller);
        temp.fixture.writeScript(installer);
        int exit = temp.fixture.runSilent();
        assertEquals(temp.fixture.output, 0, exit);
        return temp.fixture.dest;
    }

    /**
     * Runs the uninstaller in its folder as its start script does (its JAR and folder on the class
     * path, Main -u), with the driver's classes beside them; returns the exit code.
     */
    private int runGui(File uninstallerDir, String steps) throws Exception {
        File driver = new File(temp.getRoot(), "driver");
        File classes = new File(GuiInstallDriver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File pkg = new File(classes, "com/zerog/ia/installer/installpanels");
        File[] files = pkg.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().startsWith("GuiInstallDriver")) {
                File to = new File(driver, "com/zerog/ia/installer/installpanels/" + files[i].getName());
                to.getParentFile().mkdirs();
                java.nio.file.Files.copy(files[i].toPath(), to.toPath());
            }
        }
        return run(new ProcessBuilder(command(steps, new File(uninstallerDir, "uninstaller.jar") + File.pathSeparator
            + uninstallerDir + File.pathSeparator + driver, new String[] {"-u", "-i", "swing"})));
    }

    @Test
    public void theUninstallerInAWindowRemovesTheWholeProduct() throws Exception {
        File dest = install();
        assertTrue(new File(dest, "bin").isDirectory());

        int exit = runGui(new File(dest, "Uninstall_Demo"),
            "Uninstall Demo|text,shot:uninstall-intro,click:Next"
            + ";Uninstall Options|text,shot:uninstall-options,click:Next"
            + ";Uninstall Complete|text,shot:uninstall-complete,click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("About to uninstall Demo."));
        assertTrue(output, output.contains("Complete Uninstall | Completely remove all features and components."));
        assertTrue(output, output.contains("All items were successfully uninstalled."));
        assertTrue(output, output.contains("BAR 100"));
        assertFalse(output, new File(dest, "bin").exists());
        assertFalse(output, new File(dest, "docs").exists());
        assertFalse(output, new File(dest, "Uninstall_Demo/uninstaller.jar").exists());
        String user = SilentInstallerFixture.read(new File(temp.getRoot(), ".com.zerog.registry.xml"));
        assertFalse(user, user.toLowerCase().contains("3c2a4d5e-6f70-4b8c-9dae-1f2a3b4c5d6e"));
    }

    @Test
    public void theCompletePanelMarksTheCompletionStepAsTheCurrentOne() throws Exception {
        File dest = install();

        int exit = runGui(new File(dest, "Uninstall_Demo"),
            "Uninstall Demo|steps,click:Next"
            + ";Uninstall Options|click:Next"
            + ";Uninstall Complete|steps,click:Done");

        assertEquals(output, 0, exit);
        // the introduction, the uninstall and its completion: the last is current on its panel
        assertTrue(output, output.matches("(?s).*STEPS [^|\n]+=0 \\| [^|\n]+=2 \\| [^|\n]+=2 \\| \n.*"));
        assertTrue(output, output.matches("(?s).*STEPS [^|\n]+=1 \\| [^|\n]+=1 \\| [^|\n]+=0 \\| \n.*"));
    }

    @Test
    public void choosingSomeFeaturesRemovesOnlyTheCheckedOnes() throws Exception {
        File dest = install();

        int exit = runGui(new File(dest, "Uninstall_Demo"),
            "Uninstall Demo|click:Next"
            + ";Uninstall Options|choose:Uninstall Specific Features,click:Next"
            + ";Choose Product Features|text,shot:uninstall-features,click:DOCS,click:Next"
            + ";Uninstall Complete|text,click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Check the features to uninstall. Unchecked features remain installed. | MAIN | DOCS"));
        assertFalse(output, new File(dest, "docs").exists());
        assertTrue(output, new File(dest, "bin").isDirectory());
    }
}
