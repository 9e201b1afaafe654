/*
 * Designer panel for an install zip file action: it holds one AFileActionGeneral panel that fills
 * mainPanel and passes refresh calls on to it.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerFonts;
import unnamed.LayoutHelper;
import unnamed.LocalizedStrings;

public class AInstallZipfile extends ActionDashboard {

    /**
     * Public, so other code can reach the embedded file action panel directly.
     */
    public AFileActionGeneral fileActionPanel;

    public PropertyChangeSupport changeSupport = null;

    public AInstallZipfile() {
        super(LocalizedStrings.get("Designer.Action.InstallZipfile.visualName"));
        setFont(DesignerFonts.standard);
        // The file action panel is built with this panel as its owner.
        fileActionPanel = new AFileActionGeneral(this);

        // Weights of 1.0 in both directions let the file action panel fill all of mainPanel.
        this.mainPanel.addComponent(fileActionPanel,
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
     * All reloading of the controls is done by the embedded panel's refreshFromPiece.
     */
    public void refresh() {
        fileActionPanel.refreshFromPiece();
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

}
