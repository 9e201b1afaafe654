package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The plug-in palette: a plug-in jar put into the designer's plug-ins folder (beside the folder
 * that holds the designer's classes) shows in the action chooser, is added to the pre-install
 * actions, edited and saved with the project; the installer built from the project carries the
 * plug-in and runs it. Runs under Xvfb.
 */
public class DesignerPlugInTest extends DesignerTestBase {
    @Test
    public void aPlugInJarInThePlugInsFolderIsListedAddedAndSaved() throws Exception {
        startInMainWindow();
        File classes = new File(DesignerUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File plugins = new File(classes.getParentFile(), "plugins");
        boolean made = plugins.mkdir();
        File jar = new File(plugins, "walk-plugin.jar");
        DesignerBuildTest.makeCodeJars(home.getRoot());
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("customcode.properties"));
        zip.write(("plugin.main.class=demo.MarkerAction\nplugin.name=Walk Plug-in\nplugin.type=action\n"
            + "property.GREETING=world\n").getBytes("ISO-8859-1"));
        String[] code = {"demo/Marker.class", "demo/MarkerAction.class"};
        for (int i = 0; i < code.length; i++) {
            zip.putNextEntry(new ZipEntry(code[i]));
            zip.write(Files.readAllBytes(new File(home.getRoot(), code[i]).toPath()));
        }
        zip.close();
        try {
            int exit = runDesigner(newInstaller() + ";press:task.TPreActions;wait:500;click:Add Action...;window:Choose an Action"
                + ";tab:Plug-ins;wait:300;text;pick:Walk Plug-in;click:Add;click:Close;window:unnamed.DesignerFrame;wait:800"
                + ";type:No comment specified=Greets the user;wait:300;text;menu:build.Linux;menu:build.PureJava;menu:save;wait:500"
                + ";menu:buildProject;window:Building Installers;until:Build finished;click:OK;window:unnamed.DesignerFrame;menu:quit");

            assertEquals(output, 0, exit);
            // the installer built carries the plug-in, which runs there with its jar gone
            assertTrue(jar.delete());
            Process install = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                new File(home.getRoot(), "New_Build_Output/Java/install.jar").getPath(), "com.zerog.ia.installer.Main", "-i", "silent",
                "-DUSER_INSTALL_DIR=" + new File(home.getRoot(), "target")).directory(home.getRoot()).redirectErrorStream(true).start();
            String installOutput = outputOf(install);
            assertEquals(installOutput, 0, install.waitFor());
            assertTrue(installOutput, new File(home.getRoot(), "installed.txt").isFile());
            assertTrue(output, output.contains("TEXT Walk Plug-in | Close | Add |"));
            Installer saved = InstallScriptReader.read(new FileInputStream(new File(home.getRoot(), "New.iap_xml")));
            Vector pre = saved.getPreInstallActions();
            InstallPiece plugIn = null;
            for (int i = 0; i < pre.size(); i++) {
                if (pre.elementAt(i).getClass().getName().endsWith(".PlugInAction")) {
                    plugIn = (InstallPiece) pre.elementAt(i);
                }
            }
            assertEquals("Greets the user", plugIn.getClass().getMethod("getComment", new Class[0]).invoke(plugIn, new Object[0]));
        } finally {
            jar.delete();
            if (made) {
                plugins.delete();
            }
        }
    }
}
