// Stand-in for the Windows registry native calls (iawin32). The registry is kept in a properties
// file under the user's home (".win32-registry.properties", or the file named by the system
// property "win32.registry.file"), so that creating, finding, writing and removing keys and values
// work on any machine. Key paths and value names are compared without regard to case, as Windows
// does. Value types follow Windows: 1 string, 2 expandable string, 3 binary, 4 32-bit number.
package com.zerog.util.nativelib.win32;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

public class Registry {
    public static final int ERROR_FILE_NOT_FOUND = 2;
    public static final int ERROR_ACCESS_DENIED = 5;
    public static final int ERROR_INVALID_HANDLE = 6;
    public static final int ERROR_INVALID_DATA = 13;

    public static final int REG_SZ = 1;
    public static final int REG_EXPAND_SZ = 2;
    public static final int REG_BINARY = 3;
    public static final int REG_DWORD = 4;

    private static final String[] ROOTS = {"HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE", "HKEY_USERS", "HKEY_CURRENT_CONFIG"};

    /** Upper-case key path to the path as it was created. */
    private static Hashtable keys = null;
    /** Upper-case key path to a table of upper-case value name to {name, type, data}. */
    private static Hashtable values = null;
    /** Open handles to the upper-case key path. */
    private static Hashtable handles = new Hashtable();
    private static int nextHandle = 1;

    public static File getStoreFile() {
        String name = System.getProperty("win32.registry.file");
        if (name != null) {
            return new File(name);
        }
        return new File(System.getProperty("user.home"), ".win32-registry.properties");
    }

    public static synchronized int createKey(String path) {
        load();
        String p = clean(path);
        if (!isRoot(p)) {
            String[] parts = split(p);
            if (!isRoot(parts[0])) {
                throw new IllegalArgumentException("not a registry root: " + path);
            }
            String sofar = parts[0];
            for (int i = 1; i < parts.length; i++) {
                sofar = sofar + "\\" + parts[i];
                String upper = upper(sofar);
                if (!keys.containsKey(upper)) {
                    keys.put(upper, sofar);
                }
            }
            save();
        }
        return newHandle(p);
    }

    public static synchronized int openKey(String path, int access) throws Win32Exception {
        load();
        String p = clean(path);
        if (!exists(p)) {
            throw new Win32Exception(ERROR_FILE_NOT_FOUND, "registry key not found: " + path);
        }
        return newHandle(p);
    }

    public static synchronized void closeKey(int handle) throws Win32Exception {
        if (handles.remove(new Integer(handle)) == null) {
            throw new Win32Exception(ERROR_INVALID_HANDLE, "registry handle not open: " + handle);
        }
    }

    /**
     * Deletes the named subkey of the open key, with its values. As on Windows, a key that still
     * has subkeys is not deleted.
     */
    public static synchronized void deleteKey(int handle, String subkey) throws Win32Exception {
        String child = pathOf(handle) + "\\" + clean(subkey);
        String upper = upper(child);
        if (!keys.containsKey(upper)) {
            throw new Win32Exception(ERROR_FILE_NOT_FOUND, "registry key not found: " + child);
        }
        if (countSubkeys(upper) > 0) {
            throw new Win32Exception(ERROR_ACCESS_DENIED, "registry key has subkeys: " + child);
        }
        keys.remove(upper);
        values.remove(upper);
        save();
    }

    public static synchronized void deleteKeyValue(int handle, String name) throws Win32Exception {
        Hashtable table = valueTable(pathOf(handle), false);
        if (table == null || table.remove(upper(name)) == null) {
            throw new Win32Exception(ERROR_FILE_NOT_FOUND, "registry value not found: " + name);
        }
        save();
    }

    public static synchronized int getValueType(int handle, String name) throws Win32Exception {
        return ((Integer) entry(handle, name)[1]).intValue();
    }

    public static synchronized String getStringValue(int handle, String name) throws Win32Exception {
        Object data = entry(handle, name)[2];
        if (!(data instanceof String)) {
            throw new Win32Exception(ERROR_INVALID_DATA, "registry value is not a string: " + name);
        }
        return (String) data;
    }

    public static synchronized int getIntValue(int handle, String name) throws Win32Exception {
        Object data = entry(handle, name)[2];
        if (!(data instanceof Integer)) {
            throw new Win32Exception(ERROR_INVALID_DATA, "registry value is not a number: " + name);
        }
        return ((Integer) data).intValue();
    }

    public static synchronized byte[] getBinaryValue(int handle, String name) throws Win32Exception {
        Object data = entry(handle, name)[2];
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        return String.valueOf(data).getBytes();
    }

    public static synchronized void setValue(int handle, String name, String data) throws Win32Exception {
        put(handle, name, REG_SZ, data);
    }

    public static synchronized void setExpandValue(int handle, String name, String data) throws Win32Exception {
        put(handle, name, REG_EXPAND_SZ, data);
    }

    public static synchronized void setValue(int handle, String name, int data) throws Win32Exception {
        put(handle, name, REG_DWORD, new Integer(data));
    }

    public static synchronized void setValue(int handle, String name, byte[] data) throws Win32Exception {
        put(handle, name, REG_BINARY, data);
    }

