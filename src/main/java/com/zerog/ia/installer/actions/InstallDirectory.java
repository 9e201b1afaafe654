/*
 * Represents a folder in an installer project across design, build, install and uninstall. At
 * design time it tracks which install components own it by merging its visual children's install
 * parents into its own and pushing the change up through parent directories. At build time it
 * either writes a directory entry and hands its contents to a build utility found by name, or
 * falls back to the pattern-matching superclass. At install time it creates the folder, applies
 * permissions, records it against each active component and then installs its children. Uninstall
 * reads entries of the form "<recursive flag> <path>" and deletes that path through a forced file
 * operation.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installable;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.util.BOMEntry;
import com.zerog.resources.ZGBuildOutputStream;

import java.awt.Image;
import java.beans.Beans;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;

import unnamed.BuildLog;
import unnamed.DebugLog;
import unnamed.DirectoryCreator;
import unnamed.DirectoryEntry;
import unnamed.DirectoryResource;
import unnamed.Features;
import unnamed.FileOperation;
import unnamed.FileOperationException;
import unnamed.FileOperationFactory;
import unnamed.FilePermissions;
import unnamed.HierarchyState;
import unnamed.IconRegistry;
import unnamed.LocalFile;
import unnamed.Localizer;
import unnamed.Platform;
import unnamed.ResourceProvider;
import unnamed.StartEvent;

/**
 * Install ownership lives in installParents, inherited and kept in both directions by
 * addInstallParentLink, while visualChildren holds the nested pieces that install() runs after the
 * folder itself exists.
 */
public class InstallDirectory extends PatternMatchingZipper implements Uninstallable, ResourceProvider {
  /**
   * Passed to DirectoryCreator and DirectoryResource and turned into the "true"/"false" argument
   * that uninstallFileEntry later reads to choose recursive deletion.
   */
  public boolean removeRecursively;
  /**
   * Appended after one of the two prefixes below when getVisualNameSelf finds no name of its own.
   */
  public static final String noNameLabel = Localizer.getString("Designer.Customizer.noNameSpecified");
  public static final String sourceVisualPrefix = Localizer.getString("Designer.Action.InstallDirectory.visualName_1");
  public static final String installDirVisualName = Localizer.getString("Designer.Action.InstallDirectory.visualName_2");
  /** The editor's title for a folder installed from a source folder, and for a new empty one. */
  public static final String VISUAL_NAME = Localizer.getString("Designer.Action.InstallDirectory.visualName");
  public static final String VISUAL_NAME_NO_SOURCE = Localizer.getString("Designer.Action.InstallDirectory.visualNameNoSource");
  public static Image folderIcon = null;
  public boolean installFlag = false;
  /**
   * Set only by restoreContents; once true, installSelf() defers to the superclass instead of
   * creating the folder here.
   */
  private boolean contentsRestored = false;
  /**
   * These Class caches start null and are filled the first time classForName is needed, then
   * reused.
   */
  public static Class installDirectoryClass;
  public static Class fileActionClass;
  public static Class installerClass;
  public static Class buildOutputStreamClass;
  public static Class hashtableClass;
  static {
    Class cachedClass = installDirectoryClass;
    if (cachedClass == null) {
      cachedClass = installDirectoryClass = classForName("com.zerog.ia.installer.actions.InstallDirectory");
    }
    Class iconClass = cachedClass;
    String visualName = installDirVisualName;
    // Mac OS X gets its own folder image; every other platform shares the plain one.
    String iconPath = (Platform.isMacOSX
                        ? "com/zerog/ia/designer/images/folderX.png"
                        : "com/zerog/ia/designer/images/folder.png");
    IconRegistry.register(iconClass, visualName, iconPath);
  }
  
  /**
   * The persisted property names, including removeRecursively, so the uninstall mode set in the
   * designer survives saving and loading.
   */
  public static String[] getSerializableProperties() {
    return (new String[]
            { "unixPermissions", "sourceName", "overrideUnixPermissions",
              "sourcePath", "shouldUninstall", "destinationName",
              "removeRecursively", "totalSize", "macBinary" });
  }
  
