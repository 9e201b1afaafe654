package com.zerog.util.nativelib.macos;

import com.apple.mrj.MRJOSType;

import java.io.File;
import java.io.IOException;

import unnamed.NativeAppException;

/** A file on the Mac, which can be put in the user's Trash. */
public class MacFile extends File {
    public MacFile(String path) {
        super(path);
    }

    public MacFile(File file) {
        super(file.getPath());
    }

    /** The path of the application with that creator signature (a native call). */
    public static String findApplication(MRJOSType signature) throws NativeAppException {
        return MacNative.findApplication(signature.toString());
    }

    /** Starts this application (a native call). */
    public void launch(boolean inBackground) throws NativeAppException, IOException {
        MacNative.launch(getAbsolutePath(), inBackground);
    }

    /** Asks the running application with that signature to quit (a native call). */
    public static void sendQuitEvent(MRJOSType signature) throws NativeAppException, IOException {
        MacNative.sendQuitEvent(signature.toString());
    }

    /**
     * Asks the running application with that signature to expand this archive into folder (a
     * native call); NativeAppException -609 when it does not run.
     */
    public void sendExpandEvent(MRJOSType signature, File folder, boolean deleteAfter) throws NativeAppException, IOException {
        MacNative.sendExpandEvent(signature.toString(), getAbsolutePath(), folder.getAbsolutePath(), deleteAfter);
    }

    /** Moves this file into ~/.Trash, under a free name there. Throws when it cannot. */
    public void moveToTrash() throws IOException {
        File trash = new File(System.getProperty("user.home"), ".Trash");
        if (!trash.isDirectory() && !trash.mkdirs()) {
            throw new IOException("No Trash folder at " + trash);
        }
        File target = new File(trash, getName());
        int n = 1;
        while (target.exists()) {
            target = new File(trash, getName() + " " + n++);
        }
        if (!renameTo(target)) {
            throw new IOException("Could not move " + this + " to the Trash");
        }
    }
}
