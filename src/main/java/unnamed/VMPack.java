package unnamed;

import java.util.Properties;

/**
 * Properties describing a packaged Java Virtual Machine (VMPack), as read
 * from the pack's vm.properties.
 */

public class VMPack extends Properties {

    public String packName = null;
    public String packId   = null;
    /** The pack's file, in the folder of VM packs; a build setting names the pack by it. */
    public String path = null;
    
    /**
     * packId is what registry lookups match on. A null id prints a stack trace, but the pack is
     * still built.
     */
    public VMPack(String packName, String packId) {
	super();
	this.packName = packName;
	this.packId = packId;
	this.path = new java.io.File(com.zerog.ia.installer.util.Preferences.getInstance().getInstallerVMsDirectory(), packName).getPath();
	if (packId == null) {
	    Thread.dumpStack();
	}
    }

    public String getPlatform() {
	
	return getProperty("vm.platform");
    }
    
    public String getPlatformFlavor() {
	
	return getProperty("vm.platform.flavor");
    }
    
    public String getVMName() {
	
	return getProperty("vm.name");
    }
    
    /**
     * Returns vm.name, or null if unset, so a pack shown through toString displays its VM name.
     */
    public String toString() {
	return getVMName();
    }

    public String getExePath() {
	return getProperty("vm.exe.path");
    }
}
