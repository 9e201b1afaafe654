package com.zerog.ia.installer.actions;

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

import unnamed.InstallScriptWriter;

/**
 * Makes an installer folder (InstallScript.iap_xml and the files it carries, each under its
 * archive path) and runs Main on it silently in its own VM, as a user runs it.
 */
public class SilentInstallerFixture {
    public final File root;
    public final File installerDir;
    public final File dest;
    public String output;
    /** Lines added to installer.properties, e.g. "NAME=value\n". */
    public String extraProperties = "";
    /** More class path for the installer's VM, e.g. libraries that an action uses. */
    public String extraClassPath = "";

    public SilentInstallerFixture(File root) {
        this.root = root;
        this.installerDir = new File(root, "installer");
        this.dest = new File(root, "dest");
        installerDir.mkdirs();
    }

    public static Installer newInstaller(String productName) {
        Installer installer = new Installer();
        installer.setProductName(productName);
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        return installer;
    }

    /** Puts a file the installer carries at its archive path; returns it. */
    public File carry(String archivePath, String text, long time) throws Exception {
        File file = new File(installerDir, archivePath);
        file.getParentFile().mkdirs();
        write(file, text);
        file.setLastModified(time);
        return file;
    }

    public static void write(File file, String text) throws Exception {
        OutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    public static String read(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    public void writeScript(Installer installer) throws Exception {
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
    }

    private static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Runs the installer silently into dest; returns the exit code. */
    public int runSilent() throws Exception {
        File properties = new File(root, "installer.properties");
        write(properties, "USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n" + extraProperties);
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + root, "-cp", installerDir.getPath() + File.pathSeparator + classesDir() + extraClassPath,
            "com.zerog.ia.installer.Main", "-i", "silent", "-f", properties.getPath()}));
        Process process = new ProcessBuilder(command).directory(root).redirectErrorStream(true).start();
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

    /** Installs silently an installer "Demo" with these post-install actions; returns the exit code. */
    public int installWithPostActions(Vector post) throws Exception {
        Installer installer = newInstaller("Demo");
        installer.setPostInstallActions(post);
        writeScript(installer);
        return runSilent();
    }

    /** The install log the run wrote, with the run's output for a failing assertion. */
    public String installLog(String productName) throws Exception {
        File log = new File(dest, productName + "_InstallLog.log");
        return log.isFile() ? read(log) : "(no log)\n" + output;
    }
}
