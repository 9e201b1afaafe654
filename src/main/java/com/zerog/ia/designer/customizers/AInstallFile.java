/*
 * Customizes a single-file install action by handing all editing to an AFileActionGeneral panel
 * bound to this dashboard; populateFields only asks that panel to refresh, so the field logic
 * lives there. The title is the fixed text Install File instead of a localized string.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.PanelUtil;

public class AInstallFile extends ActionDashboard
{

	/**
	 * Null unless assigned, so by default the add and remove listener methods do nothing.
	 */
	public PropertyChangeSupport propertyChangeSupport = null;
	public AFileActionGeneral fileActionPanel;

	public AInstallFile() {
		super("Install File");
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

	public void propertyChange(PropertyChangeEvent evt)
	{
    }

	public void populateFields()
	{
		fileActionPanel.refresh();
	}

}
