/*
 * Hosts an AExecutableGeneral panel inside an action dashboard for the make-executable action,
 * filling the whole layout with that single panel and sending refresh to it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.CustomizerFonts;
import unnamed.LayoutUtil;

public class AMakeExecutable extends ActionDashboard
{
	public PropertyChangeSupport changeSupport = null;
	public AExecutableGeneral generalPanel;

	public AMakeExecutable()
	{
		super(MakeExecutable.DISPLAY_NAME);
		this.setFont(CustomizerFonts.DEFAULT_FONT);
		// The panel is given this dashboard as its owner.
		this.generalPanel = new AExecutableGeneral(this);
		this.layout.addComponent(this.generalPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
		LayoutUtil.apply(this.layout);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		if (this.changeSupport != null)
			this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		if (this.changeSupport != null)
			this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Reloading is left entirely to the general panel's refreshFromPiece.
	 */
	public void refresh()
	{
		this.generalPanel.refreshFromPiece();
	}
}
