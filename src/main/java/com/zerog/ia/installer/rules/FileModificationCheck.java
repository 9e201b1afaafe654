package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.io.File;

/**
 * Rule of a file action: installs the file only if the modification time of the file already at
 * its destination compares with the given timestamp as chosen (equals, is newer than, is older
 * than, is newer than or equals, is older than or equals). Times are compared to the second, the
 * precision that file systems keep. With no file at the destination, or no timestamp set (-1),
 * there is nothing to compare and the rule holds.
 */
public class FileModificationCheck extends Rule {
    public static final int EQUALS = 0;
    public static final int NEWER_THAN = 1;
    public static final int OLDER_THAN = 2;
    public static final int NEWER_THAN_OR_EQUALS = 3;
    public static final int OLDER_THAN_OR_EQUALS = 4;

    private int comparison = EQUALS;
    private long timestamp = -1L;

    public FileModificationCheck() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"comparison", "timestamp"};
    }

    /** Only file actions have a file on the target to compare. */
    public static boolean isCompatibleWith(InstallPiece piece) {
        return piece instanceof FileAction;
    }

    /** The index of the comparison in the designer's list, EQUALS to OLDER_THAN_OR_EQUALS. */
    public int getComparison() {
        return comparison;
    }

    public void setComparison(int comparison) {
        this.comparison = comparison;
    }

    /** Milliseconds since 1970, or -1 when none is set. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean evaluateRule() {
        File target = FileChk.getTargetFile(getContainer());
        if (target == null || !target.exists() || timestamp == -1L) {
            return true;
        }
        long file = target.lastModified() / 1000L;
        long given = timestamp / 1000L;
        switch (comparison) {
            case NEWER_THAN:
                return file > given;
            case OLDER_THAN:
                return file < given;
            case NEWER_THAN_OR_EQUALS:
                return file >= given;
            case OLDER_THAN_OR_EQUALS:
                return file <= given;
            default:
                return file == given;
        }
    }
}
