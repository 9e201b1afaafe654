/*
 * Runs GUI installs in which the driver clicks through the installer's own panels and prints what
 * it sees: PANEL, NEXT, TEXT, DIALOG and BAR lines. Each test lists its pre-install panels and
 * builds an installer around them with installerWithPanels. It then writes the installer, runs it
 * with a step script, and checks the captured output and the files on disk. The tests cover the
 * panel flow with its step list and progress bar, the licence gate, the install set choice, and
 * the serial, folder, file and password panels.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseFile;
import com.zerog.ia.installer.actions.ChooseFolder;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;
import com.zerog.ia.installer.util.SerialNumberManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import unnamed.PasswordDigest;

/**
 * The GUI install: Main -i swing shows the install's panels in a window, and a user (the driver,
 * in the installer's VM) clicks through them with their own buttons. Runs under Xvfb.
 */
public class GuiInstallTest extends GuiTestBase {
    /**
     * The installer has one readme file of size 100 and a single Install Complete panel after the
     * install. Tests reach that panel as element 0 of the post-install actions to set its message.
     */
    private static Installer installerWithPanels(Vector prePanels) {
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        installer.setPreInstallActions(prePanels);
        Vector post = new Vector();
        post.addElement(new InstallCompleteAction());
        installer.setPostInstallActions(post);
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        file.setFileSize(100);
        installer.addVisualChild(file);
        return installer;
    }

    /** A step-list icon the installer's author supplies: a small square of the colour. */
    private static void icon(File file, java.awt.Color colour) throws Exception {
        // Creates the icons folder first, since ImageIO.write does not create folders.
        file.getParentFile().mkdirs();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(12, 12, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 12, 12);
        g.dispose();
        javax.imageio.ImageIO.write(image, "png", file);
    }

    /**
     * Only the message text is set; the accept and decline choices the driver clicks are labelled
     * by the panel itself.
     */
    private static LicenseAgrAction licence() {
        LicenseAgrAction licence = new LicenseAgrAction();
        licence.setMessageText("The licence of the demo product.");
        return licence;
    }

    /**
     * Walks forward and back through five panels, installs into a folder typed by the user and
     * checks the summary, the progress bar and the installed files.
     */
    @Test
    public void guiInstallGoesThroughThePanelsAndInstallsIntoTheChosenFolder() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(licence());
        pre.addElement(new InstallDirAction());
        pre.addElement(new ShortcutLocAction());
        InstallSummary summary = new InstallSummary();
        // Makes the summary list the install set, which the assert below reads as "Install Set:
        // Typical".
        summary.setShowInstallSets(true);
        pre.addElement(summary);
        Installer installer = installerWithPanels(pre);
        // three more files, of the sizes the designer records, so that the bar moves in steps
        String[] names = {"one.txt", "two.txt", "three.txt"};
        // Three more files of 100 each give four files in all, so the progress bar moves more than
        // once.
        for (int i = 0; i < names.length; i++) {
            InstallFile file = new InstallFile();
            file.setSourceName(names[i]);
            file.setDestinationName(names[i]);
            file.setFileSize(100);
            installer.addVisualChild(file);
        }
        // the step list beside the panels: one label a step, the panels marking theirs
        String[] labels = {"Introduction", "License Agreement", "Choose Install Folder", "Choose Link Location", "Pre-Installation Summary",
            "Installing...", "Install Complete"};
        // Seven labels: the five pre-install panels take indexes 0 to 4, progress takes 5 and the
        // complete panel 6.
        installer.setInstallLabels(new Vector(Arrays.asList(labels)));
        // Element order in pre matches the label order, so the panel at position i marks label i.
        for (int i = 0; i < pre.size(); i++) {
            ((InstallPanelAction) pre.elementAt(i)).setLabelIndex(i);
        }
        installer.setInstallProgressLabelIndex(5);
        ((InstallPanelAction) installer.getPostInstallActions().elementAt(0)).setLabelIndex(6);
        // Each label state (current, previous, future) gets its own icon file under icons/,
        // relative to the installer's folder.
        installer.getInstallFrameConfigurator().setCurrentLabelIconPath("icons/");
        installer.getInstallFrameConfigurator().setCurrentLabelIconName("current.png");
        installer.getInstallFrameConfigurator().setPreviousLabelIconPath("icons/");
        installer.getInstallFrameConfigurator().setPreviousLabelIconName("done.png");
        installer.getInstallFrameConfigurator().setFutureLabelIconPath("icons/");
        installer.getInstallFrameConfigurator().setFutureLabelIconName("future.png");
        // The icons are written after the installer, straight into its folder, so the panels find
        // them at run time.
        writeWithReadme(installer);
        SilentInstallerFixture fixture = temp.fixture;
        icon(new File(fixture.installerDir, "icons/current.png"), java.awt.Color.blue);
        icon(new File(fixture.installerDir, "icons/done.png"), java.awt.Color.green);
        icon(new File(fixture.installerDir, "icons/future.png"), java.awt.Color.lightGray);
        for (int i = 0; i < names.length; i++) {
            // Each carried file's content is its own name, as the check on three.txt shows.
            fixture.carry("$USER_INSTALL_DIR$/" + names[i], names[i], 978350400000L);
        }
        // The chosen folder has a space in its name and does not exist yet; the links folder is
        // created beforehand.
        File chosen = new File(temp.getRoot(), "chosen folder");
        File links = temp.newFolder("links");

