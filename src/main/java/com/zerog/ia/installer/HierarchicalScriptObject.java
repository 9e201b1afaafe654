package com.zerog.ia.installer;

import java.util.Enumeration;

import com.zerog.ia.script.ScriptObject;

/**
 * A script object placed in the visual tree of the install script: one visual parent and an
 * ordered list of visual children.
 */
public interface HierarchicalScriptObject extends ScriptObject {

    public HierarchicalScriptObject getVisualParent();

    public void setVisualParent(HierarchicalScriptObject parent);

    public Enumeration getVisualChildren();

    public void addVisualChild(HierarchicalScriptObject child);

    public void addVisualChild(HierarchicalScriptObject child, int index) throws ArrayIndexOutOfBoundsException;

    public void removeVisualChild(HierarchicalScriptObject child);

    public void removeVisualChildAt(int index) throws ArrayIndexOutOfBoundsException;
}
