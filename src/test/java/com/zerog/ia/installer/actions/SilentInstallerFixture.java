package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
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

import org.junit.rules.TemporaryFolder;

import unnamed.InstallScriptWriter;

/**
 * Makes an installer folder (InstallScript.iap_xml and the files it carries, each under its
 * archive path) and runs Main on it in its own VM, as a user runs it: silently, or in another
 * mode with what the user types.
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

    /** A test's temporary folder holding a fixture, made afresh for each test. */
    public static class Folder extends TemporaryFolder {
        public SilentInstallerFixture fixture;

        protected void before() throws Throwable {
            super.before();
            fixture = new SilentInstallerFixture(getRoot());
        }
    }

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

    /** Writes installer.properties: USER_INSTALL_DIR is dest, then extraProperties; returns it. */
    public File writeProperties() throws Exception {
        File properties = new File(root, "installer.properties");
        write(properties, "USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n" + extraProperties);
        return properties;
    }

    /** Runs the installer silently into dest; returns the exit code. */
    public int runSilent() throws Exception {
        return runMain(new String[] {"-i", "silent", "-f", writeProperties().getPath()}, "");
    }

    /**
     * Runs Main in its own VM on the installer folder with these arguments and the text as what
     * the user types; returns the exit code.
     */
    public int runMain(String[] args, String input) throws Exception {
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + root, "-cp", installerDir.getPath() + File.pathSeparator + classesDir() + extraClassPath,
            "com.zerog.ia.installer.Main"}));
        command.addAll(Arrays.asList(args));
        return run(command, input);
    }

    /** Runs the command in root with the text as its standard input, keeping its output; returns the exit code. */
    public int run(List command, String input) throws Exception {
        return run(new ProcessBuilder(command), input);
    }

    /** Runs the process in root with the text as its standard input, keeping its output; returns the exit code. */
    public int run(ProcessBuilder builder, String input) throws Exception {
        // Programs that the child starts in turn (the uninstaller, a merge module) keep to this home too.
        String options = (String) builder.environment().get("JAVA_TOOL_OPTIONS");
        builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + root + (options == null ? "" : " " + options));
        Process process = builder.directory(root).redirectErrorStream(true).start();
        OutputStream stdin = process.getOutputStream();
        stdin.write(input.getBytes("UTF-8"));
        stdin.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(process.getInputStream(), out);
        output = out.toString();
        return process.waitFor();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
    }

    /** Puts the class file of the class into the installer folder, as a build would; returns it. */
    public File carryClass(Class type) throws Exception {
        String name = type.getName().replace('.', '/') + ".class";
        File file = new File(installerDir, name);
        file.getParentFile().mkdirs();
        InputStream in = type.getClassLoader().getResourceAsStream(name);
        OutputStream out = new FileOutputStream(file);
        copy(in, out);
        out.close();
        in.close();
        return file;
    }

    /** A folder action making the folder name in path. */
    public static InstallDirectory folder(String path, String name) {
        InstallDirectory dir = new InstallDirectory();
        dir.setDestinationPath(path);
        dir.setDestinationName(name);
        return dir;
    }

    /**
     * Adds to the install set a feature (bundle) holding a component that makes the folder in
     * $USER_INSTALL_DIR$; returns the component.
     */
    public static InstallComponent feature(Installer installer, InstallSet set, String bundleName,
            String componentName, String folderName) {
        InstallBundle bundle = new InstallBundle();
        bundle.setBundleName(bundleName);
        set.addInstallChild(bundle);
        installer.installBundles.addElement(bundle);
        InstallComponent component = new InstallComponent();
        component.setComponentName(componentName);
        bundle.addInstallChild(component);
        installer.installComponents.addElement(component);
        InstallDirectory dir = folder("$USER_INSTALL_DIR$" + File.separator, folderName);
        component.addInstallChild(dir);
        installer.addVisualChild(dir);
        return component;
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
