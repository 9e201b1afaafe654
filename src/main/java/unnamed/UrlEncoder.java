/*
 * Percent-encodes a string for URLs. Letters, digits, "-", "_", ".", "*" and "/" pass through, and
 * a space becomes "+" unless the global setting escapes it. Every other character is written
 * through the platform's default charset and emitted as %XX per byte, with uppercase hex.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

public class UrlEncoder {
    public static BitSet SAFE_CHARS;

    public static String encode(String string) {
        int n = string.length();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(n);
        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(10);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream2);
        for (int i = 0; i < string.length(); ++i) {
            // Characters above 255 are never in the 256-bit set, so they always take the encoding
            // branch.
            int n2 = string.charAt(i);
            if (SAFE_CHARS.get(n2)) {
                if (n2 == 32) {
                    n2 = 43;
                }
                byteArrayOutputStream.write(n2);
            } else {
                try {
                    // One character is encoded at a time; in UTF-8, for example, "é" becomes bytes
                    // C3 A9 and so "%C3%A9".
                    outputStreamWriter.write((char)n2);
                    outputStreamWriter.flush();
                }
                catch (IOException iOException) {
                    byteArrayOutputStream2.reset();
                    // A character that fails to encode is dropped from the output.
                    continue;
                }
                byte[] byArray = byteArrayOutputStream2.toByteArray();
                for (int j = 0; j < byArray.length; ++j) {
                    byteArrayOutputStream.write(37);
                    char c = Character.forDigit(byArray[j] >> 4 & 0xF, 16);
                    if (Character.isLetter(c)) {
                        // forDigit returns lowercase letters; subtracting 32 turns 'a' (97) into
                        // 'A' (65).
                        c = (char)(c - 32);
                    }
                    byteArrayOutputStream.write(c);
                    c = Character.forDigit(byArray[j] & 0xF, 16);
                    if (Character.isLetter(c)) {
                        c = (char)(c - 32);
                    }
                    byteArrayOutputStream.write(c);
                }
                byteArrayOutputStream2.reset();
            }
        }
        return byteArrayOutputStream.toString();
    }

    static {
        SAFE_CHARS = new BitSet(256);
        for (int i = 97; i <= 122; ++i) {
            UrlEncoder.SAFE_CHARS.set(i);
        }
        for (int i = 65; i <= 90; ++i) {
            UrlEncoder.SAFE_CHARS.set(i);
        }
        for (int i = 48; i <= 57; ++i) {
            UrlEncoder.SAFE_CHARS.set(i);
        }
        // Read once when the class loads, so later changes to the setting do not affect encoding.
        boolean escapeSpaces = GlobalSettings.escapeSpaces;
        if (!escapeSpaces) {
            UrlEncoder.SAFE_CHARS.set(32);
        }
        UrlEncoder.SAFE_CHARS.set(45);
        UrlEncoder.SAFE_CHARS.set(95);
        UrlEncoder.SAFE_CHARS.set(46);
        UrlEncoder.SAFE_CHARS.set(42);
        UrlEncoder.SAFE_CHARS.set(47);
    }
}
