package com.zerog.ia.installer.actions;

/**
 * A version number as the registry search compares them: up to four numbers separated by dots
 * ("2", "1.5", "3.0.1.12"); missing parts count as 0.
 */
public class Version {
    private int[] parts = null;

    public Version() {
    }

    /** Reads the version; text that is not such a number leaves it invalid. */
    public void setVersionFromString(String text) {
        this.parts = null;
        if (text == null) {
            return;
        }
        java.util.StringTokenizer st = new java.util.StringTokenizer(text.trim(), ".", true);
        int[] read = new int[4];
        int count = 0;
        boolean expectNumber = true;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (expectNumber) {
                if (count == 4 || token.length() == 0 || !isDigits(token)) {
                    return;
                }
                read[count++] = Integer.parseInt(token);
            } else if (!token.equals(".")) {
                return;
            }
            expectNumber = !expectNumber;
        }
        if (count > 0 && !expectNumber) {
            this.parts = read;
        }
    }

    public boolean isValid() {
        return this.parts != null;
    }

    /** Negative when this version is lower than the other, 0 when equal, positive when higher. */
    public int a(Version other) {
        for (int i = 0; i < 4; i++) {
            int mine = this.parts == null ? 0 : this.parts[i];
            int theirs = other.parts == null ? 0 : other.parts[i];
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }

    private static boolean isDigits(String s) {
        if (s.length() > 9) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        if (this.parts == null) {
            return "";
        }
        return this.parts[0] + "." + this.parts[1] + "." + this.parts[2] + "." + this.parts[3];
    }
}
