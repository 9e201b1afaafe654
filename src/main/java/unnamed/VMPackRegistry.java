/*
 * A singleton catalogue of the VM packs found in the installer's VM directory. The first
 * getInstance call builds it: loadVMPacks opens each .vm file as a zip, and loadVMPack reads its
 * vm.properties into a VMPack. registerVM then sorts each pack into a per-platform list by its
 * platform and flavor, and buildVMList merges the Unix lists into allVMs. findVM looks packs up by
 * id across these static lists.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VMPackRegistry {

    // VM packs grouped by platform
    private static Vector windowsVMs = null;
    /**
     * Holds the Unix packs merged by buildVMList, with separator entries between groups.
     */
    private static Vector allVMs = null;
    private static Vector solarisVMs = null;
    private static Vector linuxVMs = null;
    private static Vector macVMs = null; // classic mac os
    private static Vector hpUxVMs = null;
    private static Vector aixVMs = null;
    private static Vector otherUnixVMs = null;

    private static VMPackRegistry instance = null; 

    /**
     * Read once, when the class loads, from the preferences.
     */
    private static final File vmsDirectory = Preferences.getInstance().getInstallerVMsDirectory();
    
    /**
     * The lists are created before loading because registerVM adds to them. buildVMList must run
     * after loading, since it copies the filled lists.
     */
    private VMPackRegistry() throws FileNotFoundException{
	windowsVMs   = new Vector();
	solarisVMs   = new Vector();
	linuxVMs     = new Vector();
	macVMs       = new Vector();
	hpUxVMs      = new Vector();
	allVMs	     = new Vector();
	aixVMs       = new Vector();
	otherUnixVMs = new Vector();
	loadVMPacks();
	buildVMList();
    }
    
    public static VMPackRegistry getInstance() {

	// The instance is created lazily. If construction throws, the error is printed, null is
	// returned, and the next call tries again.
	if (instance == null) {
	    try {
		instance = new VMPackRegistry();
                InstanceRegistry.register(instance);
	    } catch (Exception e) {
		System.err.println("ChooseBundledVMs: Exception while instantiating: unable to bundle VMs");
		e.printStackTrace();
	    }

	}
	return instance;
    }

    /**
     * Return the exe path of the VM that represents this certain VMPack
     * @param vmPackName
     */
    public String findVMPath(String vmPackName, int platform) {
	
	VMPack foundVM = findVM(vmPackName, platform);
	if (foundVM != null)
	    return foundVM.getExePath();

	return null;
    }

    // platform 7 searches every list, any other value only its own list
    public VMPack findVM(String vmPackName, int platform) {
	VMPack tempVm = null;
	// Each check runs only while nothing has been found, so for platform 7 the lists are searched
	// in the order below and the first match wins. A pack present in both the Windows and Linux
	// lists comes back from the Windows one. Platform 1 searches allVMs, which covers every Unix
	// group; a value outside 0 to 7 returns null.
	if (vmPackName == null) return null;
	
	if ((tempVm == null) && ((platform == 0) || (platform == 7)))
	    tempVm = findVMByName(windowsVMs, vmPackName);
	if ((tempVm == null) && ((platform == 4) || (platform == 7)))
	    tempVm = findVMByName(macVMs, vmPackName);
	if ((tempVm == null) && ((platform == 1) || (platform == 7)))
	    tempVm = findVMByName(allVMs, vmPackName);
	if ((tempVm == null) && ((platform == 6) || (platform == 7)))
	    tempVm = findVMByName(aixVMs, vmPackName);
	if ((tempVm == null) && ((platform == 5) || (platform == 7)))
	    tempVm = findVMByName(hpUxVMs, vmPackName);
	if ((tempVm == null) && ((platform == 3) || (platform == 7)))
	    tempVm = findVMByName(linuxVMs, vmPackName);
	if ((tempVm == null) && ((platform == 2) || (platform == 7)))
	    tempVm = findVMByName(solarisVMs, vmPackName);
	    
	return tempVm;
    }

    private VMPack findVMByName(Vector vms, String vmName) {

	VMPack foundVM = null;
	// Packs are matched by packId, which loadVMPack sets to the pack's file name. An exception
	// from an entry, such as one with a null packId, is ignored and the search moves on.
	for (int i=0; ((vms!=null) && (i<vms.size())); i++) {
	    try {
		if (((VMPack)vms.elementAt(i)).packId.equals(vmName))
		    return (VMPack)vms.elementAt(i);
	    } catch (Exception e) {}
	}
	return foundVM;
    }

    public static File getVMsDirectory(){
	return vmsDirectory;
    }
    
    private void loadVMPacks() {

	File vmPackDir = getVMsDirectory();
	
	// A missing or empty directory leaves all lists empty, while the registry is still created.
	if (vmPackDir == null || !vmPackDir.exists()) {
	    System.err.println("ChooseBundledVMs: Unable to locate the VMPack Directory");
	    return;
	}

	String[] vmPackNames = getVMsDirectory().list();
	
	if (vmPackNames == null || vmPackNames.length == 0) {
	    System.err.println("No VM Pack files exist in this directory");
	    return;
	}

	for (int i=0; i<vmPackNames.length; i++) {
	    
		// Only names ending in .vm are packs; empty files are skipped without a message.
		if (!vmPackNames[i].endsWith(".vm")) {
		    System.err.println("ChooseBundledVMs: " + vmPackNames[i] + " is not a VM pack");
		    continue;
		}
		
		File thisPackFile = new File(vmPackDir, vmPackNames[i]);

		if (thisPackFile.length() == 0) {
		    continue;
		}

		ZipFile thisPack;
		try {
		    // Any failure while opening or reading the zip, including one thrown out of
		    // registerVM, is caught below and reported as unable to open that pack.
		    thisPack = new ZipFile(thisPackFile);
		    
		    loadVMPack(thisPack, vmPackNames[i]);

		    try {
			thisPack.close();
		    } catch (IOException ioEx) {
			ioEx.printStackTrace();
			System.err.println("ChooseBundledVMs: error closing VMPack: " + vmPackNames[i]);
		    }

		} catch (Exception e) {
		    e.printStackTrace();
		    System.err.println("ChooseBundledVMs: unable to open VMPack: " + vmPackNames[i]);
		}
	}
    }

    private void loadVMPack(ZipFile vmPack, String packName) {
	InputStream configFile = null;
	ZipEntry     configEntry    = vmPack.getEntry("vm.properties");

	// ZipEntry reports -1 for an unknown size, so such an entry is rejected along with missing and
	// empty ones.
	if (configEntry == null || configEntry.getSize() <= 0) {
	    System.err.println("ChooseBundledVMs: the VMPack (" + packName + ") did not contain configuration properties");
	    return;
	}

	try {
	    configFile = vmPack.getInputStream(configEntry);
	} catch (IOException ioEx) {
	    System.err.println("ChooseBundledVMs: unable to open input stream on VMPack: " + packName);
	    ioEx.printStackTrace();
	    return;
	}

	// The file name serves as both the pack name and the id that findVM matches.
	VMPack thisVMPack = new VMPack(packName, packName);

	try {
	    thisVMPack.load(configFile);
	} catch (Exception e) {
	    System.err.println("ChooseBundledVMs: unable to load the VMPack: " + packName);
	    e.printStackTrace();
	    return;
	}

	registerVM(thisVMPack);

	try {
	    configFile.close();
	} catch (IOException ioEx) {
	    System.err.println("ChooseBundledVMs: error closing input stream on VMPack: " + packName);
	    ioEx.printStackTrace();
	}
    }
    
    private void registerVM(VMPack thisVMPack) {
	// A missing vm.platform, or a missing flavor under windows, unix or classic mac os, throws
	// NullPointerException here, which reaches the catch in loadVMPacks. Matching ignores case.
	// Windows takes only win32 and win64, and Unix flavors other than the four named go to
	// otherUnixVMs.
	String vmPlatform = thisVMPack.getPlatform();
	String vmPlatformFlavor = thisVMPack.getPlatformFlavor();
	
	if (vmPlatform.equalsIgnoreCase("windows")) {

	    if (vmPlatformFlavor.equalsIgnoreCase("win32") || 
		vmPlatformFlavor.equalsIgnoreCase("win64"))
		windowsVMs.addElement(thisVMPack);

	} else if (vmPlatform.equalsIgnoreCase("unix")){
	    
	    if (vmPlatformFlavor.equalsIgnoreCase("solaris"))
		solarisVMs.addElement(thisVMPack);
	    else if (vmPlatformFlavor.equalsIgnoreCase("linux"))
		linuxVMs.addElement(thisVMPack);
	    else if (vmPlatformFlavor.equalsIgnoreCase("HP-UX"))
		hpUxVMs.addElement(thisVMPack);
	    else if (vmPlatformFlavor.equalsIgnoreCase("AIX"))
		aixVMs.addElement(thisVMPack);
	    else
		otherUnixVMs.addElement(thisVMPack);
	    
	} else if (vmPlatform.equalsIgnoreCase("classic mac os")) {

	    // other classic mac os flavors are ignored
	    if (vmPlatformFlavor.equalsIgnoreCase("mac os"))
		macVMs.addElement(thisVMPack);
	} else {
	    System.err.println("ChooseBundledVMs:  VMPack (" + thisVMPack.getVMName() + ") not recognized");
	}
    }
    
    /**
     * The getters return the live lists, so changes made by a caller are seen by findVM.
     */
    public Vector getWindowsVMs() {
	return windowsVMs;
    }

    public Vector getSolarisVMs(){
	return solarisVMs;
    }

    public Vector getLinuxVMs() {
	return linuxVMs;
    }

    public Vector getHpUxVMs ()  {
	return hpUxVMs;
    }

    public Vector getAixVMs() {
	return aixVMs;
    }
    
    /** The VM packs by platform, under the names the project wizard's build step uses. */
    public Vector getWindowsVMPacks() {
	return windowsVMs;
    }

    public Vector getSolarisVMPacks() {
	return solarisVMs;
    }

    public Vector getLinuxVMPacks() {
	return linuxVMs;
    }

    public Vector getHpUxVMPacks() {
	return hpUxVMs;
    }

    public Vector getAIXVMPacks() {
	return aixVMs;
    }

    /** The packs of the Unix flavors that have no group of their own. */
    public Vector getNamedUnixVMPacks() {
	return otherUnixVMs;
    }

    public Vector getAllVMs() {
	return allVMs;
    }

    /**
     * Appends the Unix groups to allVMs in the order other Unix, AIX, HP-UX, Linux, Solaris;
     * Windows and classic Mac packs are not added. One separator VMPack, shown as ------ with an
     * empty exe path, goes before each non-empty group that follows an earlier non-empty one. For
     * example, with only AIX and Linux packs the list is the AIX packs, the separator, then the
     * Linux packs.
     */
    private void buildVMList() {
	String name = "------";
	// The same separator instance is reused at every group break.
	Hashtable elem = new VMPack("","");
	elem.put("vm.exe.path", "");
	elem.put("vm.name", name);

	boolean addedAnyVMs=false;
	int addedAllVMs = 0;

	// a separator goes before each group that follows earlier entries
	boolean addedSeparatorElement = (allVMs.size() > 0);

	// write the other unix vms
	int otherUnixVMsize = otherUnixVMs.size();
	int currentVM       = 0;

	if (otherUnixVMsize > 0 && addedSeparatorElement) {
	    allVMs.addElement(elem);
	}

	for (currentVM = 0; (currentVM < otherUnixVMsize); currentVM++) {
	    addedSeparatorElement = true;
	    allVMs.addElement(otherUnixVMs.elementAt(currentVM));
	}
	addedAllVMs += currentVM;
	
	// write the aix vms
	otherUnixVMsize = aixVMs.size();
	currentVM       = 0;


	if (otherUnixVMsize > 0 && addedSeparatorElement) {
	    allVMs.addElement(elem);
	}

	for (currentVM = 0; (currentVM < otherUnixVMsize); currentVM++) {
	    addedSeparatorElement = true;
	    allVMs.addElement(aixVMs.elementAt(currentVM));
	}
	addedAllVMs += currentVM;

	// write the hp-ux vms
	otherUnixVMsize = hpUxVMs.size();
	currentVM       = 0;


	if (otherUnixVMsize > 0 && addedSeparatorElement) {
	    allVMs.addElement(elem);
	}

	for (currentVM = 0; (currentVM < otherUnixVMsize); currentVM++) {
	    addedSeparatorElement = true;
	    allVMs.addElement(hpUxVMs.elementAt(currentVM));
	}
	addedAllVMs += currentVM;
	
	// write the linux vms
	otherUnixVMsize = linuxVMs.size();
	currentVM       = 0;


	if (otherUnixVMsize > 0 && addedSeparatorElement) {
	    allVMs.addElement(elem);
	}

	for (currentVM = 0; (currentVM < otherUnixVMsize); currentVM++) {
	    addedSeparatorElement = true;
	    allVMs.addElement(linuxVMs.elementAt(currentVM));
	}
	addedAllVMs += currentVM;

	// write the solaris vms
	otherUnixVMsize = solarisVMs.size();
	currentVM       = 0;


	if (otherUnixVMsize > 0 && addedSeparatorElement) {
	    allVMs.addElement(elem);
	}

	for (currentVM = 0; (currentVM < otherUnixVMsize); currentVM++) {
	    addedAnyVMs = true;
	    allVMs.addElement(solarisVMs.elementAt(currentVM));
	}
	addedAllVMs += currentVM;

    }
}
