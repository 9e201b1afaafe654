/*
 * Customizes an InstallDirectory action by handing its whole editing area to an AFileActionGeneral
 * panel placed in a single cell of contentPanel. populateFields chooses the visual name by whether
 * the action has a source path, tells the panel whether a source is selected, and then has the
 * panel refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallDirectory;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.PanelUtil;

public class AInstallDirectory extends ActionDashboard {

	public AFileActionGeneral fileActionPanel;
	/**
	 * Null unless assigned from outside, and listener registration and removal do nothing while it
	 * is null.
	 */
	public  PropertyChangeSupport propertyChangeSupport = null;

	public AInstallDirectory() {
		super(InstallDirectory.VISUAL_NAME);
		this.setFont(DesignerFonts.defaultFont);
		fileActionPanel = new AFileActionGeneral(this);
		contentPanel.addComponent(fileActionPanel, 0, 0, 1, 1, 1, new Insets(0,0,0,0), 10, 1.0, 1.0);
		PanelUtil.finishLayout(contentPanel);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		if(propertyChangeSupport != null)
	    {
		propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if(propertyChangeSupport != null)
	    {
		propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void populateFields() {
        InstallDirectory id = (InstallDirectory) customizedObject;
        String sourceDirectoryName = id.getSourcePath();
		// A null source path and an empty one are treated the same: both switch to the no-source
		// visual name and mark no source as selected.
		if (sourceDirectoryName == null || sourceDirectoryName.equals(""))
	    {
        	setVisualName(InstallDirectory.VISUAL_NAME_NO_SOURCE);
			fileActionPanel.setSourceSelected(false);
        } else {
        	setVisualName(InstallDirectory.VISUAL_NAME);
			fileActionPanel.setSourceSelected(true);
	    }
		fileActionPanel.refresh();
    }

    public void propertyChange(PropertyChangeEvent evt)
	{
    }

}
