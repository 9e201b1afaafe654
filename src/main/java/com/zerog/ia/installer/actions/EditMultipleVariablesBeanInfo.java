/*
 * Describes EditMultipleVariables as a bean, loading its customizer class by name, and takes the
 * script properties from EditMultipleVariables.getSerializableProperties().
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class EditMultipleVariablesBeanInfo extends SimpleScriptBeanInfo {
    /** Names the designer's editor, AEditMultipleVariables (none in the installer, where editors are left out). */
    public BeanDescriptor getBeanDescriptor() {
        if (unnamed.ZeroGUtil.isCustomizerDisabled()) {
            return new BeanDescriptor(EditMultipleVariables.class);
        }
        try {
            return new BeanDescriptor(EditMultipleVariables.class, Class.forName("com.zerog.ia.designer.customizers.AEditMultipleVariables"));
        } catch (ClassNotFoundException e) {
            // The checked lookup failure is rethrown as an Error, since getBeanDescriptor declares
            // no checked exceptions; a missing customizer class therefore stops the caller.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String[] getScriptProperties() {
        return EditMultipleVariables.getSerializableProperties();
    }
}
