/*
 * Installs Merge Modules as an action of a running installer, and adds a build-time module to the
 * build output through zipTo. At install time performInstall gathers module zip files: either the
 * packaged resource copied to a temp file, or the ".iam.zip" files found at a substituted path. It
 * passes each one in turn to launchMergeModule, which picks one of three launch routes: a
 * generated shell script that runs LAX, a direct java command, or a renamed copy of the native
 * launcher. Every route writes a variables properties file with writeVariablesFile, which the
 * child installer receives through "-f". The two LAX-based routes also write a ".lax" file through
 * writeLaxProperties.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.ScriptObject;
import com.zerog.resources.ZGBuildOutputStream;

import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ActionRegistry;
import unnamed.BuildFileEntry;
import unnamed.BuildLog;
import unnamed.DialogFactory;
import unnamed.FileFactory;
import unnamed.IndeterminateDialog;
import unnamed.JavaLocator;
import unnamed.LocalizedEditorStrings;
import unnamed.ResourceCache;
import unnamed.SecurityMgr;
import unnamed.SystemUtil;
import unnamed.UiMode;
import unnamed.VariableManager;

/**
 * Action for installing Merge Modules: either one packaged into the installer at
 * build time, or every ".iam.zip" Merge Module found at a path given for install time.
 */
public class Subinstaller extends Action implements ResourceUser {
    /**
     * Held in the form returned by pathManager.createPathBasedOnAccessPath; getResourcePath
     * converts it back with restorePath, so code that needs the usable path should read it through
     * the getter.
     */
    public String resourcePath;
    public String resourceName;
	  /**
	   * When true and the UI mode is 1 or 2, performInstall shows an IndeterminateDialog and marks
	   * AAMgr busy while modules run.
	   */
	  private boolean showIndeterminateDialog = true;

    /**
     * When true, writeVariablesFile passes the parent's substituted USER_INSTALL_DIR to each
     * module as the last property written.
     */
    public boolean inheritsParentInstallDir = false;
    /**
     * Chooses between the two sources of modules: true uses installTimeSubInstallerPath, and false
     * uses the packaged resourcePath plus resourceName. zipTo, performInstall, getVisualNameSelf,
     * isInInvalidState and getAdvertisedClasses all branch on it.
     */
    public boolean usesInstallTimeSubInstaller = false;
    /**
     * Stored without substitution; getInstallTimeSubInstallerPath resolves variables on every
     * call.
     */
    public String installTimeSubInstallerPath = "";

    /**
     * Reported unchanged as this action's size by getSizeSelf; nothing here computes it from the
     * module file.
     */
    public long sourceSize; // Size information
    /**
     * Elements are treated as ScriptObject in updateReferenceIDs and cast to
     * VariablePropertyDataIP in writeVariablesFile, so every element must be both. Each element's
     * name and value become one entry of the module's variables file.
     */
    public Vector outboundVariables = new Vector();

    /**
     * Checked by both canBeDisplayed and hasInstallPermissions.
     */
    public static long displayPermissionCode = SecurityMgr.subinstallerPermission;
    public static final String noMergeModuleText = LocalizedEditorStrings.getString("Designer.Action.Subinstaller.noMergeModuleSpecified");
    private static String visualName = LocalizedEditorStrings.getString("Designer.Action.Subinstaller.visualName");
    /**
     * Cached Class object for this type, filled in by the static block through class$ on first
     * load.
     */
    public static Class class$com$zerog$ia$installer$actions$Subinstaller;

    static
    {
        if(class$com$zerog$ia$installer$actions$Subinstaller == null)
        {
            class$com$zerog$ia$installer$actions$Subinstaller = class$("com.zerog.ia.installer.actions.Subinstaller");
        }
        // Registers the action under its localized visual name and icon path.
        ActionRegistry.registerAction(class$com$zerog$ia$installer$actions$Subinstaller, visualName, "com/zerog/ia/designer/images/actions/SubInstaller.png");
    }

    public Subinstaller() { }

    public static String[] getSerializableProperties()
    {
        // Names of the properties persisted for this action; showIndeterminateDialog is listed
        // even though its field is private, and it is reached through its public getter and
        // setter.
        String props[] =
        {
            "resourcePath", "resourceName", "outboundVariables", "usesInstallTimeSubInstaller",
            "installTimeSubInstallerPath", "sourceSize", "inheritsParentInstallDir", "showIndeterminateDialog"
        };
        return props;
    }

     /**
     * Returns detailed description of the action for logging.
     * @return String
     */
    public String getLogDescription()
    {
        String value = "";
        // Install-time modules are logged by their substituted path. Build-time ones are logged by
        // the substituted resource path with the name appended directly, with no separator
        // inserted; for example "/src/mods/" and "a.iam.zip" give "/src/mods/a.iam.zip".
        if(getUsesInstallTimeSubInstaller()) {
            value = getInstallTimeSubInstallerPath();
        } else {
            value = new StringBuffer().append(ZGPathManager.getInstance().getSubstitutedFilePath(getResourcePath())).append(getResourceName()).toString();
        }
        return new StringBuffer().append("Install Merge Module:     ").append(value).toString();
    }

