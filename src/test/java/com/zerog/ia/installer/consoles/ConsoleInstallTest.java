package com.zerog.ia.installer.consoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.GetPasswordConsole;
import com.zerog.ia.installer.actions.GetUserInputConsole;
import com.zerog.ia.installer.actions.InstallCompleteActionConsole;
import com.zerog.ia.installer.actions.InstallDirActionConsole;
import com.zerog.ia.installer.actions.InstallSummaryConsole;
import com.zerog.ia.installer.actions.IntroActionConsole;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;
import com.zerog.ia.installer.actions.PrintToConsole;
import com.zerog.ia.installer.actions.ReadyToInstallActionConsole;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.util.EntryAtom;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * Runs the installer's start, Main, in its own VM in console mode, answering its prompts through
 * the standard input, as a user at a terminal does.
 */
public class ConsoleInstallTest {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    private String output;

    /**
     * An installer with each console step; the install set "Typical" lays down the folder
     * "typical", "Minimal" the folder "minimal".
     */
    private void makeInstaller() throws Exception {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        InstallSet minimal = new InstallSet();
        minimal.setInstallSetName("Minimal");
        installer.installSets.addElement(minimal);
        SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Typical", "Typical", "typical");
        SilentInstallerFixture.feature(installer, minimal, "Minimal", "Minimal", "minimal");

        Vector pre = new Vector();
        pre.addElement(new IntroActionConsole());
        LicenseAgrActionConsole license = new LicenseAgrActionConsole();
        license.setResourceName("license.txt");
        pre.addElement(license);
        pre.addElement(new InstallDirActionConsole());
        pre.addElement(new ChooseInstallSetActionConsole());
        GetUserInputConsole input = new GetUserInputConsole();
        input.setVariableName("$USER_NAME$");
        Vector entries = new Vector();
        entries.addElement(new EntryAtom("Your name", "nobody", false));
        input.setEntryAtoms(entries);
        pre.addElement(input);
        pre.addElement(new GetPasswordConsole());
        pre.addElement(new CheckDiskSpaceConsole());
        InstallSummaryConsole summary = new InstallSummaryConsole();
        summary.setShowInstallSets(true);
        summary.setShowShortcutDir(false);
        pre.addElement(summary);
        pre.addElement(new ReadyToInstallActionConsole());
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        PrintToConsole print = new PrintToConsole();
        print.setTheString("answers: name=$USER_NAME_1$ password=$USER_PASSWORD$");
        post.addElement(print);
        post.addElement(new InstallCompleteActionConsole());
        installer.setPostInstallActions(post);

        temp.fixture.writeScript(installer);
        SilentInstallerFixture.write(new File(temp.fixture.installerDir, "license.txt"),
            "You may use this product as you like.");
    }

    /** An installer of the one step, then a post-install line printing the text. */
    private void makeOneStepInstaller(InstallPiece step, String printed) throws Exception {
        Installer installer = new Installer();
        installer.setProductName("Demo");
        Vector pre = new Vector();
        pre.addElement(step);
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        PrintToConsole print = new PrintToConsole();
        print.setTheString(printed);
        post.addElement(print);
        installer.setPostInstallActions(post);
        temp.fixture.writeScript(installer);
    }

    /** Runs the installer in console mode with the lines as the user's answers. */
    private int runConsole(String[] answers) throws Exception {
        StringBuffer input = new StringBuffer();
        for (int i = 0; i < answers.length; i++) {
            input.append(answers[i]).append('\n');
        }
        int exit = temp.fixture.runMain(new String[] {"-i", "console"}, input.toString());
        output = temp.fixture.output;
        return exit;
    }

