package com.zerog.ia.api.pub;

import unnamed.KeyAccess;
import unnamed.RegistryEntry;
import unnamed.RegistryKey;
import unnamed.RegistryKeys;
import unnamed.RegistryValue;

/**
 * Reads the Windows registry for custom code.
 */
public class SimpleRegistryManager {
    SimpleRegistryManager() {
    }

    /**
     * The data of the named value under the key ("HKEY_LOCAL_MACHINE\SOFTWARE\..."): a String, an
     * Integer or a byte[] by the value's type; null when the key or the value is not there.
     */
    public Object getRegistryKeyValue(String key, String valueName) {
        String[] path = RegistryEntry.splitKey(key);
        if (path == null) {
            return null;
        }
        RegistryKey registryKey = null;
        try {
            registryKey = RegistryKeys.openRegistryKey(path, new KeyAccess[]{KeyAccess.readAccess});
            if (registryKey == null) {
                return null;
            }
            RegistryValue value = registryKey.getValue(valueName);
            return value == null ? null : value.getData();
        } catch (Exception e) {
            System.err.println("SimpleRegistryManager: unable to read " + key + " " + valueName + ": " + e);
            return null;
        } finally {
            try {
                if (registryKey != null) {
                    RegistryKeys.closeRegistryKey(registryKey);
                }
            } catch (Exception e) {
            }
        }
    }
}