    /**Property method for option resourcePath.
    * @return String - resourcePath Value
    */
    public String getResourcePath()
    {
        // Converts the stored access-path form back into a path for callers.
        return InstallPiece.pathManager.restorePath(resourcePath);
    }

    /**Property method for option resourcePath.
    * @return void
    */
    public void setResourcePath(String argResourcePath)
    {
        // Stores the path in the path manager's access-path form, so it is rebuilt relative to
        // whatever the manager bases it on.
        resourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(argResourcePath);
    }

    /**Property method for option resourceName.
    * @return String - resourceName Value
    */
    public String getResourceName()
    {
        return resourceName;
    }

    /**Property method for option resourceName.
     * @return void
     */
    public void setResourceName(String argResourceName)
    {
        resourceName = argResourceName;
    }

    public Vector getOutboundVariables()
    {
        return outboundVariables;
    }

    public void setOutboundVariables(Vector vars)
    {
        outboundVariables = vars;
    }

    @Override
    public void updateReferenceIDs(int action)
    {
        // The superclass updates its own IDs first, and then each outbound variable gets the same
        // treatment.
        super.updateReferenceIDs(action);

        if (outboundVariables != null) {
            Enumeration enumeration = outboundVariables.elements();
            while(enumeration.hasMoreElements())
            {
                ScriptObject varObj = (ScriptObject) enumeration.nextElement();
                // An action of 0 resets each variable's reference ID; any other value releases it.
                // A null vector is skipped entirely.
                if (action == 0)
                    varObj.resetReferenceID();
                else
                    varObj.releaseReferenceID();
            }
        }
    }

    public boolean getUsesInstallTimeSubInstaller()
    {
        return usesInstallTimeSubInstaller;
    }

    public void setUsesInstallTimeSubInstaller(boolean usesInstalltimeSubInstaller)
    {
        usesInstallTimeSubInstaller = usesInstalltimeSubInstaller;
    }

    /**Property method for option installTimeSubInstallerPath.
    * @return String - installTimeSubInstallerPath Value
    */
    public String getInstallTimeSubInstallerPath()
    {
        // Substitution runs on every call, so "$SRC$/mods" returns whatever SRC holds at that
        // moment.
        return InstallPiece.variableManager.substitute(installTimeSubInstallerPath);
    }

    /**Property method for option installTimeSubInstallerPath.
    * @return void
    */
    public void setInstallTimeSubInstallerPath(String argInstallTimeSubInstallerPath)
    {
        installTimeSubInstallerPath = argInstallTimeSubInstallerPath;
    }

    /**
     * Adds only a build-time module to the build stream; install-time modules add nothing here. A
     * missing name logs a message and returns without an entry. An IOException is recorded as a
     * build error and not rethrown.
     */
    public void zipTo(ZGBuildOutputStream bos, Hashtable duplicatesTable) {
        try {
            if(!getUsesInstallTimeSubInstaller()) {
                if(getResourceName() == null || getResourceName().trim().equals("")) {
                    BuildLog.getInstance().addMessage(new StringBuffer().append(getVisualNameSelf()).append(": No Merge Module Specified").toString(),false);
                    return;
                }

                // The source is the restored resource path joined with the name. The display path
                // is built from the substituted stored path, then File.separator, then the name.
                BuildFileEntry mi = new BuildFileEntry(SystemUtil.joinPath(getResourcePath(), getResourceName()), 0, -1, new StringBuffer().append(InstallPiece.pathManager.getSubstitutedFilePath(resourcePath)).append(File.separator).append(getResourceName()).toString());
                bos.addEntry(mi);
            }
        } catch(IOException io) {
            io.printStackTrace();
            BuildLog r = BuildLog.getInstance();
            r.addError(getVisualNameSelf(), null, null, "Loading of Merge Module (for installation): " + getResourcePath() + getResourceName() + " has failed: " + io.getMessage());
        }
    }

    /**
     * Copies the packaged module into INSTALLER_TEMP_DIR under a fresh "SubInstallerN.zip" name.
     * If SubInstaller1.zip already exists, generateUniqueName returns "SubInstaller2" and ".zip"
     * is appended here. Any exception prints a trace and returns null; otherwise the temp File is
     * returned.
     */
    private File extractResourceToTempFile() {
        String tempDirStr = InstallPiece.variableManager.substitute("$INSTALLER_TEMP_DIR$");
        File tempFile = new File(tempDirStr, new StringBuffer().append(generateUniqueName(tempDirStr, "SubInstaller", ".zip")).append(".zip").toString());
        InputStream zipInputStream = null;
        String resourceFullPath = SystemUtil.joinPath(getResourcePath(), getResourceName());

        FileActionResource merge = null;
        ResourceCache rc = ResourceCache.getInstance();
        try{
          merge = rc.getResource(resourceFullPath);
          long size = merge.getSize();
          zipInputStream = merge.getInputStream();
          // Copies only when the resource reports a nonzero size and provides a stream. A positive
          // size without a stream prints a message and copies nothing.
          if(size != 0 && zipInputStream != null) {
             InstallFile.copyStream(zipInputStream, FileFactory.getInstance().createFile(tempFile.getAbsolutePath()), this, size);
          } else if (size > 0) {
             System.err.println("Source file for installation was missing");
          }
          return tempFile;
        }
        catch (Exception e)
        {
         e.printStackTrace();
         return null;
        }
    }

