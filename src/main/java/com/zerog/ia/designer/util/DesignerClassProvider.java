/*
 * Keeps one shared instance, built in the static initializer, that finds the installer's action
 * and rule classes and hands out bean customizers for them. On startup the instance is registered
 * with SingletonRegistry and then fills two class lists. For each list, DynamicLoader scans a
 * package folder under the resource root and keeps the classes assignable to InstallPiece or Rule.
 * Callers then query these lists, either excluding classes assignable to given types or collecting
 * those assignable to one type. Customizers are created through java.beans introspection and
 * cached per container and class.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.DynamicLoader;

import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.PlatformSupport;
import unnamed.SingletonRegistry;

public class DesignerClassProvider {
    /**
     * Null until loadActionClasses succeeds, and it stays null if the actions folder is not found.
     */
    public Vector actionClasses;
    public Vector ruleClasses;
    /**
     * Outer key is a container; each value is that container's own table from class to Customizer,
     * so each container gets its own customizer instance for a class.
     */
    private Hashtable customizerCache = new Hashtable(15, 0.75f);

    private static final DesignerClassProvider instance;
    /**
     * Resolved by class$ on first use and reused afterwards; ruleClass works the same way.
     */
    public static Class installPieceClass;
    public static Class ruleClass;

    private DesignerClassProvider() {
    }

    public static DesignerClassProvider getInstance() {
        return instance;
    }

    public void loadAll() {
        this.loadActionClasses();
        this.loadRuleClasses();
    }

    private void loadActionClasses() {
        DynamicLoader loader = new DynamicLoader();
        try {
            // The folder path is the resource root followed by the package path, and the loader
            // keeps only classes assignable to InstallPiece.
            loader.loadSubclassesFromFolder(new StringBuffer().append(PlatformSupport.getResourceRoot("com/zerog/ia/installer/actions")).append("com/zerog/ia/installer/actions").toString(), "com.zerog.ia.installer.actions", installPieceClass == null ? (installPieceClass = DesignerClassProvider.class$("com.zerog.ia.installer.InstallPiece")) : installPieceClass);
            this.actionClasses = loader.getClassList();
        }
        catch (FileNotFoundException e) {
            // The error is only printed, and actionClasses keeps its earlier value.
            System.err.println(e);
        }
    }

    private void loadRuleClasses() {
        DynamicLoader loader = new DynamicLoader();
        try {
            loader.loadSubclassesFromFolder(new StringBuffer().append(PlatformSupport.getResourceRoot("com/zerog/ia/installer/rules")).append("com/zerog/ia/installer/rules").toString(), "com.zerog.ia.installer.rules", ruleClass == null ? (ruleClass = DesignerClassProvider.class$("com.zerog.ia.installer.Rule")) : ruleClass);
            this.ruleClasses = loader.getClassList();
        }
        catch (FileNotFoundException e) {
            System.err.println(e);
        }
    }

    // Returns the classes that are not assignable to any of the given types.
    private Vector filterClasses(Vector vector, Class[] types) {
        // keep is 1 until some type matches; then the candidate is skipped and the inner loop
        // stops early.
        int keep;
        Enumeration enumeration = vector.elements();
        Vector result = new Vector(0, 1);
        while (enumeration.hasMoreElements()) {
            keep = 1;
            Class candidate = (Class)enumeration.nextElement();
            int i = 0;
            while (i < types.length) {
                // For example, with types {InstallPiece}, any subclass of InstallPiece sets keep
                // to 0 and is left out.
                if (types[i].isAssignableFrom(candidate)) {
                    keep = 0;
                    break;
                }
                ++i;
            }
            if (keep == 0) continue;
            result.addElement(candidate);
        }
        return result;
    }

    private Vector filterClass(Vector vector, Class type) {
        Class[] types = new Class[1];
        types[0] = type;
        return this.filterClasses(vector, types);
    }

    /** The loaded action and rule classes that are the type or extend it, in a new list. */
    public Vector getSubclasses(Class type) {
        Vector result = new Vector();
        // Action classes are visited first. A list that is still null is skipped, and the contains
        // check lists a class found in both lists only once.
        Vector[] lists = {this.actionClasses, this.ruleClasses};
        for (int i = 0; i < lists.length; i++) {
            for (int j = 0; lists[i] != null && j < lists[i].size(); j++) {
                Class candidate = (Class)lists[i].elementAt(j);
                if (type.isAssignableFrom(candidate) && !result.contains(candidate)) {
                    result.addElement(candidate);
                }
            }
        }
        return result;
    }

    /**
     * Despite its name, this excludes matches: if B extends the given type and A does not, a list
     * of [A, B] yields [A].
     */
    public Vector getActionClasses(Class type) {
        return this.filterClass(this.actionClasses, type);
    }

    public Vector getActionClasses(Class[] types) {
        return this.filterClasses(this.actionClasses, types);
    }

    public Vector getRuleClassesVector(Class type) {
        return this.filterClass(this.ruleClasses, type);
    }

    /**
     * Creates an empty inner table the first time a container is seen, so this call also grows the
     * outer cache.
     */
    private Hashtable getCustomizerCache(Container container) {
        Hashtable hashtable = (Hashtable)this.customizerCache.get(container);
        if (hashtable == null) {
            hashtable = new Hashtable(20, 0.75f);
            this.customizerCache.put(container, hashtable);
        }
        return hashtable;
    }

    private Customizer createCustomizer(Class type) {
        Customizer customizer = null;
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(type);
            // A bean that declares no customizer class (its editor is not in the designer) gets
            // none, and no panel is shown for it.
            Class customizerClass = beanInfo.getBeanDescriptor().getCustomizerClass();
            if (customizerClass != null) {
                // newInstance needs an accessible no-argument constructor. A failure is printed,
                // and the method returns null.
                customizer = (Customizer)customizerClass.newInstance();
            }
        }
        catch (InstantiationException instantiationException) {
            System.err.println("EXCEPTION:  DesignerClassProvider.getCustomizerInstance()");
            instantiationException.printStackTrace(System.err);
        }
        catch (IntrospectionException introspectionException) {
            System.err.println("EXCEPTION:  DesignerClassProvider.getCustomizerInstance()");
            introspectionException.printStackTrace(System.err);
        }
        catch (IllegalAccessException illegalAccessException) {
            System.err.println("EXCEPTION:  DesignerClassProvider.getCustomizerInstance()");
            illegalAccessException.printStackTrace(System.err);
        }
        catch (LinkageError linkageError) {
            // The bean names an editor class that is not in the designer: the piece gets none.
            System.err.println("DesignerClassProvider: no editor for " + type.getName() + ": " + linkageError.getMessage());
        }
        return customizer;
    }

    /**
     * The same container and class give back the same instance while it stays cached. A class with
     * no customizer gets null, and it is introspected again on every call.
     */
    public Customizer getCustomizer(Container container, Class type) {
        Hashtable hashtable = this.getCustomizerCache(container);
        Customizer customizer = (Customizer)hashtable.get(type);
        if (customizer == null) {
            customizer = this.createCustomizer(type);
            // A type without a customizer is not cached (Hashtable takes no null values).
            if (customizer != null) {
                hashtable.put(type, customizer);
            }
        }
        return customizer;
    }

    /**
     * The next getCustomizer call for this pair builds a new customizer.
     */
    public void removeCustomizer(Container container, Class type) {
        Hashtable hashtable = this.getCustomizerCache(container);
        hashtable.remove(type);
    }

    static {
        // instance is assigned before loadAll runs, because loadAll stores the lists on it.
        instance = new DesignerClassProvider();
        SingletonRegistry.register(instance);
        // The action and rule classes are found once, before anyone asks for them.
        instance.loadAll();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so field initializers
     * can call it without a try block.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }
}