        String accept = "I accept the terms of the License Agreement";
        // The licence panel is visited twice, going back with Previous, to show that acceptance
        // survives the return.
        int exit = runGuiWithDefaults(
            "Introduction|text,shot:intro,click:Next"
            + ";License Agreement|shot:license-declined,next?,click:" + accept + ",next?,shot:license,click:Previous"
            + ";Introduction|click:Next"
            + ";License Agreement|next?,click:Next"
            + ";Choose Install Folder|shot:installdir,type:" + chosen.getPath() + ",click:Next"
            + ";Choose Link Location|shot:shortcut,type:" + links.getPath() + ",click:Next"
            + ";Pre-Installation Summary|text,shot:summary,click:Next"
            + ";Install Complete|text,shot:complete,click:Done");

        assertEquals(output, 0, exit);
        // the licence gate: Next disabled until accepted, and it stays accepted on coming back
        assertTrue(output, output.contains("PANEL License Agreement\nNEXT false\nNEXT true\n"));
        // Second visit: Next is enabled at once, because the accept choice was kept.
        assertTrue(output, output.contains("PANEL License Agreement\nNEXT true\n"));
        assertTrue(output, output.contains("This installer will guide you through the installation of Demo."));
        // The summary shows each path on its own line, indented four spaces.
        assertTrue(output, output.contains("Install Folder:\n    " + chosen.getPath() + "\n"));
        assertTrue(output, output.contains("Link Folder:\n    " + links.getPath() + "\n"));
        assertTrue(output, output.contains("Install Set:\n    Typical\n"));
        assertTrue(output, output.contains("Demo has been successfully installed to:"));
        assertEquals("read me", SilentInstallerFixture.read(new File(chosen, "readme.txt")));
        assertEquals("three.txt", SilentInstallerFixture.read(new File(chosen, "three.txt")));
        // the progress panel: the bar moves in steps as the files are laid down, then fills
        assertTrue(output, output.contains("BAR 3 Installing Demo\n"));
        assertTrue(output, output.contains("BAR 100 Installing Demo\n"));
        // Counts every BAR line; each one is printed only when the bar's value changes.
        int steps = 0;
        for (int at = output.indexOf("BAR "); at != -1; at = output.indexOf("BAR ", at + 1)) {
            steps++;
        }
        assertTrue(output, steps >= 5);
        assertTrue(new File(chosen, "Demo_InstallLog.log").isFile());
        // Nothing went to the default destination, since the typed folder replaced it.
        assertFalse(new File(temp.getRoot(), "dest").exists());
    }

    @Test
    public void licenceGateKeepsNextDisabledUntilTheLicenceIsAccepted() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(licence());
        writeWithReadme(installerWithPanels(pre));

        String accept = "I accept the terms of the License Agreement";
        String decline = "I do NOT accept the terms of the License Agreement";
        // The script presses Next while it is disabled, accepts, declines (which opens a warning
        // dialog), goes back, returns still declined, and finally accepts.
        int exit = runGuiWithDefaults(
            "Introduction|click:Next"
            + ";License Agreement|next?,click:Next,next?,click:" + accept + ",next?,click:" + decline
            + ",dialog:Return to Installer,next?,click:Previous"
            + ";Introduction|click:Next"
            + ";License Agreement|next?,click:" + accept + ",next?,click:Next"
            + ";Install Complete|click:Done");

        // Both choices are pressed in the same panel, so the NEXT lines trace the gate: false,
        // still false after the ignored Next, true after accepting.
        assertEquals(output, 0, exit);
        // Next does nothing while disabled; declining again warns and disables it; coming back
        // to the panel keeps the declined state
        assertTrue(output, output.contains("PANEL License Agreement\nNEXT false\nNEXT false\nNEXT true\n"
            + "DIALOG Warning | You must accept the License Agreement to install. Quit the installer?"));
        // After returning from Introduction, the decline is still selected, so Next starts
        // disabled.
        assertTrue(output, output.contains("NEXT false\nPANEL Introduction\nPANEL License Agreement\nNEXT false\nNEXT true\n"));
        // With no folder typed, the install goes to Demo under the temp root.
        assertEquals("read me", SilentInstallerFixture.read(new File(temp.getRoot(), "Demo/readme.txt")));
    }

    @Test
    public void installSetPanelInstallsTheSetTheUserChose() throws Exception {
        Vector pre = new Vector();
        pre.addElement(new ChooseInstallSetAction());
        Installer installer = installerWithPanels(pre);
        // The first set already present is Typical; Minimal is added as a second set.
        InstallSet typical = (InstallSet) installer.installSets.elementAt(0);
        InstallSet minimal = new InstallSet();
        minimal.setInstallSetName("Minimal");
        minimal.setDescription("Only the folder of the minimal set.");
        installer.installSets.addElement(minimal);
        // Each set gets one feature with its own folder, so the folder on disk shows which set was
        // installed.
        SilentInstallerFixture.feature(installer, typical, "Typical", "Typical", "typical");
        SilentInstallerFixture.feature(installer, minimal, "Minimal", "Minimal", "minimal");
        writeWithReadme(installer);

        // choose presses the image button beside the Minimal label, not a button whose text is
        // Minimal.
        int exit = runGuiWithDefaults(
            "Choose Install Set|text,shot:installset,choose:Minimal,click:Next"
            + ";Install Complete|click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Typical | Minimal | Only the folder of the minimal set."));
        // Only Minimal's folder exists, so the choice replaced the Typical default.
        assertTrue(new File(temp.getRoot(), "Demo/minimal").isDirectory());
        assertFalse(new File(temp.getRoot(), "Demo/typical").exists());
    }

    @Test
    public void serialNumberPanelTakesOnlyASerialMadeWithTheSeed() throws Exception {
        // the test's own seed: serials are made and checked by the same manager
        int seed = 4321;
        // Two products, six digits, a static DEMO part and blank input refused; the first Next,
        // with nothing typed, must bring the empty-serial dialog.
        SetSerialNumber serial = new SetSerialNumber();
        serial.setSeed(seed);
        serial.setNoOfProducts(2);
        serial.setNoOfDigits(6);
        serial.setStaticString("DEMO");
        serial.setAllowBlankInput(false);
        Vector pre = new Vector();
        pre.addElement(serial);
        Installer installer = installerWithPanels(pre);
        ((InstallCompleteAction) installer.getPostInstallActions().elementAt(0))
            .setMessage("Serial $USER_SUPPLIED_SERIAL_NUMBER$ opens $MATCHING_PRODUCT$");
        writeWithReadme(installer);

        SerialNumberManager manager = new SerialNumberManager();
        manager.setSeed(seed);
        ByteArrayOutputStream made = new ByteArrayOutputStream();
        manager.generateSerialNumbers(manager.toBits("01"), 10, 1, true, "DEMO", made, false);
        // A serial made with the panel's seed; lowercasing it checks that the panel accepts lower
        // case too.
        String valid = made.toString().toLowerCase();
        // Raises the tenth character by one digit, wrapping 9 to 0 (for example 4 becomes 5), so
        // other differs from valid in one place only.
        String other = valid.substring(0, 9) + (char) ('0' + (valid.charAt(9) - '0' + 1) % 10);

        // Three tries on the same panel: empty, off by one character, then valid; each dialog is
        // closed with OK.
        int exit = runGuiWithDefaults(
            "Enter Serial Number|text,shot:serial,click:Next,dialog:OK"
            + ";Enter Serial Number|type:" + other + ",click:Next,dialog:OK"
            + ";Enter Serial Number|type:" + valid + ",click:Next"
            + ";Install Complete|text,click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("DIALOG Invalid Serial Number | You must enter a serial number to continue."));
        assertTrue(output, output.contains("DIALOG Invalid Serial Number | The serial number is not valid. Please check it and try again."));
        // The variable holds the serial in upper case, and the matching product is 2.
        assertTrue(output, output.contains("TEXT Serial " + valid.toUpperCase() + " opens 2"));
    }

    @Test
    public void folderAndFilePanelsSetTheirVariables() throws Exception {
        // A real folder and file, so the panels are given paths that exist.
        File data = temp.newFolder("data");
        File settings = new File(data, "settings.xml");
        SilentInstallerFixture.write(settings, "<settings/>");
        ChooseFolder folder = new ChooseFolder();
        folder.setSelection("$CHOSEN_FOLDER$");
        ChooseFile file = new ChooseFile();
        Vector pre = new Vector();
        pre.addElement(folder);
        pre.addElement(file);
        Installer installer = installerWithPanels(pre);
        ((InstallCompleteAction) installer.getPostInstallActions().elementAt(0))
            .setMessage("Folder $CHOSEN_FOLDER$ file $USER_SELECTED_FILE$ in $PATH_OF_SELECTED_FILE$");
        writeWithReadme(installer);

        // The first typed path is replaced by Restore Default Folder before the text is printed;
        // the path is then typed again before Next.
        int exit = runGuiWithDefaults(
            "Choose a Folder|type:" + data.getPath() + ",click:Restore Default Folder,text,shot:choosefolder"
            + ",type:" + data.getPath() + ",click:Next"
            + ";Choose a File|shot:choosefile,type:" + settings.getPath() + ",click:Next"
            + ";Install Complete|text,click:Done");

        assertEquals(output, 0, exit);
        // Restore Default Folder puts back the default: the system drive's root (folder 157)
        assertTrue(output, output.contains("| " + File.separator + " |"));
        // The file variable is the bare name; the path variable is the folder with a trailing
        // separator.
        assertTrue(output, output.contains("TEXT Folder " + data.getPath() + " file settings.xml in "
            + data.getPath() + File.separator));
    }

    @Test
    public void passwordPanelRefusesAnEmptyOrWrongPasswordWithItsMessage() throws Exception {
        // Only digests of the passwords are stored; "open sesame" is the second of the two.
        GetPassword password = new GetPassword();
        password.setValidatePassword(true);
        Vector digests = new Vector();
        digests.addElement(new PasswordDigest("first").getDigestText());
        digests.addElement(new PasswordDigest("open sesame").getDigestText());
        password.setPasswordsList(digests);
        Vector pre = new Vector();
        pre.addElement(password);
        Installer installer = installerWithPanels(pre);
        ((InstallCompleteAction) installer.getPostInstallActions().elementAt(0))
            .setMessage("Password $USER_PASSWORD$ number $USER_PASSWORD_INDEX$");
        writeWithReadme(installer);

        // Three tries: empty, wrong, then the second valid password; each refusal opens a dialog
        // closed with OK.
        int exit = runGuiWithDefaults(
            "Enter Password|shot:password,click:Next,dialog:OK"
            + ";Enter Password|type:wrong,click:Next,dialog:OK"
            + ";Enter Password|type:open sesame,click:Next"
            + ";Install Complete|text,click:Done");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("DIALOG Invalid Password | You must enter a password to continue."));
        assertTrue(output, output.contains("DIALOG Invalid Password | The password is not valid. Please try again."));
        // The index is counted from 1, so the second stored password gives 2.
        assertTrue(output, output.contains("TEXT Password open sesame number 2"));
    }
}
