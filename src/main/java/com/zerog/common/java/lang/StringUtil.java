package com.zerog.common.java.lang;

/** The text helpers (unnamed.StringUtil) under the name the install dialog preview uses. */
public class StringUtil extends unnamed.StringUtil {
}
