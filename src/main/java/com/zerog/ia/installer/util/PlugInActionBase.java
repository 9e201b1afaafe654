package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * An action made from a plug-in: custom code in an archive that describes itself (see PlugIn).
 */
public interface PlugInActionBase {
    public String getDescriptiveName();

    public String getComment();

    /** The plug-in's properties (PropertyData), set as installer variables before it runs. */
    public Vector getVariables();

    public boolean getHasHelp();

    public String getSourceJarPath();

    /** Copies the plug-in's settings (main class, name, properties, archive) into the action. */
    public void applyPlugIn(PlugIn plugIn);

    /** The same, under the name the designer's actions containers use. */
    default void setPlugIn(PlugIn plugIn) {
        applyPlugIn(plugIn);
    }
}
