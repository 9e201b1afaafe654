package com.zerog.ia.installer.util;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Parses the installer's command line against a getopt-style spec: each letter is an option, and
 * a letter followed by ':' takes a value (the rest of its token, or the next token unless that is
 * another option; an option given without one has the value ""). "-help" and "/help" count as
 * "-?". -D&lt;name&gt;=&lt;value&gt; tokens become properties. Anything else throws
 * IllegalArgumentException.
 */
public class IACommandLineParser {
    private Hashtable options = new Hashtable();
    private Properties properties = new Properties();

    public IACommandLineParser(String[] tokens, String spec) {
        int i = 0;
        while (i < tokens.length) {
            String token = tokens[i];
            i++;
            if (token == null || token.length() == 0) {
                continue;
            }
            if ("-help".equalsIgnoreCase(token) || "/help".equalsIgnoreCase(token)) {
                options.put("?", "");
                continue;
            }
            if (token.startsWith("-D") && token.length() > 2) {
                String def = token.substring(2);
                int eq = def.indexOf('=');
                if (eq == -1) {
                    properties.put(def, "");
                } else {
                    properties.put(def.substring(0, eq), def.substring(eq + 1));
                }
                continue;
            }
            if (!token.startsWith("-") || token.length() < 2) {
                throw new IllegalArgumentException("Unexpected argument: " + token);
            }
            String letter = token.substring(1, 2);
            int at = spec.indexOf(letter);
            if (at == -1 || letter.equals(":")) {
                throw new IllegalArgumentException("Unknown option: " + token);
            }
            boolean takesValue = at + 1 < spec.length() && spec.charAt(at + 1) == ':';
            String value = "";
            if (takesValue) {
                if (token.length() > 2) {
                    value = token.substring(2);
                } else if (i < tokens.length && !tokens[i].startsWith("-")) {
                    value = tokens[i];
                    i++;
                }
            } else if (token.length() > 2) {
                throw new IllegalArgumentException("Unknown option: " + token);
            }
            options.put(letter, value);
        }
    }

    /** The value given for an option, "" for a bare flag, or null when it was not given. */
    public String a(String option) {
        return (String) options.get(option);
    }

    public Properties getProperties() {
        return properties;
    }
}
