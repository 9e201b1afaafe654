package com.zerog.ia.installer.util;

/**
 * A localized sentence holding tokens such as "#TASK_NAME#" that callers fill in before showing
 * it. Each replacement changes every occurrence of the token in the text held so far.
 */
public class IAStatement {
    private String text;

    public IAStatement(String text) {
        this.text = (text == null) ? "" : text;
    }

    /**
     * Replaces every occurrence of token with value; a null value removes the token.
     */
    public void replaceToken(String token, String value) {
        if (token == null || token.length() == 0) {
            return;
        }
        if (value == null) {
            value = "";
        }
        StringBuffer result = new StringBuffer();
        int from = 0;
        int at;
        while ((at = text.indexOf(token, from)) != -1) {
            result.append(text.substring(from, at));
            result.append(value);
            from = at + token.length();
        }
        result.append(text.substring(from));
        text = result.toString();
    }

    public void replace(String token, String value) {
        replaceToken(token, value);
    }

    public void substitute(String token, String value) {
        replaceToken(token, value);
    }

    public void setVariable(String token, String value) {
        replaceToken(token, value);
    }

    public void a(String token, String value) {
        replaceToken(token, value);
    }

    /**
     * The text with all replacements made so far.
     */
    public String getText() {
        return text;
    }

    public String a() {
        return getText();
    }

    public String getResolvedText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
