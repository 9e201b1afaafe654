/*
 * Abstract panel base for option-based input widgets: the constructor hands its options to the
 * subclass's setOptions, and getEntries returns a new Vector filled by the subclass's
 * collectEntries.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;

import java.util.Vector;

import unnamed.GridBagPanel;

public abstract class InputComponent
extends GridBagPanel {
    public InputComponent(String[] options) {
        this.setOptions(options);
    }

    public abstract void setOptions(String[] options);

    public abstract void setValues(String[] values);

    public abstract void setEntries(EntryAtom[] entries);

    public final Vector getEntries() {
        Vector entries = new Vector();
        this.collectEntries(entries);
        return entries;
    }

    public abstract void collectEntries(Vector entries);

    public abstract void setLabels(String[] labels);

    /**
     * Linear equals scan; s must be non-null, while null array elements simply do not match.
     */
    public final boolean containsValue(String[] ary, String s) {
        for (int i = 0; i < ary.length; ++i) {
            if (!s.equals(ary[i])) continue;
            return true;
        }
        return false;
    }
}
