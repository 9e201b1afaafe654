/*
 * Holds a 128-bit identifier as two longs, makes random ones, reads them from hex text and writes
 * them back as 8-4-4-4-12 groups. Equality and hashing use only the two longs, so a parsed
 * identifier equals the one it was printed from.
 */
package com.zerog.registry;

import java.io.Serializable;
import java.security.SecureRandom;

/**
 * A 128-bit unique identifier for products and components in the product registry, written as
 * 32 hex digits in the groups 8-4-4-4-12.
 */
public class UUID implements Serializable {
    /**
     * Made on the first generate() call; the method's class lock guards this lazy setup.
     */
    private static SecureRandom random = null;
    private final long high;
    private final long low;

    public UUID(long high, long low) {
        this.high = high;
        this.low = low;
    }

    /**
     * Makes a new random (version 4) identifier.
     */
    public static synchronized UUID generate() {
        if (random == null) {
            random = new SecureRandom();
        }
        long high = random.nextLong();
        long low = random.nextLong();
        // Clears the top nibble of the third group and sets it to 4, marking version 4.
        high = (high & 0xFFFFFFFFFFFF0FFFL) | 0x0000000000004000L;
        // Sets the two top bits of low to binary 10, the variant marker.
        low = (low & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;
        return new UUID(high, low);
    }

    /**
     * Reads the text form. Dashes and surrounding braces or blanks are ignored; anything else that
     * is not 32 hex digits gives null.
     */
    public static UUID parse(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer digits = new StringBuffer(32);
        String s = text.trim();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '-' || c == '{' || c == '}') {
                continue;
            }
            if (Character.digit(c, 16) < 0) {
                return null;
            }
            digits.append(c);
        }
        // A braced text with 31 or 33 digits, for example, fails here and gives null.
        if (digits.length() != 32) {
            return null;
        }
        String hex = digits.toString();
        // Each half is read as two 8-digit parts because a 16-digit value above Long.MAX_VALUE,
        // such as "FFFFFFFFFFFFFFFF", would throw in parseLong.
        long high = (Long.parseLong(hex.substring(0, 8), 16) << 32) | Long.parseLong(hex.substring(8, 16), 16);
        long low = (Long.parseLong(hex.substring(16, 24), 16) << 32) | Long.parseLong(hex.substring(24, 32), 16);
        return new UUID(high, low);
    }

    public static UUID fromString(String text) {
        return parse(text);
    }

    public static UUID a(String text) {
        return parse(text);
    }

    public boolean equals(Object o) {
        if (!(o instanceof UUID)) {
            return false;
        }
        UUID other = (UUID) o;
        return other.high == high && other.low == low;
    }

    public int hashCode() {
        // Folds all four 32-bit halves into one int, so equal identifiers always hash alike.
        return (int) (high ^ (high >>> 32) ^ low ^ (low >>> 32));
    }

    public String toString() {
        String h = hex(high);
        String l = hex(low);
        return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + l.substring(0, 4) + "-" + l.substring(4, 16);
    }

    private static String hex(long value) {
        String s = Long.toHexString(value).toUpperCase();
        // Left-pads to 16 digits so the fixed substrings line up; for example, high 1 becomes
        // "0000000000000001" and prints as "00000000-0000-0001".
        while (s.length() < 16) {
            s = "0" + s;
        }
        return s;
    }
}
