package com.zerog.util.expanders;

/** Also told of each expanded entry that carries its own Unix permissions. */
public interface ExpandPMZListener extends ExpandListener {
    public void handlePermissionedEntry(String path, String permissions, boolean isFile);
}
