/*
 * Runs an Apache Ant build as an install step. installSelf calls runBuild, which finds the build
 * file and sets up an Ant Project that logs to standard error. For type 0 the bundled file is
 * copied into the installer's temp folder; for any other type the file is the substituted path on
 * the system. The runner can load user properties from a bundled properties file, then configures
 * the project and runs the default or the named target. Build and read failures become an error
 * status instead of escaping the step. The resource and properties folders are stored in the path
 * manager's raw form and restored whenever they are read.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

import unnamed.ActionRegistry;
import unnamed.ResourceStrings;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGResourceLoader;

/**
 * Runs an Ant build file with Apache Ant: the build file bundled with the installer (type 0) or one
 * already on the system (type 1), its default target or the one named, with the properties of a
 * bundled properties file, whose variables may be substituted first.
 */
public class AntRunner extends Action {
    /**
     * Loaded once, when the class loads; NO_SCRIPT_TEXT is shown in place of an empty script name.
     */
    public static final String DESIGNER_NAME = ResourceStrings.getString("Designer.Action.AntRunner.visualName");
    public static final String NO_SCRIPT_TEXT = ResourceStrings.getString("Designer.Action.AntRunner.noScriptSpecified");
    public static final String NO_PROPERTIES_TEXT = ResourceStrings.getString("Designer.Action.AntRunner.noPropertiesSpecified");

    /**
     * 0 selects the bundled build file at resourcePath/resourceName; every other value selects
     * existingBuildScriptPath.
     */
    private int buildScriptFileType = 0;
    /**
     * Holds the path manager's stored form, so read and write it through getResourcePath and
     * setResourcePath, which convert it in each direction.
     */
    public String rawResourcePath = "";
    private String resourceName = "";
    private String existingBuildScriptPath = "";
    private boolean useDefaultTarget = true;
    private String specifiedTarget = "";
    private boolean useBuildProperties = false;
    /**
     * Kept in the same stored form as rawResourcePath and converted by getBuildPropertiesPath and
     * setBuildPropertiesPath.
     */
    public String rawBuildPropertiesPath = "";
    private String buildPropertiesName = "";
    private boolean substituteIAVariables = false;
    private Vector propertyList = new Vector();

    public static String[] getSerializableProperties() {
        // These are bean property names, so "resourcePath" and "buildPropertiesPath" go through
        // the converting accessors rather than the raw fields.
        return new String[] {"buildScriptFileType", "resourcePath", "resourceName", "existingBuildScriptPath",
            "useDefaultTarget", "specifiedTarget", "useBuildProperties", "buildPropertiesPath",
            "buildPropertiesName", "substituteIAVariables", "propertyList"};
    }

    /**
     * These static flags allow the action both before and after the install.
     */
    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public int getBuildScriptFileType() {
        return buildScriptFileType;
    }

    public void setBuildScriptFileType(int buildScriptFileType) {
        this.buildScriptFileType = buildScriptFileType;
    }

    public String getResourcePath() {
        return InstallPiece.pathManager.restorePath(rawResourcePath);
    }

