package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DeleteFolderAction;
import com.zerog.ia.installer.util.EntryAtom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/**
 * The editors of actions, panels and rules: each added piece opens its editor in the task's
 * panel, an edit made there is saved with the project and shown again when it is reopened, and an
 * editor refuses a value its own code checks. Runs under Xvfb.
 */
public class DesignerEditorsTest extends DesignerTestBase {
    private static String add(String tab, String name) {
        return ";click:Add Action...;window:Choose an Action;tab:" + tab + ";pick:" + name
            + ";click:Add;click:Close;window:unnamed.DesignerFrame;wait:500";
    }

    private static InstallPiece find(Vector pieces, String className) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.elementAt(i).getClass().getName().endsWith("." + className)) {
                return (InstallPiece) pieces.elementAt(i);
            }
        }
        throw new AssertionError(className + " not in " + pieces);
    }

    private static Object get(Object bean, String property) throws Exception {
        String getter = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        return bean.getClass().getMethod(getter, new Class[0]).invoke(bean, new Object[0]);
    }

    @Test
    public void actionsAndRulesAddedAndEditedAreSavedAndShownAgain() throws Exception {
        startInMainWindow();
        File proj = home.newFolder("proj");
        File project = new File(proj, "New.iap_xml");
        FileOutputStream out = new FileOutputStream(new File(proj, "a.txt"));
        out.write('a');
        out.close();
        String steps = newInstaller().replace(new File(home.getRoot(), "New.iap_xml").getPath(), project.getPath())
            + ";press:task.TPreActions;wait:500" + add("General", "Execute Command") + ";type:No command specified=echo walk"
            + ";press:tab.Rules;wait:300;click:Add Rule...;window:Choose a Rule;pick:CompareVariable;click:Add;window:unnamed.DesignerFrame;wait:500"
            + ";type:No operand specified=$WALK_VAR$;pick:contains"
            + ";click:Add Rule...;window:Choose a Rule;pick:PlatformChk;click:Add;window:unnamed.DesignerFrame;wait:500;pick:Linux;click:<--"
            + ";press:tab.Properties;wait:300" + add("General", "Show Message Dialog") + ";type:Enter the dialog's title here=Walk Dialog"
            + add("Panels", "Get User Input") + ";type:Please enter the following information.=Walk input"
            + add("Panels", "Create Dialog") + ";type:#3=Walk Name=nobody\n*Walk Docs"
            + add("Panels", "Get Serial Number") + ";type:Enter Serial Number=Walk Serial"
            + add("General", "Execute Custom Code") + ";type:(no custom code class specified)=com.example.WalkCode"
            + add("Consoles", "Choose Install Folder (Console)") + ";type:ENTER AN ABSOLUTE PATH, OR PRESS <ENTER> TO ACCEPT THE DEFAULT=Walk prompt"
            + ";press:task.TActions;wait:800;click:Add Features...;window:Choose an Action;tab:General;pick:Install Windows Service"
            + ";click:Add;click:Close;window:unnamed.DesignerFrame;wait:500;type:(no service name specified)=Walk Service"
            + ";click:Add Files...;window:Add Files to Project;click:Add All;click:Done;window:unnamed.DesignerFrame;wait:500"
            + ";pick:a.txt;wait:500;type:a.txt=walk.txt"
            + ";menu:save;wait:500;menu:closeProject;window:startupDialog;click:openExistingButton;window:Open;type:=" + project
            + ";click:Open;window:unnamed.DesignerFrame;press:task.TPreActions;wait:500"
            + ";pick:Execute Command: echo walk;wait:300;text;press:tab.Rules;wait:300;text;pick:CompareVariable;wait:300;text"
            + ";press:tab.Properties;pick:Show Message Dialog: Walk Dialog;wait:300;text;pick:Get User Input: Get User Input;wait:300;text;pick:Create Dialog: Get User Input;wait:300;text;pick:Get Serial Number: Walk Serial;wait:300;text"
            + ";pick:Execute Custom Code: com.example.WalkCode;wait:300;text;pick:Choose Install Folder (Console): Choose Install Folder;wait:300;text"
            + ";press:task.TActions;wait:500;pick:Register Windows Service: Walk Service;wait:300;text;pick:walk.txt;wait:300;text;menu:quit";

        int exit = runDesigner(steps);

        assertEquals(output, 0, exit);
        String[] shown = {"| echo walk |", "| $WALK_VAR$ |", "| Walk Dialog |", "| Walk input |", "| Walk Serial |", "| com.example.WalkCode |",
            "| Walk prompt |", "| Walk Service |", "| walk.txt |", "| Walk Name=nobody *Walk Docs |"};
        for (int i = 0; i < shown.length; i++) {
            assertTrue(shown[i] + "\n" + output, output.contains(shown[i]));
        }
        Installer saved = InstallScriptReader.read(new FileInputStream(project));
        Vector pre = saved.getPreInstallActions();
        InstallPiece exec = find(pre, "Exec");
        assertEquals("echo walk", get(exec, "commandLineArgs"));
        Vector rules = new Vector();
        for (Enumeration e = exec.getRules(); e.hasMoreElements();) {
            rules.addElement(e.nextElement());
        }
        assertEquals("$WALK_VAR$", get(find(rules, "CompareVariable"), "operandOne"));
        assertTrue(String.valueOf(get(find(rules, "PlatformChk"), "doNotInstallOnPlatformList")).indexOf("Linux") >= 0);
        assertEquals("Walk Dialog", get(find(pre, "ShowDialogAction"), "title"));
        assertEquals("Walk input", get(find(pre, "GetUserInput"), "prompt"));
        EntryAtom[] entries = (EntryAtom[]) get(find(pre, "CreateDialog"), "entryAtoms");
        assertEquals("Walk Name nobody Walk Docs true", entries[0].getKey() + " " + entries[0].getDefaultValue() + " " + entries[1].getKey() + " " + entries[1].getDefaultSelected());
        assertFalse(output, output.contains("unsupported type"));
        assertEquals("com.example.WalkCode", get(find(pre, "CustomAction"), "clientClassFullName"));
    }

    @Test
    public void theSerialNumberEditorRefusesTooFewDigitsWithItsOwnMessage() throws Exception {
        startInMainWindow();

        int exit = runDesigner(newInstaller() + ";press:task.TPreActions;wait:500" + add("Panels", "Get Serial Number")
            + ";click:Configure Serial Numbers...;window:Serial Number Configuration;type:10=1;click:OK"
            + ";window:Serial Number Configuration Error;text;click:OK;wait:300;menu:quit");

        assertTrue(output, output.contains("One digit is too few for 5 products."));
    }

    @Test
    public void theDeleteFolderEditorShowsItsFolderOptionsAndStoresRemoveOnlyIfEmpty() throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Delete Product");
        DeleteFolderAction delete = new DeleteFolderAction();
        delete.setUseInstalledFile(false);
        delete.setExistingFilePath("$USER_INSTALL_DIR$/lib");
        GhostDirectory installDir = new GhostDirectory();
        installDir.setDestinationPath("$USER_INSTALL_DIR$");
        installer.addVisualChild(installDir);
        installDir.addVisualChild(delete);
        File project = new File(home.getRoot(), "Delete.iap_xml");
        FileOutputStream out = new FileOutputStream(project);
        InstallScriptWriter.write(installer, out);
        out.close();
        startInMainWindow();

        int exit = runDesigner("window:unnamed.DesignerFrame;press:task.TActions;wait:500;pick:Delete Folder: $USER_INSTALL_DIR$/lib;wait:300;selected"
            + ";click:Remove folder only if empty;menu:save;wait:500;menu:quit", new String[] {project.getPath()});

        assertEquals(output, 0, exit);
        assertTrue(output, output.matches("(?s).*SELECTED [^\\n]*Copy folder and contents \\|.*"));
        InstallPiece saved = find(((InstallPiece) InstallScriptReader.read(new FileInputStream(project)).getVisualChildrenVector().elementAt(0)).getVisualChildrenVector(), "DeleteFolderAction");
        assertEquals(new Integer(DeleteFolderAction.ONLY_IF_EMPTY), get(saved, "folderOptions"));
    }
}
