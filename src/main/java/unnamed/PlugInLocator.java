/*
 * Finds plug-in archives (.jar or .zip files) in a plugins directory beside the designer's
 * executable. It returns those available for a given phase, sorted by descriptive name. The
 * directory is fixed in the constructor, and findPlugIns rereads its listing on each call.
 */
package unnamed;

import com.zerog.ia.installer.util.PlugIn;

import java.io.File;
import java.util.Vector;

/**
 *
 * A plug-in locator is used to find plug-in archives in the "plugins"
 * directory beside the designer's executable.
 *
 */

public class PlugInLocator {

    private File pluginDir = null;

public PlugInLocator() {
	super();

	File exeFile = DesignerEnvironment.getExecutableFile().getAbsoluteFile();
	File installerBinDir = exeFile.getParentFile();		
	pluginDir = new File(installerBinDir, "plugins");
}

    public Vector findPlugIns(PlugInAvailability awhen) {

	Vector retVal = new Vector();

	// With this feature gate off, an empty list is returned before the directory is read.
	if (!FeatureGate.isEnabled(20L)) {
	    return retVal;
	}

	String[] names;
	names = pluginDir.list();

	// A null listing, as for a missing directory, ends the loop at once and gives an empty result.
	for (int i=0; names != null && i<names.length; i++) {
	    File child = new File(pluginDir, names[i]);

	    if (!child.isDirectory() && (names[i].endsWith(".jar") || names[i].endsWith(".zip"))) {
		try {
		    PlugIn newPlugIn = new PlugIn(child);
		    if (newPlugIn.isAvailableFor(awhen)) {
			retVal.addElement(newPlugIn);
		    }
		}
		catch (PlugInException e) {
		    DesignerLog.log("Invalid plug in at " + child.getName() + " " + e.getMessage());
		}
	    }
	}

	

	DesignerEnvironment.sort(retVal, 0, retVal.size() - 1, 
		new ObjectComparator() {
			    public int compare(Object a, Object b) {
				return ((PlugIn) a).getDescriptiveName().compareTo(((PlugIn) b).getDescriptiveName());
			    }
		    });

	return retVal;
    }
}