    public void setResourcePath(String resourcePath) {
        rawResourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(resourcePath);
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getExistingBuildScriptPath() {
        return existingBuildScriptPath;
    }

    public void setExistingBuildScriptPath(String existingBuildScriptPath) {
        this.existingBuildScriptPath = existingBuildScriptPath;
    }

    public boolean getUseDefaultTarget() {
        return useDefaultTarget;
    }

    public void setUseDefaultTarget(boolean useDefaultTarget) {
        this.useDefaultTarget = useDefaultTarget;
    }

    public String getSpecifiedTarget() {
        return specifiedTarget;
    }

    public void setSpecifiedTarget(String specifiedTarget) {
        this.specifiedTarget = specifiedTarget;
    }

    public boolean getUseBuildProperties() {
        return useBuildProperties;
    }

    public void setUseBuildProperties(boolean useBuildProperties) {
        this.useBuildProperties = useBuildProperties;
    }

    public String getBuildPropertiesPath() {
        return InstallPiece.pathManager.restorePath(rawBuildPropertiesPath);
    }

    public void setBuildPropertiesPath(String buildPropertiesPath) {
        rawBuildPropertiesPath = InstallPiece.pathManager.createPathBasedOnAccessPath(buildPropertiesPath);
    }

    public String getBuildPropertiesName() {
        return buildPropertiesName;
    }

    public void setBuildPropertiesName(String buildPropertiesName) {
        this.buildPropertiesName = buildPropertiesName;
    }

    public boolean getSubstituteIAVariables() {
        return substituteIAVariables;
    }

    public void setSubstituteIAVariables(boolean substituteIAVariables) {
        this.substituteIAVariables = substituteIAVariables;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList == null ? new Vector() : propertyList;
    }

    public String getVisualNameSelf() {
        // Shows the bundled name for type 0 and otherwise the system path as typed, without
        // substitution. A blank value shows NO_SCRIPT_TEXT.
        String script = buildScriptFileType == 0 ? resourceName : existingBuildScriptPath;
        return DESIGNER_NAME + ": " + (script == null || script.trim().length() == 0 ? NO_SCRIPT_TEXT : script);
    }

    public IAStatus installSelf() {
        IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
        // BuildException is unchecked and is caught here alongside IOException, so both end as an
        // ERROR status with the exception text. Any other runtime exception still propagates.
        try {
            runBuild();
        } catch (BuildException e) {
            System.err.println("AntRunner: the build failed: " + e);
            status.reportErrorDetail("The Ant build failed.", IAStatus.ERROR, e.toString());
        } catch (IOException e) {
            System.err.println("AntRunner: the build file could not be read: " + e);
            status.reportErrorDetail("The Ant build file could not be read.", IAStatus.ERROR, e.toString());
        }
        return status;
    }

    private void runBuild() throws IOException {
        File buildFile;
        if (buildScriptFileType == 0) {
            // The bundled file is written into the temp folder under its own name and replaces any
            // file of that name there.
            buildFile = new File(tempDir(), resourceName);
            copy(ZeroGResourceLoader.getInstance().openStream(ZeroGEnvironment.joinPath(getResourcePath(), resourceName)), buildFile);
        } else {
            buildFile = new File(InstallPiece.variableManager.substitute(existingBuildScriptPath)).getAbsoluteFile();
        }
        // Catches a system path that is missing or names a folder. The failure surfaces as an
        // IOException and becomes an error status.
        if (!buildFile.isFile()) {
            throw new IOException("no build file " + buildFile);
        }
        Project project = new Project();
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(new PrintStream(System.err));
        logger.setErrorPrintStream(new PrintStream(System.err));
        logger.setMessageOutputLevel(Project.MSG_INFO);
        project.addBuildListener(logger);
        // Ant reads ant.file as the path of the running build file, so it is set before the
        // project is configured.
        project.setUserProperty("ant.file", buildFile.getPath());
        if (useBuildProperties) {
            Properties props = new Properties();
            // Opened through the same resource loader as the bundled build file.
            InputStream in = ZeroGResourceLoader.getInstance().openStream(ZeroGEnvironment.joinPath(getBuildPropertiesPath(), buildPropertiesName));
            try {
                props.load(in);
            } finally {
                in.close();
            }
            for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String value = props.getProperty(key);
                // Only values are substituted, never keys: a value holding an installer variable
                // is replaced with that variable's current value.
                project.setUserProperty(key, substituteIAVariables ? InstallPiece.variableManager.substitute(value) : value);
            }
        }
        // The started event goes out before init, and the finished event goes out in finally with
        // any failure. The logger therefore always gets a matched pair, and the failure is still
        // rethrown to installSelf.
        project.fireBuildStarted();
        BuildException failure = null;
        try {
            project.init();
            ProjectHelper.configureProject(project, buildFile);
            // The default target comes from the build file, so it is read only after
            // configureProject. A named target has its variables substituted first.
            String target = useDefaultTarget ? project.getDefaultTarget() : InstallPiece.variableManager.substitute(specifiedTarget);
            project.executeTarget(target);
        } catch (BuildException e) {
            failure = e;
            throw e;
        } finally {
            project.fireBuildFinished(failure);
        }
    }

    private static File tempDir() {
        // An unresolved variable leaves text that is empty or still holds '$', so the JVM temp
        // folder is used instead.
        String dir = InstallPiece.variableManager.substitute("$INSTALLER_TEMP_DIR$");
        if (dir == null || dir.length() == 0 || dir.indexOf('$') != -1) {
            dir = System.getProperty("java.io.tmpdir");
        }
        return new File(dir);
    }

    private static void copy(InputStream in, File to) throws IOException {
        // A null stream means the resource loader found no such file. It becomes an IOException,
        // which installSelf reports as an error.
        if (in == null) {
            throw new IOException("no build file " + to.getName() + " in the installer");
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read returns 0 or -1. The finally block closes the
            // output and then the input, even when a write fails.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    static {
        // Registers the action with its display name and icon when the class loads.
        ActionRegistry.registerAction(AntRunner.class, DESIGNER_NAME, "com/zerog/ia/designer/images/actions/AntRunner.png");
    }

    /** Puts the visual children's files, the build script and the build properties into the installer archive through the designer's zip utility. */
    public void zipTo(com.zerog.resources.ZGBuildOutputStream out, java.util.Hashtable filter) throws Exception {
        zipThroughUtility("antRunnerZipTo", AntRunner.class, true, out, filter);
    }
}
