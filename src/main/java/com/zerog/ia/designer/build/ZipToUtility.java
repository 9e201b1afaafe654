/*
 * Static build helpers that copy the files each installer piece refers to into a
 * ZGBuildOutputStream, or the pieces' custom code into a ZipCreator. A typical method resolves a
 * stored directory through the shared ZGPathManager and joins it with a file name to form the
 * entry's source path. It then adds a ZipSourceEntry named by FileUtil.zipEntryName from the
 * action's path and file name. Most per-action methods wrap this work in a ZipStartedEvent and a
 * ZipFinishedEvent sent to the action. Tree walks visit each visual child and call its own zipTo,
 * executeZipTo or zipCustomCode when the filter is null or the child's rules accept it; a child's
 * failure is printed and the walk goes on. Platform keys in the filter such as "Windows", "Unix"
 * and "Mac OS X" choose which platform files are added, and a null filter adds them all.
 */
package com.zerog.ia.designer.build;

import com.zerog.common.io.codecs.Encoder;
import com.zerog.common.io.codecs.macbinary.MBEncoderFactory;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.AntRunner;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;
import com.zerog.ia.installer.actions.PerformXSLT;
import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.actions.SpeedRegistry;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.DebugLog;
import unnamed.FileUtil;
import unnamed.ResourceFile;
import unnamed.BuildContext;
import unnamed.BuildMessages;
import unnamed.ZipStartedEvent;
import unnamed.ZipSourceEntry;
import unnamed.ZipFinishedEvent;
import unnamed.FileZipEntry;
import unnamed.ZipFileBuildOutputStream;
import unnamed.DesignerMode;

/**
 * Zips installer pieces and the resources they reference into the build output.
 */
public class ZipToUtility {

    /**
     * One ZGPathManager instance, fetched when the class loads and used by the methods here. Its
     * getSubstitutedFilePath gives the directory each source file is read from. Some methods call
     * ZGPathManager.getInstance() again instead, and installerZipToExecute shadows this field with
     * a local of the same name.
     */
    private static ZGPathManager pathManager = ZGPathManager.getInstance();

    // INSTALLER

    public static void zipProject(Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) {
    }


    // AbstractActions

