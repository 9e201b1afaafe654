package com.zerog.util.nativelib.macos;

import java.io.File;

/** A file on the Mac, which can be put in the user's Trash. */
public class MacFile extends File {
    public MacFile(String path) {
        super(path);
    }

    /** Moves this file into ~/.Trash, under a free name there. Returns false when it cannot. */
    public boolean moveToTrash() {
        File trash = new File(System.getProperty("user.home"), ".Trash");
        if (!trash.isDirectory() && !trash.mkdirs()) {
            return false;
        }
        File target = new File(trash, getName());
        int n = 1;
        while (target.exists()) {
            target = new File(trash, getName() + " " + n++);
        }
        return renameTo(target);
    }
}
