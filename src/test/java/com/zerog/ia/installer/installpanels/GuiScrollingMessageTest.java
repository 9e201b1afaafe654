/*
 * Builds an installer with two scrolling-message steps between the introduction and the finish. It
 * runs them in a Swing window through the driver and checks the driver's output. Each step must
 * have shown its prompt and its full message with $PRODUCT_NAME$ replaced. The plain step's
 * message is 81 lines long, and the HTML step carries a link.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.IntroAction;

import java.util.Vector;

import org.junit.Test;

/**
 * Scrolling message steps in the installer's window: Main -i swing with the driver playing the
 * user. A long plain-text message and an HTML one each show their prompt and whole text, variables
 * replaced, and the install goes on. Runs under Xvfb.
 */
public class GuiScrollingMessageTest extends GuiTestBase {
    /**
     * One flag sets both HTML rendering and the opening of external links, so only the HTML step
     * lets a link open outside the installer.
     */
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
        // The loop writes 80 numbered lines, each ending in a newline, and then a last line
        // without one. The assertions look at the first lines and the last two to show nothing was
        // cut.
        for (int i = 1; i <= 80; i++) {
            text.append("Line ").append(i).append(" of the notes for $PRODUCT_NAME$.\n");
        }
        text.append("Last line of the notes.");
        Vector pre = new Vector();
        pre.addElement(new IntroAction());
        pre.addElement(message("Release Notes", "Please read the notes for $PRODUCT_NAME$:", text.toString(), false));
        pre.addElement(message("What Is New", "New in this version:",
            "<html><body><h2>Changes</h2><p>Faster <b>start</b>. See <a href=\"http://localhost/notes\">the notes</a>.</p></body></html>", true));
        Vector post = new Vector();
        post.addElement(new InstallFinishAction());
        writeInstaller(pre, post, 7);

        // "text" makes the driver print each message panel's prompt and message, and "shot" saves
        // a picture of it.
        int exit = runGui("Introduction|click:Next"
            + ";Release Notes|text,shot:scrolling,click:Next"
            + ";What Is New|text,shot:scrollinghtml,click:Next"
            + ";Install Complete|click:Next");

        assertEquals(output, 0, exit);
        // The driver separates the prompt from the message with " | ". $PRODUCT_NAME$ becomes Demo
        // in both the prompt and the message.
        assertTrue(output, output.contains("Please read the notes for Demo: | Line 1 of the notes for Demo.\nLine 2 "));
        assertTrue(output, output.contains("Line 80 of the notes for Demo.\nLast line of the notes. | "));
        // The HTML step is reported as its source, tags and link included, not as rendered text.
        assertTrue(output, output.contains("New in this version: | <html>"));
        assertTrue(output, output.contains("<a href=\"http://localhost/notes\">the notes</a>"));
        assertTrue(output, output.contains("PANEL Install Complete"));
    }
}