    @Test
    public void consoleInstallAsksEachStepAndInstallsTheChosenSetIntoTheFolderTyped() throws Exception {
        makeInstaller();
        File dest = new File(temp.getRoot(), "dest");

        int exit = runConsole(new String[] {
            "",                 // introduction
            "y",                // licence accepted
            dest.getPath(),     // install folder
            "y",                // it is correct
            "2",                // install set Minimal
            "Alice",            // user input
            "secret",           // password
            "",                 // summary
            "",                 // ready to install
            ""});               // install complete

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("You may use this product as you like."));
        assertTrue(output, output.contains("Install Folder:\n    " + dest.getPath()));
        assertTrue(output, output.contains("Install Set:\n    Minimal"));
        assertTrue(output, output.contains("answers: name=Alice password=secret"));
        assertTrue(output, output.contains("Congratulations. Demo has been successfully installed to:"));
        // the progress step draws its bar to the end
        assertTrue(output, output.contains("Installing...\n-------------\n\n[===="));
        assertTrue(output, output.contains("[------------------|------------------|------------------|------------------]"));
        assertTrue(output, new File(dest, "minimal").isDirectory());
        assertFalse(output, new File(dest, "typical").exists());
    }

    @Test
    public void backReturnsToThePreviousStep() throws Exception {
        makeInstaller();
        File first = new File(temp.getRoot(), "first");
        File second = new File(temp.getRoot(), "second");

        int exit = runConsole(new String[] {
            "", "y",
            first.getPath(), "y",
            "back",             // at the install set: back to the install folder
            second.getPath(), "y",
            "", "Bob", "pw", "", "", ""});

        assertEquals(output, 0, exit);
        assertTrue(output, new File(second, "typical").isDirectory());
        assertFalse(output, new File(first, "typical").exists());
        assertTrue(output, output.contains("answers: name=Bob password=pw"));
    }

    @Test
    public void decliningTheLicenceEndsTheInstallWithNothingInstalled() throws Exception {
        makeInstaller();
        File home = temp.getRoot();

        int exit = runConsole(new String[] {"", "n", home.getPath(), "y", "", "", "", "", "", ""});

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("Choose Install Folder"));
        assertFalse(output, output.contains("Congratulations"));
        // the default install folder holds at most the install log
        assertFalse(output, new File(new File(home, "Demo"), "typical").exists());
    }

    @Test
    public void aFolderThatCannotBeWrittenIsRefusedAndAskedAgain() throws Exception {
        makeInstaller();
        File unwritable = new File("/proc/no-such-folder");
        File dest = new File(temp.getRoot(), "dest");

        int exit = runConsole(new String[] {
            "", "y",
            unwritable.getPath(),
            dest.getPath(), "y",
            "", "", "pw", "", "", ""});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("The folder can't be written."));
        assertTrue(output, new File(dest, "typical").isDirectory());
    }

    @Test
    public void theJavaVmStepListsTheVmsOfThisMachineAndSetsTheOneChosen() throws Exception {
        makeOneStepInstaller(new ChooseJavaVMActionConsole(), "vm=$JAVA_EXECUTABLE$");
        // the VM running the installer is found first
        String java = new File(System.getProperty("java.home"), "bin/java").getCanonicalPath();

        int exit = runConsole(new String[] {"1"});

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("1- " + java));
        assertTrue(output, output.contains("vm=" + java));
    }

    @Test
    public void aBuildWithoutTheLessCommonLocalesOffersNoChoiceWhenOneLocaleIsLeft() throws Exception {
        makeOneStepInstaller(new IntroActionConsole(), "installed");
        // option 15 leaves Russian out, so English is the one locale left
        SilentInstallerFixture.write(new File(temp.fixture.installerDir, "buildoptions.properties"), "15=true\n");
        SilentInstallerFixture.write(new File(temp.fixture.installerDir, "preinstaller.properties"), "Locales=en ru\n");

        int exit = runConsole(new String[] {""});

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("CHOOSE LOCALE BY NUMBER"));
        assertTrue(output, output.contains("installed"));
    }

    @Test(timeout = 60000)
    public void theEndOfTheInputAtARequiredPasswordEndsTheInstall() throws Exception {
        makeOneStepInstaller(new GetPasswordConsole(), "went on");

        int exit = runConsole(new String[0]);

        assertEquals(output, 0, exit);
        assertFalse(output, output.contains("went on"));
    }
}
