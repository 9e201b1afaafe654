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
}
