/*
 * Holds one installed item for the uninstall log: its type, owning component, path and whether it
 * can be uninstalled. All four are set once in the constructor and are only read afterwards.
 */
package unnamed;

public class BasicResource implements Resource {
	//----- attributes -----//
	private ComponentInfo resourceComponent;
	private String resourcePath;
	private String resourceType;
	private boolean resourceUninstallable;

	public BasicResource(String resourceType, ComponentInfo resourceComponent,
	        String resourcePath, boolean resourceUninstallable) {
		this.resourceType = resourceType;
		this.resourceComponent = resourceComponent;
		this.resourcePath = resourcePath;
		this.resourceUninstallable = resourceUninstallable;
	}

	public ComponentInfo getResourceComponent() {
		return resourceComponent;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getResourceName() {
		return resourceType;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	/**
	 * Plain resources carry no arguments; DirectoryResource overrides this.
	 */
	public String getResourceArguments() {
		return null;
	}

	public boolean isResourceUninstallable() {
		return resourceUninstallable;
	}
}
