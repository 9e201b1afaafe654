package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.read;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.lax.AllInOneLAX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The designer's build: a project made in the main window (product name, two files and a folder,
 * an Execute Custom Code action with its jar and the jar it depends on, a Show Message panel, a
 * post-install Execute Command, the two install sets a project starts with, the Help feature
 * removed) is built from the Build menu for pure Java, Linux without VM, Windows without VM, Mac
 * OS X, the web page and the CD-ROM layout, and the status dialog reports success; with the custom
 * code's jars gone, the installers it made then install the project outside the designer, running
 * the custom code, and their uninstaller removes it, install log included, running the code's
 * uninstall. A build whose resource is missing shows the resource manager's dialog, and a "with
 * VM" build without its pack fails with the designer's message, which the build log's summary
 * counts among its errors. Runs under Xvfb.
 */
public class DesignerBuildTest extends DesignerTestBase {
    @ClassRule
    public static TemporaryFolder shared = new TemporaryFolder();

    private static File proj;
    private static File buildFolder;
    private static String designerOutput;

    /** The custom code's classes, in a jar (demo.MarkerAction) and the jar it depends on (demo.Marker). */
    private static final String[] CODE = {"package demo; public class Marker { public static void mark(String name) { try {"
        + " new java.io.FileOutputStream(new java.io.File(System.getProperty(\"user.dir\"), name)).close(); }"
        + " catch (java.io.IOException e) { throw new RuntimeException(e); } } }",
        "package demo; public class MarkerAction extends com.zerog.ia.api.pub.CustomCodeAction {"
        + " public void install(com.zerog.ia.api.pub.InstallerProxy p) { Marker.mark(\"installed.txt\"); }"
        + " public void uninstall(com.zerog.ia.api.pub.UninstallerProxy p) { Marker.mark(\"uninstalled.txt\"); }"
        + " public String getInstallStatusMessage() { return \"marking\"; } public String getUninstallStatusMessage() { return \"unmarking\"; } }"};