  /**
   * Only a child that already has install parents changes anything: each of its parents is linked
   * to this folder, then the enclosing directory rebuilds, so ownership climbs the whole chain of
   * folders.
   */
  public void addVisualChild
      (HierarchicalScriptObject hierarchicalscriptobject, int i)
      throws ArrayIndexOutOfBoundsException {
    super.addVisualChild(hierarchicalscriptobject, i);
    Enumeration enumeration
        = ((InstallPiece) hierarchicalscriptobject).getInstallParents();
    if (enumeration != null && enumeration.hasMoreElements()) {
      while (enumeration.hasMoreElements())
        addInstallParentLink((InstallPiece) enumeration.nextElement());
      if (visualParent instanceof InstallDirectory)
        ((InstallDirectory) visualParent).refreshInstallParents();
    }
  }
  
  /**
   * Removing a child may remove the only reason a component owned this folder, so the parent set
   * is cleared and rebuilt from the remaining children.
   */
  public void removeVisualChild(HierarchicalScriptObject hierarchicalscriptobject) {
    super.removeVisualChild(hierarchicalscriptobject);
    rebuildInstallParents(true);
  }
  
  public void removeVisualChildAt(int i)
      throws ArrayIndexOutOfBoundsException {
    super.removeVisualChildAt(i);
    rebuildInstallParents(true);
  }
  
  // Collects the install parents of all visual children as this directory's own parents.
  private void rebuildInstallParents(boolean flag) {
    // Nothing happens while updates are suppressed, when there are no children, or when the
    // installer has no components; in that case the current parents are kept as they are, even if
    // the last child was just removed.
    if (!HierarchyState.suppressUpdates && visualChildren != null
        && visualChildren.size() != 0) {
      Installer installer = getInstaller();
      if (installer.installComponents != null) {
        if (flag) {
          // Clearing first drops parents that no remaining child still has; without it, stale
          // components would keep owning the folder.
          removeAllInstallParents();
        }
        Enumeration enumeration = visualChildren.elements();
        while (enumeration.hasMoreElements()) {
          Enumeration childParents
              = (((InstallPiece) enumeration.nextElement())
                 .getInstallParents());
          if (childParents != null) {
            while (childParents.hasMoreElements())
              addInstallParentLink((InstallPiece)
                                   childParents.nextElement());
          }
        }
        // Each InstallDirectory ancestor rebuilds in turn, so a change deep in the tree reaches
        // the top.
        if (visualParent instanceof InstallDirectory)
          ((InstallDirectory) visualParent).refreshInstallParents();
      }
    }
  }
  
  public void refreshInstallParents() {
    rebuildInstallParents(true);
  }
  
  public void addInstallParent(InstallPiece installpiece, boolean flag) {
    // During a suppressed bulk update only the local two-way link is made, skipping whatever extra
    // work the superclass does.
    if (!HierarchyState.suppressUpdates)
      super.addInstallParent(installpiece, flag);
    else
      addInstallParentLink(installpiece);
  }
  
  private void addInstallParentLink(InstallPiece installpiece) {
    // The contains check keeps duplicate parents out, so repeated rebuilds do not grow the list.
    if (!installParents.contains(installpiece)) {
      installParents.addElement(installpiece);
      installpiece.addInstallChild(this);
    }
  }
  
  /**
   * A fixed slot in the uninstall order, and getUninstallReverse asks for entries in reverse
   * order, so deeper paths recorded later can be removed before their parents.
   */
  public int getUninstallSequenceNum() {
    return 8600;
  }
  
  public boolean getUninstallReverse() {
    return true;
  }
  
  // Uninstall entries have the form "<removeRecursively> <path>".
  public String getUninstallFilePath(String string) {
    long size = -1L;
    Object object = null;
    // Only the first space splits the entry, so a path may contain spaces: "true /opt/app/My Data"
    // yields "/opt/app/My Data". An entry with no space makes indexOf return -1 and substring
    // throw.
    int i = string.indexOf(" ");
    String flagText = string.substring(0, i);
    String path = string.substring(i + 1);
    return path;
  }
  
