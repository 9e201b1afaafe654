package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.SetSerialNumberConsole;
import com.zerog.ia.installer.util.SerialNumberManager;

/**
 * Console step that asks for the serial number and checks it as the GUI serial number panel
 * does: with the author's seed and settings decoded from the step, a serial is accepted when it
 * opens at least one product. An empty answer is taken only when the step allows it; a wrong
 * serial is refused with a message and asked again. With no input left and no serial, the install
 * ends as cancelled.
 */
public class SetSerialNumberConsoleUI extends ZGInstallConsole {

    public SetSerialNumberConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        SetSerialNumberConsole step = (SetSerialNumberConsole) action;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        String text = step.getAdditionalText();
        if (text != null && text.trim().length() > 0) {
            consoleUtils.wprintln(InstallPiece.variableManager.substitute(text));
            IASys.out.println();
        }
        String prompt = InstallPiece.variableManager.substitute(step.getPrompt()).trim();
        if (prompt.endsWith(":")) {
            prompt = prompt.substring(0, prompt.length() - 1);
        }
        while (true) {
            String serial = consoleUtils.promptAndGetValue(prompt, false);
            serial = serial == null ? "" : serial.trim();
            if (serial.length() == 0 && !step.getAllowBlankInput() && consoleUtils.isEndOfInput()) {
                // no one is left to type a serial: the install ends as cancelled
                IAStatusLog.getInstance().setInstallWasCancelled(true);
                getAction().getInstaller().exit(0);
                return;
            }
            if (serial.length() == 0) {
                if (step.getAllowBlankInput()) {
                    setVariable(step.getSerialNumberEntered(), "");
                    setVariable(step.getMatchingProduct(), "0");
                    setVariable("Product_0", Boolean.TRUE);
                    return;
                }
                consoleUtils.wprintln(getLocalizedString("SerialNumberInstallPanel.sNoToContinueStr"));
                continue;
            }
            boolean[] products = check(step, serial);
            StringBuffer matching = new StringBuffer();
            for (int i = 0; i < products.length; i++) {
                if (products[i]) {
                    matching.append(matching.length() == 0 ? "" : ",").append(i + 1);
                }
            }
            if (matching.length() == 0) {
                consoleUtils.wprintln(getLocalizedString("SerialNumberInstallPanel.errDialog.narrative"));
                IASys.out.println();
                continue;
            }
            for (int i = 0; i < products.length; i++) {
                setVariable("Product_" + (i + 1), Boolean.valueOf(products[i]));
            }
            setVariable(step.getSerialNumberEntered(), serial.toUpperCase());
            setVariable(step.getMatchingProduct(), matching.toString());
            return;
        }
    }

    public String getTitle() {
        return InstallPiece.variableManager.substitute(((SetSerialNumberConsole) action).getStepTitle());
    }

    /** The products the serial opens, decoded from the step's settings under its seed. */
    private static boolean[] check(SetSerialNumberConsole step, String serial) {
        SerialNumberManager manager = new SerialNumberManager();
        manager.setSeed(679834);
        int seed = Integer.parseInt(manager.decodeString(step.getSeedStr(), 3, 8));
        manager.setSeed(seed);
        int products = Integer.parseInt(manager.decodeNumber(step.getNoOfProductsStr(), 10));
        int digits = Integer.parseInt(manager.decodeNumber(step.getNoOfDigitsStr(), 5));
        String staticString = manager.decodeString(step.getStaticStringStr(), 5, 15);
        manager.setSeed(seed);
        return manager.checkSerial(serial, products, step.getPrefix(), staticString, staticString.length() + digits);
    }

    private static void setVariable(String name, Object value) {
        InstallPiece.variableManager.setVariable(name, value);
    }
}
