package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * The Java VM step in the installer's window: Main -i swing with the driver playing the user. The
 * panel lists the VMs found (the running one, and the one JAVA_HOME names); the user chooses to
 * pick one, picks it, and $JAVA_EXECUTABLE$ is that VM's java. Runs under Xvfb.
 */
public class GuiJavaVMPanelTest {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    private String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runGui(String steps, File javaHome) throws Exception {
        File shots = new File(System.getProperty("gui.shots", temp.getRoot().getPath()));
        ProcessBuilder builder = new ProcessBuilder(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", temp.fixture.installerDir.getPath() + File.pathSeparator + classesDir(Main.class)
                + File.pathSeparator + classesDir(GuiInstallDriver.class),
            "com.zerog.ia.installer.installpanels.GuiInstallDriver", "-i", "swing",
            "-f", temp.fixture.writeProperties().getPath()});
        builder.environment().put("JAVA_HOME", javaHome.getPath());
        Process process = builder.directory(temp.getRoot()).redirectErrorStream(true).start();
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

    private void writeInstaller() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(new ChooseJavaVMAction());
        installer.setPreInstallActions(pre);
        InstallFinishAction finish = new InstallFinishAction();
        finish.setInstallSuccessMessage("VM <$JAVA_EXECUTABLE$> in <$JAVA_HOME$>.");
        Vector post = new Vector();
        post.addElement(finish);
        installer.setPostInstallActions(post);
        InstallComponent component = SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Main", "Core", "bin");
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        file.setFileSize(7);
        component.addInstallChild(file);
        installer.addVisualChild(file);
        temp.fixture.writeScript(installer);
        temp.fixture.carry("$USER_INSTALL_DIR$/readme.txt", "read me", 978350400000L);
    }

    /** A second VM, a JDK by its compiler, for JAVA_HOME to name. */
    private File otherJdk() throws Exception {
        File otherHome = new File(temp.getRoot(), "otherjdk");
        File otherJava = new File(otherHome, "bin/java");
        otherJava.getParentFile().mkdirs();
        new FileOutputStream(otherJava).close();
        new FileOutputStream(new File(otherHome, "bin/javac")).close();
        return otherHome;
    }

    @Test
    public void thePickedVmBecomesTheJavaExecutable() throws Exception {
        File otherHome = otherJdk();
        String picked = new File(otherHome, "bin/java").getCanonicalPath();
        String running = new File(System.getProperty("java.home"), "bin/java").getCanonicalPath();
        writeInstaller();

        int exit = runGui("Introduction|click:Next"
            + ";Choose Java Virtual Machine|text,click:Choose a Java VM already installed on this system,pick:" + picked
            + ",shot:javavm,click:Next"
            + ";Install Complete|text,click:Next", otherHome);

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("LIST " + running + " | "));
        assertTrue(output, output.contains(" | " + picked + " | "));
        assertTrue(output, output.contains("VM <" + picked + "> in <" + otherHome.getCanonicalPath() + ">."));
    }

    @Test
    public void theDefaultChoiceKeepsTheVmTheInstallerRunsOn() throws Exception {
        File otherHome = otherJdk();
        writeInstaller();

        int exit = runGui("Introduction|click:Next"
            + ";Choose Java Virtual Machine|click:Choose a Java VM already installed on this system"
            + ",click:Install a Java VM specifically for this application,click:Next"
            + ";Install Complete|text,click:Next", otherHome);

        assertEquals(output, 0, exit);
        String home = System.getProperty("java.home");
        assertTrue(output, output.contains("VM <" + new File(home, "bin/java").getPath() + "> in <" + home + ">."));
    }
}
