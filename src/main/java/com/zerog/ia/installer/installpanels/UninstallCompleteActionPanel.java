package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import unnamed.ButtonGroupModel;
import unnamed.ChoiceButton;
import unnamed.ComponentFactory;
import unnamed.Fonts;
import unnamed.Messages;
import unnamed.ScrollingTextArea;
import unnamed.SystemInfo;
import unnamed.VariableManager;
import unnamed.WrappingLabel;

/**
 * This is the panel that is displayed when an action sequence is finished
 * running.
 */

public class UninstallCompleteActionPanel extends InstallCompleteActionPanel implements ItemListener {
    /**
     * This contains knowledge of any external files that may still remain
     * after the uninstall process.
     */
    private ScrollingTextArea messageArea;
    /**
     * The Uninstaller that is being used to drive this whole process.
     */
    private Uninstaller uninstaller = null;
    /**
     * Radio boxes used to ask the user whether or not they want
     * the Uninstaller to restart the machine.
     */
    private ChoiceButton restartYesButton, restartNoButton;
    /**
     * The group of buttons above.
     */
          private ButtonGroupModel restartGroup;
    /**
     * States whether or not the results have been loaded yet.
     */
    private boolean resultsLoaded = false;
    /**
     * Contains the list of unhandled file names.
     */
    private String[] unhandledFiles = null;
    /**
     * Label to prompt the user about restarting.
     */
    private WrappingLabel rebootLabel;
    /**
     * Makes refreshText build the components only once; later calls change nothing and return
     * true.
     */
    private boolean built = false;

    /**
     * Constructs the panel from the given uninstall action.
     */
    public UninstallCompleteActionPanel(InstallPanelAction ikpa) {
        super(ikpa);
    }

