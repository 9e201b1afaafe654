package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.LicenseAgrActionConsole;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.PlatformUtil;

/**
 * Console step that shows the licence agreement and asks whether the user accepts it. Declining
 * cancels the install: it is logged as cancelled and the installer exits.
 */
public class LicenseAgrActionConsoleUI extends ZGInstallConsole {

    public LicenseAgrActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        String text = readText();
        if (text != null) {
            consoleUtils.wprintln(text);
            IASys.out.println();
        }
        askUser(consoleUtils);
    }

    /**
     * Asks whether the licence is accepted; on no, the install is cancelled as in the GUI.
     */
    protected void askUser(ConsoleUtils consoleUtils) throws PreviousRequestException {
        boolean accepted = consoleUtils.promptAndYesNoChoice(((LicenseAgrActionConsole) action).getStepPrompt());
        IASys.out.println();
        if (!accepted) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            getAction().getInstaller().exit(0);
        }
    }

    /**
     * The text of the agreement file: from the installer (resourceName, looked up on the class
     * path, else in resourcePath) or an existing file. HTML is shown as plain text. Null when the
     * file can't be read.
     */
    protected String readText() {
        LicenseAgrActionConsole agreement = (LicenseAgrActionConsole) action;
        String name;
        InputStream in = null;
        try {
            if (agreement.getAgreementFileType() == LicenseAgrActionConsole.EXISTING_FILE) {
                name = InstallPiece.variableManager.substitute(agreement.getExistingFilePath());
                in = new FileInputStream(name);
            } else {
                name = agreement.getResourceName();
                if (name == null) {
                    return null;
                }
                try {
                    in = PlatformUtil.openResource(name, false);
                } catch (IOException e) {
                    in = null;
                }
                if (in == null) {
                    in = new FileInputStream(new File(InstallPiece.pathResolver.getSubstitutedFilePath(agreement.getResourcePath()), name));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                bytes.write(buf, 0, n);
            }
            String text = bytes.toString("UTF-8");
            String lower = name.toLowerCase();
            if (lower.endsWith(".html") || lower.endsWith(".htm")) {
                text = htmlToText(text);
            }
            return text;
        } catch (IOException e) {
            System.err.println("Unable to read the agreement file: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The text of an HTML page: paragraphs and breaks become line breaks, other tags go, the
     * common entities are turned back into their characters.
     */
    static String htmlToText(String html) {
        String text = html.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "");
        text = text.replaceAll("\\s+", " ");
        text = text.replaceAll("(?i)<br\\s*/?>", "\n");
        text = text.replaceAll("(?i)</?(p|div|h[1-6]|li|tr)(\\s[^>]*)?>", "\n\n");
        text = text.replaceAll("<[^>]*>", "");
        text = text.replaceAll("&nbsp;", " ").replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                .replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
        text = text.replaceAll(" *\n *", "\n").replaceAll("\n{3,}", "\n\n");
        return text.trim();
    }

    public String getTitle() {
        return ((LicenseAgrActionConsole) action).getTitle();
    }
}
