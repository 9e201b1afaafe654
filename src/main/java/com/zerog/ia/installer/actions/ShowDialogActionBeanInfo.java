/*
 * Supplies bean metadata for ShowDialogAction. The action class and its customizer class are each
 * loaded by name on first use and cached in a public static field. The descriptor omits the
 * customizer when the environment disables customizers. The script property names are the action's
 * serializable properties, cached after the first request. The action class is the only resource
 * reported.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class ShowDialogActionBeanInfo extends SimpleScriptBeanInfo {

    private static String[] scriptProperties;
    public static Class showDialogActionClass;
    public static Class aShowDialogActionClass;
    public static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            // Turns the checked exception into an Error so the inline lazy-load expressions need
            // no try block.
            throw new java.lang.NoClassDefFoundError(
                    ex.getMessage());
        }
    }
    public static Vector getActionAndPanelClassResources() {
        Vector v = new Vector();
        // The vector holds a single entry, the ShowDialogAction class, loaded on the first call
        // and reused after that.
        v.addElement(
            showDialogActionClass == null ?
                showDialogActionClass =
                    loadClass("com.zerog.ia.installer.actions.ShowDialogAction") :
                showDialogActionClass);
        return v;
    }
    public BeanDescriptor getBeanDescriptor() {
        if (Environment.isCustomizerDisabled()) {
            // A null customizer is passed here, so AShowDialogAction is loaded only when
            // customizers are enabled.
            return new BeanDescriptor(
                showDialogActionClass == null ?
                showDialogActionClass =
                    loadClass("com.zerog.ia.installer.actions.ShowDialogAction") :
                showDialogActionClass,
                null
            );

        } else {
            return new BeanDescriptor(
                showDialogActionClass == null ?
                showDialogActionClass =
                    loadClass("com.zerog.ia.installer.actions.ShowDialogAction") :
                showDialogActionClass,
                aShowDialogActionClass == null ?
                aShowDialogActionClass =
                    loadClass("com.zerog.ia.designer.customizers.AShowDialogAction") :
                aShowDialogActionClass
            );
        }
    }
    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            // The static method is called through a null reference, which involves no instance and
            // so raises no exception.
            scriptProperties = ((ShowDialogAction) null).getSerializableProperties();
        }
        return scriptProperties;
    }
}
