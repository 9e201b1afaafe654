/*
 * A resource of type "directory" whose name is the last element of its path. Its arguments are the
 * text "true" or "false", taken from the flag given at construction.
 */
package unnamed;

import java.io.File;

public class DirectoryResource extends BasicResource {
	private File resourceFile;
	private boolean argumentFlag;

	public DirectoryResource(ComponentInfo component, String resourcePath, boolean resourceUninstallable,
	        boolean argumentFlag) {
		super("directory", component, resourcePath, resourceUninstallable);
		this.argumentFlag = argumentFlag;
		// Built once so getResourceName can return the last path element, e.g. "/opt/app/lib"
		// gives "lib".
		resourceFile = new File(resourcePath);
	}

	public String getResourceName() {
		return resourceFile.getName();
	}

	public String getResourceArguments() {
		String arguments = "false";
		if (argumentFlag) {
			arguments = "true";
		}
		return arguments;
	}
}
