package com.zerog.ia.api.pub;

import unnamed.ZeroGConsoleInstallerAccess;
import unnamed.ZeroGConsoleResourceAccess;
import unnamed.ZeroGConsoleServiceAccess;
import unnamed.ZeroGConsoleSystemUtil;

/**
 * What a console step may ask of the running installer: its services (ConsoleUtils for prompts,
 * InstallerResources for the install sets and the Java VM), its variables and its strings.
 */
public class CustomCodeConsoleProxy {
    private ZeroGConsoleSystemUtil systemUtil;
    private ZeroGConsoleServiceAccess serviceAccess;
    private ZeroGConsoleResourceAccess resourceAccess;
    private ZeroGConsoleInstallerAccess installerAccess;

    public CustomCodeConsoleProxy(ZeroGConsoleSystemUtil systemUtil, ZeroGConsoleServiceAccess serviceAccess,
            ZeroGConsoleResourceAccess resourceAccess, ZeroGConsoleInstallerAccess installerAccess) {
        this.systemUtil = systemUtil;
        this.serviceAccess = serviceAccess;
        this.resourceAccess = resourceAccess;
        this.installerAccess = installerAccess;
        serviceAccess.addService(ConsoleUtils.class, systemUtil.getConsoleUtils());
        serviceAccess.addService(InstallerResources.class, installerAccess.getInstallerResources());
    }

    /**
     * The service of the given class (ConsoleUtils, InstallerResources), or null when there is
     * none.
     */
    public Object getService(Class serviceClass) {
        return serviceAccess.getService(serviceClass);
    }

    public void setVariable(String name, Object value) {
        installerAccess.setVariable(name, value);
    }

    public Object getVariable(String name) {
        return installerAccess.getVariable(name);
    }

    public String substitute(String text) {
        return installerAccess.substitute(text);
    }

    /**
     * The installer's string for the key, in the installer's locale, variables substituted.
     */
    public String getValue(String key) {
        return installerAccess.substitute(resourceAccess.getString(key));
    }
}