    /**
     * This is the panel that is shown when certain external files still
     * remain at the installation site after the removal process.
     */
         public boolean refreshText(CustomCodePanelProxy ccp) {
                if (!built) {
        // The cast requires panelAction to be a DisplayMessage.
        AAMgr.getInstance().setExitButtonEnabled(((DisplayMessage) panelAction).exitButtonEnabled);

        // Get the Uninstall Complete Action (its the action that is responsible
        // for the creation of this Panel)
        UninstallCompleteAction action = (UninstallCompleteAction) getAction();

        // yIndex is the next grid row. topInset is 0 for the first item shown and 10 for every
        // item after it.
        int yIndex = 0;
        int topInset = 0;

        // Add a label saying that the uninstall was complete.
        if (action.getShowsInstallStatusMessage()) {
            // getResultMessage loads the unhandled-file results on first use; the chosen message
            // is also stored back on the action.
            String completeMsg = this.getResultMessage();
            action.setMessage(completeMsg);
            this.messageLabel = new WrappingLabel(completeMsg,
                                                                0,
                                                                3);
            // A width of 0 is GridBagConstraints.REMAINDER, so the message spans the whole row.
            this.contentPanel.addConstrained(this.messageLabel,
                                          0, yIndex, 0, 1, GridBagConstraints.BOTH,
                                          new Insets(topInset, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            topInset = 10;
        }

        // Add a scrolling list of files that couldn't be removed.
        if (this.shouldShowFileList()) {
            // When the status message is hidden, row 0 stays empty and the list sits in row 1.
            // GridBagLayout gives an empty row no height.
            yIndex++;
            this.messageArea = ComponentFactory.createTextArea(true);
            this.messageArea.setEditable(false);
            this.messageArea.setBackground(Color.white);
            this.messageArea.setFont(Fonts.textAreaFont);
            this.messageArea.setText("");

            // Duplicates were already removed by loadResults, so each file appears once.
            for (int i = 0; i < this.unhandledFiles.length; i++)
            {
                this.messageArea.append(this.unhandledFiles[i]+"\n");
            }

            this.contentPanel.addConstrained((Component) this.messageArea,
                                          0, yIndex, 0, 1, GridBagConstraints.BOTH,
                                          new Insets(topInset, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
            topInset = 10;
        }  //End if shouldShowFileList()

        // Created even when the reboot message is not shown.
        this.rebootLabel = new WrappingLabel(this.getRebootMessage());
        // If a restart is required and the Uninstaller allows the
        // user to do so, display a yes/no field to interrogate them.
        if (isRestartPrompted() && action.getAllowUserChoice()) {
            // create the components
            restartNoButton = ComponentFactory.createRadioButton(Messages.get("UFinal.restartNoMessage"));
                        restartYesButton = ComponentFactory.createRadioButton(Messages.get("UFinal.restartYesMessage"));
                        // add them to the button group
                        restartGroup = ComponentFactory.createButtonGroup();
                        restartGroup.add(restartNoButton);
                        restartGroup.add(restartYesButton);
                        // default selection is yes (reboot)
                        restartYesButton.setSelected(true);
                        restartNoButton.setSelected(false);
                        // Listeners are attached after the defaults are set, so the initial
                        // selection fires no event. That is why the variable is set to YES
                        // directly below.
                        addRestartListeners();
                        // By default, set the restart status to YES, since the user has
                        // to actively choose not to restart, if otherwise.
                        VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", "YES");
        }

        // Add the reboot status message.
        if (action.getShowsRebootStatusMessage()) {
            // The reboot message is added before the radio buttons, so the buttons appear under it
            // even though they were created first.
            yIndex++;
            this.contentPanel.addConstrained(this.rebootLabel,
                                          0, yIndex, 1, 1,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(topInset, 0, 0, 0),
                                          GridBagConstraints.CENTER, 1.0, 0.0);
                        topInset = 10;
        }

        // If a restart is required and the Uninstaller allows the
        // user to do so, display a yes/no field to interrogate them.
        if (isRestartPrompted() && action.getAllowUserChoice()) {
            // add them to the grid bag layout
            yIndex++;
                        // Yes is placed above No; No keeps a fixed 10-pixel top gap.
                        this.contentPanel.addConstrained((Component) restartYesButton,
                                   0, yIndex, 1, 1,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(topInset, 0, 0, 0),
                                   GridBagConstraints.CENTER, 1.0, 0.0);
            yIndex++;
            this.contentPanel.addConstrained((Component) restartNoButton,
                                 0, yIndex, 1, 1,
                                 GridBagConstraints.HORIZONTAL,
                                          new Insets(10, 0, 0, 0),
                                 GridBagConstraints.CENTER, 1.0, 0.0);
                        topInset = 10;
        }
        // Add a label which fills out the layout.
        yIndex++;
        // The filler has vertical weight 1.0 and takes all leftover height, which keeps the rows
        // above it at the top.
        this.contentPanel.addConstrained(ComponentFactory.createFiller(),
                                  0, yIndex, 1, GridBagConstraints.REMAINDER, 1,
                                  new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
                                  1.0, 1.0);
                    // Set only after every component is added, so a failure partway leaves built
                    // false and the next call builds again.
                    built = true;
       }  //End if not built
                return true;
    }

    public void markDone() {
        this.done = true;
    }

        /**
         * Add ourselves as a radio button listener.
         */
    private void addRestartListeners() {
        restartNoButton.addItemListener(this);
        restartYesButton.addItemListener(this);
    }

    /**
     * Nothing needs to be done when this panel is shown.
     */
    public void onShow() {
    }

    /**
     * Returns whether the user should be prompted for a restart.
     */
    private boolean isRestartPrompted() {
        // A prompt needs both a required or recommended restart and an uninstaller set to ask the
        // user.
        return isRestartRequired()
        && Uninstaller.getInstance().getAsksUserAboutRestart();
    }

    /**
     * Determines whether a restart is required.
     * We check the $RESTART_NEEDED$ variable for this.
     */
    private boolean isRestartRequired()
    {

            // Platforms without restart support never need or offer a restart.
            if (!SystemInfo.supportsRestart)
            return false;

        String vtype = VariableManager.getInstance().substitute("$RESTART_NEEDED$");
        // Only YES_REQUIRED and YES_RECOMMENDED count; NO or any other value means no restart.
        return vtype.equals("YES_REQUIRED") || vtype.equals("YES_RECOMMENDED");
    }

    /**
         * Stores the user's restart choice.
         */
        public void itemStateChanged(ItemEvent e){
        Object check = e.getSource();
        // Ignores events from any source other than the two restart buttons.
        if (check == restartYesButton || check == restartNoButton) {
            String restart = "";
            // Reads only the Yes button, so the paired deselect and select events from one click
            // store the same value.
            if (restartYesButton.isSelected()) restart = "YES";
            else restart = "NO";
            VariableManager.getInstance().setVariable("$USER_REQUESTED_RESTART$", restart);
       }
    }

    /**
     * Determines whether or not we should display a list of unhandled files.
     */
    private boolean hasResults() {
        // Results are loaded once and cached for later calls.
        if (!this.resultsLoaded) {
            this.loadResults();
        }
        // Never null here: removeDuplicates turns a null result into an empty array.
        return this.unhandledFiles.length > 0;
    }

    /**
     * Loads the results from the Uninstaller for what files were unhandled.
     */
    private void loadResults() {

        // The uninstaller is looked up lazily on the first load.
        if ( this.uninstaller == null ) {
            this.uninstaller = Uninstaller.getInstance();
        }
        this.unhandledFiles = this.uninstaller.getResultArray();
        removeDuplicates();
        this.resultsLoaded = true;
    }


        private void removeDuplicates()
        {
        // Keeps the first occurrence of each name in its original order, comparing with equals.
        // For example, {"a", "b", "a"} becomes {"a", "b"}.
        Vector v = new Vector();
        //eliminate duplicates
        for(int i=0; unhandledFiles!=null && i<unhandledFiles.length; i++) {
                if (!v.contains(unhandledFiles[i]))
                    v.addElement(unhandledFiles[i]);
            }
        unhandledFiles = new String[v.size()];
        v.copyInto(unhandledFiles);
    }

    /**
     * Gets the result message that will be shown on the card.  This depends
     * on whether or not any system files couldn't be removed.
     *
     */
    public String getResultMessage() {
        // The success message is used only when no files were left behind.
        if ( !hasResults() ) {
            return ((UninstallCompleteAction)this.getAction()).getUninstallSuccessMessage();
        }
        else {
            return ((UninstallCompleteAction)this.getAction()).getUninstallIncompleteMessage();
        }
    }

    /** Get the string containing reboot message
    */
    public String getRebootMessage() {
        // A $RESTART_NEEDED$ value other than YES_REQUIRED, YES_RECOMMENDED or NO gives an empty
        // message.
        if ((VariableManager.getInstance().substitute("$RESTART_NEEDED$")).equals("YES_REQUIRED")) {
            return ((UninstallCompleteAction)this.getAction()).getRebootRequiredMessage();
        }
        else if ((VariableManager.getInstance().substitute("$RESTART_NEEDED$")).equals("YES_RECOMMENDED")) {
            return ((UninstallCompleteAction)this.getAction()).getRebootRecommendedMessage();
        }
        else if ((VariableManager.getInstance().substitute("$RESTART_NEEDED$")).equals("NO")) {
            return ((UninstallCompleteAction)this.getAction()).getRebootNotNeededMessage();
        }
        else return "";
    }

    /**
     * Determines if we should show the list of files that could not be removed.
     */
    private boolean shouldShowFileList() {
        // hasResults runs first, so results are loaded even when the action hides the list.
        return this.hasResults() &&
            ((UninstallCompleteAction)this.getAction()).getShowsUnhandledFileList();
    }
}
