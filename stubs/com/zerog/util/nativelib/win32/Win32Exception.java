// Stand-in for the Windows native library's error type: carries the Win32 error code of a failed
// registry call made through the file-backed Registry stand-in beside it.
package com.zerog.util.nativelib.win32;

public class Win32Exception extends Exception {
    private final int errorCode;

    public Win32Exception(int errorCode, String message) {
        super(message + " (Win32 error " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
