/*
 * Builds the final installer panel showing install and restart status and, where allowed, a yes/no
 * restart choice recorded in $USER_REQUESTED_RESTART$. prepare reads the action's flags and the
 * $INSTALL_SUCCESS$ and $RESTART_NEEDED$ values through VariableManager, then stacks rows: a
 * message label, a reboot text, the two radio buttons and a filler. itemStateChanged keeps the
 * variable in step with the selected button. setupUI does nothing, so all layout happens in
 * prepare.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.ButtonGroupModel;
import unnamed.ComponentFactory;
import unnamed.Localizer;
import unnamed.MultiLineLabel;
import unnamed.Platform;
import unnamed.RadioButton;
import unnamed.TextBlock;
import unnamed.VariableManager;

public class InstallFinishPanel extends ZGInstallPanelProxy
    implements ItemListener
{

    public InstallFinishPanel(InstallPanelAction iaaction)
    {
        super(iaaction);
    }

    public String getTitleProxy()
    {
        // The window title may contain installer variables, so it is substituted before display.
        return VariableManager.getInstance().substitute(((InstallFinishAction)panelAction).getWindowTitle());
    }

    public boolean prepare(CustomCodePanelProxy customcodepanelproxy)
    {
        // Holds the install message when it is shown, else the reboot message when that is shown,
        // else an empty string.
        String finalMessage = VariableManager.getInstance().substitute(getFinalMessage());
        // Row counter; each added component takes the next grid row.
        int y = 0;
        if(hasStatusMessage())
        {
            messageLabel = new MultiLineLabel(finalMessage);
            contentPanel.addGridComponent(messageLabel, 0, y, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 1.0D, 0.0D);
            y++;
        }
        // The restart section appears when a choice is offered or when both messages are shown.
        if(showRestartSection())
        {
            if(showRestartChoice())
            {
                restartYesButton = ComponentFactory.createRadioButton(Localizer.getString("UFinal.restartYesMessage"));
                restartNoButton = ComponentFactory.createRadioButton(Localizer.getString("UFinal.restartNoMessage"));
                // Yes starts selected, and both buttons are added to one group model.
                restartYesButton.setSelected(true);
                restartNoButton.setSelected(false);
                restartGroup = ComponentFactory.createButtonGroup();
                restartGroup.addButton(restartYesButton);
                restartGroup.addButton(restartNoButton);
            }
            if(showCombinedStatus())
            {
                // In the combined case the message label holds the install text and this block
                // holds the reboot text beneath it.
                statusLabel = new TextBlock(VariableManager.getInstance().substitute(getRebootMessage()));
                contentPanel.addGridComponent(statusLabel, 0, y, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 0.0D, 0.0D);
                y++;
            }
            if(showRestartChoice())
            {
                // The top inset of 10 separates the buttons from the message label, dropping to 0
                // when the reboot text sits directly above them.
                int j = 10;
                if(showCombinedStatus())
                    j = 0;
                contentPanel.addGridComponent(restartYesButton, 0, y, 1, 1, 2, new Insets(j, 5, 0, 0), 18, 0.0D, 0.0D);
                y++;
                contentPanel.addGridComponent(restartNoButton, 0, y, 1, 1, 2, new Insets(0, 5, 0, 0), 18, 0.0D, 0.0D);
                y++;
                restartNoButton.addItemListener(this);
                restartYesButton.addItemListener(this);
                // Selection is set again after the listeners are added, and the variable is set
                // directly so it reads YES even if no item event fires.
                restartNoButton.setSelected(false);
                restartYesButton.setSelected(true);
                VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", "YES");
            }
        }
        // The filler on the last row takes the remaining space, keeping the earlier rows at the
        // top.
        contentPanel.addGridComponent(ComponentFactory.createFiller(), 0, y, 1, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        y++;
        return true;
    }

    private String getRebootMessage()
    {
        InstallFinishAction ifAction = (InstallFinishAction)panelAction;
        String finalMessage = getInstallStatusMessage();
        String rebootMessage = getRebootStatusMessage();
        // The reboot text is returned only when both status flags are set and the install message
        // is non-empty; in every other case the result is empty.
        if(ifAction.getShowsInstallStatusMessage() && ifAction.getShowsRebootStatusMessage() && finalMessage != null && !finalMessage.equals(""))
        {
            return rebootMessage;
        } else
        {
            return "";
        }
    }

    private String getFinalMessage()
    {
        InstallFinishAction ifAction = (InstallFinishAction)panelAction;
        getInstallStatusMessage();
        // The install message wins over the reboot message when both would be shown.
        if(showInstallMessage())
            return getInstallStatusMessage();
        if(showRebootMessage())
            return getRebootStatusMessage();
        else
            return "";
    }

    private String getInstallStatusMessage()
    {
        InstallFinishAction ifAction = (InstallFinishAction)panelAction;
        // The substituted $INSTALL_SUCCESS$ value is passed to the action, which maps it to the
        // message text.
        String message = VariableManager.getInstance().substitute("$INSTALL_SUCCESS$");
        return ifAction.getStatusMessage(message);
    }

    private String getRebootStatusMessage()
    {
        InstallFinishAction ifAction = (InstallFinishAction)panelAction;
        String message = VariableManager.getInstance().substitute("$RESTART_NEEDED$");
        return ifAction.getStatusMessage(message);
    }

    public void setupUI()
    {
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Any change of either button writes YES when yes is selected and NO otherwise.
        if(restartYesButton.isSelected())
            VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", "YES");
        else
            VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", "NO");
    }

    private boolean isRestartNeeded()
    {
        String value = VariableManager.getInstance().substitute("$RESTART_NEEDED$");
        // A restart counts as needed only for the exact values YES_REQUIRED or YES_RECOMMENDED.
        return value.equals("YES_REQUIRED") || value.equals("YES_RECOMMENDED");
    }

    private boolean hasStatusMessage()
    {
        return showInstallMessage() || showRebootMessage();
    }

    private boolean showRestartChoice()
    {
        // A choice needs the action's permission, a platform that can restart, and a needed
        // restart.
        return ((InstallFinishAction)panelAction).getAllowUserChoice() && Platform.canRestart && isRestartNeeded();
    }

    private boolean showRebootMessage()
    {
        String rebootMessage = getRebootStatusMessage();
        // The reboot message needs non-empty text, the action's flag, and a platform that can
        // restart.
        return rebootMessage != null && !rebootMessage.equals("") && ((InstallFinishAction)panelAction).getShowsRebootStatusMessage() && Platform.canRestart;
    }

    private boolean showInstallMessage()
    {
        String finalMessage = getInstallStatusMessage();
        return finalMessage != null && !finalMessage.equals("") && ((InstallFinishAction)panelAction).getShowsInstallStatusMessage();
    }

    private boolean showCombinedStatus()
    {
        return showRebootMessage() && showInstallMessage();
    }

    private boolean showRestartSection()
    {
        return showRestartChoice() || showCombinedStatus();
    }

    private MultiLineLabel messageLabel;
    /**
     * The restart buttons and their group stay null unless prepare offered the restart choice,
     * which is also the only case in which itemStateChanged is registered.
     */
    private RadioButton restartYesButton;
    private RadioButton restartNoButton;
    private ButtonGroupModel restartGroup;
    private TextBlock statusLabel;
}
