package com.zerog.ia.installer;

import java.io.Serializable;
import java.util.Vector;

/**
 * Chooses files of a folder by name patterns: a file is chosen when it matches an include pattern
 * (or no include pattern is given) and no exclude pattern. In a pattern '*' stands for any run of
 * characters and '?' for one; a pattern with a '/' is matched against the file's path relative to
 * the folder ('/' separated), one without against its name alone.
 */
public class SimplePatternMatcher implements Serializable {
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();

    public Vector getIncludePatterns() {
        return includePatterns;
    }

    public void setIncludePatterns(Vector patterns) {
        this.includePatterns = patterns == null ? new Vector() : patterns;
    }

    public Vector getExcludePatterns() {
        return excludePatterns;
    }

    public void setExcludePatterns(Vector patterns) {
        this.excludePatterns = patterns == null ? new Vector() : patterns;
    }

    /** Whether the file at this relative path is chosen. */
    public boolean matches(String relativePath) {
        String path = relativePath.replace('\\', '/');
        return (includePatterns.isEmpty() || matchesAny(includePatterns, path)) && !matchesAny(excludePatterns, path);
    }

    private static boolean matchesAny(Vector patterns, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (int i = 0; i < patterns.size(); i++) {
            String pattern = ((String) patterns.elementAt(i)).trim().replace('\\', '/');
            if (pattern.length() > 0 && matchesPattern(pattern, pattern.indexOf('/') >= 0 ? path : name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether text as a whole matches the pattern ('*' any run of characters, '?' one). */
    public static boolean matchesPattern(String pattern, String text) {
        return matchesFrom(pattern, 0, text, 0);
    }

    private static boolean matchesFrom(String pattern, int p, String text, int t) {
        while (p < pattern.length()) {
            char c = pattern.charAt(p);
            if (c == '*') {
                for (int k = text.length(); k >= t; k--) {
                    if (matchesFrom(pattern, p + 1, text, k)) {
                        return true;
                    }
                }
                return false;
            }
            if (t >= text.length() || (c != '?' && c != text.charAt(t))) {
                return false;
            }
            p++;
            t++;
        }
        return t == text.length();
    }

    /** The patterns as the designer shows them: one line for those included, one for those excluded. */
    public String toDisplayString() {
        return "Include: " + join(includePatterns, "all files") + "\nExclude: " + join(excludePatterns, "none");
    }

    /** The same two lines as HTML, for the designer's pattern view. */
    public String getHtmlDescription() {
        String text = toDisplayString();
        StringBuffer out = new StringBuffer("<html><body>");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : c == '\n' ? "<br>" : String.valueOf(c));
        }
        return out.append("</body></html>").toString();
    }

    private static String join(Vector patterns, String ifEmpty) {
        if (patterns.isEmpty()) {
            return ifEmpty;
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < patterns.size(); i++) {
            out.append(i == 0 ? "" : ", ").append(patterns.elementAt(i));
        }
        return out.toString();
    }
}
