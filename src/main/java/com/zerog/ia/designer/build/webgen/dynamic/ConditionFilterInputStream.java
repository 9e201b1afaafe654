/*
 * Passes its input through or swallows it, depending on a condition decided once in the
 * three-argument constructor from the given properties. The argument lists property names
 * separated by commas or whitespace, each optionally negated with '!', and the condition holds if
 * any one name is satisfied. When the chain finishes, this filter hands flushing to the next
 * filter and stops the chain.
 */
package com.zerog.ia.designer.build.webgen.dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.FilterChainException;
import unnamed.FilterLink;
import unnamed.TagFilterInputStream;

public class ConditionFilterInputStream extends TagFilterInputStream {
    public boolean conditionMet;
    private static byte[] skipBuffer = new byte[1024];

    public ConditionFilterInputStream(InputStream in) {
        super(in);
        tagName = "SUB";
        tagLabel = "Sub";
    }

    public ConditionFilterInputStream(InputStream in, String arg, Properties props) {
        super(in, arg, props);
        // Evaluated only once here, so properties changed after construction have no effect on it.
        conditionMet = evaluateConditions(tokenize(arg));
        tagName = "COND";
        tagLabel = "Cond";
    }

    private String[] tokenize(String s) {
        // Commas and whitespace both act as delimiters, so no token contains whitespace and the
        // loop below in effect strips only leading '!' characters.
        StringTokenizer st = new StringTokenizer(s, ", \t\n\r");
        Vector v = new Vector();

        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken());
        }

        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    // True if any named property is "true", or is not "true" when prefixed with '!'
    private boolean evaluateConditions(String[] conditions) {
        boolean conditionMet = false;

        // Stops at the first satisfied name.
        for (int i = 0; i < conditions.length && conditionMet == false; i++) {
            int chars = 0;
            boolean not = false;
            // Each '!' flips the flag, so "!!a" behaves the same as "a".
            while (chars < conditions[i].length() && (Character.isWhitespace(conditions[i].charAt(chars)) || conditions[i].charAt(chars) == '!')) {
                if (conditions[i].charAt(chars) == '!')
                    not = (not == false ? true : false);

                chars++;
            }

            String name = conditions[i].substring(chars);

            // Example with "!a, b": the condition is met if a is set to anything other than "true"
            // in any letter case, or if b is "true". An unset name counts as neither, and an empty
            // argument yields false.
            if (super.properties.getProperty(name) != null) {
                if (not == true) {
                    if (!super.properties.getProperty(name).toLowerCase().equals("true")) {
                        conditionMet = true;
                    }
                } else {
                    if (super.properties.getProperty(name).toLowerCase().equals("true")) {
                        conditionMet = true;
                    }
                }
            } else {
                log("Property \"" + name + "\" not found. Ignoring.");
            }
        }

        return conditionMet;
    }

    /**
     * Finishes the chain
     */
    public void finishChain(FilterLink chain) throws FilterChainException {
        // The next filter starts flushing from this filter's input and, if wantsAllChars is set,
        // gets every character forwarded; the chain stops either way.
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

    public int read(byte[] cbuf, int off, int len) throws IOException {
        // Only read if the condition holds
        if (conditionMet) {
            return super.input.read(cbuf, off, len);
        } else {
            // When the condition fails, up to 1024 bytes are read into a static buffer shared by
            // all instances and dropped, and the call returns 0 until the input reports -1.
            if (input.read(skipBuffer) != -1) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}
