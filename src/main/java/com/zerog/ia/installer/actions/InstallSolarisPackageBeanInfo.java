/*
 * Supplies bean metadata for InstallSolarisPackage: a descriptor that attaches the designer
 * customizer only outside runtime mode, and the script property list, taken from the action's
 * serializable properties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.AInstallSolarisPackage;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.InstallUtil;

public class InstallSolarisPackageBeanInfo extends SimpleScriptBeanInfo {

    /**
     * Static cache shared by all instances, filled on the first getScriptProperties call.
     */
    private static String[] scriptProperties = null;

    public BeanDescriptor getBeanDescriptor() {
        // in this mode no customizer class is attached
        if (InstallUtil.isRuntimeMode()) {
            return new BeanDescriptor(InstallSolarisPackage.class, null);
        } else {
            return new BeanDescriptor(InstallSolarisPackage.class, AInstallSolarisPackage.class);
        } 

    }

    public String[] getScriptProperties() {
        // Computed once; later calls return the same array instance.
        if (scriptProperties == null) {
            // load up the property names
            scriptProperties = InstallSolarisPackage.getSerializableProperties();
        }
        return scriptProperties;
    }
}
