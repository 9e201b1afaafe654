package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * Merge modules through the designer: a project with a file is built as a merge module (Build
 * menu, Merge Module; the module reads back marked as one), and the module is imported into
 * another project with File, Import Merge Module; the install task then shows the merged file,
 * and the merged project saves, reopens and builds with the file in its installer. Imported under a new feature, which the project's
 * install sets install and which holds the module's features, with the install task on screen,
 * the task shows the file at once. Runs
 * under Xvfb.
 */
public class DesignerMergeTest extends DesignerTestBase {
    private static final String BUILD = ";menu:buildProject;window:Building Installers;until:Build finished;click:OK;window:unnamed.DesignerFrame";

    @Test
    public void aMergeModuleBuiltInTheDesignerIsMergedIntoAnotherProjectThatSavesReopensAndBuilds() throws Exception {
        startInMainWindow();
        File mod = home.newFolder("mod");
        write(new File(mod, "merged-file.txt"), "merged");
        String steps = newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), new File(mod, "Mod.iap_xml").getPath())
            + ";press:task.TActions;wait:500;click:Add Files...;window:Add Files to Project;click:Add All;click:Done"
            + ";window:unnamed.DesignerFrame;wait:500;menu:build.Linux;menu:build.Merge;menu:save;wait:1500" + BUILD + ";menu:quit";
        assertEquals(output, 0, runDesigner(steps));
        File module = new File(mod, "Mod_Build_Output/MergeModules/install.iap_xml");
        assertTrue(output, module.isFile());
        assertTrue(InstallScriptReader.read(new FileInputStream(module)).getIsMergeModule());

        steps = newInstaller() + ";menu:importMergeModule;window:Choose Merge Module;type:=" + module + ";click:Open"
            + ";window:unnamed.AssistantDialog;shot:mergeAssistant;click:OK;window:unnamed.DesignerFrame;wait:500"
            + ";press:task.TActions;wait:500;text;menu:save;wait:1500;menu:quit";
        assertEquals(output, 0, runDesigner(steps));
        assertTrue(output, output.matches("(?s).*TEXT [^\n]*merged-file\\.txt.*"));

        // under a new feature, the install task on screen: it shows the file at once; the sets install the feature
        File child = new File(home.getRoot(), "Child.iap_xml");
        steps = newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), child.getPath())
            + ";press:task.TActions;wait:500;menu:importMergeModule;window:Choose Merge Module;type:=" + module + ";click:Open"
            + ";window:unnamed.AssistantDialog;click:Import features as children of a new feature;click:OK"
            + ";window:unnamed.DesignerFrame;wait:500;text;menu:save;wait:1500;menu:quit";
        assertEquals(output, 0, runDesigner(steps));
        assertTrue(output, output.matches("(?s).*TEXT [^\n]*merged-file\\.txt.*"));
        int sets = 0;
        for (Enumeration e = InstallScriptReader.read(new FileInputStream(child)).getInstallSetsUnfiltered(); e.hasMoreElements(); sets++) {
            boolean installsModule = false;
            for (Enumeration b = ((InstallSet) e.nextElement()).getInstallBundles(); b.hasMoreElements();) {
                installsModule |= "Mod".equals(((InstallBundle) b.nextElement()).getBundleName());
            }
            assertTrue(output, installsModule);
        }
        assertEquals(2, sets);
        StringBuffer under = new StringBuffer();
        for (Enumeration b = InstallScriptReader.read(new FileInputStream(child)).getInstallBundles().elements(); b.hasMoreElements();) {
            InstallBundle feature = (InstallBundle) b.nextElement();
            for (int i = 0; "Mod".equals(feature.getBundleName()) && i < feature.getVisualChildrenVector().size(); i++) {
                under.append(((InstallBundle) feature.getVisualChildrenVector().elementAt(i)).getBundleName()).append(' ');
            }
        }
        assertEquals("the module's features stand under the new one", "Application Help ", under.toString());

        File project = new File(home.getRoot(), "New.iap_xml");
        steps = "window:unnamed.DesignerFrame;press:task.TActions;wait:500;text;menu:build.Linux;menu:build.PureJava" + BUILD + ";menu:save;wait:1500;menu:quit";
        assertEquals(output, 0, runDesigner(steps, new String[] {project.getPath()}));
        assertTrue(output, output.matches("(?s).*TEXT [^\n]*merged-file\\.txt.*"));
        assertTrue(output, output.contains("SHOWN Build finished"));
        ZipFile jar = new ZipFile(new File(home.getRoot(), "New_Build_Output/Java/install.jar"));
        try {
            StringBuffer names = new StringBuffer();
            for (java.util.Enumeration e = jar.entries(); e.hasMoreElements();) {
                names.append(((ZipEntry) e.nextElement()).getName()).append(' ');
            }
            assertTrue(names.toString(), names.indexOf("merged-file.txt ") >= 0);
        } finally {
            jar.close();
        }
    }

    @Test
    public void aModuleThatCannotBeReadIsNotMerged() throws Exception {
        startInMainWindow();
        File broken = new File(home.getRoot(), "Broken.iap_xml");
        write(broken, "<?xml version=\"1.0\"?><InstallScript><vector class=\"java.util.Hashtable\"/></InstallScript>");
        // the newest showing window: the designer's, or a merge options dialog shown for nothing
        String steps = newInstaller() + ";menu:importMergeModule;window:Choose Merge Module;type:=" + broken + ";click:Open;wait:1500"
            + ";window:;click:OK;wait:1000;window:unnamed.DesignerFrame;menu:quit";
        assertEquals(output, 0, runDesigner(steps));
        assertFalse(output, output.contains("WINDOW unnamed.AssistantDialog") || output.contains("NullPointerException"));
    }
}
