package com.zerog.ia.installer.util;

/**
 * The feature-choice steps, panel (CustomizeBundles) and console (CustomizeBundlesConsole), as
 * their one designer editor sees them: a title, and in the uninstaller whether a checked feature
 * is removed or kept.
 */
public interface CustomizeBundlesBase {
    String getTitle();

    void setTitle(String title);

    boolean getCheckMeansUninstall();

    void setCheckMeansUninstall(boolean checkMeansUninstall);
}
