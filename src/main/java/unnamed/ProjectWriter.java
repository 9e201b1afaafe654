package unnamed;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.Installer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a project to its file (.iap_xml), in the install script format of InstallScriptWriter.
 * The file is written beside the old one first and then put in its place, so that a failed write
 * leaves the old file as it was.
 */
public class ProjectWriter {

    /**
     * Writes the installer to the file. With saveAs the file becomes the installer's project file.
     * Writing the installer's own project file marks the project as saved, dated in its build
     * settings (Project Info's Last Saved).
     */
    public static void writeProject(File file, Installer installer, boolean saveAs) throws IOException {
        boolean ownFile = saveAs || (installer.getProjectFile() != null && installer.getProjectFile().getAbsoluteFile().equals(file.getAbsoluteFile()));
        if (ownFile) {
            ((com.zerog.ia.designer.build.BuildSettings) installer.getBuildSettings()).setProjectSaveDate(new java.util.Date());
        }
        File folder = file.getAbsoluteFile().getParentFile();
        folder.mkdirs();
        File written = new File(folder, file.getName() + ".new");
        OutputStream out = new BufferedOutputStream(new FileOutputStream(written));
        try {
            InstallScriptWriter.write(installer, out);
        } finally {
            out.close();
        }
        if (file.exists() && !file.delete()) {
            written.delete();
            throw new IOException("cannot replace " + file);
        }
        if (!written.renameTo(file)) {
            throw new IOException("cannot rename " + written + " to " + file);
        }
        if (saveAs) {
            installer.setProjectFile(file);
        }
        if (ownFile) {
            installer.setSaveDirty(false);
            saveLocalizedTexts(installer);
        }
    }

    /**
     * In the designer, the project's localisable texts go into its locales folder
     * (ExternalPropertySaver): the texts of this session, then one file for each locale the
     * project builds.
     */
    private static void saveLocalizedTexts(Installer installer) {
        if (!java.beans.Beans.isDesignTime()) {
            return;
        }
        Object saver = installer.getExternalPropertySaver();
        if (saver instanceof ExternalPropertySaver) {
            ((ExternalPropertySaver) saver).saveAllExternalPropertiesForProject();
            ((ExternalPropertySaver) saver).flushProperties();
            ((ExternalPropertySaver) saver).unifyBuildDynamicFiles();
        }
    }
}
