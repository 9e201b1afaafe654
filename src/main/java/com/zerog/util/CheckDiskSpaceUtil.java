package com.zerog.util;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Works out the disk space an install set needs (the sizes of the files its features' components
 * lay down, plus the Java VM installed with them) and the space free where it goes.
 */
public class CheckDiskSpaceUtil {
    private static final double MEGABYTE = 1024.0 * 1024.0;
    private InstallSet installSet;
    private long vmSize;

    public CheckDiskSpaceUtil(InstallSet installSet, long vmSize) {
        this.installSet = installSet;
        this.vmSize = vmSize;
    }

    /** Bytes the install set and the VM need. */
    public long getRequiredSpace() {
        long size = vmSize > 0 ? vmSize : 0;
        if (installSet == null) {
            return size;
        }
        Vector components = new Vector();
        Enumeration bundles = installSet.getInstallBundles();
        while (bundles.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) bundles.nextElement();
            if (bundle.checkRules()) {
                bundle.collectComponents(components);
            }
        }
        Vector counted = new Vector();
        Enumeration e = components.elements();
        while (e.hasMoreElements()) {
            size += sizeOf((InstallPiece) e.nextElement(), counted);
        }
        return size;
    }

    private static long sizeOf(InstallPiece piece, Vector counted) {
        if (counted.contains(piece)) {
            return 0;
        }
        counted.addElement(piece);
        long size = piece.getSizeSelf();
        Enumeration e = piece.getInstallChildren();
        while (e.hasMoreElements()) {
            size += sizeOf((InstallPiece) e.nextElement(), counted);
        }
        e = piece.getVisualChildren();
        while (e.hasMoreElements()) {
            size += sizeOf((InstallPiece) e.nextElement(), counted);
        }
        return size;
    }

    /**
     * Bytes free for this user on the disk that holds the path; a path not made yet is measured
     * at its nearest existing folder (unless mustExist). -1 when it can't be told.
     */
    public long getAvailableSpace(String path, boolean mustExist) {
        File file = new File(path).getAbsoluteFile();
        if (!mustExist) {
            while (file != null && !file.exists()) {
                file = file.getParentFile();
            }
        }
        if (file == null || !file.exists()) {
            return -1L;
        }
        long total = file.getTotalSpace();
        if (total == 0) {
            return -1L;
        }
        return file.getUsableSpace();
    }

    /** The megabytes the install set and the VM need. */
    public double getRequiredMegabytes() {
        return getRequiredSpace() / MEGABYTE;
    }

    /** Megabytes free on the disk of the path; 0 when that can't be told. */
    public double getFreeMegabytes(String path) {
        long free = getAvailableSpace(path, false);
        return free < 0 ? 0 : free / MEGABYTE;
    }

    /** Whether the disk of the path has room for the install set; true when that can't be told. */
    public boolean hasRoom(String path) {
        long free = getAvailableSpace(path, false);
        return free < 0 || free >= getRequiredSpace();
    }
}