    public static synchronized int queryKeySubKeyCnt(int handle) throws Win32Exception {
        return countSubkeys(upper(pathOf(handle)));
    }

    public static synchronized int queryKeyValueCnt(int handle) throws Win32Exception {
        Hashtable table = valueTable(pathOf(handle), false);
        return table == null ? 0 : table.size();
    }

    private static void put(int handle, String name, int type, Object data) throws Win32Exception {
        String path = pathOf(handle);
        String valueName = name == null ? "" : name;
        valueTable(path, true).put(upper(valueName), new Object[]{valueName, new Integer(type), data});
        save();
    }

    private static Object[] entry(int handle, String name) throws Win32Exception {
        Hashtable table = valueTable(pathOf(handle), false);
        Object[] entry = table == null ? null : (Object[]) table.get(upper(name == null ? "" : name));
        if (entry == null) {
            throw new Win32Exception(ERROR_FILE_NOT_FOUND, "registry value not found: " + name);
        }
        return entry;
    }

    private static Hashtable valueTable(String path, boolean create) {
        String upper = upper(path);
        Hashtable table = (Hashtable) values.get(upper);
        if (table == null && create) {
            table = new Hashtable();
            values.put(upper, table);
        }
        return table;
    }

    private static int countSubkeys(String upperPath) {
        int count = 0;
        String prefix = upperPath + "\\";
        for (Enumeration e = keys.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith(prefix) && k.indexOf('\\', prefix.length()) == -1) {
                count++;
            }
        }
        return count;
    }

    private static String pathOf(int handle) throws Win32Exception {
        load();
        String path = (String) handles.get(new Integer(handle));
        if (path == null) {
            throw new Win32Exception(ERROR_INVALID_HANDLE, "registry handle not open: " + handle);
        }
        String upper = upper(path);
        if (!isRoot(path) && !keys.containsKey(upper)) {
            throw new Win32Exception(ERROR_FILE_NOT_FOUND, "registry key was deleted: " + path);
        }
        return isRoot(path) ? path : (String) keys.get(upper);
    }

    private static int newHandle(String path) {
        int handle = nextHandle++;
        handles.put(new Integer(handle), path);
        return handle;
    }

    private static boolean exists(String path) {
        return isRoot(path) || keys.containsKey(upper(path));
    }

    private static boolean isRoot(String path) {
        for (int i = 0; i < ROOTS.length; i++) {
            if (ROOTS[i].equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private static String clean(String path) {
        String p = path.replace('/', '\\');
        while (p.endsWith("\\")) {
            p = p.substring(0, p.length() - 1);
        }
        while (p.startsWith("\\")) {
            p = p.substring(1);
        }
        return p;
    }

    private static String[] split(String path) {
        java.util.StringTokenizer st = new java.util.StringTokenizer(path, "\\");
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = st.nextToken();
        }
        return parts;
    }

    private static String upper(String s) {
        return s.toUpperCase(Locale.ENGLISH);
    }

    /** Reads the file afresh each time, so that what other processes wrote stays in the next save. */
    private static void load() {
        keys = new Hashtable();
        values = new Hashtable();
        File file = getStoreFile();
        if (!file.exists()) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (IOException e) {
            System.err.println("Registry: unable to read " + file + ": " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        for (Enumeration e = props.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            String v = props.getProperty(k);
            if (k.startsWith("K\t")) {
                String path = k.substring(2);
                keys.put(upper(path), path);
            } else if (k.startsWith("V\t")) {
                int tab = k.indexOf('\t', 2);
                String path = k.substring(2, tab);
                String name = k.substring(tab + 1);
                int colon = v.indexOf(':');
                int type = Integer.parseInt(v.substring(0, colon));
                String text = v.substring(colon + 1);
                Object data;
                if (type == REG_DWORD) {
                    data = new Integer(Integer.parseInt(text));
                } else if (type == REG_BINARY) {
                    data = fromHex(text);
                } else {
                    data = text;
                }
                valueTable(path, true).put(upper(name), new Object[]{name, new Integer(type), data});
            }
        }
    }

    private static void save() {
        Properties props = new Properties();
        for (Enumeration e = keys.elements(); e.hasMoreElements();) {
            props.put("K\t" + e.nextElement(), "");
        }
        for (Enumeration e = values.keys(); e.hasMoreElements();) {
            String upperPath = (String) e.nextElement();
            String path = isRoot(upperPath) ? upperPath : (String) keys.get(upperPath);
            if (path == null) {
                continue;
            }
            Hashtable table = (Hashtable) values.get(upperPath);
            for (Enumeration v = table.elements(); v.hasMoreElements();) {
                Object[] entry = (Object[]) v.nextElement();
                int type = ((Integer) entry[1]).intValue();
                String text = type == REG_BINARY ? toHex((byte[]) entry[2]) : String.valueOf(entry[2]);
                props.put("V\t" + path + "\t" + entry[0], type + ":" + text);
            }
        }
        File file = getStoreFile();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, "Windows registry stand-in");
        } catch (IOException e) {
            System.err.println("Registry: unable to write " + file + ": " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(Character.forDigit((data[i] >> 4) & 0xF, 16));
            sb.append(Character.forDigit(data[i] & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
