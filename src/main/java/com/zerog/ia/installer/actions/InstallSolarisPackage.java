/*
 * Installs a Solaris package with pkgadd and removes it with pkgrm when uninstalling. At build
 * time, zipTo adds the optional response and admin files to the bundle after the base class has
 * added its own resources. At install time, installSelf takes the package file either from the
 * bundle or from a variable-substituted install-time path. It then copies the response and admin
 * files from the resource archive into the installer temp directory, runs pkgadd, folds the exit
 * code into the status and registers the action. Uninstall callbacks treat the first
 * space-separated token of a logged line as the package to remove.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Uninstallable;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.commands.pkgadd;
import com.zerog.util.commands.pkgrm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionIcons;
import unnamed.BuildErrors;
import unnamed.BuildFileSource;
import unnamed.InstallComponentModel;
import unnamed.InstallRegistry;
import unnamed.InstallUtil;
import unnamed.LocaleStrings;
import unnamed.PlatformSupport;
import unnamed.RegistryResource;
import unnamed.ResourceArchive;
import unnamed.VariableManager;

/**
 * This class installs a Solaris package on systems that support the pkgadd and pkgrm utilities.
 */

public class InstallSolarisPackage extends InstallNativePackageBase implements Uninstallable, RegistryResource {

    /**
     * Set by installSelf to the package file handed to pkgadd; it is not listed in
     * packageProperties, so it is not persisted.
     */
    private File packageFile = null;
    /**
     * Passed to pkgadd and returned as the registry resource argument; a blank value makes
     * isInInvalidState report the action as invalid.
     */
    private String packageName = "";
    /**
     * Held in access-path form by the setter; an empty string means no response file, and the
     * unpack and bundle steps then skip it.
     */
    private String responseFileName = "";
    private String adminFileName = "";

    /**
     * Persisted property names specific to this action, appended after the base class names by
     * getSerializableProperties.
     */
    public static Vector packageProperties;
    public final static String visualName = LocaleStrings.getString("InstallSolarisPackage.visualname.self");

    static {
        ActionIcons.register(InstallSolarisPackage.class, visualName, "com/zerog/ia/designer/images/installNativeIcon.png");
        packageProperties = new Vector();
        packageProperties.addElement("responseFileName");
        packageProperties.addElement("adminFileName");
        packageProperties.addElement("packageName");
    }
    
    /**
     * The two checks have opposite conditions, so exactly one path suffix is added: the bundled
     * resource when bundled, otherwise the install-time file.
     */
    public String getVisualNameSelf() {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        String s = visualName;
        if (this.getIsBundled()) {
            s += ": " + pathManager.createPathBasedOnAccessPath(getResource());
        }
        if (!this.getIsBundled()) {
            s += ": " + pathManager.createPathBasedOnAccessPath(getInstallTimeFile());
        }
        return s;
    }
        
    /**
     * Returns the names of the properties that need persistence.
     */
    public static String[] getSerializableProperties() {
        // Cloning leaves the base class's shared list unchanged while this class appends its own
        // names.
        Vector vector = (Vector)InstallNativePackageBase.serializableProperties.clone();
        for (int i = 0; i < packageProperties.size(); i++) {
            vector.addElement(packageProperties.elementAt(i));
        }
        // The result is the base names followed by responseFileName, adminFileName and
        // packageName, in that order.
        return (String[])vector.toArray(new String[vector.size()]);
    }

    public static boolean canBeDisplayed() {
        return PlatformSupport.isSupported(PlatformSupport.SOLARIS);
    }

    public InstallSolarisPackage() {
        // Empty, non-null strings let the length() checks in the getters, zipTo and the unpack
        // methods run before any setter is called.
        this.packageName = new String();
        this.responseFileName = new String();
        this.adminFileName = new String();
    }

