package com.zerog.ia.installer.util;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

import unnamed.DebugLog;
import unnamed.PlatformUtil;

/**
 * Gives the files installed on the Mac the Mac file type that their extension stands for. There is
 * one only on the Mac; elsewhere getInstance() is null.
 */
public class MacFileTyper {
    private static MacFileTyper instance;
    private Hashtable typesByExtension = new Hashtable();

    protected MacFileTyper() {
        typesByExtension.put("txt", "TEXT");
        typesByExtension.put("html", "TEXT");
        typesByExtension.put("htm", "TEXT");
        typesByExtension.put("xml", "TEXT");
        typesByExtension.put("properties", "TEXT");
        typesByExtension.put("jar", "ZIP ");
        typesByExtension.put("zip", "ZIP ");
        typesByExtension.put("class", "CLSS");
        typesByExtension.put("gif", "GIFf");
        typesByExtension.put("jpg", "JPEG");
        typesByExtension.put("png", "PNGf");
        typesByExtension.put("pdf", "PDF ");
    }

    public static synchronized MacFileTyper getInstance() {
        if (instance == null && (PlatformUtil.isMacOS || PlatformUtil.isMacOSX)) {
            instance = new MacFileTyper();
        }
        return instance;
    }

    /** Sets the type of the file by its extension; files of other extensions keep theirs. */
    public void addFile(File file) {
        String name = file.getName();
        String type = (String) typesByExtension.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH));
        if (type == null || !file.isFile()) {
            return;
        }
        try {
            MRJFileUtils.setFileType(file, new MRJOSType(type));
        } catch (IOException e) {
            DebugLog.log("MacFileTyper: could not type " + file + ": " + e.getMessage());
        }
    }
}
