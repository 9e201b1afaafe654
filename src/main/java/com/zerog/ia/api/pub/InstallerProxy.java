package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

/**
 * What custom code may ask of the running installer: its services (SimpleRegistryManager) and its
 * variables.
 */
public class InstallerProxy {
    public InstallerProxy() {
    }

    /**
     * The service of the given class, or null when the installer has none of that class.
     */
    public Object getService(Class serviceClass) {
        if (serviceClass == SimpleRegistryManager.class) {
            return new SimpleRegistryManager();
        }
        return null;
    }

    /**
     * Sets the installer variable; the name may be given with or without its '$' signs.
     */
    public void setVariable(String name, Object value) {
        VariableManager.getInstance().setVariable(name, value);
    }
}
