package unnamed;

import com.zerog.ia.installer.InstallComponent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One Windows registry value to write at install time and take back out at uninstall time.
 * <p>
 * Installing records what was done as an uninstall record, the value part of the line the
 * uninstaller later hands back with the uninstall options in front ("options record"):
 * <ul>
 * <li>{@code KEY} for a key made without a value;</li>
 * <li>{@code KEY$DELETE$name$data} for a value that did not exist before;</li>
 * <li>{@code KEY$ROLLBACK$name$data$oldType$oldData} for a value that replaced an older one.</li>
 * </ul>
 * Names and data are URL-encoded so they hold no '$'.
 */
public class RegistryEntry implements RegistryValue {
    /** Uninstall options, in the order the designer offers them. */
    public static final int ROLLBACK = 0;
    public static final int REMOVE_IF_UNCHANGED = 1;
    public static final int FORCE_REMOVAL = 2;
    public static final int DO_NOT_UNINSTALL = 3;
    /** Removes the whole key with its values. */
    public static final int REMOVE_KEY = 5;

    /** Data types, in the order the designer offers them. */
    public static final int STRING = 0;
    public static final int NUMBER = 1;
    public static final int BINARY = 2;
    public static final int EXPANDABLE_STRING = 3;

    /** The resource type under which the uninstall log keeps registry entries. */
    public static final String UNINSTALL_TYPE = "win_reg_entry";

    private static final String DELETE_MARK = "$DELETE$";
    private static final String ROLLBACK_MARK = "$ROLLBACK$";

    protected String keyPath;
    protected String valueName;
    protected int dataType;
    protected Object data;
    protected int uninstallOptions;
    protected boolean keyOnly;
    private String uninstallRecord = null;

    /**
     * @param keyOnly when true only the key is made, with no value
     */
    public RegistryEntry(String keyPath, String valueName, int dataType, String value, int uninstallOptions, boolean keyOnly) {
        this.keyPath = keyPath;
        this.valueName = valueName == null ? "" : valueName;
        this.dataType = dataType;
        this.data = toData(dataType, value);
        this.uninstallOptions = uninstallOptions;
        this.keyOnly = keyOnly;
    }

    protected RegistryEntry(String valueName, Object data) {
        this.valueName = valueName == null ? "" : valueName;
        this.data = data;
    }

    public String getName() {
        return this.valueName;
    }

    public Object getData() throws RegistryException {
        return this.data;
    }

    public boolean setData(Object data) throws RegistryException {
        this.data = data;
        return true;
    }

    /**
     * The record of the last install (see the class comment), or null before install.
     */
    public String getUninstallRecord() {
        return this.uninstallRecord;
    }

    /**
     * Makes the key when it is missing and writes the value into it.
     *
     * @param component the component the entry is installed for
     * @throws RegistryException when the key cannot be made or the value not written; the message
     *             says "DENIED" when access was denied
     */
    public void install(InstallComponent component) throws RegistryException {
        String[] path = splitKey(this.keyPath);
        if (path == null || path.length < 2) {
            throw new RegistryException("Not a registry key: " + this.keyPath);
        }
        String key = RegistryKeys.joinKeyPath(path);
        RegistryKey registryKey = RegistryKeys.openRegistryKey(path, new KeyAccess[]{KeyAccess.allAccess});
        if (registryKey == null) {
            registryKey = RegistryKeys.createRegistryKey(path);
        }
        try {
            if (this.keyOnly) {
                this.uninstallRecord = key;
                return;
            }
            RegistryValue previous = registryKey.getValue(this.valueName);
            Object oldData = previous == null ? null : previous.getData();
            int oldType = previous instanceof NativeRegistryEntry ? ((NativeRegistryEntry) previous).getValueType() : 0;
            NativeRegistryEntry entry = new NativeRegistryEntry(null, this.valueName, this.data);
            entry.dataType = this.dataType;
            registryKey.setValue(entry);
            if (oldData == null) {
                this.uninstallRecord = key + DELETE_MARK + encode(this.valueName) + "$" + encode(toText(this.data));
            } else {
                this.uninstallRecord = key + ROLLBACK_MARK + encode(this.valueName) + "$" + encode(toText(this.data)) + "$" + oldType + "$" + encode(toText(oldData));
            }
        } finally {
            RegistryKeys.closeRegistryKey(registryKey);
            if (this.uninstallRecord != null) {
                // the uninstaller hands "options record" back to uninstall(String)
                UninstallData.getInstance().addResource(new BasicResource(UNINSTALL_TYPE, component, this.uninstallOptions + " " + this.uninstallRecord, this.uninstallOptions != DO_NOT_UNINSTALL));
            }
        }
    }

