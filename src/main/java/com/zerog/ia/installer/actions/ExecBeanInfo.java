/*
 * Supplies JavaBeans metadata for Exec: a bean descriptor that names the designer customizer only
 * outside the runtime, and scripting property names taken from Exec.getSerializableProperties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class ExecBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;

	public BeanDescriptor getBeanDescriptor(){
		// At runtime the descriptor carries no customizer, so the customizer class is never loaded
		// there.
		if (SystemUtil.isRuntime()) return new BeanDescriptor(execClass == null ? (execClass = classForName("com.zerog.ia.installer.actions.Exec")) : execClass, null);
		return new BeanDescriptor(execClass == null ? (execClass = classForName("com.zerog.ia.installer.actions.Exec")) : execClass,  aExecClass == null ? (aExecClass = classForName("com.zerog.ia.designer.customizers.AExec")) : aExecClass);
	}
	public String[] getScriptProperties() {
		// Computed on first call and then shared by every instance through the static field.
		if (scriptProperties == null)
			scriptProperties = Exec.getSerializableProperties();
		return scriptProperties;
	}
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    public static Class         execClass = null;
    public static Class         aExecClass = null;
}
