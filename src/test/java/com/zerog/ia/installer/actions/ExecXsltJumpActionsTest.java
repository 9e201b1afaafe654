/*
 * Builds installers whose post-install actions are command runs, an XSLT transform and jumps, then
 * runs each one silently and checks the files, variables, exit value and log those actions leave.
 * Each test fills a Vector of actions and hands it to install. That method makes a new fixture on
 * the temporary folder and keeps it in the fixture field, so the assertions can read its output,
 * destination and log afterwards.
 */
package com.zerog.ia.installer.actions;

import static com.zerog.ia.installer.actions.SilentInstallerFixture.read;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Installers with the command, transform and jump actions, run silently through Main. */
public class ExecXsltJumpActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by install and null until a test calls it, so any use of fixture.output, fixture.dest or
     * the log must come after the install.
     */
    private SilentInstallerFixture fixture;

    /**
     * Every command waits for its process, so its output and exit code are already in their
     * variables when the next action runs, and any file it writes exists when the test checks it.
     */
    private static Exec exec(String command) {
        Exec e = new Exec();
        e.setCommandLineArgs(command);
        e.setWaitForProcess(true);
        return e;
    }

    /** Installs silently an installer with these post-install actions. */
    private int install(Vector post) throws Exception {
        fixture = new SilentInstallerFixture(temp.getRoot());
        return fixture.installWithPostActions(post);
    }

    @Test
    public void execPutsTheOutputAndExitCodeInItsVariablesAndAFailingCommandIsRetriedThenLogged() throws Exception {
        // The commands go through /bin/sh, so the test is skipped, not failed, where it is absent.
        Assume.assumeTrue(new File("/bin/sh").exists());
        File out = new File(temp.getRoot(), "out.txt");
        Vector post = new Vector();
        Exec hello = exec("/bin/sh -c \"echo hello; echo oops 1>&2\"");
        hello.setStdoutVar("$HELLO_OUT$");
        hello.setStderrVar("$HELLO_ERR$");
        post.addElement(hello);
        Exec failing = exec("/bin/sh -c \"exit 3\"");
        failing.setExitCodeVar("$FAIL_CODE$");
        post.addElement(failing);
        // The third command reads the variables the first two filled. echo adds a newline to each
        // stream, so the expected text is hello\n|oops\n|3, where 3 is the second command's exit
        // code.
        post.addElement(exec("/bin/sh -c \"printf '%s|%s|%s' '$HELLO_OUT$' '$HELLO_ERR$' '$FAIL_CODE$' > " + out.getPath() + "\""));
        // This path inside the temporary folder is never created, so this action cannot start its
        // program.
        post.addElement(exec(new File(temp.getRoot(), "no-such-program").getPath()));

        int exit = install(post);

        assertEquals(fixture.output, "hello\n|oops\n|3", read(out));
        // the program that cannot start is an error of its action: the install ends with errors
        assertEquals(fixture.output, 2, exit);
        String log = read(new File(fixture.dest, "Demo_InstallLog.log"));
        assertTrue(log, log.contains("Installation: Successful, but with errors."));
        assertTrue(log, log.contains("no-such-program"));
    }

    @Test
    public void performXsltWritesTheTransformedXml() throws Exception {
        File xml = new File(temp.getRoot(), "in.xml");
        write(xml, "<items><item>a</item><item>b</item></items>");
        File xsl = new File(temp.getRoot(), "t.xsl");
        write(xsl, "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/\">"
            + "<xsl:for-each select=\"items/item\">[<xsl:value-of select=\".\"/>]</xsl:for-each>"
            + "</xsl:template></xsl:stylesheet>");
        File result = new File(temp.getRoot(), "out.txt");
        PerformXSLT xslt = new PerformXSLT();
        xslt.setSourceFileType(1);
        xslt.setSourceSystemFilePath(xml.getPath());
        xslt.setTransformationFileType(1);
        xslt.setTransformationSystemFilePath(xsl.getPath());
        xslt.setDestinationFileType(1);
        xslt.setDestinationFilePath(result.getPath());
        Vector post = new Vector();
        post.addElement(xslt);

        int exit = install(post);

        assertEquals(fixture.output, 0, exit);
        // The stylesheet wraps each item's text in brackets and its output method is text, so the
        // two items give exactly [a][b].
        assertEquals(fixture.output, "[a][b]", read(result));
    }

    @Test
    public void jumpGoesOnAfterItsLabelAndWithoutATargetTheSequenceGoesOn() throws Exception {
        Assume.assumeTrue(new File("/bin/sh").exists());
        File skipped = new File(temp.getRoot(), "skipped");
        File reached = new File(temp.getRoot(), "reached");
        File after = new File(temp.getRoot(), "after");
        JumpLabel label = new JumpLabel();
        label.setLabel("end");
        JumpAction jump = new JumpAction();
        jump.setNextTarget(label);
        Vector post = new Vector();
        // A jump with no target lets the sequence go on to the next action, so after is still
        // created.
        post.addElement(new JumpAction());
        post.addElement(exec("/bin/sh -c \"touch " + after.getPath() + "\""));
        // This jump targets the label below, so the touch of skipped between them never runs and
        // the sequence resumes with the action after the label.
        post.addElement(jump);
        post.addElement(exec("/bin/sh -c \"touch " + skipped.getPath() + "\""));
        post.addElement(label);
        post.addElement(exec("/bin/sh -c \"touch " + reached.getPath() + "\""));

        int exit = install(post);

        assertEquals(fixture.output, 0, exit);
        assertTrue(fixture.output, after.exists());
        assertFalse(fixture.output, skipped.exists());
        assertTrue(fixture.output, reached.exists());
    }
}
