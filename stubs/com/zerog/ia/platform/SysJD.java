// Stand-in for com.zerog.ia.platform.SysJD, the native loader for JDirect (the Microsoft VM's
// native interface), which no VM here has. It loads the library through JNI instead.
package com.zerog.ia.platform;

import java.io.File;

public class SysJD {
    /** path is the library without its extension, as JDirect named it. */
    public static void loadLibrary(String path) {
        File f = new File(path);
        File lib = new File(f.getAbsoluteFile().getParentFile(), System.mapLibraryName(f.getName()));
        System.load(lib.getAbsolutePath());
    }
}
