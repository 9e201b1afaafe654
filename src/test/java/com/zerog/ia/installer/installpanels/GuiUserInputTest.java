package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * The Get User Input panel in a GUI install: Main -i swing shows its groups (text fields, a
 * password field, a label, a combo box, a list, radio buttons, check boxes, a file chooser); the
 * driver fills them in with the panel's own controls, and a post-install action prints the
 * variables the panel set. Runs under Xvfb.
 */
public class GuiUserInputTest extends GuiTestBase {
    private static GUIGroupData group(String caption, int groupType, int componentType, String[][] inputs) {
        GUIGroupData group = new GUIGroupData(caption, groupType, componentType);
        for (int i = 0; i < inputs.length; i++) {
            group.addComponent(new GUIComponentData(inputs[i][0], inputs[i][1], inputs[i][2], "yes".equals(inputs[i][3])));
        }
        return group;
    }

    @Test
    public void guiInstallSetsTheVariablesOfTheUserInputPanel() throws Exception {
        GetUserInput input = new GetUserInput();
        input.setStepTitle("Your Details");
        input.setPrompt("Tell us about $PRODUCT_NAME$.");
        Vector groups = new Vector();
        groups.addElement(group("Name", GUIGroupData.TEXT_FIELD, 0, new String[][] {{"Full name:", "NAME", "nobody", "no"}}));
        groups.addElement(group("", GUIGroupData.TEXT_FIELD, GUIGroupData.PASSWORD_FIELD, new String[][] {{"Code:", "CODE", "", "no"}}));
        groups.addElement(group("", GUIGroupData.LABEL, GUIGroupData.PLAIN_LABEL, new String[][] {{"Pick what you like below.", "", "", "no"}}));
        groups.addElement(group("Size", GUIGroupData.CHOICE, GUIGroupData.COMBO_BOX, new String[][] {
            {"Small", "SIZE_S", "", "no"}, {"Medium", "SIZE_M", "", "yes"}, {"Large", "SIZE_L", "", "no"}}));
        groups.addElement(group("Parts", GUIGroupData.CHOICE, GUIGroupData.LIST, new String[][] {
            {"Docs", "PART_DOCS", "", "yes"}, {"Samples", "PART_SAMPLES", "", "no"}, {"Tools", "PART_TOOLS", "", "yes"}}));
        groups.addElement(group("Colour", GUIGroupData.CHOICE, GUIGroupData.RADIO_BUTTON, new String[][] {
            {"Red", "RED", "", "yes"}, {"Blue", "BLUE", "", "no"}}));
        groups.addElement(group("Extras", GUIGroupData.CHOICE, GUIGroupData.CHECK_BOX, new String[][] {
            {"Updates", "UPDATES", "", "yes"}, {"Newsletter", "NEWS", "", "no"}}));
        groups.addElement(group("Data file", GUIGroupData.CHOOSER, GUIGroupData.FILE_CHOOSER, new String[][] {
            {"File:", "DATA_FILE", "/tmp/data.txt", "no"}}));
        input.setGuiGroups(groups);

        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector pre = new Vector();
        pre.addElement(input);
        installer.setPreInstallActions(pre);
        installer.setPostInstallActions(printThenComplete("VARS name=$NAME$ code=$CODE$ size=$SIZE_S$$SIZE_M$$SIZE_L$ parts=$PART_DOCS$$PART_SAMPLES$$PART_TOOLS$"
            + " colour=$RED$$BLUE$ extras=$UPDATES$$NEWS$ file=$DATA_FILE$"));
        temp.fixture.writeScript(installer);

        File data = new File(temp.getRoot(), "my data.txt");
        int exit = runGuiWithDefaults(
            "Your Details|text,shot:userinput,type0:Alice Smith,type1:s3cret,type2:" + data.getPath()
            + ",click:Blue,click:Newsletter,click:Updates,click:Next"
            + ";Install Complete|click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Tell us about Demo."));
        assertTrue(output, output.contains("Pick what you like below."));
        // text and password fields give their text; the combo box, the list, the radio buttons
        // and the check boxes give "1" for each chosen item and "0" for the others
        assertTrue(output, output.contains("VARS name=Alice Smith code=s3cret size=010 parts=101 colour=01 extras=01 file="
            + data.getPath() + "\n"));
    }
}