  public String getUninstallDisplayName(String string) {
    String path = getUninstallFilePath(string);
    // Shows just the last path component, for example "My Data" for "/opt/app/My Data".
    return (path != null ? new LocalFile(path).getName() : "");
  }
  
  /**
   * Returns the paths it could not remove: one path on a failed delete, and an empty array when
   * the path is gone or was deleted.
   */
  public String[] uninstallFileEntry(String string) {
    DebugLog.log(new StringBuffer().append("InstallDirectory: UNINSTALL: ").append
          (string).toString());
    int i = 0;
    Object object = null;
    int separatorIndex = string.indexOf(" ");
    // Only the exact text "true" selects recursive deletion; "false /tmp/x" or any other flag
    // deletes the single folder, which fails if it still has contents.
    boolean recursive = ((string.substring(0, separatorIndex)).equals("true") ? true : false);
    String path = string.substring(separatorIndex + 1);
    File file = new File(path);
    if (file.exists()) {
      if (!deleteFile(file, recursive))
        return new String[] { path };
    } else
      return new String[0];
    return new String[0];
  }
  
  /**
   * The operation is forced. A fatal failure also records the path with the Uninstaller as
   * unremoved; either way the error is logged and false is returned.
   */
  private static boolean deleteFile(File file, boolean bool) {
    FileOperation operation
        = FileOperationFactory.getInstance().forPath(file.getAbsolutePath());
    operation.setForced(true);
    try {
      if (bool)
        operation.deleteRecursively();
      else
        operation.delete();
      return true;
    } catch (FileOperationException exception) {
      if (exception.fatal)
        Uninstaller.getInstance().addUnremovedPath(operation.path);
      DebugLog.log(new StringBuffer().append
            ("FIle Operation Exception caught").append
            (exception).toString());
      return false;
    }
  }
  
  public boolean getRemoveRecursively() {
    return removeRecursively;
  }
  
  public void setRemoveRecursively(boolean flag) {
    removeRecursively = flag;
  }
  
  public InstallDirectory() {
    // A new folder starts with a localized default name, collapsed in the tree, non-recursive, and
    // with contents marked unchanged.
    setDestinationName(Localizer.getString
                       ("Designer.Customizer.InstallDirectory.newFolder"));
    setNodeExpanded(false);
    removeRecursively = false;
    contentsChanged = false;
  }
  
  public void zipTo(ZGBuildOutputStream zgbuildoutputstream, Hashtable hashtable) {
    // With changed contents the folder is zipped as an explicit "path/" directory entry followed
    // by its file actions; otherwise the superclass zips the matched source tree.
    if (haveContentsChanged()) {
      // An empty archive path skips the directory entry, but the file actions below are still
      // zipped.
      if (makeZipArchivePath() != null && !makeZipArchivePath().equals("")) {
        ZipEntry zipentry
            = new ZipEntry(new StringBuffer().append
                           (makeZipArchivePath()).append
                           ("/").toString());
        zipentry.setSize(0L);
        String name = getDestinationName();
        // With no destination name the build only gets a warning and no directory entry is
        // written.
        if (name == null) {
          BuildLog.getInstance().addWarning(new StringBuffer().append
                       (getVisualNameSelf()).append
                       (": No source directory selected").toString(), false);
        } else {
          long l = -1L;
          try {
            zgbuildoutputstream.putDirectoryEntry(new DirectoryEntry
                  (new StringBuffer().append
                   (makeZipArchivePath()).append
                   ("/").toString()));
          } catch (Throwable throwable) {
            throwable.printStackTrace();
            BuildLog.getInstance().addError(getVisualNameSelf(), null, null,
                          new StringBuffer().append("Zipping of a InstallDirectory has failed: ").append
                          (throwable.getMessage()).toString());
          }
        }
      }
      // The utility is found by class name and its static fileActionZipTo called by reflection;
      // any failure, including a missing class, becomes a build error rather than an exception.
      try {
        Class utilityClass = Class.forName("com.zerog.ia.designer.build.ZipToUtility");
        Class actionClass = fileActionClass;
        if (actionClass == null)
          actionClass = fileActionClass = classForName("com.zerog.ia.installer.FileAction");
        Class installerType = installerClass;
        if (installerType == null)
          installerType = installerClass = classForName("com.zerog.ia.installer.Installer");
        Class streamClass = buildOutputStreamClass;
        if (streamClass == null)
          streamClass = buildOutputStreamClass = classForName("com.zerog.resources.ZGBuildOutputStream");
        Class tableClass = hashtableClass;
        if (tableClass == null)
          tableClass = hashtableClass = classForName("java.util.Hashtable");
        Method method = (utilityClass.getMethod
                  ("fileActionZipTo", new Class[]
                                      { actionClass, installerType, streamClass, tableClass }));
        method.invoke(null, new Object[]
                            { this, getInstaller(), zgbuildoutputstream, hashtable });
      } catch (Throwable throwable) {
        throwable.printStackTrace();
        BuildLog.getInstance().addError(getVisualNameSelf(), null, null,
                      new StringBuffer().append
                      ("Zipping of a FileAction has failed: ").append
                      (throwable.getMessage()).toString());
      }
    } else
      super.zipTo(zgbuildoutputstream, hashtable);
  }
  
