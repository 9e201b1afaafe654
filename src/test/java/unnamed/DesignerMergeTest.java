package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * Merge modules through the designer: a project with a file is built as a merge module (Build
 * menu, Merge Module), and the module is imported into another project with File, Import Merge
 * Module; the install task then shows the merged file, and the merged project saves, reopens
 * and builds with the file in its installer. Runs under Xvfb.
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

        steps = newInstaller() + ";menu:importMergeModule;window:Choose Merge Module;type:=" + module + ";click:Open"
            + ";window:unnamed.AssistantDialog;shot:mergeAssistant;click:OK;window:unnamed.DesignerFrame;wait:500"
            + ";press:task.TActions;wait:500;text;menu:save;wait:1500;menu:quit";
        assertEquals(output, 0, runDesigner(steps));
        assertTrue(output, output.matches("(?s).*TEXT [^\n]*merged-file\\.txt.*"));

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
}
