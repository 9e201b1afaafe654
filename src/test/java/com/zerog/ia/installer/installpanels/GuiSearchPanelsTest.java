/*
 * Places app.cfg and app.txt two folders below the temporary root. It then builds an installer
 * whose find step searches from a start folder for *.cfg and stores the match in FOUND_CFG. The
 * installer runs in a Swing window through the driver. The finish message prints FOUND_CFG, so the
 * output shows which file the search chose.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.FindFileOrFolder;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The install's search panels in a window: Main -i swing with the driver playing the user. Runs
 * under Xvfb.
 */
public class GuiSearchPanelsTest extends GuiTestBase {
    @Test
    public void theFindPanelFindsTheFileBelowTheStartFolder() throws Exception {
        // Only app.cfg fits the *.cfg pattern. app.txt sits in the same folder, so a pattern that
        // ignored the extension would have two matches.
        File placed = new File(temp.getRoot(), "data/deep/app.cfg");
        placed.getParentFile().mkdirs();
        new FileOutputStream(placed).close();
        new FileOutputStream(new File(temp.getRoot(), "data/deep/app.txt")).close();

        FindFileOrFolder find = new FindFileOrFolder();
        // The start is magic folder 994 with the tail data. The final assertion requires the
        // search to reach data/deep/app.cfg from there, one folder further down.
        find.setMagicFolder(MagicFolder.get(994));
        find.setPathTail("data");
        find.setFilenamePattern("*.cfg");
        find.setOnMultiResult(1);
        find.setVariableName("FOUND_CFG");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(find);
        InstallFinishAction finish = new InstallFinishAction();
        finish.setInstallSuccessMessage("Found <$FOUND_CFG$>.");
        Vector post = new Vector();
        post.addElement(finish);
        writeInstaller(pre, post, 7);

        // The find panel's title is "Choose...". "next?" makes the driver report whether Next is
        // enabled, checked below as NEXT true.
        int exit = runGui("Introduction|click:Next"
            + ";Choose...|text,next?,shot:findfile,click:Next"
            + ";Install Complete|text,click:Next");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("NEXT true"));
        // The finish message shows the path exactly as placed, not canonicalised.
        assertTrue(output, output.contains("Found <" + placed.getPath() + ">."));
    }
}
