package unnamed;

import java.io.Serializable;

/**
 *
 * EnumeratedType used to contain the various keywords associated with availability
 * of an action in the pre-install, installation, or post-install phases.
 * Also used to contain the information about where in the uninstall process
 * an action-block or action can appear (pre-uninstall or post-uninstall)
 *
 */
public class PlugInAvailability implements Serializable, DesignerMode {
    public static final PlugInAvailability preInstall = new PlugInAvailability();
    public static final PlugInAvailability install = new PlugInAvailability();
    public static final PlugInAvailability postInstall = new PlugInAvailability();
    public static final PlugInAvailability preUninstall = new PlugInAvailability();
    public static final PlugInAvailability postUninstall = new PlugInAvailability();

    public static final PlugInAvailability[] all = {preInstall, install, postInstall, preUninstall, postUninstall};
    
private PlugInAvailability() {
	super();
}
    /**
     * Matching is exact and case-sensitive, and the keys are the strings produced by toString. An
     * unknown string returns null, and a null argument throws NullPointerException.
     */
    public static PlugInAvailability fromString(String str) {
	if (str.equals("preinstall")) {
	    return preInstall;
	}
	if (str.equals("install")) {
	    return install;
	}
	if (str.equals("postinstall")) {
	    return postInstall;
	}
	if (str.equals("preuninstall")) {
	    return preUninstall;
	}
	if (str.equals("postuninstall")) {
	    return postUninstall;
	}
	return null;
    }
    public String toString() {
	if (this == preInstall) {
	    return "preinstall";
	}
	if (this == install) {
	    return "install";
	}
	if (this == postInstall) {
	    return "postinstall";
	}
	if (this == preUninstall) {
	    return "preuninstall";
	}
	if (this == postUninstall) {
	    return "postuninstall";
	}
	return "Invalid Availability Type";
    }
}
