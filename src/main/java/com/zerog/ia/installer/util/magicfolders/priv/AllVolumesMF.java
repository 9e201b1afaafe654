package com.zerog.ia.installer.util.magicfolders.priv;

import java.io.File;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Folder 1201, $ALL_VOLUMES$: every volume of the machine at once, for a search that looks
 * everywhere. Its path is the roots of all volumes ("C:\;D:\" on Windows, "/" elsewhere) joined
 * with the platform's path separator.
 */
public class AllVolumesMF extends MagicFolder {

    public AllVolumesMF() {
        super(1201, "ALL_VOLUMES");
        // Used by searches only: offered under no group in the designer.
        platforms = 0;
    }

    protected String getDefaultPath() {
        File[] roots = File.listRoots();
        StringBuffer path = new StringBuffer();
        for (int i = 0; roots != null && i < roots.length; i++) {
            if (path.length() > 0) {
                path.append(File.pathSeparator);
            }
            path.append(roots[i].getPath());
        }
        return path.toString();
    }
}
