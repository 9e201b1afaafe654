package com.zerog.ia.api.pub;

/**
 * What custom code may ask of the running uninstaller: its services (SimpleRegistryManager).
 */
public class UninstallerProxy {
    public UninstallerProxy() {
    }

    /**
     * The service of the given class, or null when the uninstaller has none of that class.
     */
    public Object getService(Class serviceClass) {
        if (serviceClass == SimpleRegistryManager.class) {
            return new SimpleRegistryManager();
        }
        return null;
    }
}