    /** Compiles CODE and puts each class in its own jar (with a manifest) in the folder: dep.jar, marker.jar. */
    static void makeCodeJars(File folder) throws Exception {
        String[] args = {"-d", folder.getPath(), "-cp", new File(DesignerUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
            new File(folder, "Marker.java").getPath(), new File(folder, "MarkerAction.java").getPath()};
        write(new File(args[4]), CODE[0]);
        write(new File(args[5]), CODE[1]);
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
        String[][] jars = {{"dep.jar", "Marker.class"}, {"marker.jar", "MarkerAction.class"}};
        for (int i = 0; i < jars.length; i++) {
            JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, jars[i][0])), new Manifest());
            jar.putNextEntry(new ZipEntry("demo/" + jars[i][1]));
            jar.write(Files.readAllBytes(new File(folder, "demo/" + jars[i][1]).toPath()));
            jar.close();
        }
    }

    private static String choose(String button, File archive) {
        return ";click:" + button + ";window:Choose Code Archive;type:=" + archive + ";click:Open;window:unnamed.DesignerFrame;wait:300";
    }

    /** The project made and built in the designer, once for all the tests here. */
    private File built() throws Exception {
        if (buildFolder == null) {
            startInMainWindow();
            File code = shared.newFolder("code");
            makeCodeJars(code);
            proj = shared.newFolder("proj");
            File project = new File(proj, "Walk.iap_xml");
            new File(proj, "docs").mkdirs();
            String[] files = {"a.txt", "b.txt", "docs/c.txt"};
            for (int i = 0; i < files.length; i++) {
                write(new File(proj, files[i]), files[i]);
            }
            String steps = newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), project.getPath())
                + ";press:task.TProjInfo;wait:500;type:Walk=Walk Title;type:Walk=Walk Product"
                + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project;click:Add All;click:Done;window:unnamed.DesignerFrame;wait:500"
                + ";click:Add Features...;window:Choose an Action;tab:General;pick:Execute Custom Code;click:Add;click:Close;window:unnamed.DesignerFrame;wait:500"
                + ";type:(no custom code class specified)=demo.MarkerAction" + choose("Choose JAR or Zip...", new File(code, "marker.jar"))
                + choose("Add Jar or Zip...", new File(code, "dep.jar"))
                + ";press:task.TPreActions;wait:500" + add("Panels", "Display Message") + ";type:Enter your message here.=Walk message"
                + ";press:task.TPostActions;wait:500" + add("General", "Execute Command")
                + ";type:No command specified=/bin/sh -c \"echo $USER_INSTALL_DIR$ >> " + new File(proj, "ran.txt") + "\""
                + ";press:task.TBundles;wait:500;pick:Help;click:Remove"
                + ";menu:build.Linux;menu:build.PureJava;menu:build.WindowsNoVM;menu:build.MacOSXNoVM;menu:build.CdRom;press:task.TInstaller;wait:500;menu:save;wait:500"
                + ";menu:buildProject;window:Building Installers;until:Build finished;text;click:OK;window:unnamed.DesignerFrame;wait:500;text;menu:quit";
            int exit = runDesigner(steps);
            designerOutput = output;
            assertEquals(output, 0, exit);
            buildFolder = new File(proj, "Walk_Build_Output");
            // the installers carry the custom code: its archives are moved away
            assertTrue(new File(code, "marker.jar").delete() && new File(code, "dep.jar").delete());
        }
        return buildFolder;
    }

    private static String add(String tab, String name) {
        return ";click:Add Action...;window:Choose an Action;tab:" + tab + ";pick:" + name
            + ";click:Add;click:Close;window:unnamed.DesignerFrame;wait:500";
    }

    /** Runs the command in the folder; returns its exit code, its output in out[0]. */
    private static int run(File folder, String[] out, String[] command) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(Arrays.asList(command));
        builder.directory(folder);
        builder.redirectErrorStream(true);
        builder.environment().put("JAVA_HOME", System.getProperty("java.home"));
        Process process = builder.start();
        out[0] = outputOf(process);
        return process.waitFor();
    }

    /** Installs with the command, then uninstalls, checking the files, the command and the uninstaller. */
    private void installsAndUninstalls(List command) throws Exception {
        File target = home.newFolder("target");
        command.add("-i");
        command.add("silent");
        command.add("-DUSER_INSTALL_DIR=" + target);
        String[] out = new String[1];
        assertEquals(out[0], 0, run(home.getRoot(), out, (String[]) command.toArray(new String[0])));
        assertEquals("a.txt", read(new File(target, "a.txt")));
        assertEquals("docs/c.txt", read(new File(target, "docs/c.txt")));
        assertTrue(read(new File(proj, "ran.txt")).contains(target.getPath()));
        assertTrue(out[0], new File(home.getRoot(), "installed.txt").isFile());
        File installLog = new File(target, "Walk_Product_InstallLog.log");
        assertTrue(out[0], installLog.isFile());
        File uninstaller = new File(target, "Uninstall_Walk Product/Uninstall Walk Product");
        assertTrue(out[0], uninstaller.isFile());
        assertFalse(out[0], new File(target, "Uninstall_Walk").exists());
        assertEquals(out[0], 0, run(home.getRoot(), out, new String[] {"sh", uninstaller.getPath(), "-i", "silent"}));
        assertFalse(out[0], new File(target, "a.txt").exists());
        assertFalse(out[0], new File(target, "docs/c.txt").exists());
        assertTrue(out[0], new File(home.getRoot(), "uninstalled.txt").isFile());
        assertFalse(out[0], installLog.exists());
    }

    /** The features each install set of the script holds. */
    private static String setsOf(InputStream script) throws Exception {
        StringBuffer sets = new StringBuffer();
        for (Enumeration e = InstallScriptReader.read(script).getInstallSetsUnfiltered(); e.hasMoreElements();) {
            InstallSet set = (InstallSet) e.nextElement();
            sets.append(set.getInstallSetName()).append(':');
            for (Enumeration f = set.getInstallBundles(); f.hasMoreElements();) {
                sets.append(' ').append(((InstallBundle) f.nextElement()).getBundleName());
            }
            sets.append("; ");
        }
        return sets.toString();
    }

    @Test
    public void theJavaInstallerBuiltInTheDesignerInstallsAndItsUninstallerRemoves() throws Exception {
        File out = built();
        assertTrue(designerOutput, designerOutput.contains("SHOWN Build finished"));
        assertTrue(designerOutput, designerOutput.contains("Last Built:") && !designerOutput.contains("Project not built"));
        assertEquals("Typical: Application; Minimal: Application; ", setsOf(new FileInputStream(new File(proj, "Walk.iap_xml"))));
        ZipFile jar = new ZipFile(new File(out, "Java/install.jar"));
        assertEquals("Typical: Application; Minimal: Application; ", setsOf(jar.getInputStream(jar.getEntry("InstallScript.iap_xml"))));
        jar.close();
        List command = new ArrayList(Arrays.asList(new String[] {new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", new File(out, "Java/install.jar").getPath(), "com.zerog.ia.installer.Main"}));
        installsAndUninstalls(command);
        DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
        xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document plist = xml.newDocumentBuilder().parse(new File(out, "MacOSX/install.app/Contents/Info.plist"));
        assertEquals("plist", plist.getDocumentElement().getNodeName());
        assertTrue(read(new File(out, "MacOSX/install.app/Contents/Info.plist")).contains("com.zerog.ia.installer.Main"));
        // the project's version is empty
        assertTrue(read(new File(out, "MacOSX/install.app/Contents/Info.plist")).replaceAll("\\s", "").contains("<key>CFBundleVersion</key><string>1.0</string>"));
        ZipFile disk = new ZipFile(new File(out, "CDROM_Installers/Disk1/Installer.zip"));
        assertTrue(disk.getEntry("MacOSX/install.app/Contents/Info.plist") != null && disk.getEntry("Java/install.jar") != null);
        disk.close();
        String page = read(new File(out, "Web_Installers/install.htm"));
        assertTrue(page, page.contains("Walk Product") && page.contains("../Linux/install.bin"));
    }

    @Test
    public void theUnixSelfExtractorInstallsWithTheArgumentsGiven() throws Exception {
        File bin = new File(built(), "Linux/install.bin");
        installsAndUninstalls(new ArrayList(Arrays.asList(new String[] {"sh", bin.getPath()})));
    }

    @Test
    public void theMacOSXApplicationsLauncherInstallsAndItsUninstallerRunsTheCustomCode() throws Exception {
        File launcher = new File(built(), "MacOSX/install.app/Contents/MacOS/install");
        installsAndUninstalls(new ArrayList(Arrays.asList(new String[] {"sh", launcher.getPath()})));
    }

    @Test
    public void theWindowsSelfExtractorCarriesItsLauncherPropertiesAndTheInstaller() throws Throwable {
        File exe = new File(built(), "Windows/install.exe");
        String[] keys = {"lax.main.class", "lax.class.path"};
        try {
            new AllInOneLAX(new String[] {exe.getPath()});
            assertEquals("com.zerog.ia.installer.Main", System.getProperty("lax.main.class"));
            assertTrue(System.getProperty("lax.class.path").contains("InstallerData/Execute.zip"));
        } finally {
            for (int i = 0; i < keys.length; i++) {
                System.clearProperty(keys[i]);
            }
        }
        ZipFile archive = new ZipFile(exe);
        ZipInputStream execute = new ZipInputStream(archive.getInputStream(archive.getEntry("InstallerData/Execute.zip")));
        StringBuffer names = new StringBuffer();
        for (ZipEntry e; (e = execute.getNextEntry()) != null;) {
            names.append(e.getName()).append(' ');
        }
        archive.close();
        assertTrue(names.toString(), names.indexOf("InstallScript.iap_xml ") >= 0 && names.indexOf("$IA_PROJECT_DIR$/docs/c.txt ") >= 0);
    }

    @Test
    public void aDesignerRunFromAFolderWhosePathHoldsAPlusPutsTheRuntimeInItsInstallers() throws Exception {
        startInMainWindow();
        designerClasses = new File(home.newFolder("designer+copy"), "classes");
        String classes = new File(DesignerUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        assertEquals(0, new ProcessBuilder("cp", "-r", classes, designerClasses.getPath()).start().waitFor());

        int exit = runDesigner(newInstaller() + ";menu:build.Linux;menu:build.PureJava;menu:save;wait:300;menu:buildProject;window:Building Installers;until:Build finished"
            + ";click:OK;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        ZipFile runtime = new ZipFile(new File(home.getRoot(), "New_Build_Output/InstallerData/IAClasses.zip"));
        assertTrue(output, runtime.getEntry("com/zerog/ia/installer/Main.class") != null);
        runtime.close();
    }

    @Test
    public void anXmlBuildLogWithoutItsClosingTagIsWrittenAnew() throws Exception {
        startInMainWindow();
        File xmlLog = new File(home.getRoot(), "buildlog.xml");
        write(xmlLog, "<?xml version=\"1.0\"?>\n<BuildLog created=\"today\">\n<BuildInstance name=\"cut short\">\n");

        int exit = runDesigner(newInstaller() + ";menu:build.PureJava;menu:save;wait:300;menu:buildProject;window:Building Installers;until:Build finished"
            + ";click:OK;window:unnamed.DesignerFrame;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, new File(home.getRoot(), "New_Build_Output/Java/install.jar").isFile());
        String log = read(xmlLog);
        assertTrue(log, !log.contains("cut short") && log.trim().endsWith("</BuildLog>"));
    }

    @Test
    public void aMissingResourceShowsTheResourceManagerAndAMissingVMPackFailsThePlatform() throws Exception {
        startInMainWindow();
        File project = new File(home.getRoot(), "New.iap_xml");
        File gone = new File(home.getRoot(), "gone.txt");
        write(gone, "gone");
        String steps = newInstaller() + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project"
            + ";click:Add All;click:Done;window:unnamed.DesignerFrame;wait:500;menu:save;wait:500";
        int exit = runDesigner(steps + ";menu:quit");
        assertEquals(output, 0, exit);
        assertTrue(gone.delete());

        exit = runDesigner("window:unnamed.DesignerFrame;menu:buildProject;window:Resource Manager;text;click:Cancel"
            + ";window:unnamed.DesignerFrame;wait:500;menu:buildProject;window:Resource Manager;click:Remove"
            + ";window:Building Installers;until:Build failed;text;click:OK;window:unnamed.DesignerFrame;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("gone.txt"));
        String log = read(new File(home.getRoot(), "New_Build_Output/install_build_log.txt"));
        assertTrue(log, log.contains("The VM packs for these platforms were not found: LinuxVM"));
        assertFalse(log, log.contains("No errors were reported"));
        assertTrue(log, new File(home.getRoot(), "New_Build_Output/Linux/install.bin").isFile());
    }

    @Test(timeout = 90000)
    public void aFileTooLargeForMacBinaryIsBuiltIntoTheInstallerAsItIs() throws Exception {
        startInMainWindow();
        File folder = home.newFolder("big");
        File project = new File(folder, "Big.iap_xml");
        byte[] bytes = new byte[9 * 1024 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + i / 4093);
        }
        Files.write(new File(folder, "big.bin").toPath(), bytes);
        int exit = runDesigner(newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), project.getPath())
            + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project;click:Add All;click:Done"
            + ";window:unnamed.DesignerFrame;wait:500;menu:build.Linux;menu:build.PureJava;menu:save;wait:500;menu:quit");
        assertEquals(output, 0, exit);
        // the file is marked to be MacBinary encoded, as a designer on a Mac marks it
        String script = read(project);
        write(project, script.replaceFirst("(big\\.bin</string>[\\s\\S]*?<macBinary>\\s*<boolean>)false", "$1true"));
        assertFalse(script.equals(read(project)));

        exit = runDesigner("window:unnamed.DesignerFrame;menu:buildProject;window:Building Installers;until:Build finished;text;click:OK"
            + ";window:unnamed.DesignerFrame;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("SHOWN Build finished"));
        String log = read(new File(folder, "Big_Build_Output/install_build_log.txt"));
        assertTrue(log, log.contains("unable to MacBinary"));
        ZipFile execute = new ZipFile(new File(folder, "Big_Build_Output/InstallerData/Execute.zip"));
        File copy = new File(home.getRoot(), "copy.bin");
        Files.copy(execute.getInputStream(execute.getEntry("$IA_PROJECT_DIR$/big.bin")), copy.toPath());
        execute.close();
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(copy.toPath())));
    }
}
