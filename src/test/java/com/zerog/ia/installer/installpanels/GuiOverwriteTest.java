package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallFile;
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
 * A GUI install over files already at the target that are newer than the installer's: the
 * default overwrite rule asks the user in the File Already Exists dialog, and the answer decides
 * whether each file is replaced. Runs under Xvfb.
 */
public class GuiOverwriteTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runGui(File installerDir, String steps) throws Exception {
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + temp.getRoot(),
            "-cp", installerDir.getPath() + File.pathSeparator + classesDir(Main.class) + File.pathSeparator
                + classesDir(GuiInstallDriver.class),
            "com.zerog.ia.installer.installpanels.GuiInstallDriver", "-i", "swing"}));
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

    @Test
    public void dialogAsksForEachNewerFileAndTheAnswerDecides() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector post = new Vector();
        post.addElement(new InstallCompleteAction());
        installer.setPostInstallActions(post);
        String[] names = {"kept.txt", "replaced.txt", "also.txt"};
        for (int i = 0; i < names.length; i++) {
            InstallFile file = new InstallFile();
            file.setSourceName(names[i]);
            file.setDestinationName(names[i]);
            file.setFileSize(10);
            installer.addVisualChild(file);
        }
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        fixture.writeScript(installer);
        File target = new File(temp.getRoot(), "Demo");
        target.mkdirs();
        for (int i = 0; i < names.length; i++) {
            // the installer's copy is from 2001, the one at the target from now
            fixture.carry("$USER_INSTALL_DIR$/" + names[i], "new " + names[i], 978350400000L);
            SilentInstallerFixture.write(new File(target, names[i]), "old " + names[i]);
        }

        int exit = runGui(fixture.installerDir,
            "Installing Demo|dialog:No,dialog:Yes to All;Install Complete|click:Done");

        assertEquals(output, 0, exit);
        String question = "A newer file already exists. Overwrite it? ";
        assertTrue(output, output.contains("DIALOG " + question + new File(target, "kept.txt").getPath()
            + " | No | No to All | Yes to All | Yes | "));
        assertTrue(output, output.contains("DIALOG " + question + new File(target, "replaced.txt").getPath()));
        // "Yes to All" answered for the third file: no third dialog
        assertFalse(output, output.contains("also.txt |"));
        assertEquals("old kept.txt", SilentInstallerFixture.read(new File(target, "kept.txt")));
        assertEquals("new replaced.txt", SilentInstallerFixture.read(new File(target, "replaced.txt")));
        assertEquals("new also.txt", SilentInstallerFixture.read(new File(target, "also.txt")));
    }
}
