package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.None;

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

/** Runs the installer's start, Main, in its own VM, as a user runs it. */
public class MainSilentInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    private static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runMain(String classPath, String... args) throws Exception {
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + temp.getRoot(), "-cp", classPath, "com.zerog.ia.installer.Main"}));
        command.addAll(Arrays.asList(args));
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
    public void silentInstallRunsTheScriptWithTheVariablesOfThePropertiesFileAndCommandLine() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Unnamed");
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        Comment comment = new Comment();
        comment.commentStr = "installs nothing";
        Vector pre = new Vector();
        pre.addElement(comment);
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        post.addElement(new None());
        installer.setPostInstallActions(post);

        File installerDir = temp.newFolder("installer");
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
        File dest = new File(temp.getRoot(), "dest");
        File properties = new File(temp.getRoot(), "installer.properties");
        OutputStream props = new FileOutputStream(properties);
        props.write(("USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n").getBytes("ISO-8859-1"));
        props.close();

        int exit = runMain(installerDir.getPath() + File.pathSeparator + classesDir(),
            "-i", "silent", "-f", properties.getPath(), "-DPRODUCT_NAME=Demo");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Installation Complete."));
        File log = new File(dest, "Demo_InstallLog.log");
        assertTrue(output, log.isFile());
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("Installation: Successful."));
    }

    @Test
    public void withoutAScriptItSaysSoAndFails() throws Exception {
        int exit = runMain(classesDir(), "-i", "silent");
        assertTrue(output, output.contains("Couldn't find the InstallScript to run the installer from!"));
        assertNotEquals(output, 0, exit);
    }
}
