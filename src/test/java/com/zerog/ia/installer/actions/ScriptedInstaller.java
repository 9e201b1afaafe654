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

import unnamed.InstallScriptWriter;

/**
 * For the tests of the actions: an installer with one feature and one component that the test
 * fills with actions, written into a folder and run silently by Main in its own VM, with the
 * Windows registry kept in a file of the test's folder.
 */
public class ScriptedInstaller {
    public final File root;
    public final Installer installer = new Installer();
    public final InstallComponent component = new InstallComponent();
    public final File installerDir;
    public final File dest;
    public final File registryFile;
    public String output;
    /** A folder put first on the PATH of the installer, for the system commands it runs. */
    public File binDir;
    /** More -D options for the installer's and the uninstaller's VM. */
    public String vmOptions = "";

    public ScriptedInstaller(File root) throws Exception {
        this.root = root;
        installer.setProductName("Demo");
        installer.setProductIDString("3c2d1e0f-5e6f-4a7b-8c9d-0e1f2a3b4c5d");
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        InstallBundle main = new InstallBundle();
        main.setBundleName("Main");
        typical.addInstallChild(main);
        installer.installBundles.addElement(main);
        component.setComponentName("Core");
        component.setUniqueIdString("11111111-2222-4333-8444-666666666666");
        main.addInstallChild(component);
        installer.installComponents.addElement(component);
        installerDir = new File(root, "installer");
        installerDir.mkdirs();
        dest = new File(root, "dest");
        registryFile = new File(root, "registry.properties");
    }

    /** Adds the action to the component, in install order. */
    public void add(com.zerog.ia.installer.InstallPiece action) {
        component.addInstallChild(action);
        installer.addVisualChild(action);
    }

    public static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Writes the script and runs the installer silently; gives its exit value. */
    public int install() throws Exception {
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
        File properties = new File(root, "installer.properties");
        OutputStream props = new FileOutputStream(properties);
        props.write(("USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\n").getBytes("ISO-8859-1"));
        props.close();
        return run(new String[] {javaCommand(), "-Djava.awt.headless=true", "-Duser.home=" + root,
            "-Dwin32.registry.file=" + registryFile, "-cp", installerDir.getPath() + File.pathSeparator + classesDir(),
            "com.zerog.ia.installer.Main", "-i", "silent", "-f", properties.getPath()});
    }

    /** Runs the uninstaller that the install wrote, silently; gives its exit value. */
    public int uninstall() throws Exception {
        File launcher = new File(new File(dest, "Uninstall_Demo"), "Uninstall Demo");
        return run(new String[] {"/bin/sh", launcher.getPath(), "-i", "silent"});
    }

    public static String javaCommand() {
        return new File(System.getProperty("java.home"), "bin/java").getPath();
    }

    public int run(String[] args) throws Exception {
        List command = new ArrayList(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).directory(root).redirectErrorStream(true);
        builder.environment().put("JAVA_TOOL_OPTIONS", "-Duser.home=" + root + " -Dwin32.registry.file=" + registryFile + " " + vmOptions);
        if (binDir != null) {
            builder.environment().put("PATH", binDir.getPath() + File.pathSeparator + System.getenv("PATH"));
        }
        Process process = builder.start();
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

    /**
     * Puts a command of that name into binDir: it appends its arguments as one line to
     * &lt;name&gt;.log in the test's folder and exits with the given value.
     */
    public File command(String name, int exitValue) throws Exception {
        if (binDir == null) {
            binDir = new File(root, "bin");
            binDir.mkdirs();
        }
        File script = new File(binDir, name);
        OutputStream out = new FileOutputStream(script);
        out.write(("#!/bin/sh\necho \"$*\" >> '" + new File(root, name + ".log").getPath() + "'\nexit " + exitValue + "\n").getBytes("ISO-8859-1"));
        out.close();
        script.setExecutable(true);
        return new File(root, name + ".log");
    }

    /** The registry file's text, keys and values, as the file-backed registry keeps it. */
    public String registry() throws Exception {
        if (!registryFile.isFile()) {
            return "";
        }
        java.util.Properties p = new java.util.Properties();
        InputStream in = new java.io.FileInputStream(registryFile);
        p.load(in);
        in.close();
        return p.toString();
    }
}
