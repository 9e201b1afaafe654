/*
 * Drives the Choose Java Virtual Machine panel through a real Swing install and checks which VM
 * the install records. Each test first makes a second, fake JDK. It then writes an installer whose
 * pre-install steps are the introduction and the VM chooser, and whose finish message prints
 * $JAVA_EXECUTABLE$ and $JAVA_HOME$. Main runs in a child VM with JAVA_HOME set to the fake JDK,
 * so the panel can offer it beside the running VM. The assertions read the driver's output: the
 * panel's list and the finish text.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The Java VM step in the installer's window: Main -i swing with the driver playing the user. The
 * panel lists the VMs found (the running one, and the one JAVA_HOME names); the user chooses to
 * pick one, picks it, and $JAVA_EXECUTABLE$ is that VM's java. Runs under Xvfb.
 */
public class GuiJavaVMPanelTest extends GuiTestBase {
    /**
     * Builds the usual GUI command and sets JAVA_HOME in the child's environment only, so this
     * test VM's own environment is untouched. run stores the child's output in the output field,
     * which the assertions read.
     */
    private int runGui(String steps, File javaHome) throws Exception {
        ProcessBuilder builder = gui(steps);
        builder.environment().put("JAVA_HOME", javaHome.getPath());
        return run(builder);
    }

    /**
     * Angle brackets around each variable let the assertions match the exact path with nothing on
     * either side. The size 7 matches the 7 bytes of "read me" that writeWithReadme carries for
     * readme.txt.
     */
    private void writeInstaller() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(new ChooseJavaVMAction());
        InstallFinishAction finish = new InstallFinishAction();
        finish.setInstallSuccessMessage("VM <$JAVA_EXECUTABLE$> in <$JAVA_HOME$>.");
        Vector post = new Vector();
        post.addElement(finish);
        writeInstaller(pre, post, 7);
    }

    /** A second VM, a JDK by its compiler, for JAVA_HOME to name. */
    private File otherJdk() throws Exception {
        // The files stay empty. The tests only check which path the panel records, so nothing
        // executes them.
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
        // Both expected paths are canonical because the assertions expect the panel to list and
        // record canonical paths.
        String picked = new File(otherHome, "bin/java").getCanonicalPath();
        String running = new File(System.getProperty("java.home"), "bin/java").getCanonicalPath();
        writeInstaller();

        // On the VM panel the driver selects the installed-VM option and picks the fake JDK's
        // java. It then takes a picture named javavm and goes on. The text steps make the driver
        // print each panel's contents for the assertions.
        int exit = runGui("Introduction|click:Next"
            + ";Choose Java Virtual Machine|text,click:Choose a Java VM already installed on this system,pick:" + picked
            + ",shot:javavm,click:Next"
            + ";Install Complete|text,click:Next", otherHome);

        assertEquals(output, 0, exit);
        // The running VM is the first entry in the list. The picked one comes later, and each
        // entry is followed by " | ".
        assertTrue(output, output.contains("LIST " + running + " | "));
        assertTrue(output, output.contains(" | " + picked + " | "));
        // Picking otherjdk/bin/java also sets JAVA_HOME to otherjdk, the folder two levels above
        // it.
        assertTrue(output, output.contains("VM <" + picked + "> in <" + otherHome.getCanonicalPath() + ">."));
    }

    @Test
    public void theDefaultChoiceKeepsTheVmTheInstallerRunsOn() throws Exception {
        File otherHome = otherJdk();
        writeInstaller();

        // Selecting the installed-VM option and then going back to "Install a Java VM
        // specifically" restores the default. Next then keeps the VM the installer runs on, even
        // though JAVA_HOME names another one.
        int exit = runGui("Introduction|click:Next"
            + ";Choose Java Virtual Machine|click:Choose a Java VM already installed on this system"
            + ",click:Install a Java VM specifically for this application,click:Next"
            + ";Install Complete|text,click:Next", otherHome);

        assertEquals(output, 0, exit);
        String home = System.getProperty("java.home");
        // Here nothing is canonicalised: the default keeps java.home as the property gives it,
        // with bin/java appended.
        assertTrue(output, output.contains("VM <" + new File(home, "bin/java").getPath() + "> in <" + home + ">."));
    }
}
