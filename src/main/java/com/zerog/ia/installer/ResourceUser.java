package com.zerog.ia.installer;

/**
 * A piece that takes a file from the author's machine into the installer: the folder
 * (resourcePath) and name (resourceName) of that file.
 */
public interface ResourceUser {
    public String getResourcePath();

    public void setResourcePath(String resourcePath);

    public String getResourceName();

    public void setResourceName(String resourceName);
}
