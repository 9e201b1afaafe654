/*
 * Builds an installer input group from the first component's data: an optional caption, a path
 * text field prefilled with that component's default value, and two buttons. The restore button
 * resets the field to the default. The choose button opens a path dialog on a new thread and
 * copies the chosen full path into the field. While the dialog is up, installer input, its main
 * frame and both buttons are disabled, then re-enabled once chooseFile returns; addComponents
 * later refreshes the caption text only if buildGroup created a caption.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.PushButton;
import unnamed.Colors;
import unnamed.Fonts;
import unnamed.ComponentFactory;
import unnamed.TextLabel;
import unnamed.TextInput;
import unnamed.UiSettings;
import unnamed.PathFileDialog;
import unnamed.LocaleStrings;

/**
 * Used for entering and choosing paths.
 */
public class FileChooserGroup extends GUIGroupContainer {
    /**
     * Stays null when the first component's label is blank, which addComponents relies on to do
     * nothing.
     */
    private TextLabel labelComponent;

	public FileChooserGroup(Frame frame, GetUserInputPanel parentPanel, GUIGroupData groupData) {
		super(frame, parentPanel, groupData);
	}

    /**
     * Only element 0 of the group's components is read, and its label, default value and variable
     * name drive the whole group. The yOrientation argument places the assembled panel within this
     * container.
     */
    public void buildGroup(final Frame frame, final GUIGroupData groupData, int yOrientation)
	{
		GridBagPanel mainPanel = ComponentFactory.createPanel();
		mainPanel.setBackground(Colors.getBackgroundColor());

            // only show label if it's not blank
        GUIComponentData guicd = (GUIComponentData) groupData.getComponents().elementAt(0);
        // Position counter inside mainPanel. It becomes 1 when a caption is added, so the text
        // field goes after it; with no caption the field takes position 0.
        int yOrientationg = 0;
        if (hasCaption(guicd.getLabel())) {
            labelComponent = ComponentFactory.createLabel(guicd.getLabel());
            labelComponent.setFont(Fonts.labelFont);
            // In UI mode 2 the caption gets a 2-pixel left inset, and every other mode uses 0. The
            // text field below applies the same rule so both line up.
            int x = UiSettings.getUiMode() == 2 ? 2 : 0;
            mainPanel.addComponent(labelComponent, yOrientationg++, 0, 1, 1, GridBagConstraints.NONE, new Insets(0,x,0,0), GridBagConstraints.WEST, 0, 0);
        }
        final TextInput editText = ComponentFactory.createTextField();
		editText.setText(guicd.getDefaultValue(groupData));

		ZeroGf5Holder:
		{
		}
		// The restore button is created first because the choose button's listener must disable
		// and re-enable it.
		PushButton restoreDefaultButton = createRestoreButton(groupData, guicd, editText);

		final PushButton chooseButton = createChooseButton(frame, groupData, guicd, editText, restoreDefaultButton);

        final GridBagPanel panel = ComponentFactory.createPanel();
        panel.setBackground(Colors.getBackgroundColor());

		panel.addComponent(restoreDefaultButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
		panel.addComponent(chooseButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 0, 0);

		int x = UiSettings.getUiMode() == 2 ? 2 : 0;
		mainPanel.addComponent((java.awt.Component) editText, yOrientationg, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, x, 0, 0), GridBagConstraints.WEST, 1, 0);
	    mainPanel.addComponent(panel, 0, 1, 0, 1, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), GridBagConstraints.EAST, 1, 0);

		addConstrained(mainPanel, 0, yOrientation, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1, 0);

        addField(guicd.getVariableName(), editText);
	}

	private PushButton createRestoreButton(final GUIGroupData groupData, final GUIComponentData guicd, final TextInput editText) {
        PushButton restoreDefaultButton = ComponentFactory.createButton(LocaleStrings.getString("Designer.Customizer.restoreDefault"));
        restoreDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // At design time the click is ignored, so editing the panel in a builder cannot
                // change the field.
                if (Beans.isDesignTime()) {
                    return;
                }
                // The default is fetched again on each click rather than reusing the value set
                // when the group was built.
                editText.setText(guicd.getDefaultValue(groupData));
            }
        });
		return restoreDefaultButton;
	}

	private PushButton createChooseButton(final Frame frame, GUIGroupData groupData, GUIComponentData guicd, final TextInput editText, final PushButton restoreDefaultButton) {
		final PushButton chooseButton = ComponentFactory.createButton(LocaleStrings.getString("ChooseFile.chooseStr"));
		chooseButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (Beans.isDesignTime()) {
                        return;
                    }
                    // The dialog runs on its own thread so the event thread that delivered the
                    // click is not held. Disabling the choose button first keeps a second dialog
                    // from being opened meanwhile.
                    Thread thread =  new Thread(){
                        public void run(){
						AAMgr.getInstance().setInputEnabled(false);
                        AAMgr.getInstance().getAAFrame().setEnabled(false);
                        chooseButton.setEnabled(false);
                        restoreDefaultButton.setEnabled(false);
                        chooseFile(frame, editText);
                        AAMgr.getInstance().setInputEnabled(true);
                        AAMgr.getInstance().getAAFrame().setEnabled(true);
                        chooseButton.setEnabled(true);
                        restoreDefaultButton.setEnabled(true);
                        }
                    };
                    // If raising the priority throws, the error is ignored and the thread starts
                    // at its default priority.
                    try{
                        thread.setPriority(Thread.MAX_PRIORITY);
                    }
                    catch(Exception ex){

                    }
                    thread.start();
                }

			});
		return chooseButton;
	}

	public void chooseFile(Frame frame, TextInput editText)
		{
		PathFileDialog fileDialog = new PathFileDialog(frame, LocaleStrings.getString("ChooseFile.stepTitle"), 0);
        WindowUtil.prepareWindow(fileDialog);
		fileDialog.setVisible(true);
		// When no file comes back, getFile is null or empty and the field keeps its current text.
		// Otherwise the full path, not just the file name, is written.
		if (fileDialog.getFile() != null && fileDialog.getFile().length() != 0){
                String file = fileDialog.getFullPath();
                editText.setText(file);
            }
		// Brings the passed frame to the front again once the dialog step is done.
		frame.toFront();
		}

    public void addComponents(GUIComponentData[] guiComponentArray) {
         if (labelComponent == null) {
            return;
        }
        // Only the first element's label is used, and the rest of the array is ignored.
        labelComponent.setText(guiComponentArray[0].getLabel());
    }

}
