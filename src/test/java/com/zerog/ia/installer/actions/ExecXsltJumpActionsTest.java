package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallScriptWriter;

/** Installers with the command, transform and jump actions, run silently through Main. */
public class ExecXsltJumpActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;
    private File dest;

    private static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static void write(File f, String text) throws Exception {
        OutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static Exec exec(String command) {
        Exec e = new Exec();
        e.setCommandLineArgs(command);
        e.setWaitForProcess(true);
        return e;
    }

    /** Writes the script with these post-install actions and installs it silently. */
    private int install(Vector post) throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Demo");
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        installer.setPostInstallActions(post);
        File installerDir = temp.newFolder("installer");
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
        dest = new File(temp.getRoot(), "dest");
        File properties = new File(temp.getRoot(), "installer.properties");
        write(properties, "USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n");
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + temp.getRoot(), "-cp", installerDir.getPath() + File.pathSeparator + classesDir(),
            "com.zerog.ia.installer.Main", "-i", "silent", "-f", properties.getPath()}));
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
    public void execPutsTheOutputAndExitCodeInItsVariablesAndAFailingCommandIsRetriedThenLogged() throws Exception {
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
        post.addElement(exec("/bin/sh -c \"printf '%s|%s|%s' '$HELLO_OUT$' '$HELLO_ERR$' '$FAIL_CODE$' > " + out.getPath() + "\""));
        post.addElement(exec(new File(temp.getRoot(), "no-such-program").getPath()));

        int exit = install(post);

        assertEquals(output, "hello\n|oops\n|3", read(out));
        // the program that cannot start is an error of its action: the install ends with errors
        assertEquals(output, 2, exit);
        String log = read(new File(dest, "Demo_InstallLog.log"));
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

        assertEquals(output, 0, exit);
        assertEquals(output, "[a][b]", read(result));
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
        post.addElement(new JumpAction());
        post.addElement(exec("/bin/sh -c \"touch " + after.getPath() + "\""));
        post.addElement(jump);
        post.addElement(exec("/bin/sh -c \"touch " + skipped.getPath() + "\""));
        post.addElement(label);
        post.addElement(exec("/bin/sh -c \"touch " + reached.getPath() + "\""));

        int exit = install(post);

        assertEquals(output, 0, exit);
        assertTrue(output, after.exists());
        assertFalse(output, skipped.exists());
        assertTrue(output, reached.exists());
    }
}
