package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallCompleteAction;

import java.awt.event.ActionEvent;

/**
 * The editor of the uninstall complete step (UninstallCompleteAction): the finish editor, with the
 * uninstall's statuses (all removed, or files left behind), its restart messages and the choice to
 * list the files that could not be removed.
 */
public class AUninstallCompleteAction extends AFinishAction {

    public AUninstallCompleteAction() {
        super(UninstallCompleteAction.visualName);
    }

    public String[] getStatusChoices() {
        return UninstallCompleteAction.STATUS_CHOICES;
    }

    /** The property holding the message of an uninstall or restart status; an unknown status throws. */
    public String getMessageKey(String status) {
        if (status.equals("SUCCESS")) return "uninstallSuccessMessage";
        if (status.equals("INCOMPLETE")) return "uninstallIncompleteMessage";
        if (status.equals("NO")) return "rebootNotNeededMessage";
        if (status.equals("YES_RECOMMENDED")) return "rebootRecommendedMessage";
        if (status.equals("YES_REQUIRED")) return "rebootRequiredMessage";
        throw new RuntimeException(status);
    }

    public boolean isShowingFilesList() {
        return true;
    }

    public boolean isUninstall() {
        return true;
    }

    public void updateTabStates() {
        super.updateTabStates();
        this.showFilesListCheckBox.addActionListener(this);
    }

    public void refresh() {
        super.refresh();
        this.showFilesListCheckBox.setSelected(((UninstallCompleteAction) this.editedObject).getShowsUnhandledFileList());
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == this.showFilesListCheckBox) {
            this.setPropertyValue(this.editedObject, "showsUnhandledFileList", null, new Boolean(this.showFilesListCheckBox.isSelected()));
        } else {
            super.actionPerformed(actionEvent);
        }
    }
}
