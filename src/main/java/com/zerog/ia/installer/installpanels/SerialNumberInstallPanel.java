/*
 * Prompts for a serial number and checks it against the product settings of a SetSerialNumber
 * action, publishing the outcome as installer variables through the CustomCodePanelProxy. setupUI
 * builds the optional text block, the prompt and the input field. prepare clears the result
 * variables each time the panel is shown. validateSerial either accepts a blank entry when the
 * action allows it or runs the SerialNumberManager check, then stores the entered serial, the
 * matching product list and one Product_N flag per product. Releasing Enter moves to the next
 * panel.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import unnamed.ComponentFactory;
import unnamed.DialogFactory;
import unnamed.TextBlock;
import unnamed.TextInputField;
import unnamed.TextLabel;
import unnamed.UIFonts;
import unnamed.WindowUtil;

public class SerialNumberInstallPanel extends ZGInstallPanelProxy implements KeyListener {
    private TextLabel promptLabel;
    private TextInputField serialField;
    private TextBlock additionalTextPanel;
    private CustomCodePanelProxy codePanel;
    private boolean dirty = false;

    public SerialNumberInstallPanel(InstallPanelAction action) {
        super(action);
    }

    private void addKeyListenerToField() {
        serialField.addKeyListener(this);
    }

    public void setupUI() {
        promptLabel = ComponentFactory.createLabel(((SetSerialNumber) getAction()).getPrompt());
        promptLabel.setFont(UIFonts.labelFont);
        serialField = ComponentFactory.createTextField();

        String additional = ((SetSerialNumber) getAction()).getAdditionalText();
        // The text block is added only when the additional text is non-blank, which is why later
        // code checks additionalTextPanel for null.
        if ((additional != null) && !additional.trim().equals("")) {
            additionalTextPanel = new TextBlock((((SetSerialNumber) getAction()).getAdditionalText()));
            mainPanel.addToLayout(additionalTextPanel, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
        }

        mainPanel.addToLayout((Component) promptLabel, 0, 1, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
        mainPanel.addToLayout((Component) serialField, 0, 2, 0, 1, 2, new Insets(0, 0, 0, 0), 11, 1.0, 1.0);
        addKeyListenerToField();

        uiInitialized = true;
    }

    /**
     * Builds the UI if setupUI has not run. It then refreshes the texts from the action and resets
     * the serial, matching-product and Product_0 variables to null, so results from an earlier
     * visit do not remain. Always returns true.
     */
    public boolean prepare(CustomCodePanelProxy customCodePanel) {

        if (!uiInitialized) {
            System.err.println("Preparing Panel from inside setupUI: SerialNumberInstallPanel");
            setupUI();
        }
        codePanel = customCodePanel;
        promptLabel.setText(((SetSerialNumber) getAction()).getPrompt());
        if (additionalTextPanel != null) {
            String text = ((SetSerialNumber) getAction()).getAdditionalText();
            additionalTextPanel.setContent(text);
        }
        codePanel.setVariable((((SetSerialNumber) getAction()).getSerialNumberEntered()), null);
        codePanel.setVariable((((SetSerialNumber) getAction()).getMatchingProduct()), null);
        codePanel.setVariable("Product_0", null);
        return true;
    }

    private void showErrorDialog(String text) {
        iStandardDialog errorDialog = DialogFactory.createAlert(WindowUtil.findFrame((Component) mainPanel), getLocalizedString("SerialNumberInstallPanel.errDialog.title"), getLocalizedString("SerialNumberInstallPanel.errDialog.label"), text);
        errorDialog.setDefaultButtonLabel(getLocalizedString("SerialNumberInstallPanel.okStr"));
        errorDialog.setVisible(true);
    }

    public boolean validateSerial() {
        // An empty field passes only if the action allows blank input; otherwise an error is
        // shown, focus returns to the field and the check fails.
        if (serialField.getText().length() == 0) {
            if (((SetSerialNumber) getAction()).getAllowBlankInput()) {
                applyBlankSerial();
                return true;
            } else {
                showErrorDialog(getLocalizedString("SerialNumberInstallPanel.sNoToContinueStr"));
                serialField.requestFocus();
                return false;
            }
        }
        // Decode the serial settings stored in the action, then check the
        // entered serial against each product.
        SerialNumberManager serialMgr = new SerialNumberManager();
        // The stored seed is itself encoded, so it is decoded with this fixed seed first. The
        // decoded seed is then used for all the other settings.
        serialMgr.setSeed(679834);
        int seed = Integer.parseInt(serialMgr.decodeValue(((SetSerialNumber) getAction()).getSeedStr(), 3, 8));
        serialMgr.setSeed(seed);
        String serial = serialField.getText();
        boolean prefix = ((SetSerialNumber) getAction()).getPrefix();
        int numberOfProducts = Integer.parseInt(serialMgr.decodeNumber(((SetSerialNumber) getAction()).getNoOfProductsStr(), 10));
        String staticStr = serialMgr.decodeValue(((SetSerialNumber) getAction()).getStaticStringStr(), 5, 15);
        int numDigits = Integer.parseInt(serialMgr.decodeNumber(((SetSerialNumber) getAction()).getNoOfDigitsStr(), 5));
        // The seed is set again so checkSerial starts from the decoded seed.
        serialMgr.setSeed(seed);
        // The expected length is the static string's length plus the digit count. The result holds
        // one flag per product.
        boolean[] bb = serialMgr.checkSerial(serial, numberOfProducts, prefix, staticStr, staticStr.length() + numDigits);
        boolean allFalse = true;
        for (int i = 0; i < bb.length; i++) {
            if (bb[i] == true) {
                allFalse = false;
            }
        }
        // The serial is accepted if any product matched.
        if (!allFalse) {
            applyResults(bb);
            return true;
        } else {
            showErrorDialog(getLocalizedString("SerialNumberInstallPanel.errDialog.narrative"));
            serialField.requestFocus();
            return false;
        }
    }

    /**
     * A blank entry stores an empty serial, matching product "0" and Product_0 set to true.
     */
    private void applyBlankSerial() {
        codePanel.setVariable((((SetSerialNumber) getAction()).getSerialNumberEntered()), new String());
        codePanel.setVariable((((SetSerialNumber) getAction()).getMatchingProduct()), "0");
        codePanel.setVariable("Product_0", new Boolean(true));
    }

    /**
     * Product flags are published 1-based, Product_1 onward. Matching numbers are joined with a
     * trailing comma, which the char copy below drops: flags {false, true, true} give Product_1
     * false, Product_2 and Product_3 true, and the text "2,3".
     */
    private void applyResults(boolean[] bb) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bb.length; i++) {
            StringBuffer str = new StringBuffer("Product_");
            if (bb[i]) {
                buffer.append(i + 1);
                buffer.append(",");
            }
            str.append(i + 1);
            codePanel.setVariable(str.toString(), new Boolean(bb[i]));

        }
        // This is only reached when at least one flag is true, so the buffer holds at least "N,",
        // and the length minus one is at least 1.
        char[] c = new char[buffer.length() - 1];
        buffer.getChars(0, buffer.length() - 1, c, 0);
        codePanel.setVariable((((SetSerialNumber) getAction()).getSerialNumberEntered()), serialField.getText().toUpperCase());
        codePanel.setVariable((((SetSerialNumber) getAction()).getMatchingProduct()), new String(c));
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {
    }

    /**
     * Enter is acted on at key release, advancing the installer to the next panel.
     */
    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            AAMgr.getInstance().goNext();
        }
    }

    public void activatePanel() {
        serialField.requestFocus();
        if (additionalTextPanel != null) {
            additionalTextPanel.repaint();
        }

    }

    public String getTitleProxy() {
        return (((SetSerialNumber) getAction()).getStepTitle());
    }
}
