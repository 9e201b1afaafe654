package com.zerog.ia.installer.util;

import java.beans.SimpleBeanInfo;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the script objects' bean infos. Besides the bean descriptor that each subclass gives,
 * a script bean info names the properties of its class that are written to install scripts and
 * projects. Each class names only the properties it adds; the static helpers here collect them
 * along the class hierarchy and get and set their values for the script reader and writer.
 */
public class SimpleScriptBeanInfo extends SimpleBeanInfo {

    /**
     * The properties that the bean class adds for scripts. By default these are the ones its
     * static getSerializableProperties() returns, the bean class being named by this bean info's
     * class name without "BeanInfo".
     */
    public String[] getScriptProperties() {
        String name = getClass().getName();
        if (!name.endsWith("BeanInfo")) {
            return null;
        }
        try {
            Class beanClass = Class.forName(name.substring(0, name.length() - "BeanInfo".length()), false, getClass().getClassLoader());
            return getSerializableProperties(beanClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The script bean info of exactly this class (XxxBeanInfo beside class Xxx), or null.
     */
    public static SimpleScriptBeanInfo getScriptBeanInfo(Class beanClass) {
        try {
            Class infoClass = Class.forName(beanClass.getName() + "BeanInfo", true, beanClass.getClassLoader());
            if (!SimpleScriptBeanInfo.class.isAssignableFrom(infoClass)) {
                return null;
            }
            return (SimpleScriptBeanInfo) infoClass.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * The names returned by a static getSerializableProperties() declared in the class itself, or
     * null when the class declares none.
     */
    public static String[] getSerializableProperties(Class beanClass) {
        try {
            Method m = beanClass.getDeclaredMethod("getSerializableProperties", new Class[0]);
            if (!Modifier.isStatic(m.getModifiers()) || !String[].class.equals(m.getReturnType())) {
                return null;
            }
            m.setAccessible(true);
            return (String[]) m.invoke(null, new Object[0]);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            throw new RuntimeException("getSerializableProperties of " + beanClass.getName() + " failed: " + e);
        }
    }

    /**
     * The script properties that beanClass itself adds: those of its script bean info, else those
     * of its own getSerializableProperties(), else none (null).
     */
    public static String[] getDeclaredScriptProperties(Class beanClass) {
        SimpleScriptBeanInfo info = getScriptBeanInfo(beanClass);
        if (info != null) {
            return info.getScriptProperties();
        }
        return getSerializableProperties(beanClass);
    }

    /**
     * Every script property of beanClass, those of its superclasses first, each name once.
     * Returns null when no class of the hierarchy names any, i.e. the class is not scriptable.
     */
    public static String[] getAllScriptProperties(Class beanClass) {
        Object cached = allScriptProperties.get(beanClass);
        if (cached == null) {
            String[] names = collectScriptProperties(beanClass);
            cached = (names == null) ? (Object) NOT_SCRIPTABLE : names;
            allScriptProperties.put(beanClass, cached);
        }
        return (cached == NOT_SCRIPTABLE) ? null : (String[]) cached;
    }

    /** The lists found by getAllScriptProperties, by class. */
    private static final Hashtable allScriptProperties = new Hashtable();
    private static final Object NOT_SCRIPTABLE = new Object();

    private static String[] collectScriptProperties(Class beanClass) {
        Vector classes = new Vector();
        for (Class c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            classes.insertElementAt(c, 0);
        }
        Vector names = null;
        for (int i = 0; i < classes.size(); i++) {
            String[] declared = getDeclaredScriptProperties((Class) classes.elementAt(i));
            if (declared == null) {
                continue;
            }
            if (names == null) {
                names = new Vector();
            }
            for (int j = 0; j < declared.length; j++) {
                if (declared[j] != null && !names.contains(declared[j])) {
                    names.addElement(declared[j]);
                }
            }
        }
        if (names == null) {
            return null;
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /**
     * Reads a script property from a public field of that name (the stored value as it stands),
     * else through its getter (getX or isX); an Enumeration the getter hands out is read into a
     * Vector. Throws NoSuchMethodException when the bean has neither.
     */
    public static Object getPropertyValue(Object bean, String name) throws Exception {
        Field field = findPublicField(bean.getClass(), name);
        if (field != null) {
            // A public field that hides the field its setter writes (a subclass's field of the
            // same name) does not hold the value: the setter's own field does.
            Field stored = findSetterField(bean.getClass(), name);
            return (stored != null ? stored : field).get(bean);
        }
        Method getter = findMethod(bean.getClass(), "get" + capitalize(name));
        if (getter == null) {
            getter = findMethod(bean.getClass(), "is" + capitalize(name));
        }
        if (getter == null) {
            throw new NoSuchMethodException("no getter or public field for property " + name + " of " + bean.getClass().getName());
        }
        Object value;
        try {
            value = getter.invoke(bean, new Object[0]);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
        if (value instanceof Enumeration) {
            Vector v = new Vector();
            for (Enumeration e = (Enumeration) value; e.hasMoreElements();) {
                v.addElement(e.nextElement());
            }
            return v;
        }
        return value;
    }

    /**
     * Sets a script property through a setter setX taking the value (numbers are converted to
     * the setter's number type), else a public field of that name, else, for a Vector or
     * Hashtable the getter hands out, by refilling that one. Returns false when none fits.
     */
    public static boolean setPropertyValue(Object bean, String name, Object value) throws Exception {
        Class beanClass = bean.getClass();
        String setterName = "set" + capitalize(name);
        Method setter = null;
        Object arg = null;
        for (Class c = beanClass; c != null && setter == null; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            for (int i = 0; i < methods.length && setter == null; i++) {
                Method m = methods[i];
                if (!m.getName().equals(setterName) || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                Object converted = convert(value, m.getParameterTypes()[0]);
                if (converted != NO_CONVERSION) {
                    setter = m;
                    arg = converted;
                }
            }
        }
        if (setter != null) {
            setter.setAccessible(true);
            try {
                setter.invoke(bean, new Object[] {arg});
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            }
            return true;
        }
        Field field = findPublicField(beanClass, name);
        if (field != null && !Modifier.isFinal(field.getModifiers())) {
            Object converted = convert(value, field.getType());
            if (converted != NO_CONVERSION) {
                field.set(bean, converted);
                return true;
            }
        }
        Method getter = findMethod(beanClass, "get" + capitalize(name));
        if (getter == null) {
            return false;
        }
        Object current;
        try {
            current = getter.invoke(bean, new Object[0]);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
        if (current instanceof Vector && value instanceof Vector && current != value) {
            Vector v = (Vector) current;
            v.removeAllElements();
            for (int i = 0; i < ((Vector) value).size(); i++) {
                v.addElement(((Vector) value).elementAt(i));
            }
            return true;
        }
        if (current instanceof Hashtable && value instanceof Hashtable && current != value) {
            ((Hashtable) current).clear();
            ((Hashtable) current).putAll((Hashtable) value);
            return true;
        }
        return false;
    }

    private static final Object NO_CONVERSION = new Object();

    /**
     * The value in the form a parameter of the given type takes, or NO_CONVERSION.
     */
    private static Object convert(Object value, Class type) {
        if (value == null) {
            return type.isPrimitive() ? NO_CONVERSION : null;
        }
        Class boxed = boxedType(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (boxed == Integer.class) {
                return new Integer(n.intValue());
            } else if (boxed == Long.class) {
                return new Long(n.longValue());
            } else if (boxed == Short.class) {
                return new Short(n.shortValue());
            } else if (boxed == Byte.class) {
                return new Byte(n.byteValue());
            } else if (boxed == Float.class) {
                return new Float(n.floatValue());
            } else if (boxed == Double.class) {
                return new Double(n.doubleValue());
            }
        }
        return NO_CONVERSION;
    }

    private static Class boxedType(Class type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == Integer.TYPE) {
            return Integer.class;
        } else if (type == Boolean.TYPE) {
            return Boolean.class;
        } else if (type == Long.TYPE) {
            return Long.class;
        } else if (type == Short.TYPE) {
            return Short.class;
        } else if (type == Byte.TYPE) {
            return Byte.class;
        } else if (type == Character.TYPE) {
            return Character.class;
        } else if (type == Float.TYPE) {
            return Float.class;
        } else if (type == Double.TYPE) {
            return Double.class;
        }
        return Void.class;
    }

    /**
     * A no-argument instance method of that name, public or not, declared in the class or a
     * superclass; null if there is none.
     */
    private static Method findMethod(Class beanClass, String methodName) {
        for (Class c = beanClass; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName, new Class[0]);
                if (Modifier.isStatic(m.getModifiers()) || m.getReturnType() == Void.TYPE) {
                    continue;
                }
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The field named as the property in the class that declares its setter (setX), when that
     * class is above the one whose public field of the name hides it; null otherwise.
     */
    private static Field findSetterField(Class beanClass, String name) {
        String setterName = "set" + capitalize(name);
        for (Class c = beanClass; c != null; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(setterName) && methods[i].getParameterTypes().length == 1
                        && !Modifier.isStatic(methods[i].getModifiers())) {
                    try {
                        Field f = c.getDeclaredField(name);
                        if (Modifier.isStatic(f.getModifiers()) || f.equals(findPublicField(beanClass, name))) {
                            return null;
                        }
                        f.setAccessible(true);
                        return f;
                    } catch (NoSuchFieldException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static Field findPublicField(Class beanClass, String name) {
        try {
            Field f = beanClass.getField(name);
            return Modifier.isStatic(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static String capitalize(String name) {
        if (name.length() == 0) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Exception rethrow(InvocationTargetException e) {
        Throwable t = e.getTargetException();
        if (t instanceof Error) {
            throw (Error) t;
        }
        return (t instanceof Exception) ? (Exception) t : e;
    }
}