    /**
     * Runs the module through a renamed copy of this installer's own launcher. On Windows the
     * launcher is $lax.generated.launcher.name$ or, if that is empty, the first ".exe" file in
     * user.dir. Elsewhere it is "install" in user.dir, and on macOS "mnlmb" is copied as well. The
     * launcher, a rewritten .lax and a variables file share one unique base name in the temp dir.
     */
    private void launchNativeMergeModule(File mergeModuleZip) {
        System.err.println("launching a macos or windows merge module");

        String launcherFilePath = "";
        String osExtension = "";
        File mnlmbFile = null;
        if(SystemUtil.isWindows) {
          osExtension = ".exe";
          launcherFilePath = InstallPiece.variableManager.substitute("$lax.generated.launcher.name$");
          if(launcherFilePath == null || launcherFilePath.equals("")) {
            File uDir = new File(System.getProperty("user.dir"));
            String allFiles[] = uDir.list();
            File launcher = null;
            // Takes the first name ending in ".exe" that is a regular file, in whatever order
            // File.list returns.
            for(int i = 0; i < allFiles.length; i++) {
                System.err.println(new StringBuffer().append("looking at file").append(allFiles[i]).toString());
                if(allFiles[i].toLowerCase().endsWith(osExtension)) {
                    launcher = new File(uDir, allFiles[i]);
                    if(launcher.exists() && launcher.isFile()) {
                      launcherFilePath = launcher.getAbsolutePath();
                      break;
                    }
                }
            }
          }
        } else {
          File uDir = new File(System.getProperty("user.dir"));
          File launcher = new File(uDir, "install");
          System.err.println(new StringBuffer().append("launcherFilePath").append(launcher.getAbsolutePath()).toString());
          System.err.println(new StringBuffer().append(" launcher file path exists").append(launcher.exists()).toString());
          launcherFilePath = launcher.getAbsolutePath();
          mnlmbFile = new File(uDir, "mnlmb");
        }

        if(launcherFilePath != null && !launcherFilePath.equals("")) {
          File launcher = new File(launcherFilePath);
          if(launcher.exists()) {
              String mergeDir = launcher.getParent();
              String tempDirStr = InstallPiece.variableManager.substitute("$INSTALLER_TEMP_DIR$");
              String pathName = launcher.getName();
              // Strips the last extension, so "setup.exe" becomes "setup" while "install" stays
              // unchanged.
              if(pathName.lastIndexOf(".") != -1) {
                pathName = pathName.substring(0, pathName.lastIndexOf("."));
              }
              // Uniqueness is checked against mergeDir, but the new files are created in the temp
              // dir. For example, if "setup1.exe" exists in mergeDir the base name becomes
              // "setup2".
              String uniquePathName = generateUniqueName(mergeDir, pathName, osExtension);
              File laxFile = new File(mergeDir, new StringBuffer().append(pathName).append(".lax").toString());
              File newLauncher = new File(tempDirStr, new StringBuffer().append(uniquePathName).append(osExtension).toString());
              File newLax = new File(tempDirStr, new StringBuffer().append(uniquePathName).append(".lax").toString());
              try{
                Properties laxProps = new Properties();
                // The launcher's own .lax next to it is the base for the new one. Any failure in
                // this block is only printed, and the launch below still proceeds.
                laxProps.load(new FileInputStream(laxFile));
                // The application name must match the copied launcher's base name, which is
                // uniquePathName.
                laxProps.put("lax.application.name", uniquePathName);
                writeLaxProperties(newLax, mergeDir, laxProps, new File(tempDirStr, new StringBuffer().append(uniquePathName).append(".properties").toString()), mergeModuleZip);
                // The copy gets osExtension appended, which is empty outside Windows; for example
                // the result is "install1" in the temp dir.
                CopyFile.copyFile(launcher, newLauncher);
                if(SystemUtil.isMacOS) {
                   CopyFile.copyFile(mnlmbFile, new File(tempDirStr, "mnlmb"));
                }
              } catch(Exception e) { e.printStackTrace(); }
              System.err.println(new StringBuffer().append("finding new launcher").append(newLauncher.exists()).toString());
              // Written under the same name that writeLaxProperties put into the "-f" argument, so
              // the child installer finds it.
              writeVariablesFile(tempDirStr, new StringBuffer().append(uniquePathName).append(".properties").toString());
              SystemUtil.runCommand(new String[] {
                  newLauncher.getAbsolutePath()
              }, true, "Install Merge Module: ", true, false);
              System.err.println(new StringBuffer().append("finding new launcher").append(newLauncher.exists()).toString());
              System.err.println(new StringBuffer().append(" just after execution of newLauncher").append(newLauncher.getAbsolutePath()).toString());
          } else {
             System.err.println("original launcher does not exist");
          }
        } else {
           System.err.println("$lax.generated.launcher.name$ does not exist");
        }
     }