    /**
     * Splits the key path of a record or key text at its backslashes, with the root written out
     * in full ("HKLM\Software" gives ["HKEY_LOCAL_MACHINE", "Software"]). Text before "HKEY" (the
     * uninstall options) and after the key (the value record) is left out. Gives null when the
     * text names no registry key.
     */
    public static String[] splitKey(String text) {
        if (text == null) {
            return null;
        }
        String key = expandRoot(text.trim().replace('/', '\\'));
        int start = key.toUpperCase().indexOf("HKEY");
        if (start == -1) {
            return null;
        }
        key = key.substring(start);
        int end = key.indexOf(DELETE_MARK);
        if (end == -1) {
            end = key.indexOf(ROLLBACK_MARK);
        }
        if (end != -1) {
            key = key.substring(0, end);
        }
        StringTokenizer st = new StringTokenizer(key, "\\");
        String[] parts = new String[st.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = st.nextToken();
        }
        parts[0] = parts[0].toUpperCase();
        return parts;
    }

    /**
     * Undoes an install record as its uninstall options say (see the class comment). The line is
     * "options record"; without options the value is removed only if it is unchanged. Returns the
     * keys or values that could not be removed, or an empty array.
     */
    public static String[] uninstall(String line) {
        String record = line.trim();
        int options = REMOVE_IF_UNCHANGED;
        int space = record.indexOf(' ');
        if (space > 0 && isNumber(record.substring(0, space))) {
            options = Integer.parseInt(record.substring(0, space));
            record = record.substring(space + 1).trim();
        }
        String[] path = splitKey(record);
        if (path == null || options == DO_NOT_UNINSTALL) {
            return new String[0];
        }
        String key = RegistryKeys.joinKeyPath(path);
        Vector failed = new Vector();
        try {
            int mark = record.indexOf(DELETE_MARK);
            boolean rollback = false;
            if (mark == -1) {
                mark = record.indexOf(ROLLBACK_MARK);
                rollback = mark != -1;
            }
            if (mark == -1 || options == REMOVE_KEY) {
                removeKey(path, options == REMOVE_KEY || options == FORCE_REMOVAL, failed);
            } else {
                String[] fields = fields(record.substring(mark + (rollback ? ROLLBACK_MARK.length() : DELETE_MARK.length())));
                removeValue(path, fields, rollback, options, failed);
            }
        } catch (Exception e) {
            System.err.println("RegistryEntry: unable to uninstall " + key + ": " + e);
            failed.addElement(key);
        }
        String[] result = new String[failed.size()];
        failed.copyInto(result);
        return result;
    }

    /**
     * A key made without a value goes when it holds nothing any more, or in any case when forced.
     */
    private static void removeKey(String[] path, boolean force, Vector failed) throws Exception {
        RegistryKey key = RegistryKeys.openRegistryKey(path, new KeyAccess[]{KeyAccess.allAccess});
        if (key == null) {
            return;
        }
        boolean empty = key.getValueCount() == 0 && key.getSubkeyCount() == 0;
        RegistryKeys.closeRegistryKey(key);
        if (empty || force) {
            try {
                RegistryKeys.deleteRegistryKey(key);
            } catch (Exception e) {
                failed.addElement(RegistryKeys.joinKeyPath(path));
            }
        }
    }