  public void updatePieceSelf() {
    // Only a folder with a source whose contents are unchanged takes its size from the superclass;
    // a hand-built or changed folder reports zero.
    if (hasSource() && !haveContentsChanged())
      super.updatePieceSelf();
    else
      setTotalSize(0L);
  }
  
  public Vector buildBomEntries(Installer installer) {
    Vector vector = new Vector();
    // One entry for the raw source path, empty second field, flag true, with this folder's
    // permissions.
    vector.addElement(new BOMEntry(getRawSourcePath(), "", true,
                                   getUnixPermissions()));
    return vector;
  }
  
  public void install() throws Exception {
    // The two checks play different roles: evalInstallRules decides whether the folder itself is
    // created, while passing either one lets the children run, so children can install even when
    // the folder is skipped.
    boolean shouldInstall = evalInstallRules(null);
    boolean rulesPassed = checkRules();
    if (shouldInstall || rulesPassed) {
      processEvent(new StartEvent(this));
      if (shouldInstall) {
        try {
          IAStatus iastatus = installSelf();
          IAStatusLog.getInstance().addStatus(iastatus);
        } catch (Exception exception) {
          IAStatus iastatus = new IAStatus(getLogDescription());
          iastatus.setDestinationPath(getDestinationPath());
          iastatus.setDestinationName(getDestinationName());
          Enumeration enumeration = getVisualChildren();
          if (enumeration != null) {
            iastatus.addMessage
                (exception.getMessage(), 96,
                 "All Install Actions Beneath this Directory have not been installed.");
            IAStatusLog.getInstance().addStatus(iastatus);
            while (enumeration.hasMoreElements()) {
              InstallPiece installpiece
                  = (InstallPiece) enumeration.nextElement();
              if (installpiece instanceof Action
                  && installpiece.evalInstallRules(null)) {
                IAStatus childStatus = new IAStatus(installpiece, new StringBuffer().append
                                                                        ("Install Parent Directory '").append
                                                                        (getVisualNameSelf()).append
                                                                        ("' failed!").toString(),
                                                      97);
                IAStatusLog.getInstance().addStatus(childStatus);
              }
            }
          } else {
            // With no children there is nothing to list, so the folder's own status is marked 97
            // instead.
            iastatus.setCode(97);
            IAStatusLog.getInstance().addStatus(iastatus);
          }
          throw exception;
        }
      }
      processEvent(new EndEvent(this));
      Enumeration enumeration = getVisualChildren();
      if (enumeration != null) {
        while (enumeration.hasMoreElements()) {
          InstallPiece installpiece
              = (InstallPiece) enumeration.nextElement();
          if (installpiece != null
              && installpiece instanceof Installable) {
            // A child's failure is printed and its siblings still install; unlike the folder's own
            // failure, it is not rethrown.
            try {
              ((Installable) installpiece).install();
            } catch (Exception exception) {
              System.err.println(new StringBuffer().append
                                 ("InstallDirectory: exception while executing: ").append
                                 (installpiece).toString());
              exception.printStackTrace();
            }
          }
        }
      }
    }
  }
  
