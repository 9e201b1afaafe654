package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * What the designer's window tests share: a new user home for each test, and the designer started
 * there as a user starts it (DesignerUtil.main with the arguments) in its own VM, with
 * DesignerDriver playing the user through the steps (see there). Pictures go under the folder named
 * by the system property gui.shots, else the home; the run's output is kept in output.
 */
public abstract class DesignerTestBase {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    protected String output;
    /** The class folder the designer runs from, when not the build's own. */
    protected File designerClasses;

    /**
     * Steps from the startup dialog's New Installer, through the new project dialog making the
     * blank project New.iap_xml in the home, to the main window on it.
     */
    protected String newInstaller() {
        return "window:startupDialog;click:newInstallerButton;window:Create New Project;click:Save As..."
            + ";window:Save Project As;type:=" + new File(home.getRoot(), "New.iap_xml")
            + ";click:Save;window:Create New Project;click:OK;window:unnamed.DesignerFrame";
    }

    /** The designer's preferences file in the test's home. */
    protected File preferences() {
        return new File(home.getRoot(), ".installer-designer.preferences");
    }

    /** Starts the next runs in the main window's startup dialog instead of the project wizard. */
    protected void startInMainWindow() throws Exception {
        FileOutputStream out = new FileOutputStream(preferences());
        out.write("designer.gui.startup.is.wizard=false\n".getBytes("ISO-8859-1"));
        out.close();
    }

    protected String readPreferences() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(preferences().toPath()), "ISO-8859-1");
    }

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** Runs the designer with the steps and arguments, keeping its output; returns its exit code. */
    protected int runDesigner(String steps, String[] args) throws Exception {
        File shots = new File(System.getProperty("gui.shots", home.getRoot().getPath()));
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home.getRoot(), "-Duser.language=en", "-Duser.country=US", "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", (designerClasses != null ? designerClasses.getPath() : classesDir(DesignerUtil.class)) + File.pathSeparator + classesDir(DesignerDriver.class),
            DesignerDriver.class.getName()}));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.directory(home.getRoot());
        builder.redirectErrorStream(true);
        Process process = builder.start();
        output = outputOf(process);
        return process.waitFor();
    }

    /** All that the process writes, its input closed. */
    protected static String outputOf(Process process) throws Exception {
        process.getOutputStream().close();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** Runs the designer with the steps and no project file. */
    protected int runDesigner(String steps) throws Exception {
        return runDesigner(steps, new String[0]);
    }
}