    public void setPackageName(String pPackageName) {
        this.packageName = pPackageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setResponseFileName(String pResponseFileName) {
        // Stored in access-path form; getResponseFileName reverses this by restoring only the
        // parent directory and re-appending the file name.
        this.responseFileName = InstallPiece.pathManager.createPathBasedOnAccessPath(pResponseFileName);
    }

    public String getResponseFileName() {
        // An empty stored name yields "", which the callers treat as no response file.
        if (this.responseFileName.length() > 0) {
            File responseFile = new File(this.responseFileName);
            return InstallPiece.pathManager.restorePath(responseFile.getParent()) + File.separator + responseFile.getName();
        } else {
            return "";
        }
    }

    public void setAdminFileName(String pAdminFileName) {
        this.adminFileName = InstallPiece.pathManager.createPathBasedOnAccessPath(pAdminFileName);
    }

    public String getAdminFileName() {
        if (this.adminFileName.length() > 0) {
            File adminFile = new File(this.adminFileName);
            return InstallPiece.pathManager.restorePath(adminFile.getParent()) + File.separator + adminFile.getName();
        } else {
            return "";
        }
    }

    public IAStatus installSelf() {
        String caller = "InstallSolarisPackage.installSelf()";
        // The status starts at level 95; the exit-code mapping below may add entries at 97 or 94.
        IAStatus status = new IAStatus(this, 95);

        logInfo(caller, "installing solaris package");

        // prepare for installation
        this.prepareInstall();

        try {
            logDebug(caller, "getting the package file to install...");
            // A bundled package is extracted from the installer; otherwise installer variables in
            // the install-time path are substituted before the path is used.
            if (this.getIsBundled()) {
                this.packageFile = this.unpackPackageFile();
            } else {
                this.packageFile = new File(VariableManager.getInstance().substitute(this.getInstallTimeFile()));
            }

            logDebug(caller, "getting the response file to use...");
            // Null when no response file is configured or the copy failed, and pkgadd then
            // receives null for that argument; the admin file below follows the same rule.
            File responseFile = this.unpackResponseFile();

            logDebug(caller, "getting the admin file to use...");
            File adminFile = this.unpackAdminFile();

            logDebug(caller, "running pkgadd...");
            pkgadd pkgadd = new pkgadd();
            pkgadd.ExitCode pkgaddExitCode = pkgadd.install(this.packageFile, this.packageName, adminFile, responseFile);
        
            logInfo(caller, "pkgadd exited with a value of " + pkgaddExitCode.value);
            // map the pkgadd exit code to the install status
            switch (pkgaddExitCode.value) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    status.addStatus("pkgadd: " + pkgaddExitCode.toString(), 97);
                    break;
                case 10:
                case 20:
                    status.addStatus("pkgadd: " + pkgaddExitCode.toString(), 94);
                    break;
                default:
                    break;
            }

            logDebug(caller, "adding to registry...");
            // Reached only after pkgadd has returned; a pkgadd.Exception skips registration, so
            // nothing is recorded for uninstall.
            InstallRegistry.getInstance().register(this);

        } catch (pkgadd.Exception exception) {
            logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
            status.addStatus(exception.getMessage(), 97);
            // The finally block still runs cleanupInstall before this return completes.
            return status;
        } finally {
            // wrap it up
            cleanupInstall();
        }
        return status;
    }

    public void zipTo(ZGBuildOutputStream zos, Hashtable environment) {
        String caller = "InstallSolarisPackage.zipTo()";

        super.zipTo(zos, environment);
        logDebug(caller, "bundling resources");

        // add the response file to the bundle
        if ((this.responseFileName.length() > 0) && (new File(InstallPiece.pathManager.getSubstitutedFilePath(this.responseFileName)).exists())) {
            logDebug(caller, "adding response file to the bundle");
            File file = new File(this.getResponseFileName());
            try {
                // Send the file to zos
                zos.addEntry(new BuildFileSource(InstallUtil.entryName(file.getParent(), file.getName()), 0, -1L, InstallPiece.pathManager.getSubstitutedFilePath(this.responseFileName)));
            } catch (IOException exception) {
                logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
                // An I/O failure is reported as a build error, but bundling continues with the
                // admin file.
                BuildErrors.getInstance().report(this.getVisualNameSelf(), null, null, exception.getMessage());
            }
        }

        // add the admin file to the bundle
        if ((this.adminFileName.length() > 0) && (new File(InstallPiece.pathManager.getSubstitutedFilePath(this.adminFileName)).exists())) {
            logDebug(caller, "adding admin file to the bundle");
            File file = new File(this.getAdminFileName());
            try {
                // Send the file to zos
                zos.addEntry(new BuildFileSource(InstallUtil.entryName(file.getParent(), file.getName()), 0, -1L, InstallPiece.pathManager.getSubstitutedFilePath(this.adminFileName)));
            } catch (IOException exception) {
                logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
                BuildErrors.getInstance().report(this.getVisualNameSelf(), null, null, exception.getMessage());
            }
        }

        logDebug(caller, "all done");
    }

