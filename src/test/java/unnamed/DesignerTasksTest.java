package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.CustomizableMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/**
 * The tasks of the main window edit the open project, and Save keeps the edits: a new project is
 * changed in each task, saved, closed and opened again, and each task shows what was set; the saved
 * project holds it where the runtime's reader finds it. Runs under Xvfb.
 */
public class DesignerTasksTest extends DesignerTestBase {
    private static int count(Enumeration e) {
        int n = 0;
        for (; e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }

    @Test
    public void eachTaskEditsTheProjectAndTheEditsAreSavedAndShownAgain() throws Exception {
        startInMainWindow();
        File project = new File(home.getRoot(), "New.iap_xml");
        File billboard = new File(home.getRoot(), "walk.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", billboard);
        StringBuffer steps = new StringBuffer(newInstaller());
        for (int i = 0; i < DesignerFrame.TASK_CLASSES.length; i++) {
            steps.append(";press:task.").append(DesignerFrame.TASK_CLASSES[i]).append(";wait:300;names:taskPanel.");
        }
        steps.append(";press:task.TProjInfo;wait:300;type:New=Walk Title;type:New=Walk Product")
            .append(";press:task.TInstallSets;wait:300;click:Add Install Set;wait:300;text")
            .append(";press:task.TBundles;wait:300;click:Add Feature")
            .append(";press:task.TComponents;wait:300;click:Add Component;pick:Common;type:Common=W;type:W=Walk Common")
            .append(";press:task.TRules;wait:300;click:Add Rule...;window:Choose a Rule;pick:CompareVariable;click:Add;window:unnamed.DesignerFrame")
            .append(";press:task.TLanguageKit;wait:300;click:Select All")
            .append(";press:task.TWin32;wait:300;type:=Walk Folder")
            .append(";press:task.TInstallerSettings;wait:300;type:50331648=99999999;type:16777216=32x")
            .append(";press:task.TInstaller;wait:300;press:tab.Description;wait:300;type:vendorName=Walk Vendor")
            .append(";press:task.TPanelHelp;wait:300;click:Enable installer help;type:helpTitle=Walk Help")
            .append(";press:task.TPanelLF;wait:300;click:Use a background image on Swing installers")
            .append(";press:task.TBillboards;wait:300;click:Add Billboard...;window:Choose an image file;type:=").append(billboard)
            .append(";click:Open;window:unnamed.DesignerFrame")
            .append(";menu:save;wait:500;menu:closeProject;window:startupDialog;click:openExistingButton;window:Open")
            .append(";type:=").append(project).append(";click:Open;window:unnamed.DesignerFrame");
        String[] shown = {"TProjInfo", "TInstallSets", "TBundles", "TComponents", "TRules", "TLanguageKit", "TWin32", "TPanelHelp", "TPanelLF", "TBillboards", "TInstallerSettings"};
        for (int i = 0; i < shown.length; i++) {
            steps.append(";press:task.").append(shown[i]).append(";wait:300;text;selected");
        }
        int exit = runDesigner(steps.append(";menu:quit").toString());

        assertEquals(output, 0, exit);
        for (int i = 0; i < DesignerFrame.TASK_CLASSES.length; i++) {
            assertTrue(DesignerFrame.TASK_CLASSES[i] + "\n" + output, output.contains("taskPanel." + DesignerFrame.TASK_CLASSES[i] + " |"));
        }
        assertTrue(output, output.contains("Installer Title: | Walk Title |"));
        assertTrue(output, output.contains("Product Name: | Walk Product |"));
        assertTrue(output, output.contains("Last Saved:") && !output.contains("Project not saved"));
        assertTrue(output, output.contains("| Typical |  | Minimal |"));
        assertTrue(output, output.contains("| Application |  | Help |"));
        assertTrue(output, output.contains("| Walk Common |  | Uninstaller |"));
        assertFalse(output, output.contains("nullnull"));
        assertTrue(output, output.contains("| CompareVariable |"));
        assertTrue(output, output.contains("| Walk Folder |"));
        assertTrue(output, output.contains("| Walk Help |"));
        assertTrue(output, output.contains("Maximum heap size (bytes): | 99999999 |"));
        assertTrue(output, output.contains("| walk.png |"));
        assertTrue(output, output.contains("| Use a background image on Swing installers |"));

        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        assertEquals("Walk Product", saved.getProductName());
        assertEquals("Walk Title", saved.getInstallerTitle());
        assertEquals(3, count(saved.getInstallSetsUnfiltered()));
        assertEquals(3, saved.getInstallBundles().size());
        assertEquals(3, saved.getInstallComponents().size());
        assertEquals("Walk Common", ((com.zerog.ia.installer.InstallComponent) saved.getInstallComponents().elementAt(0)).getComponentName());
        assertEquals(1, count(saved.getRules()));
        assertEquals(4, saved.getLocalesToBuild().size());
        assertEquals("Walk Vendor", saved.getVendorName());
        assertEquals("99999999", ((com.zerog.ia.designer.build.BuildSettings) saved.getBuildSettings()).getMaxHeapSize());
        assertEquals("32", ((com.zerog.ia.designer.build.BuildSettings) saved.getBuildSettings()).getMinHeapSize());
        assertTrue(saved.getUseInstallerHelp());
        assertEquals("Walk Help", saved.getHelp().getTitle());
        assertTrue(saved.getInstallFrameConfigurator().getUseBackgroundImage());
        assertEquals("walk.png", ((com.zerog.ia.installer.Billboard) saved.getBillboards().nextElement()).getImageName());
        assertEquals("Walk Folder", ((CustomizableMF) MagicFolder.get(155)).getWin32MagicFolderPath());
    }

    @Test
    public void aTaskShownFromItsButtonShowsTheProjectAsItIsNow() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller() + ";press:task.TProjInfo;wait:300;text;type:#2=Walk Product"
            + ";press:task.TInstaller;wait:300;text;press:task.TProjInfo;wait:300;text;menu:save;wait:300;menu:quit");

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("Project not saved"));
        assertEquals(output, 2, output.split("Installer Title: \\| Walk Product \\|", -1).length - 1);
    }

    @Test
    public void aTaskRefusesAnInstallerWithoutAUserInterfaceWithItsOwnMessage() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller() + ";press:task.TPanelLF;wait:300;click:Console;click:Silent;click:AWT;click:Swing"
            + ";window:Warning;text;click:OK;window:unnamed.DesignerFrame;menu:save;wait:500;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("The installer must support at least one UI mode."));
        Installer saved = InstallScriptReader.read(new FileInputStream(new File(home.getRoot(), "New.iap_xml")));
        assertTrue(saved.getSupportsSwingUI());
    }

    @Test
    public void theFeaturesTaskOfAProjectWithoutFeaturesShowsAndAddsOne() throws Exception {
        startInMainWindow();
        File project = new File(home.getRoot(), "New.iap_xml");
        assertEquals(output, 0, runDesigner(newInstaller() + ";menu:save;wait:500;menu:quit"));
        String xml = new String(java.nio.file.Files.readAllBytes(project.toPath()), "UTF-8");
        xml = xml.replaceFirst("(?s)<installBundles>.*?</installBundles>", "<installBundles><vector></vector></installBundles>");
        java.nio.file.Files.write(project.toPath(), xml.getBytes("UTF-8"));

        int exit = runDesigner("window:unnamed.DesignerFrame;press:task.TBundles;wait:500;click:Add Feature;wait:300;text"
            + ";menu:save;wait:500;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("Row index out of range"));
        assertEquals(output, 1, InstallScriptReader.read(new FileInputStream(project)).getInstallBundles().size());
    }

    @Test
    public void featuresDraggedInTheFeatureTreeMoveOnceAndNeverIntoThemselves() throws Exception {
        startInMainWindow();
        // Application goes after the last feature, into Help, then Help onto Application (its
        // own child) is refused, and Extra goes from the top into Help after Application
        int exit = runDesigner(newInstaller() + ";press:task.TBundles;wait:500;click:Add Feature;wait:300;type:=Extra"
            + ";drag:Application=Help;pick:Application;click:Move the feature into the one above it;wait:300"
            + ";drag:Help=Application;drag:Extra=Application;wait:300;menu:save;wait:500;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.matches("(?s).*DROPPED true.*DROPPED false.*DROPPED true.*"));
        Vector top = InstallScriptReader.read(new FileInputStream(new File(home.getRoot(), "New.iap_xml"))).getInstallBundles();
        assertEquals(output, 1, top.size());
        Vector under = ((InstallBundle) top.elementAt(0)).getVisualChildrenVector();
        assertEquals("Help", ((InstallBundle) top.elementAt(0)).getBundleName());
        assertEquals(2, under.size());
        assertEquals("Application Extra", ((InstallBundle) under.elementAt(0)).getBundleName() + " " + ((InstallBundle) under.elementAt(1)).getBundleName());
    }

    @Test
    public void aSpecifiedTimestampOfAnEarlierYearIsShownInTheFileSettings() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Stamp Product");
        installer.setFileModificationTimestampBehavior(2);
        java.util.Calendar stamp = java.util.Calendar.getInstance();
        stamp.set(2004, 5, 15, 12, 30, 0);
        stamp.set(java.util.Calendar.MILLISECOND, 0);
        installer.setFileModificationTimestamp(stamp.getTime().getTime());
        File project = new File(home.getRoot(), "Stamp.iap_xml");
        java.io.FileOutputStream out = new java.io.FileOutputStream(project);
        InstallScriptWriter.write(installer, out);
        out.close();
        startInMainWindow();

        int exit = runDesigner("window:unnamed.DesignerFrame;press:task.TFileSettings;wait:500;pick:2004;menu:save;wait:500;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("NO ITEM 2004"));
        assertEquals(stamp.getTime().getTime(), InstallScriptReader.read(new FileInputStream(project)).getFileModificationTimestamp());
    }
}
