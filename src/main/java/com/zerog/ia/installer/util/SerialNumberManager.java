package com.zerog.ia.installer.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Makes and checks the serial numbers of an installer's serial number step, from the seed its
 * author chose; generation and checking are the same scheme, so only serials made with the seed
 * pass.
 * <p>
 * A serial is the author's static string (before the digits with prefix, else after them) and a
 * number of digits: random digits R, then the products it opens, P, masked by a value that R and
 * the seed give, then two check digits that the seed, R and P give. P is the products' bit
 * pattern read as a binary number, the first product the highest bit ("10" of two products is
 * product 1). The step's settings (seed, counts, static string) are stored encoded with the same
 * seeded streams: encodeString / decodeString and encodeNumber / decodeNumber undo each other
 * under the same seed and key.
 */
public class SerialNumberManager {

    private int seed;
    private Random random = new Random(0);

    public void setSeed(int seed) {
        this.seed = seed;
        random = new Random(seed);
    }

    // ---------------------------------------------------------------- stored settings

    private Random keyStream(int a, int b) {
        return new Random(((long) seed * 31 + a) * 31 + b);
    }

    /** The text, each character masked by the seeded stream of a and b, as four hex digits each. */
    public String encodeString(String s, int a, int b) {
        Random r = keyStream(a, b);
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            int c = (s.charAt(i) ^ r.nextInt(0x10000)) & 0xFFFF;
            String hex = Integer.toHexString(c);
            for (int n = hex.length(); n < 4; n++) {
                out.append('0');
            }
            out.append(hex);
        }
        return out.toString();
    }

    /** Undoes encodeString under the same seed, a and b. */
    public String decodeString(String s, int a, int b) {
        Random r = keyStream(a, b);
        StringBuffer out = new StringBuffer();
        for (int i = 0; i + 4 <= s.length(); i += 4) {
            int c = Integer.parseInt(s.substring(i, i + 4), 16);
            out.append((char) ((c ^ r.nextInt(0x10000)) & 0xFFFF));
        }
        return out.toString();
    }

    public String decodeValue(String s, int a, int b) {
        return decodeString(s, a, b);
    }

    /** encodeString and decodeString under the names the step's designer editors use. */
    public String encode(String s, int a, int b) {
        return encodeString(s, a, b);
    }

    public String decode(String s, int a, int b) {
        return decodeString(s, a, b);
    }

    public String encodeText(String s, int a, int b) {
        return encodeString(s, a, b);
    }

    public String decodeText(String s, int a, int b) {
        return decodeString(s, a, b);
    }

    private long numberMask(int key) {
        return keyStream(key, 0).nextInt(Integer.MAX_VALUE);
    }

    /** The number written in radix, masked by the seed and the key, in base 36. */
    public String encodeNumber(String s, int radix, int key) {
        long n = Long.parseLong(s.trim(), radix);
        return Long.toString(n ^ numberMask(key), 36);
    }

    /** Undoes encodeNumber under the same seed and key: the number in decimal. */
    public String decodeNumber(String s, int key) {
        return Long.toString(Long.parseLong(s.trim(), 36) ^ numberMask(key));
    }

    // ---------------------------------------------------------------- serials

    /** A bit pattern of '0' and '1', such as "101", as booleans: true for each '1'. */
    public boolean[] toBits(String pattern) {
        boolean[] bits = new boolean[pattern.length()];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = pattern.charAt(i) == '1';
        }
        return bits;
    }

    private static long patternOf(boolean[] bits) {
        long p = 0;
        for (int i = 0; i < bits.length; i++) {
            p = (p << 1) | (bits[i] ? 1 : 0);
        }
        return p;
    }

    /** The digits that P takes for this many products: those of the largest pattern. */
    private static int patternWidth(int products) {
        return Long.toString((1L << products) - 1).length();
    }

    private static long pow10(int n) {
        long p = 1;
        for (int i = 0; i < n; i++) {
            p *= 10;
        }
        return p;
    }

    private long patternMask(String r, int width) {
        return Math.abs((long) new Random((long) seed * 131 + r.hashCode()).nextInt(Integer.MAX_VALUE)) % pow10(width);
    }

    private int checkDigits(String r, long p) {
        return new Random(((long) seed * 31 + r.hashCode()) * 31 + p).nextInt(100);
    }

    private static String padded(long n, int width) {
        String s = Long.toString(n);
        StringBuffer out = new StringBuffer();
        for (int i = s.length(); i < width; i++) {
            out.append('0');
        }
        return out.append(s).toString();
    }

    /** One serial of the length for the products, from this manager's seeded stream. */
    private String makeSerial(boolean[] bits, int length, boolean prefix, String staticString) {
        int width = patternWidth(bits.length);
        int randomDigits = Math.max(0, length - staticString.length() - width - 2);
        StringBuffer r = new StringBuffer();
        for (int i = 0; i < randomDigits; i++) {
            r.append((char) ('0' + random.nextInt(10)));
        }
        long p = patternOf(bits);
        long masked = (p + patternMask(r.toString(), width)) % pow10(width);
        String digits = r.toString() + padded(masked, width) + padded(checkDigits(r.toString(), p), 2);
        String serial = prefix ? staticString + digits : digits + staticString;
        return serial.toUpperCase();
    }

    /**
     * Writes count serials for the products to the stream: one a line, or in HTML each followed
     * by a line break.
     */
    public void generateSerialNumbers(boolean[] bits, int length, long count, boolean prefix, String staticString,
            OutputStream out, boolean html) throws IOException {
        String separator = System.getProperty("line.separator");
        for (long i = 0; i < count; i++) {
            String serial = makeSerial(bits, length, prefix, staticString);
            if (html) {
                out.write((serial + "<BR>").getBytes());
            } else {
                out.write(((i == 0 ? "" : separator) + serial).getBytes());
            }
        }
    }

    /**
     * Which of the products the serial opens (element i for product i + 1); all false when the
     * serial was not made with this seed and these settings.
     */
    public boolean[] checkSerial(String serial, int products, boolean prefix, String staticString, int length) {
        boolean[] opens = new boolean[products];
        String s = serial.trim().toUpperCase();
        String fixed = staticString.toUpperCase();
        if (s.length() != length) {
            return opens;
        }
        String digits;
        if (prefix) {
            if (!s.startsWith(fixed)) {
                return opens;
            }
            digits = s.substring(fixed.length());
        } else {
            if (!s.endsWith(fixed)) {
                return opens;
            }
            digits = s.substring(0, s.length() - fixed.length());
        }
        int width = patternWidth(products);
        if (digits.length() < width + 2) {
            return opens;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return opens;
            }
        }
        String r = digits.substring(0, digits.length() - width - 2);
        long masked = Long.parseLong(digits.substring(r.length(), r.length() + width));
        int check = Integer.parseInt(digits.substring(digits.length() - 2));
        long p = ((masked - patternMask(r, width)) % pow10(width) + pow10(width)) % pow10(width);
        if (p < 1 || p > (1L << products) - 1 || checkDigits(r, p) != check) {
            return opens;
        }
        for (int i = 0; i < products; i++) {
            opens[i] = (p & (1L << (products - 1 - i))) != 0;
        }
        return opens;
    }

    /**
     * The designer's own licence check calls this form. The designer's serial scheme is not the
     * installers' one above and is not part of this source, so every serial is refused here: each
     * of the products is left unopened.
     */
    public boolean[] a(String serial, int products, boolean prefix, String staticString, int length) {
        return new boolean[products];
    }
}
