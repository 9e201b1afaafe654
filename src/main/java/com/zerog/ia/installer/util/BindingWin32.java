package com.zerog.ia.installer.util;

import java.io.Serializable;

/**
 * The icons of a launcher or a shortcut: a 32x32 and a 16x16 icon for Windows and an icon for Mac
 * OS X, each a folder and a file name. The folders are kept as the project writes them, with its
 * access paths ($IA_PROJECT_DIR$/icons); the get...Path methods give them worked out for this
 * machine, a(), b() and f the folders as kept.
 */
public class BindingWin32 implements Serializable {
    private String d;
    private String largeIconName;
    private String e;
    private String smallIconName;
    public String f;
    private String macOSXIconName;

    public BindingWin32(String largeIconPath, String largeIconName, String smallIconPath, String smallIconName,
            String macOSXIconPath, String macOSXIconName) {
        this.d = largeIconPath;
        this.largeIconName = largeIconName;
        this.e = smallIconPath;
        this.smallIconName = smallIconName;
        this.f = macOSXIconPath;
        this.macOSXIconName = macOSXIconName;
    }

    /** The folder of the large icon as kept. */
    public String a() {
        return this.d;
    }

    /** The folder of the small icon as kept. */
    public String b() {
        return this.e;
    }

    public String getLargeIconPath() {
        return resolve(this.d);
    }

    /** Keeps the folder through the project's access paths, so that the project can move. */
    public void setLargeIconPath(String path) {
        this.d = keep(path);
    }

    public String getLargeIconName() {
        return this.largeIconName;
    }

    public void setLargeIconName(String name) {
        this.largeIconName = name;
    }

    public String getSmallIconPath() {
        return resolve(this.e);
    }

    public void setSmallIconPath(String path) {
        this.e = keep(path);
    }

    public String getSmallIconName() {
        return this.smallIconName;
    }

    public void setSmallIconName(String name) {
        this.smallIconName = name;
    }

    public String getMacOSXIconPath() {
        return resolve(this.f);
    }

    public void setMacOSXIconPath(String path) {
        this.f = keep(path);
    }

    public String getMacOSXIconName() {
        return this.macOSXIconName;
    }

    public void setMacOSXIconName(String name) {
        this.macOSXIconName = name;
    }

    private static String resolve(String path) {
        return path == null ? null : ZGPathManager.getInstance().getSubstitutedFilePath(path);
    }

    private static String keep(String path) {
        return path == null ? null : ZGPathManager.getInstance().createPathBasedOnAccessPath(path);
    }
}
