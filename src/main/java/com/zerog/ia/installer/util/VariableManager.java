package com.zerog.ia.installer.util;

import unnamed.PlatformUtil;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The installer's variables, such as $USER_INSTALL_DIR$, kept by name. A name may be given with or
 * without its enclosing '$' signs: "USER_INSTALL_DIR" and "$USER_INSTALL_DIR$" are one variable.
 * There is one store for the whole run; its other names (unnamed.VariableManager,
 * unnamed.VariableStore, unnamed.VariableSubstitutor) are subclasses, and the single instance is created as the most derived
 * of them so that every name's getInstance hands back the same object.
 */
public class VariableManager {

    /** Deepest nesting followed by substitute, so a variable that names itself cannot loop. */
    private static final int MAX_DEPTH = 32;

    private static VariableManager instance = null;

    private Hashtable variables = new Hashtable();

    protected VariableManager() {
    }

    public static synchronized VariableManager getInstance() {
        if (instance == null) {
            instance = new unnamed.VariableSubstitutor();
        }
        return instance;
    }

    /**
     * Strips one '$' from each end: "$NAME$" and "NAME" give "NAME".
     */
    protected static String getBareName(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    /**
     * Sets a variable; a null value removes it.
     */
    public void setVariable(String name, Object value) {
        String key = getBareName(name);
        if (key == null || key.length() == 0) {
            return;
        }
        if (value == null) {
            variables.remove(key);
        } else {
            variables.put(key, value);
        }
    }

    /**
     * Returns the value as it was set, without substitution, or null when the variable is not set.
     */
    public Object getVariable(String name) {
        String key = getBareName(name);
        if (key == null) {
            return null;
        }
        return variables.get(key);
    }

    /** The variable's value as text, its variables substituted; "" when it is not set. */
    public String getVariableValue(String name) {
        Object value = getVariable(name);
        return value == null ? "" : substitute(value.toString());
    }

    /**
     * The names of the variables set, without their '$' signs.
     */
    public Enumeration getVariableNames() {
        return variables.keys();
    }

    /**
     * Sets one variable for each entry; later entries of the same name win.
     */
    public void addVariables(Properties properties) {
        if (properties == null) {
            return;
        }
        Enumeration names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            setVariable(name, properties.getProperty(name));
        }
    }

    /**
     * Substitutes the variables in text; with asPath set the result is also written with the
     * platform's file separators.
     */
    public String a(String text, boolean asPath) {
        return resolve(text, asPath);
    }

    public String resolve(String text, boolean asPath) {
        String result = substitute(text);
        return asPath ? PlatformUtil.normalizePath(result) : result;
    }

    /**
     * Replaces every $NAME$ in text by the variable's value, itself substituted, so a value may
     * refer to other variables. "$/$" stands for the file separator. A name that is not set is
     * left as written, '$' signs included.
     */
    public String substitute(String text) {
        return substitute(text, 0);
    }

    private String substitute(String text, int depth) {
        if (text == null || text.indexOf('$') == -1 || depth > MAX_DEPTH) {
            return text;
        }
        StringBuffer result = new StringBuffer();
        int from = 0;
        while (from < text.length()) {
            int start = text.indexOf('$', from);
            if (start == -1) {
                break;
            }
            int end = text.indexOf('$', start + 1);
            if (end == -1) {
                break;
            }
            result.append(text.substring(from, start));
            String name = text.substring(start + 1, end);
            Object value = null;
            if (name.equals("/")) {
                value = File.separator;
            } else if (name.length() > 0) {
                value = variables.get(name);
                if (value == null && name.startsWith("lax.")) {
                    // a setting of the launcher, which passes its settings as system properties;
                    // one it does not set is empty
                    value = System.getProperty(name, "");
                }
            }
            if (value == null) {
                // Not a variable: keep the first '$' and look again from the second, which may
                // open a real variable.
                result.append('$');
                from = start + 1;
            } else {
                result.append(substitute(value.toString(), depth + 1));
                from = end + 1;
            }
        }
        result.append(text.substring(from));
        return result.toString();
    }
}