    /**
     * Writes a unique .lax file, a script and a variables file into the temp dir, then runs the
     * script. The script changes into the temp dir and starts com.zerog.lax.LAX with this VM and
     * the .lax file. The script and properties names build on the lax base name: with
     * "mergeModuleLax1", the script name is checked as "mergeModuleLax11.bat" and becomes
     * "mergeModuleLax11".
     */
    private void runShellScriptInstall(File mergeModuleZip) {
         String tempDirStr = InstallPiece.variableManager.substitute("$INSTALLER_TEMP_DIR$");
         String laxFileOnly = generateUniqueName(tempDirStr, "mergeModuleLax", ".lax");
         String scriptFileOnly = generateUniqueName(tempDirStr, laxFileOnly, ".bat");
         String propFileOnly = generateUniqueName(tempDirStr, laxFileOnly, ".properties");

         File laxFile = new File(tempDirStr, new StringBuffer().append(laxFileOnly).append(".lax").toString());
         File scriptFile = new File(tempDirStr, new StringBuffer().append(scriptFileOnly).append(".bat").toString());
         // Passes no base properties, so the .lax holds only the keys writeLaxProperties always
         // sets.
         writeLaxProperties(laxFile, null, null, new File(tempDirStr, new StringBuffer().append(propFileOnly).append(".properties").toString()), mergeModuleZip);
         StringBuffer launchCmd = new StringBuffer();
         launchCmd.append("#!/bin/sh\n");
         launchCmd.append("echo \"Initiating Merge Module installation...\"\n");
         launchCmd.append(new StringBuffer().append("cd \"").append(tempDirStr).append("\"\n").toString());
         launchCmd.append("\"");
         // Finds the java executable under the current java.home; the quotes appended around it
         // allow spaces in the path.
         String quotedPossibleJavaPath = JavaLocator.getJavaExecutable(System.getProperty("java.home"));
         launchCmd.append(quotedPossibleJavaPath);
         launchCmd.append("\"");
         launchCmd.append(" -cp ");
         // The classpath is quoted per entry for the shell that will run the script.
         launchCmd.append(buildClassPath(mergeModuleZip, true));
         String maxHeapSetting = InstallPiece.variableManager.substitute("$lax.nl.java.option.java.heap.size.max$");
         // Empty LAX heap variables fall back to fixed byte counts; with both defaults the options
         // read " -Xms16777216 -Xmx50331648".
         if("".equals(maxHeapSetting))
         {
             maxHeapSetting = "50331648";
         }
         String initHeapSetting = InstallPiece.variableManager.substitute("$lax.nl.java.option.java.heap.size.initial$");
         if("".equals(initHeapSetting))
         {
             initHeapSetting = "16777216";
         }
         launchCmd.append(" -noverify");
         // VMs flagged as legacy get "-ms" and "-mx"; all others get "-Xms" and "-Xmx".
         if(SystemUtil.usesLegacyHeapOptions)
         {
             launchCmd.append(new StringBuffer().append(" -ms").append(initHeapSetting).toString());
             launchCmd.append(new StringBuffer().append(" -mx").append(maxHeapSetting).toString());
         } else
         {
             launchCmd.append(new StringBuffer().append(" -Xms").append(initHeapSetting).toString());
             launchCmd.append(new StringBuffer().append(" -Xmx").append(maxHeapSetting).toString());
         }
         launchCmd.append(" com.zerog.lax.LAX");
         launchCmd.append(" \"");
         launchCmd.append(laxFile.getAbsolutePath());
         launchCmd.append("\"");
         // The .lax path is quoted; "lax_no_temp_file" is passed after it as a further argument to
         // LAX.
         launchCmd.append(" lax_no_temp_file\n");
         launchCmd.append("echo \"...Install Merge Module script complete.\"\n");
         launchCmd.append("##### SCRIPT END ############");
         try {
            // write out the shell script
            String script = launchCmd.toString();
            ASCIIFileManipulator ascii = new ASCIIFileManipulator();
            ascii.writeFile(null, scriptFile.getAbsolutePath(), script, null, false, null, false);

            // execute the install
            System.err.println(new StringBuffer().append("Install Merge Module: shell script:\n").append(script).append("\n").toString());
            // Written before the script runs, because the .lax command line points at this file.
            writeVariablesFile(tempDirStr, new StringBuffer().append(propFileOnly).append(".properties").toString());
            // With a Bourne shell the script is run through /bin/sh; otherwise the script path is
            // executed directly.
            if(SystemUtil.usesBourneShell)
                SystemUtil.runCommand(new String[] {
                    "/bin/sh", scriptFile.getAbsolutePath()
                }, true, "Install Merge Module: ", true, false);
            else
                SystemUtil.runCommand(new String[] {
                    scriptFile.getAbsolutePath()
                }, true, "Install Merge Module: ", true, false);
         }
         catch(Exception e)
         {
             e.printStackTrace();
         }
    }

