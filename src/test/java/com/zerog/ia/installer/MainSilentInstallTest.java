package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.None;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/** Runs the installer's start, Main, in its own VM, as a user runs it. */
public class MainSilentInstallTest {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    @Test
    public void silentInstallRunsTheScriptWithTheVariablesOfThePropertiesFileAndCommandLine() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Unnamed");
        Comment comment = new Comment();
        comment.commentStr = "installs nothing";
        Vector pre = new Vector();
        pre.addElement(comment);
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        post.addElement(new None());
        installer.setPostInstallActions(post);
        temp.fixture.writeScript(installer);

        int exit = temp.fixture.runMain(new String[] {
            "-i", "silent", "-f", temp.fixture.writeProperties().getPath(), "-DPRODUCT_NAME=Demo"}, "");

        String output = temp.fixture.output;
        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Installation Complete."));
        File log = new File(temp.fixture.dest, "Demo_InstallLog.log");
        assertTrue(output, log.isFile());
        String text = SilentInstallerFixture.read(log);
        assertTrue(text, text.contains("Installation: Successful."));
    }

    @Test
    public void withoutAScriptItSaysSoAndFails() throws Exception {
        int exit = temp.fixture.runMain(new String[] {"-i", "silent"}, "");
        String output = temp.fixture.output;
        assertTrue(output, output.contains("Couldn't find the InstallScript to run the installer from!"));
        // the run cleans up and exits as every run does: 3 is the status log's fatal error
        assertTrue(output, output.contains("(X) cleaning up temporary directories"));
        assertEquals(output, 3, exit);
    }
}
