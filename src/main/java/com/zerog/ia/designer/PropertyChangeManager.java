package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import unnamed.CustomizerPanel;

/**
 * The project's edit recorder: the designer's panels hand each edit of a project piece to it as a
 * property change (the piece as source, the property's name and its new value). It sets the
 * property through the piece's setter, marks the project changed and not built since, and tells
 * its own listeners. An event without a property name only marks the project, for an edit the
 * panel made itself.
 */
public class PropertyChangeManager implements PropertyChangeListener {
    private final Installer installer;
    private final Vector listeners = new Vector();

    public PropertyChangeManager(Installer installer) {
        this.installer = installer;
    }

    public void propertyChange(PropertyChangeEvent event) {
        Object bean = event.getSource();
        String property = event.getPropertyName();
        if (bean != null && property != null) {
            CustomizerPanel.writeProperty(bean, property, event.getNewValue());
        }
        Installer project = installer;
        if (bean instanceof InstallPiece && ((InstallPiece) bean).getInstaller() != null) {
            project = ((InstallPiece) bean).getInstaller();
        }
        if (project != null) {
            project.setSaveDirty(true);
            project.setBuildDirty(true);
        }
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((PropertyChangeListener) copy.elementAt(i)).propertyChange(event);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removeElement(listener);
    }
}
