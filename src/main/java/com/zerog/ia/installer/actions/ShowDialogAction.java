/*
 * Shows a modal message dialog during an install and turns the button the user presses into
 * navigation. installSelf builds the dialog from the title, label, narrative and alert level,
 * after each text passes through the variable manager. It adds Cancel and Details buttons as
 * buttonCombination requires and registers this object as the listener before showing the dialog.
 * actionPerformed runs while show() is blocking: it records which button was pressed in a variable
 * and picks that button's dismissal action. Once show() returns, installSelf goes back, cancels or
 * moves on according to the dismissal action. The installTask flag, set on each run, decides
 * whether the wizard's navigation is involved.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ui.gui.iStandardDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.ActionPermissions;
import unnamed.DesignerIcons;
import unnamed.DialogFactory;
import unnamed.Environment;
import unnamed.LocaleStrings;
import unnamed.UserInterfaceMode;

public class ShowDialogAction extends Action implements ActionListener{
    /**
     * A permission mask that both canBeDisplayed and hasInstallPermissions test.
     */
    public static long displayMask = ActionPermissions.showDialogMask;

    public static final String designTimePrefix =
            LocaleStrings.get("Designer.Actions.ShowDialogAction.visualName")
            + ": ";
    public static final String runtimePrefix =
            LocaleStrings.get("Designer.Actions.ShowDialogAction.messageDialog") + " ";

    public static final String noTitleText =
            LocaleStrings.get("Designer.Customizer.noTitleSpecified");
    public static final String visualName =
            LocaleStrings.get("Designer.Actions.ShowDialogAction.visualName");
    public static final String enterTitleHint =
            LocaleStrings.get("Designer.Actions.ShowDialogAction.enterDialogTitleHere");
    public static final String enterLabelHint =
            LocaleStrings.get("Designer.Actions.ShowDialogAction.enterDialogLabelHere");
    public static final String enterMessageHint =
        LocaleStrings.get("Designer.Actions.ShowDialogAction.enterDialogMessageHere");
    public static final String enterButtonLabelHint =
        LocaleStrings.get("Designer.Actions.ShowDialogAction.enterButtonLabel");
    public static final String noVariableText =
            LocaleStrings.get("Designer.Customizer.noVariableSpecified");


    /**
     * The hint strings are the starting values, and getVisualNameSelf treats a title still equal
     * to its hint as no title.
     */
    private String title = enterTitleHint;
    private String label = enterLabelHint;
    private String narrative = enterMessageHint;
    /** Dismissal action of the last pressed button. */
    public int chosenDismissal = 0;

    /* if buttonCombination == 0 then the default button is displayed by itself
       if buttonCombination == 1 then the default and Cancel button are displayed
       if buttonCombination == 2 then the default and Details button are displayed
       if buttonCombination == 3 then the default, Cancel and Details button are displayed */
    private int buttonCombination;
    /**
     * Each button's dismissal action is read after the dialog closes: 0 goes to the previous step,
     * 2 cancels the install, and any other value, including this default of 1, goes to the next
     * step.
     */
    private int dismissalAction = 1;
    private int cancelDismissalAction = 1;
    private int detailsDismissalAction = 1;
    private String buttonLabel = LocaleStrings.get("ShowDialogAction.button0Label");
    private String cancelButtonLabel = LocaleStrings.get("ShowDialogAction.button1Label");
    private String detailsButtonLabel = LocaleStrings.get("ShowDialogAction.button2Label");
    /**
     * This variable receives the index of the pressed button as text: "0", "1" or "2".
     */
    private String variableName = "$CHOSEN_DIALOG_BUTTON$";
    private int alertLevel = 0;

    /**
     * Transient, so it is not serialized; installSelf sets it on every run.
     */
    private transient boolean installTask = false;
    public iStandardDialog dialog;
    static {
        // Loads and caches showDialogClass when the class is first loaded, then registers it with
        // its icon under visualName.
        DesignerIcons.register(
                ShowDialogAction.showDialogClass == null ?
                showDialogClass =
                    loadClass("com.zerog.ia.installer.actions.ShowDialogAction") :
                ShowDialogAction.showDialogClass,
                visualName,
                "com/zerog/ia/designer/images/dialogActionIcon.png"
        );
    }

    public String getVisualNameSelf() {
        String retString = "";
        // The prefix depends on whether the code is running inside the designer.
        if (Beans.isDesignTime()) {
            retString = designTimePrefix;
        } else {
            retString = runtimePrefix;
        }
        String title = getTitle();
        // For example, a title of "   " or one equal to enterTitleHint shows the noTitleText after
        // the prefix, not the raw text.
        if (title == null || title.trim().equals("") ||
                title.trim().equals(enterTitleHint)) {
            return retString + noTitleText;
        } else {
            return retString + title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableManager.substitute(title);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return InstallPiece.variableManager.substitute(label);
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public String getNarrative() {
        return InstallPiece.variableManager.substitute(narrative);
    }

    public void setButtonCombination(int buttonCombination) {
        this.buttonCombination = buttonCombination;
    }

    public int getButtonCombination() {
        return buttonCombination;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getButtonLabel() {
        return InstallPiece.variableManager.substitute(buttonLabel);
    }

    public void setDismissalAction(int dismissalAction) {
        this.dismissalAction = dismissalAction;
    }

    public int getDismissalAction() {
        return dismissalAction;
    }

    public void setCancelButtonLabel(String cancelButtonLabel) {
        this.cancelButtonLabel = cancelButtonLabel;
    }

    public String getCancelButtonLabel() {
        return InstallPiece.variableManager.substitute(cancelButtonLabel);
    }

    public void setCancelDismissalAction(int cancelDismissalAction) {
        this.cancelDismissalAction = cancelDismissalAction;
    }

    public int getCancelDismissalAction() {
        return cancelDismissalAction;
    }

    public void setDetailsButtonLabel(String detailsButtonLabel) {
        this.detailsButtonLabel = detailsButtonLabel;
    }

    public String getDetailsButtonLabel() {
        return InstallPiece.variableManager.substitute(detailsButtonLabel);
    }

    public void setDetailsDismissalAction(int detailsDismissalAction) {
        this.detailsDismissalAction = detailsDismissalAction;
    }

    public int getDetailsDismissalAction() {
        return detailsDismissalAction;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setAlertLevel(int i) {
        this.alertLevel = i;
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    public IAStatus installSelf() throws Exception {
        // The no-argument entry treats the run as an install task, so no wizard navigation follows
        // the dialog.
        return installSelf(true);
    }
    public IAStatus installSelf(boolean ts) throws Exception {
        installTask = ts;
        // An install-task run on Mac OS X with Java "1.3.0" prints two warnings and shows no
        // dialog.
        if (installTask &&
                Environment.isMacOSX &&
                "1.3.0".equals(Environment.javaVersion)) {
            System.err.println("Warning: the ShowDialog action is not supported in the 'Install Task' of an Installer");
            System.err.println("         running on a version of Mac OS X with a 1.3.0 Java VM. Skipping action...");
        } else {
            // The dialog is built only in UI modes 1 and 2; in any other mode the method does
            // nothing and returns null.
            if (UserInterfaceMode.getUiMode() == 1 ||
                    UserInterfaceMode.getUiMode() == 2) {
                // Detaching the listener from an earlier dialog keeps a previous run from calling
                // back into this action.
                if (dialog != null) {
                    dialog.removeActionListener(this);
                    dialog = null;
                }
                dialog =
                    DialogFactory.createDialog(
                        (Frame)AAMgr.getInstance().getAAFrame(),
                        getTitle(),
                        getLabel(),
                        getNarrative(),
                        getAlertLevel());
                dialog.setDefaultButtonLabel(getButtonLabel());
                // buttonCombination acts as two flags: 1 and 3 add Cancel, and 2 and 3 add
                // Details, so 3 shows all three buttons and 0 shows only the default button.
                if (buttonCombination == 1 ||
                        buttonCombination == 3) {
                    dialog.setCancelButtonVisible(true);
                    dialog.setCancelButtonLabel(getCancelButtonLabel());
                }
                if (buttonCombination == 2 ||
                        buttonCombination == 3) {
                    dialog.setDetailsButtonVisible(true);
                    dialog.setDetailsButtonLabel(getDetailsButtonLabel());
                }

                dialog.setModal(true);
                // The listener must be attached before show(), because show() blocks and the
                // button press arrives while it is waiting.
                dialog.addActionListener(this);
                dialog.show();
                // At this point the show method won't
                // return until the user presses a button.
                switch (chosenDismissal) {
                    case 0:
                        if (!installTask) {
                            // Outside an install task, a dismissal of 0 moves the wizard back one
                            // step.
                            AAMgr.getInstance().previous();
                        }
                        break;

                    case 2:
                        if (!installTask) {
                            // The cancellation is recorded in the status log before the installer
                            // exits with code 0.
                            IAStatusLog.getInstance().setInstallWasCancelled(true);
                            getInstaller().exit(0);
                        } else {
                            // During an install task, a cancel goes through the progress panel
                            // when one exists; otherwise the method falls back to the same logged
                            // exit used outside a task.
                            ProgressActionPanel pap = ProgressActionPanel.getInstance();
                            if (pap != null) {
                                pap.cancelInstall();
                            } else {
                                System.err.println("Unable to get an instance of InstallProgress.  Exiting anyway");
                                IAStatusLog.getInstance().setInstallWasCancelled(true);
                                getInstaller().exit(0);
                            }
                        }
                        break;

                    default:
                        if (!installTask) {
                            // With the default dismissal value of 1, pressing any button ends up
                            // here and moves the wizard forward.
                            AAMgr.getInstance().next();
                        }
                        break;
                }
            }
        }
        return null;
    }

    public void actionPerformed(ActionEvent evt) {
        // Events from any other source are ignored.
        if (evt.getSource() == dialog) {
            if (!installTask) {
                AAMgr.getInstance().setNavigationEnabled(true);
            }
            int whichButton = 0;
            // The dialog numbers its buttons 1 to 3; they map to indices 0 to 2 and to each
            // button's dismissal action. For example, pressing Cancel (2) stores "1" and uses
            // cancelDismissalAction. Any other value leaves the index at 0 and keeps the previous
            // chosenDismissal.
            switch (dialog.getLastButtonPressed()) {
                case 1:
                    whichButton = 0;
                    chosenDismissal = getDismissalAction();
                    break;

                case 2:
                    whichButton = 1;
                    chosenDismissal = getCancelDismissalAction();
                    break;

                case 3:
                    whichButton = 2;
                    chosenDismissal = getDetailsDismissalAction();
                    break;
            }
            InstallPiece.variableManager.setVariable(
                    getVariableName(),
                    "" + whichButton);
            // Disposing the dialog lets the blocked show() call in installSelf return and continue
            // to the dismissal switch.
            dialog.dispose();
        }
    }

    public static boolean canBeDisplayed() {
        return (ActionPermissions.isPermitted(displayMask));
    }

    public boolean hasInstallPermissions() {
        return (ActionPermissions.isPermitted(displayMask));
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    /**
     * Serializes every setting, including the numeric and variable-name properties.
     */
    public static String[] getSerializableProperties() {
        return new String[] {
            "title",
            "label",
            "narrative",
            "dismissalAction",
            "cancelDismissalAction",
            "detailsDismissalAction",
            "buttonLabel",
            "cancelButtonLabel",
            "detailsButtonLabel",
            "variableName",
            "buttonCombination",
            "alertLevel"
        };
    }
    /**
     * Lists only the six text properties, unlike the full serializable list.
     */
    public String[] getExternalizedProperties() {
        return new String[] {
            "title",
            "label",
            "narrative",
            "buttonLabel",
            "cancelButtonLabel",
            "detailsButtonLabel"
        };
    }


    public static boolean canBePreUninstallAction() {
        return true;
    }
    public static boolean canBePostUninstallAction() {
        return true;
    }

    public static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(
                    ex.getMessage());
        }
    }
    /**
     * Filled by the static initializer when the class loads.
     */
    public static Class showDialogClass;
}
