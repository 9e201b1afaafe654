package unnamed;

import java.util.Vector;

/** Finds the plug-ins beside the designer (PlugInLocator), for the block an actions container fills. */
public class PlugInProvider extends PlugInLocator {
    /** The plug-ins that may go in the block (a PlugInAvailability), sorted by name. */
    public Vector getPlugIns(DesignerMode mode) {
        return findPlugIns((PlugInAvailability) mode);
    }
}
