/*
 * Supplies JavaBeans metadata for the note console action. That metadata is a bean descriptor, the
 * names of its scripted properties, and the classes that go with the action. Each Class object is
 * loaded lazily through class$ and cached in a static field, so a name is resolved only while its
 * field is null. The scripted properties come from the license agreement console parent, fetched
 * on the first request and kept afterwards.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.ZeroGUtil;

public class ImportantNoteActionConsoleBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;
    public static Class beanClass;
    public static Class customizerClass;
    public static Class consoleUiClass;
    public static Class licenseAgrConsoleClass;
    
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor;
        // When customizers are disabled, the descriptor gets a null customizer, and the customizer
        // class is never loaded.
        if (ZeroGUtil.isCustomizerDisabled()) {
            beanDescriptor = new BeanDescriptor((ImportantNoteActionConsoleBeanInfo.beanClass != null) ? ImportantNoteActionConsoleBeanInfo.beanClass : (ImportantNoteActionConsoleBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.ImportantNoteActionConsole")), null);
        }
        else {
            beanDescriptor = new BeanDescriptor((ImportantNoteActionConsoleBeanInfo.beanClass != null) ? ImportantNoteActionConsoleBeanInfo.beanClass : (ImportantNoteActionConsoleBeanInfo.beanClass = class$("com.zerog.ia.installer.actions.ImportantNoteActionConsole")), (ImportantNoteActionConsoleBeanInfo.customizerClass != null) ? ImportantNoteActionConsoleBeanInfo.customizerClass : (ImportantNoteActionConsoleBeanInfo.customizerClass = class$("com.zerog.ia.designer.customizers.AImportantNoteActionConsole")));
        }
        return beanDescriptor;
    }
    
    @Override
    public String[] getScriptProperties() {
        if (ImportantNoteActionConsoleBeanInfo.scriptProperties == null) {
            // Filled on the first call only; later calls return the same array instance, so a
            // caller that changes it changes it for everyone.
            ImportantNoteActionConsoleBeanInfo.scriptProperties = LicenseAgrActionConsole.getSerializableProperties();
        }
        return ImportantNoteActionConsoleBeanInfo.scriptProperties;
    }
    
    public static Vector getActionAndPanelClassResources() {
        // A new Vector is built on each call, holding the console UI class first and the license
        // agreement console parent second.
        final Vector<Class> vector = new Vector();
        vector.addElement((ImportantNoteActionConsoleBeanInfo.consoleUiClass != null) ? ImportantNoteActionConsoleBeanInfo.consoleUiClass : (ImportantNoteActionConsoleBeanInfo.consoleUiClass = class$("com.zerog.ia.installer.consoles.ImportantNoteActionConsoleUI")));
        vector.addElement((ImportantNoteActionConsoleBeanInfo.licenseAgrConsoleClass != null) ? ImportantNoteActionConsoleBeanInfo.licenseAgrConsoleClass : (ImportantNoteActionConsoleBeanInfo.licenseAgrConsoleClass = class$("com.zerog.ia.installer.actions.LicenseAgrActionConsole")));
        return vector;
    }
    
    /**
     * A missing class surfaces as NoClassDefFoundError, not a checked exception.
     */
    public static Class class$(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
