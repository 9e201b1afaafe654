// Stand-in for the native library behind com.zerog.util.nativelib.macos.MacFile (the Mac OS calls
// that find, start and send Apple events to applications), which exists only on the Mac. Here no
// Mac application is present: finding one fails with the system's "file not found" (-43), and an
// event to an application fails with "application not running" (-609).
package com.zerog.util.nativelib.macos;

import unnamed.NativeAppException;

public class MacNative {
    public static final int FILE_NOT_FOUND = -43;
    public static final int APPLICATION_NOT_RUNNING = -609;

    /** The path of the application with that creator signature. */
    public static String findApplication(String signature) throws NativeAppException {
        throw new NativeAppException(FILE_NOT_FOUND, "No application with signature " + signature);
    }

    public static void launch(String path, boolean inBackground) throws NativeAppException {
        throw new NativeAppException(FILE_NOT_FOUND, "Cannot launch " + path);
    }

    /** Tells the running application to quit; none runs here, so there is nothing to quit. */
    public static void sendQuitEvent(String signature) {
    }

    /** Asks the running application to expand file into folder. */
    public static void sendExpandEvent(String signature, String file, String folder, boolean delete) throws NativeAppException {
        throw new NativeAppException(APPLICATION_NOT_RUNNING, "Application " + signature + " is not running");
    }
}