    /**
     * Runs the module in a new java process from java.home/bin. The classpath is the module zip
     * followed by "<installer name>.jar" in user.dir, and the arguments are "install -i silent -f
     * <vars> -l <locale>". The variables file is written next to the module zip; for example an
     * installer named "MyApp" yields "MyApp.properties" there.
     */
    private void runJavaInstall(File mergeModuleZip) {
        String javaHomeBinDir = new StringBuffer().append(System.getProperty("java.home")).append(SystemUtil.fileSeparator).append("bin").toString();
        String javaCommand = new File(javaHomeBinDir, "java").getAbsolutePath();
        String userDir = System.getProperty("user.dir");
        String installerJar = new File(userDir, new StringBuffer().append(getInstaller().getInstallerInfoData().getInstallerName()).append(".jar").toString()).getAbsolutePath();
        String subInstaller = mergeModuleZip.getAbsolutePath();
        String subInstallerDir = new File(subInstaller).getParent();
        String varFileOnly = new StringBuffer().append(getInstaller().getInstallerInfoData().getInstallerName()).append(".properties").toString();
        File varFile = new File(subInstallerDir, varFileOnly);
        writeVariablesFile(subInstallerDir, varFileOnly);
        String commandArray[] = {
            javaCommand, "-classpath", new StringBuffer().append(subInstaller).append(SystemUtil.pathSeparator).append(installerJar).toString(), "install", "-i", "silent", "-f", varFile.getAbsolutePath(),
            "-l", ExternalPropertyLoader.getLocale().toString()
        };
        SystemUtil.runCommand(commandArray, true, "Install Merge Module: ", true, false);
    }

    private void launchMergeModule(File mergeModuleZip)
    {
        System.err.println(new StringBuffer().append("LAUNCHING MERGE MODULE:").append(mergeModuleZip.getAbsolutePath()).toString());
        // True when the platform is neither Windows nor macOS, or when launchesWithJava holds.
        // Linux without Java launching takes the shell script route, any platform with Java
        // launching takes the java route, and Windows or macOS without it uses the native
        // launcher.
        if(!SystemUtil.isWindows && !SystemUtil.isMacOS || SystemUtil.launchesWithJava())
        {
            if(!SystemUtil.launchesWithJava())
                runShellScriptInstall(mergeModuleZip);
            else
                runJavaInstall(mergeModuleZip);
        } else
        {
            launchNativeMergeModule(mergeModuleZip);
        }
    }

    /**
     * Counts up from 1 until prefix+n+suffix does not exist in baseDir, then returns prefix+n
     * without the suffix, which callers append. With "a1.zip" and "a2.zip" present, ("a", ".zip")
     * returns "a3".
     */
    private String generateUniqueName(String baseDir, String prefix, String suffix) {
        int uniqueInt = 1;
        File tempFile = new File(baseDir, new StringBuffer().append(prefix).append(uniqueInt).append(suffix).toString());
        while(tempFile.exists()) {
            uniqueInt++;
            tempFile = new File(baseDir, new StringBuffer().append(prefix).append(uniqueInt).append(suffix).toString());
        }
        return new StringBuffer().append(prefix).append(uniqueInt).toString();
    }

    private String getClassPathString(File mergeModuleZip) {
        return buildClassPath(mergeModuleZip, false);
    }

    /**
     * Puts the module zip first, then each entry of SystemUtil.classPath made absolute, skipping
     * any entry that ends in "Installer.zip". Quoting uses single quotes for a Bourne shell,
     * double quotes otherwise, and none when quoting is false. For example, "a.jar:Installer.zip"
     * with module /tmp/m.zip and no quoting gives "/tmp/m.zip:<cwd>/a.jar".
     */
    private String buildClassPath(File mergeModuleZip, boolean quoting) {
        String possibleQuote = "";
        if(quoting && SystemUtil.usesBourneShell)
            possibleQuote = "'";
        else
        if(quoting)
            possibleQuote = "\"";
        String pathSep = System.getProperty("path.separator");
        StringTokenizer st = new StringTokenizer(SystemUtil.classPath, pathSep);
        StringBuffer classPathSB = new StringBuffer(possibleQuote);
        classPathSB.append(mergeModuleZip.getAbsolutePath());
        classPathSB.append(possibleQuote);
        String token = null;
        while(st.hasMoreTokens())
        {
            token = st.nextToken();
            if(token.endsWith("Installer.zip"))
                continue;
            classPathSB.append(pathSep);
            classPathSB.append(possibleQuote);
            classPathSB.append(new File(token).getAbsolutePath());
            classPathSB.append(possibleQuote);
        }

        return classPathSB.toString();
    }

