package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * A GUI install over files already at the target that are newer than the installer's: the
 * default overwrite rule asks the user in the File Already Exists dialog, and the answer decides
 * whether each file is replaced. Runs under Xvfb.
 */
public class GuiOverwriteTest extends GuiTestBase {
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
        SilentInstallerFixture fixture = temp.fixture;
        fixture.writeScript(installer);
        File target = new File(temp.getRoot(), "Demo");
        target.mkdirs();
        for (int i = 0; i < names.length; i++) {
            // the installer's copy is from 2001, the one at the target from now
            fixture.carry("$USER_INSTALL_DIR$/" + names[i], "new " + names[i], 978350400000L);
            SilentInstallerFixture.write(new File(target, names[i]), "old " + names[i]);
        }

        int exit = runGuiWithDefaults(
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
