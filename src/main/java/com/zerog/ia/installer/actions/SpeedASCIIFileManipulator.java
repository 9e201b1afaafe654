package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.SimplePatternMatcher;

import java.io.File;
import java.io.IOException;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;

/**
 * Edits, by the rules of ASCIIFileManipulator, every text file of a folder (with its subfolders)
 * that the pattern matcher chooses: the folder that an action of this installer installs, or a
 * folder already on the system (systemFilePath).
 */
public class SpeedASCIIFileManipulator extends ASCIIFileManipulator {
    public static final String ACTION_NAME = ResourceStrings.getString("Designer.Action.SpeedASCIIFileManipulator.visualName");
    public static final String DEFAULT_FILE_PATH = ResourceStrings.getString("Designer.Customizer.noTargetSelected");

    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();

    public static String[] getSerializableProperties() {
        return new String[] {"patternMatcher"};
    }

    public SimplePatternMatcher getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(SimplePatternMatcher patternMatcher) {
        this.patternMatcher = patternMatcher == null ? new SimplePatternMatcher() : patternMatcher;
    }

    /** The installed folder is the target action's; else the folder on the system. */
    public boolean getUseInstalledFile() {
        return getFileTargetType() == INSTALLED_FILE;
    }

    public void setUseInstalledFile(boolean useInstalledFile) {
        setFileTargetType(useInstalledFile ? INSTALLED_FILE : EXISTING_FILE);
    }

    public String getVisualNameSelf() {
        String path = getTargetPath();
        return ACTION_NAME + ": " + (path == null ? "" : trimVisualName(path));
    }

    /** Edits each chosen file; a file that cannot be edited is an error, and the others go on. */
    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        String path = getTargetPath();
        if (path == null || path.trim().length() == 0 || !new File(path).isDirectory()) {
            status.addStatus("The folder of the files to edit was not found: " + path, IAStatus.ERROR);
            return status;
        }
        status.setDestinationPath(path);
        editFolder(new File(path), "", status);
        return status;
    }

    private void editFolder(File folder, String relativePath, IAStatus status) {
        String[] names = folder.list();
        if (names == null) {
            return;
        }
        java.util.Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            String relative = relativePath + names[i];
            if (file.isDirectory()) {
                editFolder(file, relative + "/", status);
            } else if (patternMatcher.matches(relative)) {
                try {
                    editFile(file.getPath(), false);
                } catch (IOException e) {
                    reportEditFailure(status, file.getPath(), e);
                }
            }
        }
    }

    static {
        ActionRegistry.registerAction(SpeedASCIIFileManipulator.class, ACTION_NAME, "com/zerog/ia/designer/images/actions/ModifyTextFile.png");
    }
}