    private File unpackAdminFile() {
        String caller = "InstallSolarisPackage.unpackAdminFile()";
        File unpackedAdminFile=null;
        if (this.adminFileName.length() > 0) {
            try {
                File adminFile = new File(this.getAdminFileName());

		// unpack the admin file to the temp directory
                unpackedAdminFile = new File(VariableManager.getInstance().substitute("$INSTALLER_TEMP_DIR$"), adminFile.getName());
                int n = 0;
                while (unpackedAdminFile.exists()) {
                    unpackedAdminFile = new File(VariableManager.getInstance().substitute("$INSTALLER_TEMP_DIR$"), adminFile.getName() + "." + n++);
                }
        
                // copy the data from the admin file into the file in the temp directory
                String entryFullName = InstallUtil.entryName(adminFile.getParent(), adminFile.getName());
                ResourceArchive archive = ResourceArchive.getInstance();
                FileActionResource adminFileResource = null;
                adminFileResource = archive.getResource(entryFullName);
                long adminFileLength = adminFileResource.getLength();
                InputStream is = adminFileResource.getInputStream();
                FileOutputStream fos = new FileOutputStream(unpackedAdminFile);
                byte[] bufferByte = new byte[12288];
                int bytesRead;
                // Copies the resource's recorded length in 12 KB chunks, counting down by the
                // bytes each read returns.
                while(adminFileLength > 0L) {
                    bytesRead = is.read(bufferByte);
                    fos.write(bufferByte, 0, bytesRead);
                    adminFileLength -= bytesRead;
                }
                is.close();
                fos.flush();
                fos.close();
        
            } catch (IOException exception) {
                logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
                exception.printStackTrace();
		// On failure the method returns null, and installSelf then runs pkgadd without an admin
		// file.
		return null;
            }
        }
        return unpackedAdminFile;
    }

    private File unpackResponseFile() {
        String caller ="InstallSolarisPackage.unpackResponseFile";
        File unpackedResponseFile=null;
        if (this.responseFileName.length() > 0) {
            try {
                File responseFile = new File(this.getResponseFileName());
                
		// unpack the response file to the temp directory
                unpackedResponseFile = new File(VariableManager.getInstance().substitute("$INSTALLER_TEMP_DIR$"), responseFile.getName());
                int n = 0;
                while (unpackedResponseFile.exists()) {
                    unpackedResponseFile = new File(VariableManager.getInstance().substitute("$INSTALLER_TEMP_DIR$"), responseFile.getName() + "." + n++);
                }
        
                // copy data from the response file into the file in the temp directory
                String entryFullName =InstallUtil.entryName(responseFile.getParent(), responseFile.getName());
                // Writes the entry name to standard output, separate from the action's log.
                System.out.println("InstallSolarisPackage:unpackResponseFile()- entry name: "+entryFullName);
                ResourceArchive archive = ResourceArchive.getInstance();
                FileActionResource responseFileResource = null;
                responseFileResource = archive.getResource(entryFullName);
                long responseFileLength = responseFileResource.getLength();
                InputStream is = responseFileResource.getInputStream();
                FileOutputStream fos = new FileOutputStream(unpackedResponseFile);
                byte[] bufferByte = new byte[12288];
                int bytesRead;
                while(responseFileLength > 0L) {
                    bytesRead = is.read(bufferByte);
                    fos.write(bufferByte, 0, bytesRead);
                    responseFileLength -= bytesRead;
                }
                is.close();
                fos.flush();
                fos.close();
        
            } catch (IOException exception) {
                logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
                exception.printStackTrace();
		return null;
            }
        }
        return unpackedResponseFile;
    }

    public String[] uninstall(String pLine) {
        String caller = new String("InstallSolarisPackage.uninstall()");
        // The package abbreviation is the text before the first space of the logged line, e.g.
        // "SUNWabc 1.0" gives "SUNWabc".
        String packageAbbrev = pLine.trim().substring(0, pLine.indexOf(' '));

        logDebug(caller, "uninstalling..." + packageAbbrev);

        try {
            pkgrm pkgrm = new pkgrm();
            // A pkgrm failure is only logged; uninstall returns normally either way.
            pkgrm.remove(packageAbbrev);
        } catch (pkgrm.Exception exception) {
            logError(caller, exception.getClass().getName() + ": " + exception.getMessage());
        }

        // Returns an empty array.
        return new String[0];
    }

    public int getUninstallSequenceNum() {
        // Fixed position of this action in the uninstall ordering.
        return 9002;
    }

    public String getUninstallDisplayName(String pLine) {
        // The display name and file path are the same first token of the line that uninstall
        // removes.
        return pLine.trim().substring(0, pLine.indexOf(' '));
    }

    public boolean getUninstallReverse() {
        return false;
    }

    public String getUninstallFilePath(String pLine) {
        return pLine.trim().substring(0, pLine.indexOf(' '));
    }

    public String getResourceType() {
        // Type tag recorded for this action when it registers itself.
        return "solaris_package";
    }

    public String getResourceArguments() {
        return this.packageName;
    }

    public InstallComponentModel getResourceComponent() {
        return this.getInstallComponent();
    }

    public boolean isInInvalidState() {
        // Adds a package-name check to the base validation; a name made only of whitespace counts
        // as empty.
        boolean invalid = super.isInInvalidState();
        // an empty package name makes the action invalid
        if (this.getPackageName().trim().length() == 0) {
            invalid = true;
        }
        return invalid;
    }
}
