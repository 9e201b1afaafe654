package unnamed;

import com.zerog.util.nativelib.win32.Registry;
import com.zerog.util.nativelib.win32.Win32Exception;

/**
 * A registry value read and written through an open native key. Without a key it only holds its
 * data until a key takes it in (see NativeRegistryKey.setValue), which writes it with flush.
 */
public class NativeRegistryEntry extends RegistryEntry {
    public NativeRegistryKey key;

    public NativeRegistryEntry(NativeRegistryKey key, String name) {
        this(key, name, null);
    }

    public NativeRegistryEntry(NativeRegistryKey key, String name, Object data) {
        super(name, data);
        this.key = key;
    }

    /**
     * The native type of the value: 1 or 2 text, 3 binary, 4 number; 0 when it cannot be read.
     */
    public int getValueType() {
        if (this.key == null) {
            return 0;
        }
        try {
            return Registry.getValueType(this.key.handle, this.valueName);
        } catch (Win32Exception e) {
            return 0;
        }
    }

    /**
     * Reads the value from the key, or gives the held data when there is no key. Null when the
     * value cannot be read.
     */
    public Object getData() throws RegistryException {
        if (this.key == null) {
            return this.data;
        }
        try {
            int type = Registry.getValueType(this.key.handle, this.valueName);
            if (type == 4) {
                this.data = new Integer(Registry.getIntValue(this.key.handle, this.valueName));
            } else if (type == 1 || type == 2) {
                this.data = Registry.getStringValue(this.key.handle, this.valueName);
            } else {
                this.data = Registry.getBinaryValue(this.key.handle, this.valueName);
            }
            return this.data;
        } catch (Win32Exception e) {
            if (e.getErrorCode() == 5) {
                throw new RegistryAccessException();
            }
            return null;
        }
    }

    /**
     * Writes an Integer, String (an expandable string when the entry's data type says so) or byte[]
     * into the key; without a key the data is only held.
     */
    public boolean setData(Object data) throws RegistryException {
        this.data = data;
        if (this.key == null) {
            return true;
        }
        try {
            if (data instanceof Integer) {
                Registry.setValue(this.key.handle, this.valueName, ((Integer) data).intValue());
            } else if (data instanceof byte[]) {
                Registry.setValue(this.key.handle, this.valueName, (byte[]) data);
            } else if (data instanceof String && this.dataType == EXPANDABLE_STRING) {
                Registry.setExpandValue(this.key.handle, this.valueName, (String) data);
            } else if (data instanceof String) {
                Registry.setValue(this.key.handle, this.valueName, (String) data);
            } else {
                throw new RegistryException("Data type not supported in the registry: " + (data == null ? "null" : data.getClass().getName()));
            }
            return true;
        } catch (Win32Exception e) {
            if (e.getErrorCode() == 5) {
                throw new RegistryAccessException();
            }
            return false;
        }
    }

    /**
     * Writes the held data into the key.
     */
    public void flush() throws RegistryException {
        if (!setData(this.data)) {
            throw new RegistryException("Unable to write " + this.valueName + " into " + this.key);
        }
    }
}
