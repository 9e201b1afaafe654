/*
 * Supplies JavaBeans metadata for ExecFile: a bean descriptor that names the designer customizer
 * only outside the runtime, scripting property names from ExecFile.getSerializableProperties, and
 * the Exec class as a related class resource. Each class object is loaded by name on first use and
 * cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class ExecFileBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;

	public BeanDescriptor getBeanDescriptor(){
		// At runtime the descriptor has no customizer class, so the designer customizer is never
		// loaded there.
		if (SystemUtil.isRuntime()) return new BeanDescriptor(execFileClass == null ? (execFileClass = classForName("com.zerog.ia.installer.actions.ExecFile")) : execFileClass, null);
		return new BeanDescriptor(execFileClass == null ? (execFileClass = classForName("com.zerog.ia.installer.actions.ExecFile")) : execFileClass,  aExecFileClass == null ? (aExecFileClass = classForName("com.zerog.ia.designer.customizers.AExecFile")) : aExecFileClass);

	}
	public static Vector getActionAndPanelClassResources(){
		Vector classes = new Vector();
		// Lists Exec because ExecFile runs its processes through an owned Exec.
		classes.addElement( execClass == null ? ( execClass = classForName("com.zerog.ia.installer.actions.Exec") ) : execClass );
		return classes;
	}
	public String[] getScriptProperties() {
		// Computed on first call and then shared by every instance through the static field.
		if (scriptProperties == null)
			scriptProperties = ExecFile.getSerializableProperties();
		return scriptProperties;
	}
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    public static Class         execFileClass = null;
    public static Class         aExecFileClass = null;
    public static Class         execClass = null;

}