  public String getLogDescription() {
    // With path "/opt/app/" and name "data" on Unix this gives "Install Directory:
    // /opt/app/data/".
    return new StringBuffer().append
           ("Install Directory:        ").append
           (getDestinationPath()).append
           (getDestinationName()).append
           (File.separator).toString();
  }
  
  /**
   * Returns the first InstallComponent parent whose rules pass, or null when none does or there
   * are no parents.
   */
  public InstallComponent getInstallComponent() {
    if (installParents != null) {
      Enumeration enumeration = installParents.elements();
      while (enumeration.hasMoreElements()) {
        Object object = enumeration.nextElement();
        if (object instanceof InstallComponent) {
          InstallComponent installcomponent = (InstallComponent) object;
          if (installcomponent.checkRules())
            return installcomponent;
        }
      }
      return null;
    }
    return null;
  }
  
  public void restoreContents() {
    contentsRestored = true;
    super.restoreContents();
  }
  
  public IAStatus installSelf() throws Exception {
    if (contentsRestored)
      return super.installSelf();
    return installSelf(true);
  }
  
  public IAStatus installSelf(boolean flag) throws Exception {
    // Starts with status code 95; an existing folder gets a code 94 message added, and an existing
    // plain file aborts with an exception.
    IAStatus iastatus = new IAStatus(this, 95);
    String path = getDestinationPath();
    if (path == null && path.equals(""))
      return null;
    // The two parts are joined directly, so the destination path must already end with a
    // separator.
    String fullPath = new StringBuffer().append(path).append(getDestinationName()).toString();
    // On drive-letter systems a bare "C:" becomes "C:" plus the separator, so it names the drive
    // root rather than that drive's current folder.
    if (Platform.usesDriveLetters && fullPath.endsWith(":"))
      fullPath = new StringBuffer().append(fullPath).append(File.separator).toString();
    File directory = new LocalFile(fullPath);
    if (!directory.exists()) {
      InstallComponent installcomponent = getInstallComponent();
      DirectoryCreator.createDirectory(directory, installcomponent, true, removeRecursively,
                         false, getShouldUninstall(), true, -1L);
      // Permissions are set only on a folder created here, tried in order: this action's own
      // override, the installer's Unix mode off Mac, the installer's Mac OS X mode on Mac, and a
      // logged fallback. On Mac with an owner override, the mode and owner are queued together.
      if (Platform.supportsUnixPermissions) {
        if (getOverrideUnixPermissions()) {
          if (Platform.isMacOSX && Platform.hasOwnerOverride())
            FilePermissions.getInstance().queueSimpleCommands
                (fullPath, new int[] { 0, 1 }, new String[]
                                                  { getUnixPermissions(), Platform.getOwner() });
          else
            FilePermissions.getInstance().setMode(fullPath, getUnixPermissions());
        } else if (getInstaller() != null
                   && getInstaller().getUnixPermissions() != null
                   && !"".equals(getInstaller().getUnixPermissions()) && !Platform.isMacOSX)
          FilePermissions.getInstance().setModeWithFlags
              (fullPath, getInstaller().getUnixPermissions(), false, true);
        else if (getInstaller() != null
                 && getInstaller().getMacOSXPermissions() != null
                 && !"".equals(getInstaller().getMacOSXPermissions()) && Platform.isMacOSX) {
          if (Platform.hasOwnerOverride()) {
            FilePermissions.getInstance().queueSimpleCommands
                (fullPath, new int[] { 0, 1 }, new String[]
                                                  { getInstaller().getMacOSXPermissions(), Platform.getOwner() });
          } else
            FilePermissions.getInstance().setMode
                (fullPath, getInstaller().getMacOSXPermissions());
        } else {
          System.err.println("InstallDirectory: Could not get default permissions from installer");
          if (Platform.isMacOSX && Platform.hasOwnerOverride() && getInstaller() != null) {
            FilePermissions.getInstance().queueSimpleCommands
                (fullPath, new int[]
                                  { 0, 1 }, new String[]
                                            { getInstaller().getMacOSXPermissions(),
                                              Platform.getOwner() });
          } else
            FilePermissions.getInstance().setModeWithFlags
                (fullPath, null, false, true);
        }
      }
    } else if (!directory.isDirectory())
      throw new Exception("Cannot replace existing file with a directory");
    else
      iastatus.addMessage("Directory already existed", 94);
    // The no-argument installSelf passes true, so a normal install registers the folder with its
    // components.
    if (flag)
      registerComponentRecords();
    iastatus.setDestinationPath(fullPath);
    return iastatus;
  }
  
