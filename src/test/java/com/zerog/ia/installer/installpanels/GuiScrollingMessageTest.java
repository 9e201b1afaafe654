package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

/**
 * Scrolling message steps in the installer's window: Main -i swing with the driver playing the
 * user. A long plain-text message and an HTML one each show their prompt and whole text, variables
 * replaced, and the install goes on. Runs under Xvfb.
 */
public class GuiScrollingMessageTest {
    @Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    private String output;

    private static String classesDir(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runGui(String steps) throws Exception {
        File shots = new File(System.getProperty("gui.shots", temp.getRoot().getPath()));
        ProcessBuilder builder = new ProcessBuilder(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + temp.getRoot(), "-Ddriver.steps=" + steps, "-Ddriver.shots=" + shots,
            "-cp", temp.fixture.installerDir.getPath() + File.pathSeparator + classesDir(Main.class)
                + File.pathSeparator + classesDir(GuiInstallDriver.class),
            "com.zerog.ia.installer.installpanels.GuiInstallDriver", "-i", "swing",
            "-f", temp.fixture.writeProperties().getPath()});
        Process process = builder.directory(temp.getRoot()).redirectErrorStream(true).start();
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        output = out.toString();
        return process.waitFor();
    }

    private static DisplayScrollingMessage message(String title, String prompt, String text, boolean html) {
        DisplayScrollingMessage step = new DisplayScrollingMessage();
        step.setStepTitle(title);
        step.setStepPrompt(prompt);
        step.setMessage(text);
        step.setIsHtml(html);
        step.setOpenExternalLinks(html);
        return step;
    }

    @Test
    public void longMessagesShowTheirWholeText() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 1; i <= 80; i++) {
            text.append("Line ").append(i).append(" of the notes for $PRODUCT_NAME$.\n");
        }
        text.append("Last line of the notes.");
        Installer installer = SilentInstallerFixture.newInstaller("Demo");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(message("Release Notes", "Please read the notes for $PRODUCT_NAME$:", text.toString(), false));
        pre.addElement(message("What Is New", "New in this version:",
            "<html><body><h2>Changes</h2><p>Faster <b>start</b>. See <a href=\"http://localhost/notes\">the notes</a>.</p></body></html>", true));
        installer.setPreInstallActions(pre);
        Vector post = new Vector();
        post.addElement(new InstallFinishAction());
        installer.setPostInstallActions(post);
        InstallComponent component = SilentInstallerFixture.feature(installer, installer.getDefaultInstallSet(), "Main", "Core", "bin");
        InstallFile file = new InstallFile();
        file.setSourceName("readme.txt");
        file.setDestinationName("readme.txt");
        file.setFileSize(7);
        component.addInstallChild(file);
        installer.addVisualChild(file);
        temp.fixture.writeScript(installer);
        temp.fixture.carry("$USER_INSTALL_DIR$/readme.txt", "read me", 978350400000L);

        int exit = runGui("Introduction|click:Next"
            + ";Release Notes|text,shot:scrolling,click:Next"
            + ";What Is New|text,shot:scrollinghtml,click:Next"
            + ";Install Complete|click:Next");

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Please read the notes for Demo: | Line 1 of the notes for Demo.\nLine 2 "));
        assertTrue(output, output.contains("Line 80 of the notes for Demo.\nLast line of the notes. | "));
        assertTrue(output, output.contains("New in this version: | <html>"));
        assertTrue(output, output.contains("<a href=\"http://localhost/notes\">the notes</a>"));
        assertTrue(output, output.contains("PANEL Install Complete"));
    }
}