    /**
     * Builds the module's variables file. It always forces silent UI and MERGE_MODULE=true, and
     * passes the parent's resource and installer zip directories. It then adds every variable
     * whose name starts with "lax.nl.env", then the outbound variables, then optionally
     * USER_INSTALL_DIR. A later put with the same key replaces an earlier one, so an outbound
     * variable can override any key written before it.
     */
    private void writeVariablesFile(String tempDirStr, String varFileOnly) {
        Properties varProps = new Properties();
        Enumeration enum1 = null;
        varProps.put("INSTALLER_UI", "SILENT");
        varProps.put("MERGE_MODULE", "true");
        System.err.println("******************Subinstaller is outputting variables***************");

        // Printed before the remaining entries are added, so only the first two appear in the
        // output.
        System.err.println(varProps.toString());

        varProps.put("ZG_SUPER_INSTALLER_RESOURCE_DIR", SystemUtil.getResourceDir().getAbsolutePath());
        varProps.put("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR", SystemUtil.getInstallerZipDir());
        enum1 = InstallPiece.variableManager.getVariableNames();
        // Stops at the first check that finds no more names, like an ordinary while loop.
        do
        {
            if(!enum1.hasMoreElements())
                break;
            String nextElement = (String)enum1.nextElement();
            if(nextElement.startsWith("lax.nl.env"))
                varProps.put(nextElement, InstallPiece.variableManager.substitute(new StringBuffer().append("$").append(nextElement).append("$").toString()));
        } while(true);
        Enumeration enum2 = outboundVariables.elements();
        while(enum2.hasMoreElements())
        {
            PropertyData nextElement = (VariablePropertyDataIP)enum2.nextElement();
            varProps.put(nextElement.getPropertyName(), nextElement.getPropertyValue());
        }
        if (getInheritsParentInstallDir()) {
            varProps.put("USER_INSTALL_DIR", VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
        }
        try {
            // Written with Properties.save, using the given header comment, into the directory
            // passed by the caller.
            varProps.save(new FileOutputStream(new File(tempDirStr, varFileOnly)), "Install Merge Module Properties/Variables File");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a .lax file that starts com.zerog.ia.installer.Main on the module. It first copies
     * any given launcher properties, then always sets the redirects, main class and method,
     * arguments and classpath.
     */
    private void writeLaxProperties(File laxFile, String mergeDir, Properties origLaxProps, File varFile, File mergeModuleZip) {
        Properties props = new Properties();
        if(origLaxProps != null)
        {
            PropertiesUtil.mergeIntoProps(props, origLaxProps);
            if(SystemUtil.isWindows)
            {
                String javaLocation = (String)props.get("lax.nl.current.vm");
                // On Windows the VM path is prefixed with mergeDir, so "jre\bin\java.exe" under
                // "C:\inst" becomes "C:\inst\jre\bin\java.exe". This runs only when origLaxProps
                // is given.
                props.put("lax.nl.current.vm", new StringBuffer().append(mergeDir).append(File.separator).append(javaLocation).toString());
            }
        }
        props.put("lax.stderr.redirect", "console.txt");
        props.put("lax.stdout.redirect", "console.txt");
        props.put("lax.main.class", "com.zerog.ia.installer.Main");
        // The resource dir is copied from this process's system property when it is set; otherwise
        // a note is printed unless in quiet mode.
        if(System.getProperty("lax.resource.dir") != null)
            props.put("lax.resource.dir", System.getProperty("lax.resource.dir"));
        else if(!SystemUtil.quietMode)
            System.err.println("lax.resource.dir was null");
        props.put("lax.main.method", "main");
        // Backslashes become forward slashes, so C:\t\m1.properties is passed as -f
        // "C:/t/m1.properties" followed by -l and the locale.
        props.put("lax.command.line.args", new StringBuffer().append("-f \"").append(varFile.getAbsolutePath().replace('\\', '/')).append("\"").append(" -l ").append(ExternalPropertyLoader.getLocale().toString()).toString());
        // The unquoted classpath is used, since the value sits inside a properties file rather
        // than a shell line.
        props.put("lax.class.path", getClassPathString(mergeModuleZip));
        PrintStream ps = null;
        try {
            // Keys are written raw after a comment header and a blank line; only values go through
            // writePropertyValue. The finally block flushes and closes the stream even after a
            // failure.
            ps = new PrintStream(new BufferedOutputStream(new FileOutputStream(laxFile)));
            ps.println("# Install Merge Module Properties/Variables File");
            ps.println();
            Enumeration propNames = props.keys();
            while (propNames.hasMoreElements()) {
                String propName = (String) propNames.nextElement();
                ps.print(propName);
                ps.print("=");
                writePropertyValue(ps, props.getProperty(propName));
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if (ps != null) {
                ps.flush();
                ps.close();
            }
        }
    }

    public static void writePropertyValue(PrintStream out, String valueString)
    {
        int len = valueString.length();
        boolean isLeadingSpace = false;
        for(int i = 0; i < len; i++)
        {
            char aChar = valueString.charAt(i);
            switch(aChar)
            {
            case 10: // '\n'
                out.write(92);
                out.write(110);
                break;

            case 13: // '\r'
                out.write(92);
                out.write(114);
                break;

            case 9: // '\t'
                out.write(92);
                out.write(116);
                break;

            case 92: // '\\'
                out.write(92);
                out.write(92);
                break;

            default:
                if((aChar >= ' ') && (aChar < '\177') && (!isLeadingSpace || aChar != ' '))
                {
                    out.write(aChar);
                } else
                {
                    out.write(92);
                    out.write(117);
                    out.write(SystemUtil.toHexDigit(aChar >> 12));
                    out.write(SystemUtil.toHexDigit(aChar >> 8));
                    out.write(SystemUtil.toHexDigit(aChar >> 4));
                    out.write(SystemUtil.toHexDigit(aChar >> 0));
                }
                break;
            }

            isLeadingSpace = false;
        }
        out.println("");
    }

    public IAStatus installSelf()
    {
        System.err.println("Install Merge Module: installSelf");
        // Starts with code 95, which performInstall's result replaces. Any Throwable, not only
        // Exception, becomes a status with code 97 carrying its text.
        IAStatus result = new IAStatus(this, 95);
        try
        {
            result = performInstall();
        } catch(Throwable e)
        {
            result = new IAStatus(this, e.toString(), 97);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows an optional busy dialog, resolves the list of module files, and launches them one
     * after another in array order. It then clears the busy state and closes the dialog. Each
     * missing or unmatched source adds a status with code 98 and leaves the list null, so nothing
     * is launched.
     */
    public IAStatus performInstall() throws Exception
    {
        IAStatus status = new IAStatus(this, 95);
        File mergeModuleFiles[] = null;
        IndeterminateDialog dialog = null;
        String displayMessage = null;
        // UI modes 1 and 2 are the only ones that get a dialog; the same check is repeated at the
        // end to undo the busy state.
        if(showIndeterminateDialog && (UiMode.getCurrentMode() == 2 || UiMode.getCurrentMode() == 1))
        {
            displayMessage = new StringBuffer().append(LocalizedEditorStrings.getString("Indeterminate.mergemodule")).append(" ").toString();
            String memo = "                                                ";
            String productName = InstallPiece.variableManager.substitute("$PRODUCT_NAME$");
            dialog = DialogFactory.createIndeterminateDialog((Frame)AAMgr.getInstance().getAAFrame(), InstallPiece.variableManager.substitute(productName), memo);
            ((IndeterminateDialog)dialog).setMessage(displayMessage);
            AAMgr.getInstance().setBusy(true);
        }
        if(usesInstallTimeSubInstaller)
        {

            String mergePath = getInstallTimeSubInstallerPath();

            if(mergePath == null || mergePath.trim().equals("")) {
                status.addStatus("No path specified for install-time Merge Modules", 98);
            } else
            {
                File mergePathFile = new File(mergePath);
                if(mergePathFile.exists())
                {
                    if(mergePathFile.isDirectory())
                    {
                        // Directory entries match ".iam.zip" case-sensitively, whereas a single
                        // file path is lowercased first. As a result "A.IAM.ZIP" is accepted as a
                        // direct path but skipped in a directory scan.
                        String directoryContents[] = mergePathFile.list();
                        Vector foundMergeModules = new Vector();
                        for(int i = 0; i < directoryContents.length; i++)
                            if(directoryContents[i].endsWith(".iam.zip"))
                                foundMergeModules.addElement(new File(mergePath, directoryContents[i]));

                        int moduleCount = foundMergeModules.size();
                        if(moduleCount > 0)
                        {
                            mergeModuleFiles = new File[moduleCount];
                            // Launch order follows the order of File.list, which is not sorted
                            // here.
                            foundMergeModules.copyInto(mergeModuleFiles);
                        } else
                        {
                            status.addStatus(new StringBuffer().append("No Merge Modules found at location ").append(mergePath).toString(), 98);
                        }
                    } else
                    if(mergePath.toLowerCase().endsWith(".iam.zip"))
                    {
                        mergeModuleFiles = new File[1];
                        mergeModuleFiles[0] = mergePathFile;
                    } else
                    {
                        status.addStatus(new StringBuffer().append("No Merge Modules found at location ").append(mergePath).toString(), 98);
                    }
                } else
                {
                    status.addStatus(new StringBuffer().append("No Merge Modules found at location ").append(mergePath).toString(), 98);
                }
            }
        } else
        {
            if(getResourceName() == null || getResourceName().trim().equals("")) {
                status.addStatus("No Merge Modules were specified", 98);
            } else
            {
                mergeModuleFiles = new File[1];
                // The packaged module is always a single file, copied out to the temp dir first.
                mergeModuleFiles[0] = extractResourceToTempFile();
            }
        }

        int moduleIndex;

        if(mergeModuleFiles != null) {
          for(moduleIndex = 0; moduleIndex < mergeModuleFiles.length; moduleIndex++) {
            if(dialog != null)
              ((IndeterminateDialog)dialog).setMessage(new StringBuffer().append(displayMessage).append(mergeModuleFiles[moduleIndex].getName()).toString());
            // Each module adds a code 94 entry before it is launched.
            status.addStatus(new StringBuffer().append("Installing: ").append(mergeModuleFiles[moduleIndex].getName()).toString(), 94);
            launchMergeModule(mergeModuleFiles[moduleIndex]);
          }
        }

        if(showIndeterminateDialog && (UiMode.getCurrentMode() == 2 || UiMode.getCurrentMode() == 1))
        {
            AAMgr.getInstance().setBusy(false);
            if(dialog != null)
            {
                // Polls every 100 ms until the dialog reports itself visible, then hides and
                // disposes it.
                do
                {
                    try
                    {
                        Thread.sleep(100L);
                    }
                    catch(Exception exception) { }
                } while(!((IndeterminateDialog)dialog).isVisible());
                ((IndeterminateDialog)dialog).setVisible(false);
                ((IndeterminateDialog)dialog).dispose();
            }
        }
        return status;
    }

    public String getVisualNameSelf()
    {
        // The label is the visual name, the localized build-time or install-time label and a
        // space, then the path or name, or noMergeModuleText when that is blank.
        StringBuffer vn = new StringBuffer(visualName);
        String mergeModuleFilePath = null;
        if(usesInstallTimeSubInstaller)
        {
            vn.append(new StringBuffer().append(LocalizedEditorStrings.getString("Designer.Action.Subinstaller.installTime")).append(" ").toString());
            mergeModuleFilePath = getInstallTimeSubInstallerPath();
            if(mergeModuleFilePath == null || mergeModuleFilePath.trim().equals("")) {
                mergeModuleFilePath = noMergeModuleText;
            }
        } else
        {
            vn.append(new StringBuffer().append(LocalizedEditorStrings.getString("Designer.Action.Subinstaller.buildTime")).append(" ").toString());
            mergeModuleFilePath = getResourceName();
            if(mergeModuleFilePath == null || mergeModuleFilePath.trim().equals("")) {
                mergeModuleFilePath = noMergeModuleText;
            }
        }
        vn.append(mergeModuleFilePath);
        return vn.toString();
    }

    public boolean isInInvalidState() {
        // Invalid when the selected mode lacks its value: a blank install-time path, or a blank
        // resource name for a build-time module. The other mode's value is not checked.
        if(usesInstallTimeSubInstaller && (getInstallTimeSubInstallerPath() == null || getInstallTimeSubInstallerPath().trim().equals("")) ||
            !usesInstallTimeSubInstaller && (getResourceName() == null || getResourceName().trim().equals("")))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static boolean canBeDisplayed()
    {
        return SecurityMgr.hasPermission(displayPermissionCode);
    }

    public static boolean canBePreAction() {
        // Excluded from the pre-install phase.
        return false;
    }

    public static boolean canBePostAction() {
        // Excluded from the post-install phase.
        return false;
    }

    public boolean hasInstallPermissions()
    {
        return SecurityMgr.hasPermission(displayPermissionCode);
    }

    private BufferedReader openClassesList() throws Exception
    {
        // Opens the build-time module zip at the substituted resource path plus name and reads
        // "iaclassesList.txt" from it. An empty resource path returns null, and
        // getAdvertisedClasses treats that as no classes.
        if(getResourcePath() != null && !"".equals(getResourcePath()))
        {
            String installerPath = ZGPathManager.getInstance().getSubstitutedFilePath(getResourcePath());
            File mergeModFile = new File(installerPath, getResourceName());
            ZipFile jarFile = new ZipFile(mergeModFile);
            ZipEntry entry = jarFile.getEntry("iaclassesList.txt");
            return new BufferedReader(new InputStreamReader(jarFile.getInputStream(entry)));
        }
        return null;
    }

    public Vector getAdvertisedClasses()
    {
        Vector v = new Vector();
        // Install-time modules are not available at build time, so they advertise nothing.
        if(getUsesInstallTimeSubInstaller())
        {
            return v;
        }
        BufferedReader br = null;
        try
        {
            if((br = openClassesList()) != null)
            {
                // Each line is one class name loaded with Class.forName. The first failure ends
                // the loop, and the classes loaded so far are still returned.
                for(String str = br.readLine(); str != null; str = br.readLine())
                {
                    Class classComp = Class.forName(str);
                    v.addElement(classComp);
                }

            }
        } catch(Exception e)
        {
            System.err.println(new StringBuffer().append("Advertised classes not found ").append(e).toString());
            e.printStackTrace();
        }
        return v;
    }

    public void setSourceSize(long size)
    {
        sourceSize = size;
    }

    public long getSourceSize()
    {
        return sourceSize;
    }

    public long getSizeSelf()
    {
        // The size is the stored sourceSize, set through setSourceSize.
        return getSourceSize();
    }

    public boolean getInheritsParentInstallDir()
    {
        return inheritsParentInstallDir;
    }

    public void setInheritsParentInstallDir(boolean inheritsParentInstallDir)
    {
        this.inheritsParentInstallDir = inheritsParentInstallDir;
    }

    public void setShowIndeterminateDialog(boolean showIndeterminateDialog)
    {
        this.showIndeterminateDialog = showIndeterminateDialog;
    }

    public boolean getShowIndeterminateDialog()
    {
        return showIndeterminateDialog;
    }

    /**
     * Class Literal generation...
     *
    */
    public static Class class$(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

}
