package com.zerog.ia.installer.util;

import unnamed.LocalizedStrings;

/**
 * One entry of a SpeedRegistry action: a registry key, a value name, its data type as regedit
 * writes it (REG_SZ, REG_EXPAND_SZ, REG_DWORD, REG_BINARY) and the data as text. The designer's
 * entry table shows the key and then the three columns.
 */
public class SpeedRegistryData {
    public static final String COLUMN_KEY = LocalizedStrings.get("Designer.Customizer.ASpeedRegistryEntry.key");
    public static final String COLUMN_VALUE_NAME = LocalizedStrings.get("Designer.Customizer.ASpeedRegistryEntry.valueName");
    public static final String COLUMN_DATA_TYPE = LocalizedStrings.get("Designer.Customizer.ASpeedRegistryEntry.dataType");
    public static final String COLUMN_DATA = LocalizedStrings.get("Designer.Customizer.ASpeedRegistryEntry.data");

    public static final String[] DATA_TYPES = {"REG_SZ", "REG_DWORD", "REG_BINARY", "REG_EXPAND_SZ"};

    private String keyPath = "";
    private String valueName = "";
    private String dataType = "REG_SZ";
    private String data = "";

    public SpeedRegistryData() {
    }

    public SpeedRegistryData(String keyPath, String valueName, String dataType, String data) {
        this.keyPath = keyPath;
        this.valueName = valueName;
        this.dataType = dataType;
        this.data = data;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"keyPath", "valueName", "dataType", "data"};
    }

    /** The entry's key in the entry table: its registry key. */
    public String getKey() {
        return this.keyPath;
    }

    public String getKeyPath() {
        return this.keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getValueName() {
        return this.valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** Column 0 the value name, 1 the data type, 2 the data. */
    public String getColumnValue(int column) {
        switch (column) {
            case 0:
                return this.valueName;
            case 1:
                return this.dataType;
            case 2:
                return this.data;
            default:
                return "";
        }
    }

    /**
     * The data type as RegistryEntry numbers it (its position in DATA_TYPES); an unknown type is
     * written as a string.
     */
    public int getDataTypeIndex() {
        for (int i = 0; i < DATA_TYPES.length; i++) {
            if (DATA_TYPES[i].equalsIgnoreCase(this.dataType)) {
                return i;
            }
        }
        return 0;
    }
}
