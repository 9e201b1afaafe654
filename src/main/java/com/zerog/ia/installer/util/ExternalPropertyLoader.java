package com.zerog.ia.installer.util;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.ScriptObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The install-time side of the designer's ExternalPropertySaver. The texts of a project that can
 * be translated (each script object's getExternalizedProperties) are built into the installer as
 * one properties bundle per locale, named "custom_" and the locale, e.g. "custom_fr". Their keys
 * are the object's class name, its reference ID and the property, e.g.
 * "InstallFinishAction.a3f.finalMessage"; a list of texts keeps one key per entry, numbered from
 * ".00". loadProperties reads the bundle of the chosen locale and sets the texts on the script
 * objects. Where the installer holds no bundle for the locale, the texts stay as the script has
 * them.
 */
public class ExternalPropertyLoader {

    public static final String BUNDLE_PREFIX = "custom_";

    private static Locale locale = Locale.getDefault();

    private Installer installer;
    private Properties properties = null;

    public ExternalPropertyLoader(Installer installer) {
        this.installer = installer;
    }

    /**
     * Sets the locale whose texts the installer shows.
     */
    public static void initialize(Locale l) {
        locale = (l == null) ? Locale.getDefault() : l;
    }

    /** Whether headings are drawn bold: the launcher's lax.fonts.bold setting. */
    public static boolean isBoldFontEnabled() {
        return unnamed.PlatformUtil.boldFonts;
    }

    public static Locale getLocale() {
        return locale;
    }

    /** The locale whose texts the installer shows (getLocale under the name the panels use). */
    public static Locale getInstallerLocale() {
        return locale;
    }

    /**
     * Reads the bundle for the locale and puts its texts into the installer's script objects: the
     * installer itself, everything below it, and the pre- and post-install actions.
     */
    public void loadProperties() {
        properties = readBundle();
        applyProperties();
    }

    /**
     * Reads the texts of the locale from the bundle in the folder (a designer project's locales
     * folder, where the designer's ExternalPropertySaver writes them when the project is saved)
     * and puts them into the installer's script objects as loadProperties does.
     */
    public void loadProperties(java.io.File directory, Locale l) {
        properties = null;
        // the project's own texts, as entered, are the default bundle "xx"
        String[] names = new String[] {BUNDLE_PREFIX + l.toString(), BUNDLE_PREFIX + l.getLanguage(), BUNDLE_PREFIX + "xx"};
        for (int i = 0; i < names.length && properties == null && directory != null; i++) {
            java.io.File file = new java.io.File(directory, names[i]);
            if (!file.isFile()) {
                continue;
            }
            try {
                InputStream in = new java.io.FileInputStream(file);
                try {
                    properties = new Properties();
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                properties = null;
                System.err.println("ExternalPropertyLoader: could not read " + file + ": " + e);
            }
        }
        applyProperties();
    }

    private void applyProperties() {
        if (properties == null || properties.isEmpty() || installer == null) {
            return;
        }
        Vector done = new Vector();
        applyTree(installer, done);
        applyAll(installer.getPreInstallActions(), done);
        applyAll(installer.getPostInstallActions(), done);
    }

    private Properties readBundle() {
        String[] names = new String[] {BUNDLE_PREFIX + locale.toString(), BUNDLE_PREFIX + locale.getLanguage()};
        for (int i = 0; i < names.length; i++) {
            InputStream in = ClassLoader.getSystemResourceAsStream(names[i]);
            if (in == null) {
                continue;
            }
            Properties props = new Properties();
            try {
                props.load(in);
                return props;
            } catch (IOException e) {
                System.err.println("ExternalPropertyLoader: could not read " + names[i] + ": " + e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private void applyAll(Vector objects, Vector done) {
        if (objects == null) {
            return;
        }
        for (int i = 0; i < objects.size(); i++) {
            applyTree(objects.elementAt(i), done);
        }
    }

    private void applyTree(Object o, Vector done) {
        if (!(o instanceof ScriptObject) || done.contains(o)) {
            return;
        }
        applyObject((ScriptObject) o, done);
        if (o instanceof HierarchicalScriptObject) {
            Enumeration children = ((HierarchicalScriptObject) o).getVisualChildren();
            while (children != null && children.hasMoreElements()) {
                applyTree(children.nextElement(), done);
            }
        }
    }

    /**
     * Sets each externalized text of one object that the bundle holds. A property whose value is
     * another script object, or a list of them, carries that object's own keys.
     */
    private void applyObject(ScriptObject so, Vector done) {
        done.addElement(so);
        String[] props = so.getExternalizedProperties();
        if (props == null) {
            return;
        }
        String prefix = shortClassName(so) + "." + so.getReferenceID() + ".";
        for (int i = 0; i < props.length; i++) {
            String prop = props[i];
            if (prop == null || prop.length() == 0) {
                continue;
            }
            String accessor = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
            String key = prefix + prop;
            String text = properties.getProperty(key);
            if (text != null) {
                invokeSetter(so, "set" + accessor, String.class, text);
                continue;
            }
            if (properties.getProperty(key + ".00") != null) {
                Vector texts = new Vector();
                for (int j = 0; properties.getProperty(key + "." + (j < 10 ? "0" : "") + j) != null; j++) {
                    texts.addElement(properties.getProperty(key + "." + (j < 10 ? "0" : "") + j));
                }
                invokeSetter(so, "set" + accessor, Vector.class, texts);
                continue;
            }
            Object value = invokeGetter(so, "get" + accessor);
            if (value instanceof ScriptObject) {
                applyTree(value, done);
            } else if (value instanceof Vector) {
                applyAll((Vector) value, done);
            }
        }
    }

    private static String shortClassName(Object o) {
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static Object invokeGetter(Object o, String name) {
        try {
            Method m = o.getClass().getMethod(name, new Class[0]);
            return m.invoke(o, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    private static void invokeSetter(Object o, String name, Class type, Object value) {
        try {
            Method m = o.getClass().getMethod(name, new Class[] {type});
            m.invoke(o, new Object[] {value});
        } catch (Exception e) {
            System.err.println("ExternalPropertyLoader: " + shortClassName(o) + "." + name + " not set: " + e);
        }
    }
}
