/*
 * Replaces its input with the value of a named property: reads first return that value, then drain
 * and discard the original input until it ends. An unset property gives no output at all, only the
 * draining. Finishing the chain hands flushing to the next filter and then stops the chain.
 */
package com.zerog.ia.designer.build.webgen.dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.FilterChainException;
import unnamed.FilterLink;
import unnamed.TagFilterInputStream;

public class SubFilterInputStream extends TagFilterInputStream {

    public char[] substring;
    public int pos = 0;
    private static byte[] skipBuffer = new byte[1024];

    public SubFilterInputStream(InputStream in) {
        super(in);
        tagName = "SUB";
        tagLabel = "Sub";
    }

    public SubFilterInputStream(InputStream in, String arg, Properties props) {
        super(in, arg, props);
        // The argument is the property name; a missing property is logged and leaves substring
        // null.
        String str = props.getProperty(arg);

        if (str != null) {
            this.substring = str.toCharArray();
        } else {
            super.log("Property \"" + arg + "\" not found. Ignoring.");
            this.substring = null;
        }

        tagName = "SUB";
        tagLabel = "Sub";
    }

    /**
     * Finishes the chain
     */
    public void finishChain(FilterLink chain) throws FilterChainException {
        // The next filter flushes from this filter's input, gets every character if it wants them
        // all, and the chain then stops.
        if (next != null && notifyNext) {
            // Notify the next person in the chain to start flushing and voice
            // our requirement to read all characters.
            ((FilterLink) next).beginFlush(input);
            if (wantsAllChars) {
                // The next person wants to read all chars
                ((FilterLink) input).forwardTo(next);
            }
        }
        // Stop
        chain.stop();
    }

    // Emits the substituted value first, then discards the original input
    public int read(byte[] cbuf, int off, int len) throws IOException {
        if (substring != null) {
            if (pos < substring.length) {
                // Example: value "abc" read with len 2 returns 2 bytes "ab" and leaves pos at 2,
                // then returns 1 byte "c" and leaves pos at 3; the input is read only after that.
                // Each char is written as its low 8 bits.
                int min = Math.min(len, substring.length - pos);
                for (int i = 0; i < min; i++) {
                    cbuf[i + off] = (byte) substring[i + pos];
                }
                pos = pos + min;
                return min;
            } else {
                // Drains up to 1024 bytes per call into a static buffer shared by all instances,
                // returning 0 until the input gives -1.
                if (input.read(skipBuffer) == -1) {
                    return -1;
                } else {
                    return 0;
                }
            }
        } else {
            if (input.read(skipBuffer) == -1) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
