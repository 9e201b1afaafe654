/*
 * Shows a prompt, optional extra text and one input field, then checks the entry when the user
 * tries to leave the panel. setupUI builds the widgets, and prepare runs it if the panel is not
 * yet built, refreshes the texts and clears both result variables through the panel proxy.
 * validateInput accepts a blank entry only when the action allows it and accepts any entry when
 * checking is off. Otherwise it compares a digest of the entry with each element of the action's
 * password list. On success storeResult writes the typed text and a match index, while on failure
 * showErrorAndReset alerts and empties the field, and releasing Enter in the field triggers the
 * default navigation button.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetPassword;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;

import unnamed.ComponentFactory;
import unnamed.DialogFactory;
import unnamed.FontSet;
import unnamed.FrameUtil;
import unnamed.KeyActivatedButton;
import unnamed.MultiLineLabel;
import unnamed.NavigationButton;
import unnamed.PasswordDigest;
import unnamed.TextInputField;
import unnamed.TextLabel;

public class GetPasswordInstallPanel extends ZGInstallPanelProxy implements KeyListener {
    /**
     * Starts as an empty label so the field is non-null before setupUI, which replaces it with a
     * label holding the action's prompt.
     */
    private TextLabel promptLabel = ComponentFactory.createLabel("");
    private TextInputField inputField;
    private MultiLineLabel additionalTextLabel;
    /**
     * Assigned in prepare and read by storeResult, so validateInput needs prepare to have run
     * first.
     */
    private CustomCodePanelProxy panelProxy;
    /**
     * Public and non-final, so other code can replace this message; it is shown when the entry
     * matches no element of the password list.
     */
    public String errorNarrative = getLocalizedString("GetPasswordInstallPanel.errDialog.narrative");

    public GetPasswordInstallPanel(InstallPanelAction iAction) {
        super(iAction);
    }

    private void registerKeyListener() {
        this.inputField.addKeyListener(this);
    }

    private void showError(String string) {
        iStandardDialog iSD = DialogFactory.createAlert(FrameUtil.getParentFrame((Component)this.contentPanel), getLocalizedString("GetPasswordInstallPanel.errDialog.title"), getLocalizedString("GetPasswordInstallPanel.errDialog.label"), string);
        iSD.setDefaultButtonLabel(getLocalizedString("GetPasswordInstallPanel.okStr"));
        iSD.setVisible(true);
    }

    public void setupUI() {
        GetPassword action = (GetPassword)this.getAction();
        this.promptLabel = ComponentFactory.createLabel(action.getPrompt());
        this.promptLabel.setFont(FontSet.promptFont);
        // With an echo character the field masks input with the action's character; otherwise a
        // plain text field shows what is typed.
        if (action.getUseEchoCharacter()) {
            this.inputField = ComponentFactory.createPasswordField(action.getEchoCharacter());
        } else {
            this.inputField = ComponentFactory.createTextField();
        }
        // Row counter for the grid: without additional text the prompt sits on row 0 and the field
        // on row 1, and with it the rows are text 0, prompt 1, field 2.
        int nComponent = 0;
        String additionalText = ((GetPassword)this.getAction()).getAdditionalText();
        // Null or whitespace-only text adds no label and leaves additionalTextLabel null, which
        // prepare and refresh check for.
        if (additionalText != null && !additionalText.trim().equals("")) {
            this.additionalTextLabel = new MultiLineLabel(((GetPassword)this.getAction()).getAdditionalText());
            this.contentPanel.addGridComponent((Component)this.additionalTextLabel, 0, nComponent, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
            ++nComponent;
        }
        this.contentPanel.addGridComponent((Component)this.promptLabel, 0, nComponent, 0, 1, 2, new Insets(5, 0, 0, 0), 17, 1.0, 0.0);
        // The pre-increment puts the field on the row just below the prompt.
        this.contentPanel.addGridComponent((Component)this.inputField, 0, ++nComponent, 0, 1, 2, new Insets(0, 0, 0, 0), 11, 1.0, 1.0);
        this.registerKeyListener();
        // Marks the panel built so prepare does not call setupUI again.
        this.prepared = true;
    }

    public boolean prepare(CustomCodePanelProxy panelProxy) {
        if (!this.prepared) {
            System.err.println("Preparing Panel from inside setupUI: GetPasswordInstallPanel");
            this.setupUI();
        }
        // The proxy must be stored before the setVariable calls below and before validation uses
        // it.
        this.panelProxy = panelProxy;
        // Prompt and additional text are reread from the action on each prepare, so the labels
        // show its current values.
        this.promptLabel.setText(((GetPassword)this.getAction()).getPrompt());
        if (this.additionalTextLabel != null) {
            this.additionalTextLabel.updateText(((GetPassword)this.getAction()).getAdditionalText());
        }
        String pwdVarName = ((GetPassword)this.getAction()).getPasswordEntered();
        // Both result variables are reset to null on every prepare, so a value stored on an
        // earlier visit does not survive until validation stores a new one.
        this.panelProxy.setVariable(pwdVarName, null);
        String flagVarName = ((GetPassword)this.getAction()).getMatchingPasswordInd();
        this.panelProxy.setVariable(flagVarName, null);
        return true;
    }

    public boolean validateInput() {
        // An empty entry is stored with match index 0 when blank input is allowed; otherwise the
        // user gets an error and stays on the panel.
        if (this.inputField.getText().length() == 0) {
            if (((GetPassword)this.getAction()).getAllowBlankInput()) {
                this.storeResult(0);
                return true;
            }
            this.showErrorAndReset(this.getLocalizedString("GetPasswordInstallPanel.pwdToContinueStr"));
            return false;
        }
        // With validation off, any non-empty entry is stored with index 0.
        if (!((GetPassword)this.getAction()).getValidatePassword()) {
            this.storeResult(0);
            return true;
        }
        // A match at list position index stores index + 1, so 0 never means a list match. For
        // example, with three stored digests and the entry matching the third (index 2), the flag
        // becomes 3.
        Vector authorizedPasswords = ((GetPassword)this.getAction()).getPasswordsList();
        // An empty list falls through to the error, so with validation on and no stored digests
        // every entry is rejected.
        if (!authorizedPasswords.isEmpty()) {
            for (int index = 0; index < authorizedPasswords.size(); ++index) {
                String passwordEntered = this.inputField.getText();
                PasswordDigest digest = new PasswordDigest(passwordEntered);
                String digestInText = digest.getDigestText();
                if (!digestInText.equals(authorizedPasswords.elementAt(index))) continue;
                this.storeResult(index + 1);
                return true;
            }
        }
        this.showErrorAndReset(this.errorNarrative);
        return false;
    }

    /**
     * Stores the typed text itself, not its digest, in the password variable, and the match index
     * boxed as an Integer in the indicator variable.
     */
    private void storeResult(int flagIn) {
        String passwordVariable = ((GetPassword)this.getAction()).getPasswordEntered();
        this.panelProxy.setVariable(passwordVariable, this.inputField.getText());
        String flagVariable = ((GetPassword)this.getAction()).getMatchingPasswordInd();
        this.panelProxy.setVariable(flagVariable, Integer.valueOf(flagIn));
    }

    /**
     * Clears the field and returns focus to it so the user retypes from scratch.
     */
    private void showErrorAndReset(String string) {
        this.showError(string);
        this.inputField.setText("");
        this.inputField.requestFocus();
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    public void keyPressed(KeyEvent keyEvent) {
    }

    public void keyReleased(KeyEvent keyEvent) {
        if ((Component)keyEvent.getSource() == this.inputField) {
            // Enter in the input field activates the default navigation button
            if (keyEvent.getKeyCode() == 10) {
                // Key-activated buttons receive the same release event; any other button is cast
                // to JButton and clicked, and a failed cast or a null button ends in the catch,
                // which prints the trace.
                NavigationButton btn = AAMgr.getInstance().getAAFrame().getNavigator().getDefaultButton();
                if (btn instanceof KeyActivatedButton) {
                    ((KeyActivatedButton)btn).keyReleased(keyEvent);
                } else {
                    try {
                        ((JButton)btn).doClick();
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    public void refresh() {
        // Puts the keyboard focus back in the input field each time the panel is refreshed.
        this.inputField.requestFocus();
        if (this.additionalTextLabel != null) {
            this.additionalTextLabel.repaint();
        }
    }

    @Override
    public String getTitleProxy() {
        return ((GetPassword)this.getAction()).getStepTitle();
    }
}
