/*
 * Designer panel for an install uninstaller action: it hosts a single AExecutableGeneral panel
 * that fills mainPanel and hands refresh off to it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallUninstaller;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.LayoutHelper;

public class AInstallUninstaller extends ActionDashboard {

    private AExecutableGeneral generalPanel;

    private PropertyChangeSupport changeSupport = null;

    public AInstallUninstaller() {
        super(InstallUninstaller.visualName);
        setFont(DesignerFonts.standard);
        // The general panel is built with this panel as its owner.
        generalPanel = new AExecutableGeneral(this);

        // Weights of 1.0 in both directions let the general panel take all of mainPanel's space.
        this.mainPanel.addComponent(generalPanel,
                 0, 0, 1, 1, 1,
                 new Insets(0, 0, 0, 0),
                 GridBagConstraints.CENTER,
                 1.0, 1.0);
        LayoutHelper.finish(this.mainPanel);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * All reloading of the controls is done by the general panel's refreshFromPiece.
     */
    public void refresh() {
        generalPanel.refreshFromPiece();
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

}
