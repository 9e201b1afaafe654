/*
 * Installs a shell script, runs it through an ExecFile post-install action that captures its
 * output into a variable, and then uses a plain Exec action to write that variable to a file the
 * test reads. The test relies on the two actions running in list order, so the second sees the
 * variable the first filled.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An installer that installs a script and runs it with ExecFile, installed silently through Main. */
public class ExecFileActionTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theInstalledFileRunsWithItsArgumentsAndItsOutputGoesToTheVariable() throws Exception {
        Assume.assumeTrue(new File("/bin/sh").exists());
        SilentInstallerFixture fixture = new SilentInstallerFixture(temp.getRoot());
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        InstallFile script = InstallFileSilentInstallTest.file("run.sh", 0);
        // Overriding the permissions with 755 makes the installed script executable, which running
        // it directly requires.
        script.setOverrideUnixPermissions(true);
        script.setUnixPermissions("755");
        installer.addVisualChild(script);
        ExecFile run = new ExecFile();
        run.setTargetAction(script);
        // $EXECUTE_FILE_TARGET$ is expected to resolve to the installed run.sh, quoted so a path
        // with spaces stays one argument, and world becomes the script's $1.
        run.setCommandLineArgs("\"$EXECUTE_FILE_TARGET$\" world");
        run.setWaitForProcess(true);
        run.setStdoutVar("$RUN_OUT$");
        File out = new File(temp.getRoot(), "out.txt");
        Exec report = new Exec();
        report.setCommandLineArgs("/bin/sh -c \"printf '%s' '$RUN_OUT$' > " + out.getPath() + "\"");
        report.setWaitForProcess(true);
        Vector post = new Vector();
        post.addElement(run);
        post.addElement(report);
        installer.setPostInstallActions(post);
        fixture.writeScript(installer);
        // The carried content is what gets installed at $USER_INSTALL_DIR$/run.sh; echo adds the
        // newline seen in the expected "hello world\n".
        fixture.carry("$USER_INSTALL_DIR$/run.sh", "#!/bin/sh\necho \"hello $1\"\n", 978350400000L);

        int exit = fixture.runSilent();

        assertEquals(fixture.output, 0, exit);
        assertEquals(fixture.output, "hello world\n", SilentInstallerFixture.read(out));
    }
}
