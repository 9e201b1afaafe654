package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.designer.util.DesignerUtil;

import java.io.File;
import java.util.Hashtable;

/**
 * What a build of one installer shares among its steps: the folder its output goes into (where
 * the zip utility also writes its work files, such as the uninstaller's archives).
 */
public class BuildContext {
    private static Hashtable contexts = new Hashtable();

    /** The build's output folder. */
    public File outputDirectory;

    public BuildContext(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    /**
     * The context of the installer's build; made the first time it is asked for, with the build
     * output folder of the project's settings.
     */
    public static synchronized Object forInstaller(Installer installer) {
        BuildContext context = (BuildContext) contexts.get(installer);
        if (context == null) {
            context = new BuildContext(outputDirectoryOf(installer));
            contexts.put(installer, context);
        }
        if (context.outputDirectory == null) {
            context.outputDirectory = outputDirectoryOf(installer);
        }
        return context;
    }

    /** Sets the output folder of the installer's build (the builder does before zipping). */
    public static synchronized void register(Installer installer, File outputDirectory) {
        BuildContext context = (BuildContext) contexts.get(installer);
        if (context == null) {
            contexts.put(installer, new BuildContext(outputDirectory));
        } else {
            context.outputDirectory = outputDirectory;
        }
    }

    /**
     * The build output location of the project's settings; without one, "<project>_Build_Output"
     * beside the project file (as the project's info panel shows it); without a project file, the
     * temporary folder.
     */
    public static File outputDirectoryOf(Installer installer) {
        Object settings = installer.getBuildSettings();
        if (settings instanceof BuildSettings) {
            String location = ((BuildSettings) settings).getBuildOutputLocation();
            if (location != null && location.length() > 0) {
                return new File(ZGPathManager.getInstance().getSubstitutedFilePath(location));
            }
        }
        File projectFile = installer.getProjectFile();
        if (projectFile != null && projectFile.getName().length() > 0) {
            String projectName = DesignerUtil.formatProjectFilename(projectFile.getName());
            if (projectName.length() > 37) {
                projectName = projectName.substring(0, 36);
            }
            return new File(projectFile.getAbsoluteFile().getParentFile(), projectName.replace(' ', '_') + "_Build_Output");
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