    public static void zipTo(PerformXSLT action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws IOException {
        // Sent before any entry is added. When the name is null or empty, no entry is made but
        // both events are still sent.
        action.processEvent(new ZipStartedEvent(action));
        String transformFile = action.getResourceName();
        // The file read comes from the resourcePath field run through the path manager, while the
        // entry name below is built from getResourcePath() and getResourceName().
        String transformFilePath = pathManager.getSubstitutedFilePath(action.resourcePath);
        if ((transformFile != null) && (!transformFile.equals(""))) {
            // For example, a substituted path of /work/xsl and a name of t.xsl, on a system whose
            // File.separator is "/", give /work/xsl/t.xsl as the source.
            String transformFileZipEntryTo = transformFilePath + File.separator + transformFile;
            // The timestamp argument is -1, the same value fileActionZipTo keeps when no timestamp
            // behavior applies. An IOException from addEntry leaves the method before the finished
            // event.
            zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getResourcePath(), action.getResourceName()), 0, -1, transformFileZipEntryTo));
        }
        // Reached only when the entry, if any, was added without an exception.
        action.processEvent(new ZipFinishedEvent(action));
    }

    /**
     * Bundles up to three kinds of file for an ANT action: the build script, the dependency files
     * in merge mode, and the build properties file. Failures on these files are reported through
     * BuildMessages and then rethrown, so the caller sees them and the finished event is not sent.
     */
    public static void antRunnerZipTo(AntRunner action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws Exception {
        // Called before the ZipStartedEvent, so whatever the action's own zipToQuietly does
        // happens outside the started/finished pair.
        action.zipToQuietly(zgbos, filter);
        action.processEvent(new ZipStartedEvent(action));
        // Only a script type of 0 bundles a script file here. For any other type, no script entry
        // is made and no message is printed.
        if (action.getBuildScriptFileType() == 0) {
            String buildScript = action.getResourceName();
            // The source directory comes from the rawResourcePath field, while the entry name uses
            // getResourcePath().
            String buildScriptPath = pathManager.getSubstitutedFilePath(action.rawResourcePath);
            if ((buildScript != null) && (!buildScript.equals(""))) {
                try {
                    String buildScriptZipEntryTo = buildScriptPath + File.separator + buildScript;
                    zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getResourcePath(), action.getResourceName()), 0, -1, buildScriptZipEntryTo));
                }
                catch (Exception e) {
                    // The report names the action, the script and its substituted directory before
                    // the exception is passed on.
                    BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), buildScript, buildScriptPath, e.getMessage());
                    throw e;
                }
            }
            else {
                // A null or empty script name is not fatal here. It only adds a message, and the
                // method goes on to the dependency and properties steps.
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No script specified for Execute ANT action", false);
            }
        }
        //Get the dependencies (if any)
        if (ZGPathManager.getInstance().isMergeModeActive()) {
            // Dependency files are bundled only while merge mode is active. Each
            // DependenciesPropertyData names a directory and file to read, and a null property
            // list adds nothing.
            Vector propertyList = action.getPropertyList();
            if (propertyList != null) {
                Enumeration lookUp = propertyList.elements();
                while (lookUp.hasMoreElements()) {
                    DependenciesPropertyData info = (DependenciesPropertyData) lookUp.nextElement();
                    String path = info.getPropertyPath();
                    String name = info.getPropertyName();
                    // For instance, a path of /deps and a name of lib.zip refer to /deps/lib.zip,
                    // and the same path and name form the source string added below.
                    File sourceFile = new File(path, name);
                    // Opening the file as a ZipFile happens before the try. A file that cannot be
                    // opened as a zip therefore leaves the method with that IOException and
                    // without a resource report.
                    ZipFile sourceZipFile = new ZipFile(sourceFile);
                    boolean flag = false;
                    try {
                        String favorites = path + File.separator + name;
                        // The entry name uses getPropertyValue() as its directory part rather than
                        // getPropertyPath(), so where the file sits in the archive is taken from a
                        // different field than where it is read.
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(info.getPropertyValue(), info.getPropertyName()), 0, -1, favorites));
                    }
                    catch (Exception e) {
                        BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), name, path, e.getMessage());
                        // Rethrown after the report, so one failing dependency stops the remaining
                        // dependencies, the properties file and the finished event.
                        throw e;
                    }
                }
            }
        }
        // The properties file is added only when getUseBuildProperties() is true. Its directory
        // comes from rawBuildPropertiesPath, and its entry name from getBuildPropertiesPath() and
        // getBuildPropertiesName().
        if (action.getUseBuildProperties()) {
            String buildScript = action.getBuildPropertiesName();
            String buildScriptPath = pathManager.getSubstitutedFilePath(action.rawBuildPropertiesPath);
            // With build properties turned on, a null or empty properties name adds nothing and
            // prints no message.
            if ((buildScript != null) && (!buildScript.equals(""))) {
                try {
                    String buildScriptZipEntryTo = buildScriptPath + File.separator + buildScript;
                    zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getBuildPropertiesPath(), action.getBuildPropertiesName()), 0, -1, buildScriptZipEntryTo));
                }
                catch (Exception e) {
                    BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), buildScript, buildScriptPath, e.getMessage());
                    throw e;
                }
            }
        }
        else {
            BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No script specified for Execute ANT action", false);
        }
        // Sent only if every step above returned without throwing.
        action.processEvent(new ZipFinishedEvent(action));
    }

    /**
     * With getUseFile() true, bundles one registry file. Otherwise it walks the visual children
     * the way installPieceZipTo does, but catches only IOException from them, so any other
     * exception from a child leaves this method.
     */
    public static void speedRegistryZipTo(SpeedRegistry action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws Exception {
        if (action.getUseFile()) {
            // As in antRunnerZipTo, zipToQuietly runs before the started event.
            action.zipToQuietly(zgbos, filter);
            action.processEvent(new ZipStartedEvent(action));
            String regFile = action.getResourceName();
            String regFilePath = pathManager.getSubstitutedFilePath(action.rawResourcePath);
            if ((regFile != null) && (!regFile.equals(""))) {
                boolean add = false;
                if (filter == null || filter.get("Windows") != null) {
                    try {
                        String regFileZipEntryTo = regFilePath + File.separator + regFile;
                        // The registry file is added only for a null filter or one holding the
                        // "Windows" key; otherwise both events are still sent but no entry is
                        // made. The entry name comes from getResourcePath() and getResourceName(),
                        // and the source from the substituted rawResourcePath joined with the
                        // name.
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getResourcePath(), action.getResourceName()), 0, -1, regFileZipEntryTo));
                    }
                    catch (Exception e) {
                        BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), regFile, regFilePath, e.getMessage());
                        // Rethrown after the report, which skips the finished event.
                        throw e;
                    }
                }
            }
            else {
                // A null or empty registry name produces this message only, followed by the
                // finished event.
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No registry file specified for action panel", false);
            }
            action.processEvent(new ZipFinishedEvent(action));
        }
        else {
            // In this branch no started or finished event is sent for the action itself.
            Enumeration ee = action.getVisualChildren();
            if (ee != null) {
                while (ee.hasMoreElements()) {
                    InstallPiece next = (InstallPiece) ee.nextElement();
                    try {
                        // A null filter accepts every child; otherwise checkRulesSelf decides, and
                        // a rejected child is not zipped by this walk.
                        if (filter == null || next.checkRulesSelf(filter))
                            next.zipTo(zgbos, filter);
                    }
                    catch (IOException e) {
                        // An IOException from one child is printed, and the walk goes on to the
                        // next child.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Adds the caller's per-platform file lists. Each list is used only when the filter is null or
     * holds that platform's key, and the matching BuildSettings flag is true. Each non-null
     * element is both the source path and, through zipEntryName(file, null), the basis of the
     * entry name.
     */
    public static void abstractFileChooserZipTo(AbstractFileChooser action, ZGBuildOutputStream zgbos, Hashtable filter, String[] globalFiles, String[] macFiles, String[] windowsFiles, String[] unixFiles) throws Exception {
        // The cast requires the installer's build settings to be a BuildSettings object. Any other
        // type throws ClassCastException before the started event.
        BuildSettings settings = (BuildSettings) action.getInstaller().getBuildSettings();
        action.processEvent(new ZipStartedEvent(action));
        //Mac
        if (filter == null || filter.get("Mac OS X") != null) {
            // With getWantMacOSXNoVM() false, the Mac files are left out even when the filter asks
            // for Mac OS X.
            if (!settings.getWantMacOSXNoVM()) {
                // skip this entirely if no vm
            }
            else {
                // The null check in the loop condition lets a null array stand for no files. Null
                // elements inside the array are skipped one by one.
                for (int i = 0; macFiles != null && i < macFiles.length; i++) {
                    if (macFiles[i] != null) {
                        // For example, an element /res/a.bin is read from /res/a.bin itself, and
                        // its entry name is what zipEntryName returns for that string with a null
                        // name.
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(macFiles[i], null), 0, -1, macFiles[i]));
                    }
                }
            }
        }

        //Windows
        if (filter == null || filter.get("Windows") != null) {
            // Same rule for Windows, gated by getWantWindowsVMOrNoVM().
            if (!settings.getWantWindowsVMOrNoVM()) {
                // skip this entirely if no vm
            }
            else {
                for (int i = 0; windowsFiles != null && i < windowsFiles.length; i++) {
                    if (windowsFiles[i] != null) {
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(windowsFiles[i], null), 0, -1, windowsFiles[i]));
                    }
                }
            }
        }

        //Unix
        if (filter == null || filter.get("Unix") != null) {
            // Same rule for Unix, gated by getWantUnixVMOrNoVM(). A filter holding only "Linux"
            // does not match here, since only the "Unix" key is checked.
            if (!settings.getWantUnixVMOrNoVM()) {
                // skip this entirely if no vm
            }
            else {
                for (int i = 0; unixFiles != null && i < unixFiles.length; i++) {
                    if (unixFiles[i] != null) {
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(unixFiles[i], null), 0, -1, unixFiles[i]));
                    }
                }
            }
        }

        // An IOException from addEntry in any section leaves the method before this event.
        action.processEvent(new ZipFinishedEvent(action));
    }

    /**
     * Does nothing at all, not even send events, unless the license source type is 0.
     */
    public static void licenseAgrActionZipTo(LicenseAgrAction action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws IOException {
        if (action.getSourceFileType() == 0) {
            action.processEvent(new ZipStartedEvent(action));
            String licenseFile = action.getResourceName();
            String licenseFilePath = pathManager.getSubstitutedFilePath(action.getRawResourcePath());
            // Only a null name counts as missing here. An empty name still goes on to build a path
            // and call addEntry.
            if (licenseFile != null) {
                try {
                    String licenseFileZipEntryTo = licenseFilePath + File.separator + licenseFile;
                    // The entry name comes from getResourcePath(), and the source from the
                    // substituted getRawResourcePath() joined with the name.
                    zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getResourcePath(), action.getResourceName()), 0, -1, licenseFileZipEntryTo));
                }
                catch (IOException e) {
                    BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), licenseFile, licenseFilePath, e.getMessage());
                    // Rethrown after the report, which skips the finished event.
                    throw e;
                }
            }
            else {
                // When the name is null, the message is added and the finished event is still
                // sent.
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No text/html file specified for action panel", false);
            }
            action.processEvent(new ZipFinishedEvent(action));
        }
    }

    /**
     * Picks the client file for one platform, or all three when the filter is null, and hands each
     * to zipClientFile. That helper catches its own errors, so failures to add a client file are
     * not passed on to the caller.
     */
    public static void powerUpdateClientZipTo(PowerUpdateClient action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) {
        String tempFilePath = "";
        action.processEvent(new ZipStartedEvent(action));

        // A null filter adds the Windows, Unix and Mac files, in that order.
        if (filter == null) {
            zipClientFile(action, zgbos, filter, action.windowsSourcePath, action.getWindowsSourcePath(), action.getWindowsSourceName());
            zipClientFile(action, zgbos, filter, action.unixSourcePath, action.getUnixSourcePath(), action.getUnixSourceName());
            zipClientFile(action, zgbos, filter, action.macSourcePath, action.getMacSourcePath(), action.getMacSourceName());
        }
        //Windows
        else if (filter.get("Windows") != null) {
            // The branches form an else-if chain, so only the first matching key counts. A filter
            // holding both "Windows" and "Linux" adds only the Windows file.
            zipClientFile(action, zgbos, filter, action.windowsSourcePath, action.getWindowsSourcePath(), action.getWindowsSourceName());

        }
        //Unix
        else if ((filter.get("Unix") != null) || (filter.get("Solaris") != null) || (filter.get("Sun OS") != null) || (filter.get("SunOS") != null) || (filter.get("Linux") != null) || (filter.get("LINUX") != null) || (filter.get("Aix") != null) || (filter.get("AIX") != null) || (filter.get("HP-UX") != null) || (filter.get("HP/UX") != null)) {
            // Any one of these Unix spellings selects the Unix file, for example a filter holding
            // only "AIX" or only "HP/UX".
            zipClientFile(action, zgbos, filter, action.unixSourcePath, action.getUnixSourcePath(), action.getUnixSourceName());
        }
        //Mac
        else if (filter.get("Mac OS X") != null) {
            // Reached only when no Windows key and none of the Unix keys is present.
            zipClientFile(action, zgbos, filter, action.macSourcePath, action.getMacSourcePath(), action.getMacSourceName());
        }

        // Sent whether or not any file was added.
        action.processEvent(new ZipFinishedEvent(action));
    }

    /**
     * Adds one client file if its name is not blank and the file exists under the substituted
     * buildPath. buildPath locates the file to read, while entryPrefix, passed separately, forms
     * the entry name together with fileBasename.
     */
    private static void zipClientFile(PowerUpdateClient action, ZGBuildOutputStream zgbos, Hashtable filter, String buildPath, String entryPrefix, String fileBasename) {
        // Names that are null, empty or only whitespace are skipped without a message.
        if ((fileBasename != null) && (!fileBasename.trim().equals(""))) {
            try {
                String tempFilePath = pathManager.getSubstitutedFilePath(buildPath);
                String tempFileName = fileBasename;
                ResourceFile testFile = new ResourceFile(tempFilePath, tempFileName);
                // A missing file is skipped silently; only an exception produces a message.
                if (testFile.exists()) {
                    // Since fileBasename was already checked to be non-blank, tempFileName is
                    // non-empty, so this test always passes here.
                    if ((tempFilePath != null && tempFilePath.length() != 0) || (tempFileName != null && tempFileName.length() != 0)) {
                        String tempFileZipEntryTo = tempFilePath + File.separator + tempFileName;
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(entryPrefix, fileBasename), 0, -1, tempFileZipEntryTo));
                    }
                }
            }
            catch (Exception e) {
                // The error becomes a message and a stack trace. Nothing is rethrown, so the other
                // platforms' files are still tried.
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": Unable to add specified file to installer.", false);
                e.printStackTrace();
            }
        }
    }


    // InstallPieces

    public static void installPieceZipTo(InstallPiece action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws Exception {
        // Enumerates the direct visual children; a null enumeration means nothing is done. No
        // events are sent for the piece itself.
        Enumeration enumer = action.getVisualChildren();
        if (enumer != null)
            while (enumer.hasMoreElements()) {
                // The cast is outside the try, so an element that is not an InstallPiece throws
                // out of the walk.
                InstallPiece next = (InstallPiece) enumer.nextElement();
                try {
                    // A null filter takes every child; otherwise only children whose
                    // checkRulesSelf accepts the filter are zipped.
                    if (filter == null || next.checkRulesSelf(filter))
                        next.zipTo(zgbos, filter);
                }
                catch (Exception e) {
                    // Any failure inside the try is printed and the walk continues, so errors from
                    // a child's zipTo are not passed on.
                    e.printStackTrace();
                }
            }
    }


    /**
     * Adds the action's own source file when it has one. It then always zips the visual children
     * through installPieceZipTo, all between one started and one finished event.
     */
    public static void fileActionZipTo(FileAction action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) {
        action.processEvent(new ZipStartedEvent(action));
        // Actions marked as handled, as installFileZipTo does after adding its entry, and
        // install-directory actions get no source entry here. Their children are still zipped
        // below.
        if (action.isHandledInSubClass() || (action instanceof InstallDirectory)) { // no source to save
        }
        else {
            // A null source name skips the file but not the children.
            if (action.getSourceName() != null) {
                try {
                    // The file is looked for under the substituted raw source path.
                    String tempFilePath = pathManager.getSubstitutedFilePath(action.getRawSourcePath());
                    String tempFileName = action.getSourceName();
                    ResourceFile testFile = new ResourceFile(tempFilePath, tempFileName);
                    // A missing source file adds nothing and reports nothing.
                    if (testFile.exists()) {
                        // The entry is skipped only when both path and name are empty; either one
                        // being non-empty is enough to go on.
                        if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                        }
                        else {
                            // Behavior 1 uses the source file's modification time, and behavior 2
                            // one fixed timestamp from the installer; any other value leaves -1.
                            // For example, behavior 2 with an installer timestamp of 1000 gives
                            // this entry 1000 whatever the file's own date.
                            long zipEntryTimestamp = -1;
                            // The timestamp is taken from the source file; the entry is named by the
                            // raw source path, as the installer looks it up.
                            if (installer.getFileModificationTimestampBehavior() == 1) {
                                // The path here is getSourcePath() through java.io.File, not the
                                // substituted raw path used for the exists check.
                                // File.lastModified() returns 0 when the path names no existing
                                // file.
                                zipEntryTimestamp = new File(action.getSourcePath(), action.getSourceName()).lastModified();
                            }
                            else if (installer.getFileModificationTimestampBehavior() == 2) {
                                zipEntryTimestamp = installer.getFileModificationTimestamp();
                            }
                            //File Default
                            String tempFileZipEntryTo = tempFilePath + File.separator + tempFileName;
                            // The file is read from the substituted path joined with the name.
                            zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getRawSourcePath(), action.getSourceName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                        }
                    }
                }
                catch (Exception e) {
                    // The failure is printed and reported but not rethrown, so the children and
                    // the finished event still follow.
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(),
                                    action.getSourceName(),
                                    pathManager.getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(),
                                    e.getMessage());
                }
            }
        }

        try {
            // Children are zipped in every case, after the action's own file.
            installPieceZipTo(action, installer, zgbos, filter);
        }
        catch (Exception e) {
            // installPieceZipTo already catches each child's failure, so this catch only sees
            // errors raised outside its per-child try.
            e.printStackTrace();
        }
        // Sent even when the source file was skipped or failed.
        action.processEvent(new ZipFinishedEvent(action));
    }

    /**
     * When the action uses the Mac expander, adds two expander resources. Then, for a non-blank
     * source of type 0, it runs fileActionZipTo to add the archive and the children. The started
     * and finished events here wrap the inner pair sent by fileActionZipTo.
     */
    public static void expandFileZipTo(ExpandFile action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) {
        String tempFilePath = "";
        action.processEvent(new ZipStartedEvent(action));
        // The timestamp stays -1 for both expander entries; nothing in this method changes it.
        long zipEntryTimestamp = -1;

        //Bundle the Mac expander resources if requested
        if ((action.getSourceName() != null) && (action.usesMacExpander())) {
            // Requires a non-null source name and usesMacExpander(). Both files are looked for in
            // nativetools/macos under the directory returned by FileUtil.getHomeDirectory().
            try {
                String bundleRoot = ResourceFile.toPathString(FileUtil.getHomeDirectory());
                File macExpanderPath = new File(bundleRoot + File.separator + "nativetools" + File.separator + "macos");

                //The first resource in the expander pair
                String macSrc1FileName = "StuffIt.Expander.Preference.bin";
                tempFilePath = macExpanderPath.getAbsolutePath();
                // Each expander file is added only if it exists there. A missing one is skipped
                // without a message.
                ResourceFile testFile = new ResourceFile(macExpanderPath, macSrc1FileName);
                //Only zip if previously exists
                if (testFile.exists()) {
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (macSrc1FileName == null || macSrc1FileName.length() == 0)) {
                    }
                    else {
                        String tempFileZipEntryTo = macExpanderPath.getAbsolutePath() + File.separator + macSrc1FileName;
                        // The entry is named by the bare file name, with no directory part, unlike
                        // the zipEntryName-built names used elsewhere.
                        zgbos.addEntry(new ZipSourceEntry(macSrc1FileName, 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                }

                //The second resource in the expander pair
                String macSrc2FileName = "com.aladdinsys.Expander.bin";
                // Same steps for the second file. An exception on the first file jumps to the
                // catch, so the second is then not tried.
                tempFilePath = macExpanderPath.getAbsolutePath();
                testFile = new ResourceFile(macExpanderPath, macSrc2FileName);
                //Only zip if previously exists
                if (testFile.exists()) {
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (macSrc2FileName == null || macSrc2FileName.length() == 0)) {
                    }
                    else {
                        String tempFileZipEntryTo = macExpanderPath.getAbsolutePath() + File.separator + macSrc2FileName;
                        zgbos.addEntry(new ZipSourceEntry(macSrc2FileName, 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                }
            }
            catch (Exception e) {
                // Reported under the action's source name and substituted source path. The method
                // then goes on to the archive itself.
                e.printStackTrace();
                BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(),
                                action.getSourceName(),
                                pathManager.getSubstitutedFilePath(action.getSourcePath()) + action.getSourceName(),
                                e.getMessage());
            }
        }
        //Now do the zip file itself
        if ((action.getSourceName() != null) && (action.getSourceName().trim().equals("")) == false && (action.getSourceFileType() == 0)) {
            // Only a non-blank name with source type 0 reaches fileActionZipTo. A blank name or
            // any other type ends at the "No source archive selected" message, and in that case
            // this method does not zip the children.
            try {
                fileActionZipTo(action, installer, zgbos, filter);
            }
            catch (Exception e) {
                // A failure here is reported as a message and printed, not rethrown, so the outer
                // finished event still follows.
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": Unable to add specified file to installer.", false);
                e.printStackTrace();
            }
        }
        else {
            BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No source archive selected", false);
        }

        // Sent after the inner finished event from fileActionZipTo, when that ran.
        action.processEvent(new ZipFinishedEvent(action));
    }


    // MISC

    public static void installerZipCustomCode(Installer installer, ZipCreator creator, Hashtable filter) throws IOException {
        // Rules go first, with no filter check and outside any try, so an exception from a rule
        // leaves the method before the actions and children are visited.
        Enumeration enumer = installer.getRules();
        while (enumer != null && enumer.hasMoreElements()) {
            InstallPiece node = (InstallPiece) enumer.nextElement();
            node.zipCustomCode(creator, filter);
        }
        // Pre-install then post-install actions come next. Each is filtered, and each failure is
        // printed, not rethrown.
        zipCustomCodeOfActions(installer.getPreInstallActions(), creator, filter);
        zipCustomCodeOfActions(installer.getPostInstallActions(), creator, filter);
        // The visual children come last, under the same filter rule and error handling.
        Enumeration ee = installer.getVisualChildren();
        if (ee != null) {
            while (ee.hasMoreElements()) {
                InstallPiece next = (InstallPiece) ee.nextElement();
                try {
                    if (filter == null || next.checkRulesSelf(filter))
                        next.zipCustomCode(creator, filter);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects every uninstall action's custom code into uninstallerCustomCode.jar in the build
     * output directory. It then writes that jar into zgbos as one entry with the same name.
     */
    public static void uninstallerCustomCodeZipTo(Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws IOException {
        // The output directory comes from the BuildContext for this installer.
        String buildOutputPath = ((BuildContext) BuildContext.forInstaller(installer)).outputDirectory.getAbsolutePath();
        File bundleFile = new File(buildOutputPath, "uninstallerCustomCode.jar");
        ZipCreator creator = new ZipCreator(bundleFile, true);
        // compressEntries is turned off before any entry is written.
        creator.compressEntries = false;
        // The null check on enumer cannot fail here, since Vector.elements() returns an
        // enumeration. A null Vector would throw before that.
        Enumeration enumer = installer.getAllUninstallActions().elements();
        while (enumer != null && enumer.hasMoreElements()) {
            InstallPiece node = (InstallPiece) enumer.nextElement();
            try {
                // Same filter rule as the other walks: null accepts every action.
                if (filter == null || node.checkRulesSelf(filter))
                    node.zipCustomCode(creator, filter);
            }
            catch (Exception e) {
                // One action's failure is printed, and the loop moves on to the next action.
                e.printStackTrace();
            }
        }
        // Closed before the file is read back in the next step.
        creator.closeArchive();
        // The jar is written into the output even when no action added any code to it.
        zgbos.writeEntry(new FileInputStream(bundleFile), new FileZipEntry("uninstallerCustomCode.jar", bundleFile));
    }

    /**
     * Zips every uninstall action's resources into uninstallerResources.zip in the build output
     * directory. It then adds that file to zgbos only if it holds at least one entry.
     */
    public static void uninstallerZipTo(Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws IOException {
        String buildOutputPath = ((BuildContext) BuildContext.forInstaller(installer)).outputDirectory.getAbsolutePath();
        File bundleFile = new File(buildOutputPath, "uninstallerResources.zip");
        // The actions are zipped through their own zipTo into this file-backed stream rather than
        // directly into zgbos.
        ZipFileBuildOutputStream creator = new ZipFileBuildOutputStream(bundleFile.getAbsolutePath());
        Enumeration enumer = installer.getAllUninstallActions().elements();
        while (enumer != null && enumer.hasMoreElements()) {
            InstallPiece node = (InstallPiece) enumer.nextElement();
            try {
                if (filter == null || node.checkRulesSelf(filter))
                    node.zipTo(creator, filter);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // finish() runs before ZipFile opens the same file below.
        creator.finish();
        boolean isReallyZipFile = false;
        //Opening the zip is the test for whether it was written with any entries.
        try {
            // An exception while opening and an archive with no entries both leave isReallyZipFile
            // false; in either case the file is not bundled.
            ZipFile newFile = new ZipFile(bundleFile.getAbsolutePath());
            Enumeration toTest = newFile.entries();
            if (toTest.hasMoreElements()) {
                isReallyZipFile = true;
            }
            newFile.close();
        }
        catch (Exception e) {
            DebugLog.debug("uninstallerResources not valid zip.  May have had no entries, so will not be bundled.");
        }
        //The uninstaller may have no resources, in which case nothing is bundled.

        if (isReallyZipFile) {
            // The whole archive file becomes one entry named uninstallerResources.zip.
            zgbos.writeEntry(new FileInputStream(bundleFile), new FileZipEntry("uninstallerResources.zip", bundleFile));
        }
    }

    /**
     * A null list means no actions. Otherwise each action that passes the filter rule adds its
     * custom code, and a failure is printed without stopping the loop.
     */
    private static void zipCustomCodeOfActions(Vector v, ZipCreator creator, Hashtable filter) {
        if (v == null)
            return;
        Enumeration enumer = v.elements();
        while (enumer.hasMoreElements()) {
            InstallPiece next = (InstallPiece) enumer.nextElement();
            try {
                if (filter == null || next.checkRulesSelf(filter))
                    next.zipCustomCode(creator, filter);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // INSTALLER

    public static void installerZipToExecute(Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws Exception {
        // Pre-install and post-install actions are zipped first, before any installer image. They
        // are visited whether or not a UI is supported.
        zipActions(installer.getPreInstallActions(), zgbos, filter);
        zipActions(installer.getPostInstallActions(), zgbos, filter);

        // frameCfg supplies the decoration type and the background, label and icon images read
        // below.
        InstallFrameConfigurator frameCfg = installer.getInstallFrameConfigurator();
        String tempFilePath = "";
        String tempFileName = "";

        // This local hides the class field inside this method; both come from
        // ZGPathManager.getInstance().
        ZGPathManager pathManager = ZGPathManager.getInstance();

        // No image entry in this method gets a timestamp other than -1.
        long zipEntryTimestamp = -1;
        //Bundle images only if this is not headless
        if (installer.getSupportsAWTUI() || installer.getSupportsSwingUI()) {
            //Right Side Image
            if ((installer.getPanelImagePath() != null) && ((frameCfg.getDecorationType() == 1) || (pathManager.isMergeModeActive()))) {
                // The right-side image is added when its path is set and either the decoration
                // type is 1 or merge mode is active. With a null path and type 1, a
                // missing-resource error is reported instead.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(installer.getPanelImagePath());
                    tempFileName = installer.getPanelImageName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    // If both the substituted path and the name are empty, nothing is added,
                    // though both events are still sent.
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        // The file read is the substituted raw panel path joined with the name,
                        // while the entry name uses getPanelImagePath().
                        tempFilePath = pathManager.getSubstitutedFilePath(installer.getRawPanelImagePath());
                        String tempFileZipEntryTo = tempFilePath + File.separator + installer.getPanelImageName();
                        // An exception from addEntry skips this image's finished event. It is
                        // printed and reported, and the next image is still tried.
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(installer.getPanelImagePath(), installer.getPanelImageName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    installer.getPanelImageName(),
                                    pathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(),
                                    e.getMessage());
                }
            }
            else if (frameCfg.getDecorationType() == 1) {
                // Reached only for decoration type 1 with a null panel image path.
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                installer.getPanelImageName(),
                                pathManager.getSubstitutedFilePath(installer.getPanelImagePath()) + installer.getPanelImageName(),
                                "Unable to locate resource");
            }

            //Background Image
            if (frameCfg.getBackgroundImagePath() != null) {
                // The background image needs only a non-null path. When the path is null, a
                // missing-resource error is reported only in requested mode 2 with the background
                // image turned on.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(frameCfg.getBackgroundImagePath());
                    tempFileName = frameCfg.getBackgroundImageName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        // Here the source is formed with FileUtil.joinPath on the substituted
                        // rawBackgroundImagePath, rather than by appending File.separator as the
                        // other images do.
                        String tempFileZipEntryTo = FileUtil.joinPath(pathManager.getSubstitutedFilePath(frameCfg.rawBackgroundImagePath), tempFileName);
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(frameCfg.getBackgroundImagePath(), frameCfg.getBackgroundImageName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    frameCfg.getBackgroundImageName(),
                                    pathManager.getSubstitutedFilePath(frameCfg.getBackgroundImagePath()) + frameCfg.getBackgroundImageName(),
                                    e.getMessage());
                }
            }
            else if ((DesignerMode.getRequestedMode() == 2) && (frameCfg.getUseBackgroundImage())) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                frameCfg.getBackgroundImageName(),
                                pathManager.getSubstitutedFilePath(frameCfg.getBackgroundImagePath()) + frameCfg.getBackgroundImageName(),
                                "Unable to locate resource");
            }

            //Center Image
            if ((frameCfg.getDecorationType() == 1) &&
                    ((DesignerMode.getRequestedMode() == 2) ||
                            ((DesignerMode.getRequestedMode() == 1) && (installer.getInstallProgressImageOption() == 2))) &&
                    installer.getInstallProgressImagePath() != null) {
                // The center image needs decoration type 1, a progress image path, and either
                // requested mode 2, or requested mode 1 with progress image option 2. For example,
                // type 1, mode 1, option 2 and a set path add the image; the same with a null path
                // reports it missing; mode 1 with option 1 does neither.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath());
                    tempFileName = installer.getInstallProgressImageName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        // As with the right-side image, the source is rebuilt from the raw
                        // progress image path.
                        tempFilePath = pathManager.getSubstitutedFilePath(installer.getRawInstallProgressImagePath());
                        String tempFileZipEntryTo = tempFilePath + File.separator + installer.getInstallProgressImageName();
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(installer.getInstallProgressImagePath(), installer.getInstallProgressImageName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    installer.getInstallProgressImageName(),
                                    pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(),
                                    e.getMessage());
                }
            }
            else if ((frameCfg.getDecorationType() == 1) && ((DesignerMode.getRequestedMode() == 2) ||
                    ((DesignerMode.getRequestedMode() == 1) && (installer.getInstallProgressImageOption() == 2)))) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                installer.getInstallProgressImageName(),
                                pathManager.getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName(),
                                "Unable to locate resource");
            }
            //Wizard Image
            if (frameCfg.getDecorationType() == 2 &&
                    frameCfg.getUseLabelBackgroundImage() && frameCfg.getLabelBackgroundImagePath() != null) {
                // The label background needs decoration type 2, getUseLabelBackgroundImage() true
                // and a non-null path. With that path null, the error below is reported.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(frameCfg.getLabelBackgroundImagePath());
                    tempFileName = frameCfg.getLabelBackgroundImageName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        // The source comes from the substituted rawLabelBackgroundImagePath, and
                        // the entry name from getLabelBackgroundImagePath().
                        String tempFileZipEntryTo = pathManager.getSubstitutedFilePath(frameCfg.rawLabelBackgroundImagePath) + File.separator + frameCfg.getLabelBackgroundImageName();
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(frameCfg.getLabelBackgroundImagePath(), frameCfg.getLabelBackgroundImageName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    frameCfg.getLabelBackgroundImageName(),
                                    pathManager.getSubstitutedFilePath(frameCfg.getLabelBackgroundImagePath()) + frameCfg.getLabelBackgroundImageName(),
                                    e.getMessage());
                }
            }
            else if (frameCfg.getDecorationType() == 2 && frameCfg.getUseLabelBackgroundImage()) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                frameCfg.getLabelBackgroundImageName(),
                                pathManager.getSubstitutedFilePath(frameCfg.getLabelBackgroundImagePath()) + frameCfg.getLabelBackgroundImageName(),
                                "Unable to locate resource");
            }
            //Current Icon
            if (frameCfg.getDecorationType() == 2 &&
                    frameCfg.getCurrentLabelIconPath() != null) {
                // The current, previous and future icons follow one pattern under decoration type
                // 2: each is added when its path is set and reported missing when it is not.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(frameCfg.getCurrentLabelIconPath());
                    tempFileName = frameCfg.getCurrentLabelIconName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        String tempFileZipEntryTo = pathManager.getSubstitutedFilePath(frameCfg.rawCurrentLabelIconPath) + File.separator + frameCfg.getCurrentLabelIconName();
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(frameCfg.getCurrentLabelIconPath(), frameCfg.getCurrentLabelIconName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    frameCfg.getCurrentLabelIconName(),
                                    pathManager.getSubstitutedFilePath(frameCfg.getCurrentLabelIconPath()) + frameCfg.getCurrentLabelIconName(),
                                    e.getMessage());
                }
            }
            else if (frameCfg.getDecorationType() == 2) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                frameCfg.getCurrentLabelIconName(),
                                pathManager.getSubstitutedFilePath(frameCfg.getCurrentLabelIconPath()) + frameCfg.getCurrentLabelIconName(),
                                "Unable to locate resource");
            }
            //Previous Icon
            if (frameCfg.getDecorationType() == 2 &&
                    frameCfg.getPreviousLabelIconPath() != null) {
                // Previous icon, same steps as the current icon.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(frameCfg.getPreviousLabelIconPath());
                    tempFileName = frameCfg.getPreviousLabelIconName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        String tempFileZipEntryTo = pathManager.getSubstitutedFilePath(frameCfg.rawPreviousLabelIconPath) + File.separator + frameCfg.getPreviousLabelIconName();
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(frameCfg.getPreviousLabelIconPath(), frameCfg.getPreviousLabelIconName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    frameCfg.getPreviousLabelIconName(),
                                    pathManager.getSubstitutedFilePath(frameCfg.getPreviousLabelIconPath()) + frameCfg.getPreviousLabelIconName(),
                                    e.getMessage());
                }
            }
            else if (frameCfg.getDecorationType() == 2) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                frameCfg.getPreviousLabelIconName(),
                                pathManager.getSubstitutedFilePath(frameCfg.getPreviousLabelIconPath()) + frameCfg.getPreviousLabelIconName(),
                                "Unable to locate resource");
            }
            //Future Icon
            if (frameCfg.getDecorationType() == 2 &&
                    frameCfg.getFutureLabelIconPath() != null) {
                // Future icon, same steps as the current icon.
                try {
                    tempFilePath = pathManager.getSubstitutedFilePath(frameCfg.getFutureLabelIconPath());
                    tempFileName = frameCfg.getFutureLabelIconName();
                    installer.processEvent(new ZipStartedEvent(installer));
                    if ((tempFilePath == null || tempFilePath.length() == 0) && (tempFileName == null || tempFileName.length() == 0)) {
                    }
                    else {
                        String tempFileZipEntryTo = pathManager.getSubstitutedFilePath(frameCfg.rawFutureLabelIconPath) + File.separator + frameCfg.getFutureLabelIconName();
                        zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(frameCfg.getFutureLabelIconPath(), frameCfg.getFutureLabelIconName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                    }
                    installer.processEvent(new ZipFinishedEvent(installer));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                    frameCfg.getFutureLabelIconName(),
                                    pathManager.getSubstitutedFilePath(frameCfg.getFutureLabelIconPath()) + frameCfg.getFutureLabelIconName(),
                                    e.getMessage());
                }
            }
            else if (frameCfg.getDecorationType() == 2) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                frameCfg.getFutureLabelIconName(),
                                pathManager.getSubstitutedFilePath(frameCfg.getFutureLabelIconPath()) + frameCfg.getFutureLabelIconName(),
                                "Unable to locate resource");
            }
            //User Splash
            try {
                // The user splash is tried whenever a UI is supported, with no null check. An
                // IOException becomes a missing-resource error and the method goes on; any other
                // exception leaves it.
                String tempFileZipEntryTo = pathManager.getSubstitutedFilePath(installer.getRawUserSplashPath()) + File.separator + installer.getUserSplashName();
                // Unlike the other images, the entry name comes from FileUtil.buildZipEntryName
                // with true as the third argument.
                zgbos.addEntry(new ZipSourceEntry(FileUtil.buildZipEntryName(installer.getUserSplashPath(), installer.getUserSplashName(), true), 0, zipEntryTimestamp, tempFileZipEntryTo));
            }
            catch (IOException e) {
                BuildMessages.getInstance().reportResourceError(installer.getVisualNameSelf(),
                                installer.getUserSplashName(),
                                pathManager.getSubstitutedFilePath(installer.getUserSplashPath()) + installer.getUserSplashName(),
                                "Unable to locate resource");
            }
            //Custom Install Set
            if (installer.hasCustomInstallSet()) {
                // The custom install set's zipTo runs only when hasCustomInstallSet() is true and
                // a UI is supported.
                installer.getCustomInstallSet().zipTo(zgbos, filter);
            }
        }
        // Children are visited with executeZipTo rather than zipTo, whether or not a UI is
        // supported.
        Enumeration ee = installer.getVisualChildren();
        if (ee != null) {
            while (ee.hasMoreElements()) {
                InstallPiece next = (InstallPiece) ee.nextElement();
                try {
                    if (filter == null || next.checkRulesSelf(filter))
                        next.executeZipTo(zgbos, filter);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //This should always happen
        if (installer.getCustomInstallSet() != null) {
            // Depends only on getCustomInstallSet() being non-null, not on hasCustomInstallSet()
            // or UI support, so it runs for builds without a UI too.
            installer.getCustomInstallSet().executeZipTo(zgbos, filter);
        }
    }

    /**
     * Same walk as zipCustomCodeOfActions, but each accepted action's zipTo is called.
     */
    private static void zipActions(Vector v, ZGBuildOutputStream zgbos, Hashtable filter) {
        if (v == null)
            return;
        Enumeration enumer = v.elements();
        while (enumer.hasMoreElements()) {
            InstallPiece next = (InstallPiece) enumer.nextElement();
            try {
                if (filter == null || next.checkRulesSelf(filter))
                    next.zipTo(zgbos, filter);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds an install-file action's source, MacBinary-encoding it first when getMacBinary() is
     * true, then calls the action's zipToQuietly. failedMacBin set true means the plain entry at
     * the end must be added; it is set both when encoding is not wanted and when it fails.
     */
    public static void installFileZipTo(final InstallFile ifa, Installer installerCopy, final ZGBuildOutputStream zgbos, Hashtable filter) {
        ifa.processEvent(new ZipStartedEvent(ifa));
        boolean failedMacBin = false;
        if (ifa.getSourceName() != null) {
            try {
                // The file is looked for under the substituted raw source path. A missing file is
                // skipped with no message.
                String imageFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(ifa.getRawSourcePath());
                String imageFileName = ifa.getSourceName();
                final ResourceFile testFile = new ResourceFile(imageFilePath, imageFileName);
                if (testFile.exists()) {
                    long zipEntryTimestamp = -1;
                    // Behavior 1 takes testFile's own modification time, 2 the installer's fixed
                    // timestamp, and anything else keeps -1. Both MacBinary entries below ignore
                    // this value.
                    int fmtBehavior = ifa.getInstaller().getFileModificationTimestampBehavior();
                    if (fmtBehavior == 1) {
                        zipEntryTimestamp = testFile.lastModified();
                    }
                    else if (fmtBehavior == 2) {
                        zipEntryTimestamp = ifa.getInstaller().getFileModificationTimestamp();
                    }
                    if ((imageFilePath == null || imageFilePath.length() == 0) && (imageFileName == null || imageFileName.length() == 0)) {
                    }
                    else {
                        if (ifa.getMacBinary()) {
                            if (filter != null) {
                                // With a filter, the file is encoded into a copy with the same
                                // name in the build output directory. That copy becomes the
                                // entry's source, and it is deleted after addEntry returns.
                                try {
                                    final ResourceFile sourceFile = testFile;
                                    String buildOutputDir = ((BuildContext) BuildContext.forInstaller(ifa.getInstaller())).outputDirectory.getAbsolutePath();
                                    ResourceFile newFile = new ResourceFile(buildOutputDir, imageFileName);
                                    Encoder mbEnc = MBEncoderFactory.createEncoder();
                                    mbEnc.setSource(sourceFile);
                                    mbEnc.encode(newFile.getParent(), newFile.getName());
                                    // From here on imageFilePath points at the output directory.
                                    // If addEntry below throws, the plain entry is sourced from
                                    // there; an encoding failure leaves the original path in
                                    // place.
                                    imageFilePath = buildOutputDir;
                                    //Perform manual path substitution here
                                    String tempFileZipEntryTo = newFile.getParent() + File.separator + newFile.getName();
                                    zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(ifa.getRawSourcePath(), ifa.getSourceName()), 0, -1, tempFileZipEntryTo));
                                    // Marked handled, so fileActionZipTo adds no second source
                                    // entry for this action.
                                    ifa.setHandledInSubClass(true);
                                    newFile.delete();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    failedMacBin = true;
                                }
                            }
                            else if (filter == null) {
                                // Without a filter, the encoder writes into one end of a pipe on
                                // its own thread, while a second thread reads the other end
                                // straight into a DEFLATED entry. No encoded copy is written to
                                // disk.
                                try {
                                    //Encode through a pipe straight into the build output
                                    final PipedInputStream pipeIn = new PipedInputStream();
                                    final PipedOutputStream pipeOut = new PipedOutputStream();
                                    // Shared by both threads: slot 0 holds the encoder's exception
                                    // and slot 1 the writer's. This thread reads them only after
                                    // the joins.
                                    final Exception[] failures = new Exception[2];
                                    Thread encodeThread = new Thread() {
                                        public Exception failure = null;

                                        public void run() {
                                            try {
                                                Encoder mbEnc = MBEncoderFactory.createEncoder();
                                                mbEnc.setSource(testFile);
                                                // Closing pipeOut after encoding lets the reader
                                                // reach the end of the stream and finish the entry.
                                                mbEnc.encode(pipeOut);
                                                pipeOut.flush();
                                                pipeOut.close();
                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                                failure = e;
                                                failures[0] = e;
                                            }
                                        }
                                    };
                                    // The pipe is connected before either thread starts, so
                                    // neither uses an unconnected stream.
                                    pipeIn.connect(pipeOut);
                                    encodeThread.start();
                                    Thread writeThread = new Thread() {
                                        public Exception failure = null;

                                        public void run() {
                                            try {
                                                // The entry name comes from the raw source path and
                                                // the name, as in the plain entry below.
                                                ZipEntry entry = new ZipEntry(FileUtil.zipEntryName(ifa.getRawSourcePath(), ifa.getSourceName()));
                                                entry.setMethod(ZipEntry.DEFLATED);
                                                // writeEntry reads pipeIn until the encoder closes
                                                // its end.
                                                zgbos.writeEntry(pipeIn, entry);
                                                pipeIn.close();
                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                                failure = e;
                                                failures[1] = e;
                                            }
                                        }
                                    };
                                    writeThread.start();
                                    try {
                                        // Both threads are joined before the action is marked
                                        // handled, so the entry is complete when this method moves
                                        // on. A failure recorded inside either thread is rethrown
                                        // to the outer catch below.
                                        encodeThread.join();
                                        if (failures[0] != null) {
                                            // A reader whose writer failed before writing a byte
                                            // never sees the end of the pipe.
                                            writeThread.interrupt();
                                        }
                                        writeThread.join();
                                    }
                                    catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The encoder's failure is rethrown ahead of the writer's, so
                                    // when both fail the encoder's is the one reported.
                                    if (failures[0] != null) {
                                        throw failures[0];
                                    }
                                    if (failures[1] != null) {
                                        throw failures[1];
                                    }
                                    // Reached only when neither thread recorded a failure.
                                    ifa.setHandledInSubClass(true);
                                    failedMacBin = false;
                                }
                                catch (Exception e) {
                                    // Any failure in this branch, including a rethrown thread
                                    // failure, becomes a message and leads to the plain entry
                                    // below.
                                    failedMacBin = true;
                                    e.printStackTrace();
                                    BuildMessages.getInstance().reportMessage(ifa.getVisualNameSelf() + " unable to MacBinary "
                                            + ZGPathManager.getInstance().getSubstitutedFilePath(ifa.getSourcePath())
                                            + ifa.getSourceName(), false);
                                }
                            }
                            else {
                                failedMacBin = true;
                            }
                        }
                        else {
                            // Without MacBinary, the flag is set so the file is added as it is.
                            failedMacBin = true;
                        }
                        // For example, a file with getMacBinary() false, behavior 1 and a resolved
                        // path of /src gives an entry read from /src joined with the name,
                        // carrying the file's modification time.
                        if (failedMacBin) {
                            //Perform manual path substitution here
                            String tempFileZipEntryTo = imageFilePath + File.separator + imageFileName;
                            // This is the only entry in this method that carries
                            // zipEntryTimestamp.
                            zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(ifa.getRawSourcePath(), ifa.getSourceName()), 0, zipEntryTimestamp, tempFileZipEntryTo));
                            ifa.setHandledInSubClass(true);
                        }
                    }
                }
            }
            catch (Exception e) {
                // Exceptions from the exists check or the plain entry are printed and reported.
                // The zipToQuietly call and the finished event still follow.
                e.printStackTrace();
                BuildMessages.getInstance().reportResourceError(ifa.getVisualNameSelf(),
                                ifa.getSourceName(),
                                ZGPathManager.getInstance().getSubstitutedFilePath(ifa.getSourcePath()) + ifa.getSourceName(),
                                e.getMessage());
            }
        }

        try {
            // Always called, whether or not a source entry was added; a failure is only printed.
            ifa.zipToQuietly(zgbos, filter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ifa.processEvent(new ZipFinishedEvent(ifa));
    }

    /**
     * Adds the panel action's image only when its image option is 2, the installer's decoration
     * type is 1 and a UI is supported. Otherwise it does nothing and sends no events.
     */
    public static void installPanelActionZipTo(InstallPanelAction action, Installer installer, ZGBuildOutputStream zgbos, Hashtable filter) throws IOException {
        if (
                (action.getImageOption() == 2) &&
                        (installer.getInstallFrameConfigurator().getDecorationType() == 1) &&
                        (installer.getSupportsAWTUI() || installer.getSupportsSwingUI())
        ) {
            action.processEvent(new ZipStartedEvent(action));
            String RightImageFileName = action.getImageName();
            String previousPath = action.getRawImagePath();
            // A null image name gives a message and the finished event, but no entry.
            if (RightImageFileName != null) {
                try {
                    // The file is read from the substituted raw image path, and the entry is named
                    // from getImagePath().
                    String RightImageFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(previousPath);
                    String RightImageZipEntryTo = RightImageFilePath + File.separator + RightImageFileName;
                    zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(action.getImagePath(), RightImageFileName), 0, -1, RightImageZipEntryTo));
                }
                catch (IOException e) {
                    BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), action.getImageName(), action.getImagePath(), e.getMessage());
                    // Reported and rethrown, which skips the finished event.
                    throw e;
                }
            }
            else {
                BuildMessages.getInstance().reportMessage(action.getVisualNameSelf() + ": No image file specified for action panel", false);
            }
            action.processEvent(new ZipFinishedEvent(action));
        }
    }

    /**
     * Adds one uninstaller image, read from the substituted bundleSourcePath joined with the name.
     * The entry is named from pathManager.restorePath of that same path. Failures are reported and
     * then rethrown.
     */
    private static void zipUninstallFile(UninstallAllOrFeaturesAction action,
                                         ZGBuildOutputStream zgbos,
                                         Hashtable filter,
                                         String fromGeneratedName,
                                         String bundleSourcePath) throws IOException {
        try {
            String previousPath = bundleSourcePath;
            String fileImageZipEntryTo = ZGPathManager.getInstance().getSubstitutedFilePath(previousPath) + File.separator + fromGeneratedName;
            String GeneratedFileSourcePath = pathManager.restorePath(previousPath);
            zgbos.addEntry(new ZipSourceEntry(FileUtil.zipEntryName(GeneratedFileSourcePath, fromGeneratedName), 0, -1, fileImageZipEntryTo));
        }
        catch (IOException e) {
            BuildMessages.getInstance().reportResourceError(action.getVisualNameSelf(), fromGeneratedName, bundleSourcePath, e.getMessage());
            throw e;
        }
    }

    public static void allOrFeaturesZipTo(UninstallAllOrFeaturesAction action, ZGBuildOutputStream zgbos, Hashtable filter) throws Exception {
        // Only images that are not the defaults are added, each through zipUninstallFile. A
        // failure on the all image throws before the some image is tried. No events are sent here.
        if (!action.usesDefaultAllImage()) {
            zipUninstallFile(action, zgbos, filter, action.getAllImageName(), action.rawAllImagePath);
        }
        if (!action.usesDefaultSomeImage()) {
            zipUninstallFile(action, zgbos, filter, action.getSomeImageName(), action.rawSomeImagePath);
        }
    }
}
