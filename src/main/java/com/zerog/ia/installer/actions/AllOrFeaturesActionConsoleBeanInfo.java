package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.ZeroGSettings;

/**
 * Bean info for AllOrFeaturesActionConsole: in the designer it names the editor AAllOrFeaturesActionConsole; the installer at run time names
 * none. The properties written to scripts are those AllOrFeaturesActionConsole declares (getSerializableProperties).
 */
public class AllOrFeaturesActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        if (ZeroGSettings.isRuntime()) {
            return new BeanDescriptor(AllOrFeaturesActionConsole.class, null);
        }
        try {
            return new BeanDescriptor(AllOrFeaturesActionConsole.class, Class.forName("com.zerog.ia.designer.customizers.AAllOrFeaturesActionConsole"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
