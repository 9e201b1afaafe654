package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;

import org.junit.Test;

/**
 * A task of the main window edits the open project, and Save keeps the edit: the Install Sets
 * task adds an install set to a new project. Runs under Xvfb.
 */
public class DesignerTasksTest extends DesignerTestBase {
    @Test
    public void anInstallSetAddedInItsTaskIsSaved() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller() + ";press:task.TInstallSets;wait:1000;names:taskPanel.;shot:installsets"
            + ";click:Add Install Set;wait:500;menu:save;wait:1000;menu:quit");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("NAMES taskPanel.TInstallSets |"));
        Installer saved = InstallScriptReader.read(new FileInputStream(new File(home.getRoot(), "New.iap_xml")));
        int sets = 0;
        for (Enumeration e = saved.getInstallSetsUnfiltered(); e.hasMoreElements(); e.nextElement()) {
            sets++;
        }
        assertEquals(output, 3, sets);
    }
}
