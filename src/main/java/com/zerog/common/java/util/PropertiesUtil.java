package com.zerog.common.java.util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Helpers for java.util.Properties.
 */
public class PropertiesUtil {
    /**
     * Copies every entry of source into target; an entry already in target is replaced.
     */
    public static void mergeIntoProps(Properties target, Properties source) {
        Enumeration keys = source.propertyNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            target.put(key, source.getProperty(key));
        }
    }
}
