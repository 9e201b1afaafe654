/*
 * Builds an installer with two Create Dialog pre-install steps, three check boxes bound to $PARTS$
 * and two text fields bound to $CONTACT$, then runs it in a window with the driver working the
 * controls. A post-install print shows the variables the steps set, and the asserts read them from
 * the captured output. One test sets the answers through the controls. The other presets them as
 * extra response-file properties and only presses Next.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.util.EntryAtom;

import java.util.Vector;

import org.junit.Test;

/**
 * Create Dialog steps in a GUI install: Main -i swing shows one with check boxes and one with
 * text fields; the driver works their controls, and a post-install action prints the variables
 * the steps set. Runs under Xvfb.
 */
public class GuiCreateDialogTest extends GuiTestBase {
    /**
     * Builds one Create Dialog step whose entries write the variable named here; the prompt's
     * $PRODUCT_NAME$ resolves to Demo, as the TEXT asserts show.
     */
    private static CreateDialog dialog(String title, String inputMethod, String variable, EntryAtom[] entries) {
        CreateDialog dialog = new CreateDialog();
        dialog.setStepTitle(title);
        dialog.setPrompt("Choose for $PRODUCT_NAME$.");
        dialog.setInputMethod(inputMethod);
        dialog.fieldName = variable;
        dialog.setEntryAtoms(entries);
        return dialog;
    }

    private void writeInstaller() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector pre = new Vector();
        // Defaults: Docs and Tools checked, Samples not; the flags in the print follow this order
        // of entries.
        pre.addElement(dialog("Parts", "Checkboxes", "$PARTS$", new EntryAtom[] {
            new EntryAtom("Docs", "", true), new EntryAtom("Samples", "", false), new EntryAtom("Tools", "", true)}));
        // The first field starts as "nobody" and the second empty; type1 fills the second (index
        // 1), which becomes $CONTACT_2$.
        pre.addElement(dialog("Contact", "Text fields", "$CONTACT$", new EntryAtom[] {
            new EntryAtom("Name:", "nobody", false), new EntryAtom("City:", "", false)}));
        installer.setPreInstallActions(pre);
        // The VARS prefix lets the asserts find this one line; the three BOOLEAN variables print
        // back to back as one digit each.
        installer.setPostInstallActions(printThenComplete("VARS parts=$PARTS$ second=$PARTS_2$ flags=$PARTS_BOOLEAN_1$$PARTS_BOOLEAN_2$$PARTS_BOOLEAN_3$"
            + " contact=$CONTACT$ city=$CONTACT_2$"));
        temp.fixture.writeScript(installer);
    }

    @Test
    public void guiInstallSetsTheVariablesOfTheCreateDialogSteps() throws Exception {
        writeInstaller();

        // Clicking Samples and Tools toggles them, so Docs and Samples end up checked and Tools
        // unchecked.
        int exit = runGui("Parts|text,shot:createdialog,click:Samples,click:Tools,click:Next"
            + ";Contact|text,type1:Paris,click:Next"
            + ";Install Complete|click:Done");

        assertEquals(output, 0, exit);
        // The driver's text command skips empty texts, so the empty City field adds nothing after
        // "City:".
        assertTrue(output, output.contains("TEXT Choose for Demo. | Docs | Samples | Tools |"));
        assertTrue(output, output.contains("TEXT Choose for Demo. | Name: | nobody | City: |"));
        // Traced: checked Docs and Samples give "Docs","Samples" and an empty slot for Tools;
        // flags are 1,1,0; the second field holds Paris.
        assertTrue(output, output.contains("VARS parts=\"Docs\",\"Samples\",\"\" second=Samples flags=110"
            + " contact=\"nobody\",\"Paris\" city=Paris\n"));
    }

    @Test
    public void answersGivenInTheResponseFileOverrideTheEntriesDefaults() throws Exception {
        writeInstaller();
        // Preset answers: only Samples checked, and Ann and Rome in the fields; both steps are
        // passed with Next alone, so these values win over the entries' defaults.
        temp.fixture.extraProperties = "PARTS=\"\",\"Samples\",\"\"\nCONTACT=\"Ann\",\"Rome\"\n";

        int exit = runGui("Parts|click:Next;Contact|click:Next;Install Complete|click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("VARS parts=\"\",\"Samples\",\"\" second=Samples flags=010"
            + " contact=\"Ann\",\"Rome\" city=Rome\n"));
    }
}
