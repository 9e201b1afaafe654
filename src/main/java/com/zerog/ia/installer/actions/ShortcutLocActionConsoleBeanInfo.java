/*
 * Supplies bean metadata for ShortcutLocActionConsole. Each Class it needs is loaded by name on
 * first use and cached in a public static field, so later calls reuse the same object. The bean
 * descriptor names a customizer class only when the environment does not disable customizers. The
 * script property names come from the action's own serializable property list and are cached after
 * the first request. A static method reports the action class and its console UI class as
 * resources that travel with the action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.Environment;

public class ShortcutLocActionConsoleBeanInfo extends SimpleScriptBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        // With customizers disabled, the descriptor gets a null customizer, and the customizer
        // class is never loaded.
        if (Environment.isCustomizerDisabled()) {
            return new BeanDescriptor(
                    shortcutLocActionConsoleClass ==
                            null ?
                            shortcutLocActionConsoleClass =
                                loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole") :
                            shortcutLocActionConsoleClass,
                    null
            );
        } else {
            return new BeanDescriptor(
                    shortcutLocActionConsoleClass ==
                            null ?
                            shortcutLocActionConsoleClass =
                                loadClass("com.zerog.ia.installer.actions.ShortcutLocActionConsole") :
                            shortcutLocActionConsoleClass,
                    aShortcutLocActionConsoleClass ==
                            null ?
                            aShortcutLocActionConsoleClass =
                                loadClass("com.zerog.ia.designer.customizers.AShortcutLocActionConsole") :
                            aShortcutLocActionConsoleClass
            );
        }
    }

    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            // getSerializableProperties is static, so the call through a null reference dispatches
            // on the declared type and throws no NullPointerException; the array is then kept for
            // every later call.
            scriptProperties = ((ShortcutLocActionConsole) null).getSerializableProperties();
        }
        return scriptProperties;
    }

    private static String[] scriptProperties;

    public static Vector getActionAndPanelClassResources() {
        // Two entries are added in a fixed order: the InstallConsoleAction base class first, then
        // the console UI class named in the action's constructor.
        Vector retVector = new Vector();
        retVector.addElement(
                installConsoleActionClass ==
                        null ?
                        installConsoleActionClass =
                            loadClass("com.zerog.ia.installer.actions.InstallConsoleAction") :
                        installConsoleActionClass);
        retVector.addElement(
                shortcutLocActionConsoleUiClass ==
                        null ?
                        shortcutLocActionConsoleUiClass =
                            loadClass("com.zerog.ia.installer.consoles.ShortcutLocActionConsoleUI") :
                        shortcutLocActionConsoleUiClass);
        return retVector;
    }

    public static Class shortcutLocActionConsoleClass;
    public static Class aShortcutLocActionConsoleClass;
    public static Class installConsoleActionClass;
    public static Class shortcutLocActionConsoleUiClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy-load expressions can sit
     * inline without a try block.
     */
    public static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(
                    ex.getMessage());
        }
    }
}