    private static void removeValue(String[] path, String[] fields, boolean rollback, int options, Vector failed) throws Exception {
        String name = decode(fields[0]);
        String installed = fields.length > 1 ? decode(fields[1]) : "";
        RegistryKey key = RegistryKeys.openRegistryKey(path, new KeyAccess[]{KeyAccess.allAccess});
        if (key == null) {
            return;
        }
        try {
            RegistryValue current = key.getValue(name);
            if (current == null) {
                return;
            }
            boolean unchanged = installed.equals(toText(current.getData()));
            if (options == REMOVE_IF_UNCHANGED && !unchanged) {
                return;
            }
            if (rollback && options != FORCE_REMOVAL && fields.length > 3) {
                int oldType = Integer.parseInt(fields[2]);
                String oldText = decode(fields[3]);
                NativeRegistryEntry entry = new NativeRegistryEntry(null, name, fromNativeText(oldType, oldText));
                entry.dataType = oldType == 2 ? EXPANDABLE_STRING : STRING;
                key.setValue(entry);
            } else {
                key.deleteValue(current);
            }
        } catch (RegistryException e) {
            failed.addElement(RegistryKeys.joinKeyPath(path) + "\\" + name);
        } finally {
            RegistryKeys.closeRegistryKey(key);
        }
    }

    /**
     * The registry data for the text the action holds, by data type.
     */
    protected static Object toData(int dataType, String value) {
        String text = value == null ? "" : value;
        if (dataType == NUMBER) {
            String t = text.trim();
            if (t.toLowerCase().startsWith("0x")) {
                return new Integer((int) Long.parseLong(t.substring(2), 16));
            }
            return new Integer(t.length() == 0 ? 0 : Integer.parseInt(t));
        }
        if (dataType == BINARY) {
            return fromHex(text.trim());
        }
        return text;
    }

    /**
     * Data read back from the registry under its native type (1, 2 text, 3 binary, 4 number).
     */
    private static Object fromNativeText(int nativeType, String text) {
        if (nativeType == 4) {
            return new Integer(Integer.parseInt(text));
        }
        if (nativeType == 3) {
            return fromHex(text);
        }
        return text;
    }

    protected static String toText(Object data) {
        if (data instanceof byte[]) {
            byte[] bytes = (byte[]) data;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
                sb.append(Character.forDigit(bytes[i] & 0xF, 16));
            }
            return sb.toString();
        }
        return data == null ? "" : data.toString();
    }

    private static byte[] fromHex(String text) {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (Character.digit(text.charAt(i), 16) >= 0) {
                digits.append(text.charAt(i));
            }
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String expandRoot(String key) {
        String[][] roots = {{"HKLM", "HKEY_LOCAL_MACHINE"}, {"HKCU", "HKEY_CURRENT_USER"}, {"HKCR", "HKEY_CLASSES_ROOT"}, {"HKU", "HKEY_USERS"}, {"HKCC", "HKEY_CURRENT_CONFIG"}};
        String upper = key.toUpperCase();
        for (int i = 0; i < roots.length; i++) {
            if (upper.equals(roots[i][0]) || upper.startsWith(roots[i][0] + "\\")) {
                return roots[i][1] + key.substring(roots[i][0].length());
            }
        }
        return key;
    }

    private static String[] fields(String text) {
        Vector v = new Vector();
        int from = 0;
        int next;
        while ((next = text.indexOf('$', from)) != -1) {
            v.addElement(text.substring(from, next));
            from = next + 1;
        }
        v.addElement(text.substring(from));
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    private static boolean isNumber(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return s.length() > 0;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public String toString() {
        return "Registry entry " + this.keyPath + " " + this.valueName + " = " + toText(this.data);
    }
}
