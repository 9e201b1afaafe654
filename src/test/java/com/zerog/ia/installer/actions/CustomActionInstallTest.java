/*
 * Compiles a small CustomCodeAction subclass at test time, packs it into a jar in the installer's
 * folder, and runs ScriptedInstaller installs whose actions load custom classes by name from such
 * jars. MarkerAction leaves a marker file for each phase in the process working directory, which
 * the tests expect to be the temporary root, so install and uninstall can be told apart. Registry
 * entries placed around the custom actions show, through ScriptedInstaller.registry(), which
 * variables the custom code set and that uninstall removes what install wrote. A class that cannot
 * be loaded must end the install with exit code 2 and be named in the install log.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Custom code actions run the classes an installer's author wrote against the public API: the
 * README's example and a class from a jar beside the installer, at install and at uninstall.
 */
public class CustomActionInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Each phase creates an empty file named after it in user.dir, turning any IOException into an
     * InstallException so a failed write fails the action.
     */
    private static final String MARKER_SOURCE =
        "package demo;\n"
        + "import com.zerog.ia.api.pub.*;\n"
        + "import java.io.*;\n"
        + "public class MarkerAction extends CustomCodeAction {\n"
        + "  private static void mark(String name) throws InstallException {\n"
        + "    try { new FileOutputStream(new File(System.getProperty(\"user.dir\"), name)).close(); }\n"
        + "    catch (IOException e) { throw new InstallException(e.toString()); }\n"
        + "  }\n"
        + "  public void install(InstallerProxy ip) throws InstallException { mark(\"installed.txt\"); }\n"
        + "  public void uninstall(UninstallerProxy up) throws InstallException { mark(\"uninstalled.txt\"); }\n"
        + "  public String getInstallStatusMessage() { return \"marking\"; }\n"
        + "  public String getUninstallStatusMessage() { return \"unmarking\"; }\n"
        + "}\n";

    /** Compiles MarkerAction against the project's classes into a jar in the given folder. */
    private void makeMarkerJar(File dir) throws Exception {
        File src = temp.newFolder("src", "demo");
        File java = new File(src, "MarkerAction.java");
        OutputStream out = new FileOutputStream(java);
        out.write(MARKER_SOURCE.getBytes("UTF-8"));
        out.close();
        File classes = temp.newFolder("markerclasses");
        // getSystemJavaCompiler returns null when the running Java has no compiler, so these tests
        // need a JDK.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // The class path is ScriptedInstaller.classesDir(), which must hold the
        // com.zerog.ia.api.pub types the source imports; run returns 0 only when compilation
        // succeeds.
        assertEquals(0, compiler.run(null, null, null, "-d", classes.getPath(), "-cp", ScriptedInstaller.classesDir(), java.getPath()));
        // The jar gets just the class entry, at the path matching its package, and no manifest.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "marker.jar")));
        jar.putNextEntry(new JarEntry("demo/MarkerAction.class"));
        FileInputStream in = new FileInputStream(new File(classes, "demo/MarkerAction.class"));
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read reports end of stream.
        for (int n; (n = in.read(buf)) > 0;) {
            jar.write(buf, 0, n);
        }
        in.close();
        jar.close();
    }

    /**
     * Builds a registry action from key, value name and value; the tests put $...$ variables in
     * values and expect them resolved at install time.
     */
    private static MakeRegEntry regEntry(String key, String name, String value) {
        MakeRegEntry entry = new MakeRegEntry();
        entry.setKey(key);
        entry.setValueName(name);
        entry.setValue(value);
        return entry;
    }

    private static CustomAction customCode(String className, String archive) {
        CustomAction action = new CustomAction();
        action.setClientClassFullName(className);
        // The resource path names a folder that does not exist, so the test relies on the archive
        // being found by its name beside the installer.
        action.setResourcePath("/nowhere/build/time");
        action.setResourceName(archive);
        return action;
    }

    @Test
    public void theTemplateAndAClassFromAJarBesideTheInstallerRunAtInstallAndUninstall() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        makeMarkerJar(si.installerDir);
        // This ImagePath is written before the template action runs, and the later NdsLib entry
        // expects $USER_MAGIC_FOLDER_1$ to have become /opt/nds/lib, so the template reads what
        // this entry wrote and the order of these adds matters.
        si.add(regEntry("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\NDS Server0", "ImagePath",
            "k= /opt/nds/ndsd-0.9.dlm"));
        si.add(customCode("com.jalnenex.zerog.install.CustomCodeActionTemplate", "template.jar"));
        si.add(regEntry("HKEY_CURRENT_USER\\Software\\Demo", "NdsLib", "$USER_MAGIC_FOLDER_1$"));
        si.add(customCode("demo.MarkerAction", "marker.jar"));
        // The uninstaller action is what lets si.uninstall() run the custom actions' uninstall
        // side and remove the registry values.
        si.add(new InstallUninstaller());

        int exit = si.install();
        assertEquals(si.output, 0, exit);
        String registry = si.registry();
        assertTrue(registry, registry.contains("NdsLib=1:/opt/nds/lib"));
        assertTrue(si.output, new File(temp.getRoot(), "installed.txt").isFile());
        // Only install has run so far, so the uninstall marker must not exist yet.
        assertFalse(new File(temp.getRoot(), "uninstalled.txt").exists());

        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        assertTrue(si.output, new File(temp.getRoot(), "uninstalled.txt").isFile());
        // After uninstall the NdsLib value written at install is expected to be gone.
        assertFalse(si.registry(), si.registry().contains("NdsLib"));
    }

    @Test
    public void aClassThatCannotBeFoundFailsTheInstallWithAnError() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        si.add(customCode("demo.Missing", "missing.jar"));
        int exit = si.install();
        assertEquals(si.output, 2, exit);
        // The install log is written into the destination folder as Demo_InstallLog.log and must
        // name the class that failed to load.
        assertTrue(si.output, new String(java.nio.file.Files.readAllBytes(new File(si.dest, "Demo_InstallLog.log").toPath()), "UTF-8").contains("demo.Missing"));
    }

    @Test
    public void aPlugInSetsItsPropertiesAsVariablesBeforeItsCodeRuns() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        makeMarkerJar(si.installerDir);
        PlugInAction plugIn = new PlugInAction();
        plugIn.setClientClassFullName("demo.MarkerAction");
        plugIn.setResourceName("marker.jar");
        java.util.Vector variables = new java.util.Vector();
        variables.addElement(new com.zerog.ia.installer.util.PropertyData("PLUGIN_COLOUR", "green"));
        // PLUGIN_COLOUR, given without dollar signs, is expected to be set before the next action
        // runs, so the registry entry resolves $PLUGIN_COLOUR$ to green.
        plugIn.setVariables(variables);
        si.add(plugIn);
        si.add(regEntry("HKEY_CURRENT_USER\\Software\\Demo", "Colour", "$PLUGIN_COLOUR$"));

        int exit = si.install();
        assertEquals(si.output, 0, exit);
        assertTrue(si.registry(), si.registry().contains("Colour=1:green"));
        assertTrue(si.output, new File(temp.getRoot(), "installed.txt").isFile());
    }
}
