package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * The install's search panels in a window: Main -i swing with the driver playing the user. Runs
 * under Xvfb.
 */
public class GuiSearchPanelsTest {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    private String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runGui(String steps) throws Exception {
        File shots = new File(System.getProperty("gui.shots", temp.getRoot().getPath()));
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", temp.fixture.installerDir.getPath() + File.pathSeparator + classesDir(Main.class)
                + File.pathSeparator + classesDir(GuiInstallDriver.class),
            "com.zerog.ia.installer.installpanels.GuiInstallDriver", "-i", "swing",
            "-f", temp.fixture.writeProperties().getPath()}));
        int exit = temp.fixture.run(command, "");
        output = temp.fixture.output;
        return exit;
    }

    private void writeInstaller(Vector pre, Vector post) throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setPreInstallActions(pre);
        installer.setPostInstallActions(post);
        InstallComponent component = SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Main", "Core", "bin");
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        file.setFileSize(7);
        component.addInstallChild(file);
        installer.addVisualChild(file);
        temp.fixture.writeScript(installer);
        temp.fixture.carry("$USER_INSTALL_DIR$/readme.txt", "read me", 978350400000L);
    }

    @Test
    public void theFindPanelFindsTheFileBelowTheStartFolder() throws Exception {
        File placed = new File(temp.getRoot(), "data/deep/app.cfg");
        placed.getParentFile().mkdirs();
        new FileOutputStream(placed).close();
        new FileOutputStream(new File(temp.getRoot(), "data/deep/app.txt")).close();

        FindFileOrFolder find = new FindFileOrFolder();
        find.setMagicFolder(MagicFolder.get(994));
        find.setPathTail("data");
        find.setFilenamePattern("*.cfg");
        find.setOnMultiResult(1);
        find.setVariableName("FOUND_CFG");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(find);
        InstallFinishAction finish = new InstallFinishAction();
        finish.setInstallSuccessMessage("Found <$FOUND_CFG$>.");
        Vector post = new Vector();
        post.addElement(finish);
        writeInstaller(pre, post);

        int exit = runGui("Introduction|click:Next"
            + ";Choose...|text,next?,shot:findfile,click:Next"
            + ";Install Complete|text,click:Next");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("NEXT true"));
        assertTrue(output, output.contains("Found <" + placed.getPath() + ">."));
    }
}