  private void registerComponentRecords() {
    // Unlike getInstallComponent, which stops at the first match, this adds one DirectoryResource
    // for every parent component whose rules pass.
    if (installParents != null) {
      Enumeration enumeration = installParents.elements();
      while (enumeration.hasMoreElements()) {
        Object object = enumeration.nextElement();
        if (object instanceof InstallComponent) {
          InstallComponent installcomponent = (InstallComponent) object;
          if (installcomponent.checkRules())
            resources.addResource
                (new DirectoryResource
                 (installcomponent, getResourcePath(),
                  getShouldUninstall(), removeRecursively));
        }
      }
    }
  }
  
  public void setSingleItem(boolean bool) {
  }
  
  public boolean haveContentsChanged() {
    // More than one owning component or a missing source path also count as changed, which sends
    // zipTo down the explicit directory-entry path.
    return (contentsChanged ||
            (installParents != null && installParents.size() > 1) ||
            getSourcePath() == null);
  }
  
  public void declone(InstallPiece installpiece) {
    // A decloned copy is always marked changed, so it is built from its own contents.
    super.declone(installpiece);
    contentsHaveChanged();
  }
  
  public boolean canBeInClasspath() {
    return true;
  }
  
  public static boolean canBeDisplayed() {
    return Features.isEnabled(Action.actionFeature);
  }
  
  public boolean hasInstallPermissions() {
    return Features.isEnabled(Action.actionFeature);
  }
  
  public static boolean canBePreAction() {
    return false;
  }
  
  public static boolean canBePostAction() {
    return false;
  }
  
  public String getUnixPermissions() {
    // A missing mode is replaced by "775" and stored, so later reads return the same default.
    if (unixPermissions == null)
      unixPermissions = "775";
    return unixPermissions;
  }
  
  public String getDestinationName() {
    String string = destinationName;
    // Variables in the name are resolved only at run time; the designer sees the raw text.
    if (!Beans.isDesignTime() && destinationName != null)
      string = InstallPiece.variableResolver.resolve(destinationName, false);
    return string;
  }
  
  public String getVisualNameSelf() {
    String string = super.getVisualNameSelf();
    // A blank name falls back to a generic label plus the no-name text, using the source prefix
    // when a source path is set.
    if (string == null || string.trim().equals("")) {
      String source = getSourcePath();
      if (source == null || source.trim().equals(""))
        return new StringBuffer().append
               (installDirVisualName).append
               (": ").append
               (noNameLabel).toString();
      return new StringBuffer().append
             (sourceVisualPrefix).append
             (": ").append
             (noNameLabel).toString();
    }
    return string;
  }
  
  public String getSourcePath() {
    // The stored path is passed through pathManager.restorePath before use.
    return InstallPiece.pathManager.restorePath(sourcePath);
  }
  
  public String getResourceType() {
    return "directory";
  }
  
  public String getResourceArguments() {
    // Gives "true" or "false", the flag that uninstallFileEntry reads before the path.
    return new Boolean(getRemoveRecursively()).toString();
  }
  
  public boolean isInClasspath() {
    // The directory itself is the classpath root, so it counts as on the classpath when the
    // installer's classpath contains this action.
    return getInstaller().getClasspath().contains(rootOfClasspath());
  }
  
  public FileAction rootOfClasspath() {
    return this;
  }
  
  public static Class classForName(String string) {
    // A missing class is turned into NoClassDefFoundError, which callers need not declare.
    try {
      return Class.forName(string);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
