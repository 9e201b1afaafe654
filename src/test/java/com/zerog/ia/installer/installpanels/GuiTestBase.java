package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;

/**
 * What the GUI tests share: a temporary folder holding the installer, and running Main in its own
 * VM with GuiInstallDriver playing the user through the steps (see there). Pictures go under the
 * folder named by the system property gui.shots, else the test's folder; the run's output is kept
 * in output.
 */
public abstract class GuiTestBase {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    protected String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** The command running the driver, and through it Main with the arguments, on the class path. */
    protected List command(String steps, String classPath, String[] args) {
        File shots = new File(System.getProperty("gui.shots", temp.getRoot().getPath()));
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", classPath, GuiInstallDriver.class.getName()}));
        command.addAll(Arrays.asList(args));
        return command;
    }

    /** Main -i swing on the installer folder, with the arguments after these. */
    private ProcessBuilder swing(String steps, String[] more) throws Exception {
        String classPath = temp.fixture.installerDir.getPath() + File.pathSeparator + classesDir(Main.class)
            + File.pathSeparator + classesDir(GuiInstallDriver.class);
        List command = command(steps, classPath, new String[] {"-i", "swing"});
        command.addAll(Arrays.asList(more));
        return new ProcessBuilder(command);
    }

    /** Main -i swing -f installer.properties: the install goes to the fixture's dest. */
    protected ProcessBuilder gui(String steps) throws Exception {
        return swing(steps, new String[] {"-f", temp.fixture.writeProperties().getPath()});
    }

    /** Runs the process, keeping its output; returns the exit code. */
    protected int run(ProcessBuilder builder) throws Exception {
        int exit = temp.fixture.run(builder, "");
        output = temp.fixture.output;
        return exit;
    }

    /** Runs Main -i swing -f installer.properties with the driver; returns the exit code. */
    protected int runGui(String steps) throws Exception {
        return run(gui(steps));
    }

    /** Runs Main -i swing without a response file (the install goes to the default folder). */
    protected int runGuiWithDefaults(String steps) throws Exception {
        return run(swing(steps, new String[0]));
    }

    /** Post-install actions: print the text (its variables replaced), then the Install Complete panel. */
    protected static Vector printThenComplete(String text) {
        PrintToConsole print = new PrintToConsole();
        print.setTheString(text);
        Vector post = new Vector();
        post.addElement(print);
        post.addElement(new InstallCompleteAction());
        return post;
    }

    /** Writes the installer and carries its readme.txt of 7 bytes, from 2001. */
    protected void writeWithReadme(Installer installer) throws Exception {
        temp.fixture.writeScript(installer);
        temp.fixture.carry("$USER_INSTALL_DIR$/readme.txt", "read me", 978350400000L);
    }

    /**
     * Writes an installer "Demo" with these pre and post actions whose one feature holds
     * readme.txt, recorded with that size.
     */
    protected void writeInstaller(Vector pre, Vector post, long fileSize) throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setPreInstallActions(pre);
        installer.setPostInstallActions(post);
        InstallComponent component = SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Main", "Core", "bin");
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        file.setFileSize(fileSize);
        component.addInstallChild(file);
        installer.addVisualChild(file);
        writeWithReadme(installer);
    }
}
