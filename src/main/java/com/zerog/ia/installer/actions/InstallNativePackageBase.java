/*
 * Base for actions that install a native package. At build time zipTo either bundles the package
 * file into the installer or, for an unbundled package, only checks that an install-time file is
 * named. At install time unpackBundledPackage copies the bundled resource to a unique file in the
 * installer temp folder, caching the result per resource key in a table shared by all instances,
 * so repeated calls reuse one copy. prepareInstall and cleanupInstall wrap the package tool's run
 * with an optional indeterminate dialog; open must come before close.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.resources.ZGBuildOutputStream;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.BuildErrorLog;
import unnamed.BuildFileEntry;
import unnamed.DialogFactory;
import unnamed.FeaturePermissions;
import unnamed.IndeterminateDialog;
import unnamed.InstallLogger;
import unnamed.InstallerMode;
import unnamed.LocalizedStrings;
import unnamed.ResourceProvider;
import unnamed.SystemUtil;
import unnamed.VariableManager;

public abstract class InstallNativePackageBase extends Action implements ResourceUser {
  public String resourceName = "";
  /**
   * Stored in the path manager's access-path form and restored by getResourcePath.
   */
  public String resourcePath = "";
  public static Vector serializableProperties;
  public static Vector indeterminatePropertyNames;
  private boolean isBundled;
  private String installTimeFile = "";
  private boolean showIndeterminateDialog;
  private String indeterminateDialogText = LocalizedStrings.get("InstallProgressUI.installingStr");
  private String indeterminateDialogTitle = null;
  /**
   * Held as Object and cast to IndeterminateDialog; stays null until openIndeterminateDialog
   * creates it.
   */
  private Object indeterminateDialog = null;
  /** Whether the uninstaller removes the package again. */
  private boolean shouldUninstall = true;
  /**
   * Static, so unpacked files are shared by all instances, keyed by the joined resource path and
   * name.
   */
  private static Hashtable unpackedPackages;

  static {
    serializableProperties = new Vector();
    serializableProperties.addElement("resourceName");
    serializableProperties.addElement("resourcePath");
    serializableProperties.addElement("isBundled");
    serializableProperties.addElement("installTimeFile");
    serializableProperties.addElement("showIndeterminateDialog");
    serializableProperties.addElement("indeterminateDialogText");
    serializableProperties.addElement("shouldUninstall");
    indeterminatePropertyNames = new Vector();
    indeterminatePropertyNames.addElement("indeterminateDialogText");
    unpackedPackages = new Hashtable();
  }

  public void setResourceName(String resourceName) {
    this.resourceName = resourceName;
  }

  public String getResourceName() {
    return this.resourceName;
  }

  public void setResourcePath(String path) {
    this.resourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(path);
  }

  public String getResourcePath() {
    return InstallPiece.pathManager.restorePath(this.resourcePath);
  }

  public String getResource() {
    // "" only when both name and path are blank; otherwise path, separator and name trimmed, e.g.
    // "/pkgs" and "a.rpm" give "/pkgs/a.rpm" on Unix.
    return this.getResourceName().trim().length() == 0 && this.getResourcePath().trim().length() == 0?"":new StringBuffer().append(this.getResourcePath()).append(File.separator).append(this.getResourceName()).toString().trim();
  }

  public static String[] getSerializableProperties() {
    return (String[])serializableProperties.toArray(new String[serializableProperties.size()]);
  }

  public static boolean canBeDisplayed() {
    return false;
  }

  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return false;
  }

  public boolean hasInstallPermissions() {
    return FeaturePermissions.isPermitted(FeaturePermissions.NATIVE_PACKAGE);
  }

  public boolean getIsBundled() {
    return this.isBundled;
  }

  public void setIsBundled(boolean isBundled) {
    this.isBundled = isBundled;
  }

  public void setInstallTimeFile(String installTimeFile) {
    this.installTimeFile = installTimeFile;
  }

  public String getInstallTimeFile() {
    return this.installTimeFile;
  }

  public boolean getShowIndeterminateDialog() {
    return this.showIndeterminateDialog;
  }

  public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
    this.showIndeterminateDialog = showIndeterminateDialog;
  }

  public String getIndeterminateDialogText() {
    return this.indeterminateDialogText;
  }

  public void setIndeterminateDialogText(String indeterminateDialogText) {
    this.indeterminateDialogText = indeterminateDialogText;
  }

  public InstallNativePackageBase() {
    // Defaults: bundled, no dialog, no install-time file.
    this.installTimeFile = new String();
    this.isBundled = true;
    this.showIndeterminateDialog = false;
  }

  public static void logInfo(String source, String message) {
    // All four log helpers prefix the message with "source: ".
    InstallLogger.info(new StringBuffer().append(source).append(": ").append(message).toString());
  }

  public static void logWarning(String source, String message) {
    InstallLogger.warning(new StringBuffer().append(source).append(": ").append(message).toString());
  }

  public static void logDebug(String source, String message) {
    InstallLogger.debug(new StringBuffer().append(source).append(": ").append(message).toString());
  }

  public static void logError(String source, String message) {
    InstallLogger.error(new StringBuffer().append(source).append(": ").append(message).toString());
  }

  public boolean getShouldUninstall() {
    return this.shouldUninstall;
  }

  public void setShouldUninstall(boolean shouldUninstall) {
    this.shouldUninstall = shouldUninstall;
  }

  /** The product registry's name for shouldUninstall. */
  public boolean isResourceUninstallable() {
    return this.shouldUninstall;
  }

  /** Before the package tool runs: the indeterminate dialog opens when asked for. */
  public void prepareInstall() {
    this.openIndeterminateDialog();
  }

  /** After the package tool ran: the indeterminate dialog closes again. */
  public void cleanupInstall() {
    this.closeIndeterminateDialog();
  }

  /** The bundled package, unpacked into the installer's temp folder; null when that fails. */
  public File unpackPackageFile() {
    return this.unpackBundledPackage();
  }

  public void openIndeterminateDialog() {
    // Opens only when the dialog is requested and the UI mode is 1 or 2.
    if(this.getShowIndeterminateDialog() && (InstallerMode.getUiMode() == 2 || InstallerMode.getUiMode() == 1)) {
      this.indeterminateDialogTitle = new StringBuffer().append(LocalizedStrings.get("Indeterminate.nativePackage")).append(" ").toString();
      String padding = "                                                ";
      // The text goes through substitute twice, here and in the next call, so a variable whose
      // value holds another variable reference is expanded too.
      String text = InstallPiece.variableManager.substitute(this.getIndeterminateDialogText());
      this.indeterminateDialog = DialogFactory.createIndeterminateDialog((Frame)AAMgr.k().getAAFrame(), InstallPiece.variableManager.substitute(text), padding);
      ((IndeterminateDialog)this.indeterminateDialog).setMessage(this.indeterminateDialogTitle);
      // Paired with the b(false) call in closeIndeterminateDialog.
      AAMgr.k().b(true);
    }

  }

  public void closeIndeterminateDialog() {
    // Uses the same condition as openIndeterminateDialog, so close acts only where open did.
    if(this.getShowIndeterminateDialog() && (InstallerMode.getUiMode() == 2 || InstallerMode.getUiMode() == 1)) {
      AAMgr.k().b(false);
      if(this.indeterminateDialog != null) {
        // Wait until the dialog has been shown before hiding it
        do {
          try {
            Thread.sleep(100L);
          }
          catch (Exception e) {
            ;
          }
        }
        while(!((IndeterminateDialog)this.indeterminateDialog).isVisible());

        ((IndeterminateDialog)this.indeterminateDialog).setVisible(false);
        ((IndeterminateDialog)this.indeterminateDialog).dispose();
      }

    }
  }

  public void zipTo(ZGBuildOutputStream stream, Hashtable entries) {
    String source = "InstallNativePackageBase.zipTo()";
    // A bundled package needs a resource name and an unbundled one an install-time file; a missing
    // one is logged as a build error and nothing is added.
    if(this.getIsBundled()) {
      if(this.getResourceName() == null || this.getResourceName().length() <= 0) {
        BuildErrorLog.getInstance().addOtherError(new StringBuffer().append(this.getVisualNameSelf()).append(": no package file specified").toString(), true);
        return;
      }
    }
    else if(this.getInstallTimeFile() == null || this.getInstallTimeFile().length() <= 0) {
      BuildErrorLog.getInstance().addOtherError(new StringBuffer().append(this.getVisualNameSelf()).append(": no package file specified").toString(), true);
      return;
    }

    // Unbundled packages add nothing to the installer.
    if(!this.getIsBundled()) {
      return;
    }
    else {
      logWarning("InstallNativePackageBase.zipTo()", "bundling the package");
      if(this.getResourceName() != null && !this.getResourceName().trim().equals("")) {
        File packageFile = new File(this.getResourcePath(), this.getResourceName());
        // The entry is named after the restored path, while the file is read from the path
        // manager's substituted path.
        File substitutedFile = new File(InstallPiece.pathManager.getSubstitutedFilePath(this.resourcePath), this.getResourceName());
        logWarning("InstallNativePackageBase.zipTo()", new StringBuffer().append("packaging ").append(substitutedFile.getPath()).toString());
        if(!substitutedFile.exists()) {
          logError("InstallNativePackageBase.zipTo()", "resource does not exist");
          BuildErrorLog.getInstance().addOtherError(new StringBuffer().append(this.getVisualName()).append(": specified package file does not exist").toString(), true);
          return;
        }
        else {
          try {
            logWarning("InstallNativePackageBase.zipTo()", "bundling package into the installer");
            BuildFileEntry entry = new BuildFileEntry(SystemUtil.joinPath(packageFile.getParent(), packageFile.getName()), 0, -1L, substitutedFile.getPath());
            stream.addEntry(entry);
          }
          catch (IOException e) {
            logError("InstallNativePackageBase.zipTo()", new StringBuffer().append(e.getClass().getName()).append(": ").append(e.getMessage()).toString());
            BuildErrorLog.getInstance().addInstallError(this.getVisualNameSelf(), null, null, e.getMessage());
          }

        }
      }
      else {
        // Reached by a whitespace-only name, which passes the length check above.
        logError("InstallNativePackageBase.zipTo()", "no package file specified");
        BuildErrorLog.getInstance().addOtherError(new StringBuffer().append(this.getVisualNameSelf()).append(": no package file specified").toString(), true);
      }
    }
  }

  public File unpackBundledPackage() {
    String source = "InstallNativePackageBase.unpackBundledPackage()";
    // The key is built the same way each time, so the same path and name hit the cache and return
    // the earlier File without copying.
    String resourceKey = SystemUtil.joinPath(this.getResourcePath(), this.getResourceName());
    if(unpackedPackages.get(resourceKey) != null) {
      return (File)unpackedPackages.get(resourceKey);
    }
    else {
      File targetFile = this.uniqueTempFile();
      logWarning("InstallNativePackageBase.unpackBundledPackage()", new StringBuffer().append("unpacking ").append(resourceKey).append(" to ").append(targetFile.getPath()).toString());

      try {
        logInfo("InstallNativePackageBase.unpackBundledPackage()", "getting the resource");
        FileActionResource resource = ResourceProvider.getInstance().getResource(resourceKey);
        long size = resource.getSize();
        long remaining = size;
        logInfo("InstallNativePackageBase.unpackBundledPackage()", new StringBuffer().append("copying ").append(size).append(" bytes to disk").toString());
        InputStream in = resource.getInputStream();
        FileOutputStream out = new FileOutputStream(targetFile);
        byte[] buffer = new byte[12288];

        // Copies until the resource's declared size is used up; with full reads, 30000 bytes take
        // reads of 12288, 12288 and 5424.
        while(remaining > 0L) {
          int read = in.read(buffer);
          out.write(buffer, 0, read);
          remaining -= (long)read;
        }

        Object o = null;
        in.close();
        out.flush();
        out.close();
      }
      catch (IOException e) {
        logError("InstallNativePackageBase.unpackBundledPackage()", new StringBuffer().append(e.getClass().getName()).append(": ").append(e.getMessage()).toString());
        // Nothing is cached on failure, so a later call tries again, with a new file name if a
        // partial file was left behind.
        return null;
      }

      // Cached only after a complete copy.
      unpackedPackages.put(resourceKey, targetFile);
      return targetFile;
    }
  }

  private File uniqueTempFile() {
    String tempDir = VariableManager.getInstance().substitute("$INSTALLER_TEMP_DIR$");
    int suffix = 0;
    File file = new File(tempDir, this.getResourceName());

    // Adds a counter until the name is free, e.g. pkg.rpm, then pkg.rpm.1, then pkg.rpm.2.
    for(; file.exists(); file = new File(tempDir, new StringBuffer().append(this.getResourceName()).append(".").append(++suffix).toString())) {
      ;
    }

    return file;
  }

  public boolean isInInvalidState() {
    boolean invalid = false;
    // Bundled packages need a resource name or path, unbundled ones an install-time file.
    if(this.isBundled && this.getResource().length() == 0) {
      invalid = true;
    }

    if(!this.isBundled && this.getInstallTimeFile().length() == 0) {
      invalid = true;
    }

    return invalid;
  }
}
