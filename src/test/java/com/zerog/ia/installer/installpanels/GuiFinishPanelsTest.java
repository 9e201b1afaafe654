/*
 * Runs two installs in a window with the driver playing the user. In the first, a Show Dialog step
 * opens after the Introduction; the button pressed there is stored in a variable, and the finish
 * panel's message shows it. In the second, a disk space check finds too little space. Next stays
 * disabled there, and Cancel ends the run without installing the readme.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.ShowDialogAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * The install's message dialog, finish panel and disk space panel in a window: Main -i swing with
 * the driver playing the user. Runs under Xvfb.
 */
public class GuiFinishPanelsTest extends GuiTestBase {
    @Test
    public void theDialogsChoiceIsKeptAndTheFinishPanelEndsTheInstall() throws Exception {
        ShowDialogAction dialog = new ShowDialogAction();
        dialog.setTitle("Confirm");
        dialog.setLabel("Ready to install?");
        dialog.setNarrative("The demo is about to be installed.");
        dialog.setButtonLabel("Go");
        // With this combination the dialog shows both the cancel label and the button label,
        // printed as "Stop | Go"; pressing Go stores 0, as the TEXT assert shows.
        dialog.setButtonCombination(1);
        dialog.setCancelButtonLabel("Stop");
        dialog.setVariableName("$DIALOG_CHOICE$");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(dialog);
        InstallFinishAction finish = new InstallFinishAction();
        finish.setInstallSuccessMessage("Installed after button $DIALOG_CHOICE$.");
        Vector post = new Vector();
        post.addElement(finish);
        // The third argument is the only setup value the two tests pass differently: 100 here lets
        // the install go on, and 1L << 60 below brings the space warning.
        writeInstaller(pre, post, 100);

        // Next opens the modal dialog, so dialog:Go waits for it to show before pressing Go.
        int exit = runGui("Introduction|click:Next,dialog:Go"
            + ";Install Complete|text,shot:installfinish,click:Next");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("DIALOG Ready to install? | The demo is about to be installed. | Stop | Go"));
        assertTrue(output, output.contains("TEXT Installed after button 0."));
        // The finish panel ran after a real install, so the readme is in place with its content.
        assertEquals("read me", SilentInstallerFixture.read(new File(temp.fixture.dest, "readme.txt")));
    }

    @Test
    public void aDiskShortOfSpaceKeepsNextDisabled() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(new CheckDiskSpace());
        // 1L << 60 is 1,152,921,504,606,846,976, more space than any disk offers.
        writeInstaller(pre, new Vector(), 1L << 60);

        // next? prints the button's state before Cancel ends the install; the run still exits with
        // 0.
        int exit = runGui("Introduction|click:Next"
            + ";Disk Space Check|text,next?,shot:checkdiskspace,click:Cancel");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("WARNING: there is not enough disk space to install."));
        assertTrue(output, output.contains("NEXT false"));
        // Cancelling at the check means no file was laid down.
        assertFalse(output, new File(temp.fixture.dest, "readme.txt").exists());
    }
}
