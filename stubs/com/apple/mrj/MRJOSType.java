// Stand-in for com.apple.mrj.MRJOSType of the classic Mac OS Java runtime (MRJ), which is not
// available here: a four-character Mac OS file type or creator code.
package com.apple.mrj;

public class MRJOSType {
    private String code;

    public MRJOSType(String code) {
        this.code = code;
    }

    public String toString() {
        return code;
    }

    public boolean equals(Object o) {
        return o instanceof MRJOSType && String.valueOf(code).equals(String.valueOf(((MRJOSType) o).code));
    }

    public int hashCode() {
        return String.valueOf(code).hashCode();
    }
}
