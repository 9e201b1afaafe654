package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.SimplePatternMatcher;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;

/**
 * Installs a folder of the author's machine: the folder with its contents, or only its contents,
 * into the destination folder. The pattern matcher chooses which of its files are taken;
 * recursivelyUninstall is the author's choice that the uninstall removes the folder with all in it.
 */
public class InstallDirCont extends PatternMatchingZipper {
    public static final String VISUAL_NAME = LocalizedStrings.getString("Designer.Action.InstallDirCont.visualName");

    /** The name of the chosen folder, which the installed folder takes. */
    private String directoryName;
    /** True: the folder is installed with its contents; false: only its contents. */
    private boolean createDirectory = true;
    private boolean recursivelyUninstall = false;
    /** Set once the author has chosen the folder. */
    private transient boolean directoryChosen = false;
    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();

    static {
        ActionRegistry.register(InstallDirCont.class, VISUAL_NAME, "com/zerog/ia/designer/images/actions/InstallDirCont.png");
    }

    public static String[] getSerializableProperties() {
        return new String[] {"sourcePath", "sourceName", "destinationPath", "directoryName", "createDirectory",
                "recursivelyUninstall", "patternMatcher", "shouldUninstall", "unixPermissions",
                "overrideUnixPermissions", "macBinary", "totalSize"};
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public boolean getCreateDirectory() {
        return createDirectory;
    }

    public void setCreateDirectory(boolean createDirectory) {
        this.createDirectory = createDirectory;
    }

    public boolean getRecursivelyUninstall() {
        return recursivelyUninstall;
    }

    public void setRecursivelyUninstall(boolean recursivelyUninstall) {
        this.recursivelyUninstall = recursivelyUninstall;
    }

    public boolean isDirectoryChosen() {
        return directoryChosen;
    }

    public void setDirectoryChosen(boolean chosen) {
        this.directoryChosen = chosen;
    }

    public SimplePatternMatcher getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(SimplePatternMatcher matcher) {
        this.patternMatcher = matcher == null ? new SimplePatternMatcher() : matcher;
    }

    /** The installed folder's name: the chosen folder's, or none when only its contents go in. */
    public String getDestinationName() {
        return createDirectory && directoryName != null ? directoryName : "";
    }

    protected boolean includes(String relativePath) {
        return patternMatcher.matches(relativePath);
    }

    public String getVisualNameSelf() {
        return VISUAL_NAME + ": " + (directoryName == null ? LocalizedStrings.getString("Designer.Customizer.noNameSpecified") : directoryName);
    }
}
