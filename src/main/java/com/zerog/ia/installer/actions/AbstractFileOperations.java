/*
 * Defines an installer action that works on one file: either the output of another install action
 * it tracks as a listener, or an existing path typed in by the user. Path settings are stored raw
 * and run through variable substitution each time they are read. createTargetCheck builds the
 * overwrite check from this action's own kind or from the installer default, and adds the
 * installer's timestamp rule. applyPermissions picks Unix or macOS permissions from this action,
 * then from the installer, then from the platform default. Loading the class registers it with the
 * action registry.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.beans.Beans;
import java.io.File;
import java.util.Date;

import unnamed.ActionPermissions;
import unnamed.ActionRegistry;
import unnamed.DirectoryUninstallRecord;
import unnamed.FileUninstallRecord;
import unnamed.LocaleStrings;
import unnamed.PlatformServices;
import unnamed.PlatformUtil;
import unnamed.TargetCheck;
import unnamed.TargetEvent;
import unnamed.TargetListener;

public class AbstractFileOperations extends Action implements TargetListener{
	public static long installPermissionId = ActionPermissions.fileOperations;
	public static final String designTimeVisualName = LocaleStrings.get("Designer.Action.AbstractFileOperations.abstractFileOperation");
	public static final String runtimeVisualPrefix = LocaleStrings.get("Designer.Action.AbstractFileOperations.fileOp") + " ";
	public static final String visualName = LocaleStrings.get("Designer.Action.AbstractFileOperations.visualName");
	/** The title of the file-operation editor when no subclass names its own. */
	public static final String DASHBOARD_TITLE = visualName;
	public static final String noTargetMessage = LocaleStrings.get("Designer.Customizer.noTargetSelected");
	public static final String noFileMessage = LocaleStrings.get("Designer.Customizer.noFileSpecified");
	public boolean useInstalledFile = true;
	public String existingFilePath = null;
	public String destination = "";
	public boolean uninstallFlag = true;
	public FileAction targetAction;
	/**
	 * Starts at 90; setFolderOptions accepts only 90 or 91.
	 */
	public int folderOptions = 90;
	public boolean renames = false;
	public String destinationRename = null;
	public boolean overrideUnixPermissions = false;
	public String unixPermissions;
	/**
	 * 0 means no choice was made here, so createTargetCheck uses the installer default;
	 * setOverwriteFlag stores 1 for true and 2 for false.
	 */
	private int targetCheckKind = 0;
	/**
	 * Holds the last TargetCheck made by createTargetCheck.
	 */
	private TargetCheck checkState;
	/**
	 * Goes through setTargetAction so this copy registers as a listener on the shared target,
	 * instead of only copying the reference.
	 */
	public void declone(InstallPiece copyFrom){
		super.declone(copyFrom);
		this.setTargetAction(((AbstractFileOperations) copyFrom).getTargetAction());
	}

	/**
	 * Unregisters from the old target before switching, so a replaced target stops notifying this
	 * action; passing null just detaches it.
	 */
	public void setTargetAction(FileAction action) {
		if (targetAction != null) {
			targetAction.removeTargetListener(this);
		}

		this.targetAction = action;

		if (targetAction != null) {
			targetAction.addTargetListener(this);
		}

	}

	public FileAction getTargetAction() {
		return this.targetAction;
	}

	/**
	 * Event code 1 clears the target, and through setTargetAction also unregisters this listener;
	 * other codes are ignored.
	 */
	public void targetChanged(TargetEvent targetEvent) {
		if (targetEvent.eventCode == 1) {
			this.setTargetAction(null);
		}
	}

	/**
	 * Unlike setTargetAction(null), this stops notifications but keeps the reference in
	 * targetAction.
	 */
	public void detachFromTarget() {
		if (targetAction != null) {
			targetAction.removeTargetListener(this);
		}
	}

	public String getDestination() {
		// Substitutes on each read, so variables resolve to their values at call time, not when
		// the setter ran.
		return InstallPiece.variableSubstitutor.substitute(this.destination);
	}

	public void setDestination(String path) {
		this.destination = path;
	}

	public boolean getUseInstalledFile() {
		return this.useInstalledFile;
	}

	public void setUseInstalledFile(boolean flag) {
		this.useInstalledFile = flag;
	}

	public String getExistingFilePath() {
		return InstallPiece.variableSubstitutor.substitute(this.existingFilePath);
	}

	public void setExistingFilePath(String path) {
		this.existingFilePath = path;
	}

	public boolean getUninstallFlag() {
		return this.uninstallFlag;
	}

	public void setUninstallFlag(boolean flag) {
		this.uninstallFlag = flag;
	}

	public void setOverwriteFlag(boolean flag) {
		if (flag) {
			this.setTargetCheckKind(1);
		} else {
			this.setTargetCheckKind(2);
		}

	}

	public int getFolderOptions() {
		return this.folderOptions;
	}

	public void setFolderOptions(int opt) {
		// Any other value is ignored and the previous option stays.
		if (opt == 90 || opt == 91)
			this.folderOptions = opt;
	}

	/**
	 * For example, at run time with useInstalledFile true and no target, the result is
	 * runtimeVisualPrefix followed by noTargetMessage.
	 */
	public String getVisualNameSelf() {
		String header = "";
		if (Beans.isDesignTime())
			header = header + AbstractFileOperations.designTimeVisualName;
		else
			header = header + AbstractFileOperations.runtimeVisualPrefix;
		if (this.getUseInstalledFile()) {
			if (this.getTargetAction() != null) {
				return header + this.getTargetAction().getDestinationName();
			}
			return header + AbstractFileOperations.noTargetMessage;
		}
		if (this.getExistingFilePath() != null && !"".equals(this.getExistingFilePath())) {
			return header + this.getExistingFilePath();
		}
		return header + AbstractFileOperations.noFileMessage;
	}

	/**
	 * A blank destination makes the action invalid in either mode; the source is judged by
	 * whichever mode useInstalledFile selects.
	 */
	public boolean isInInvalidState() {
		return (getUseInstalledFile() && getTargetAction() == null) || (!getUseInstalledFile() && (getExistingFilePath()
				== null || getExistingFilePath().trim().equals(""))) || (getDestination() == null || getDestination().trim().equals(""));
						}

//----------------------------------------------------------------------
// Uninstaller
//----------------------------------------------------------------------

	public int getUninstallSequenceNum() {
		// A fixed position in the uninstall sequence, the same for every instance.
		return 10500;
	}

	public String getUninstallFilePath(String dummy) {
		return null;
	}

	public String getUninstallDisplayName(String dummy) {
		return "Undoing File Operations - HARDCODED";
	}

	public boolean getUninstallReverse() {
		return false;
	}

	/**
	 * These static flags keep the class from being shown or used as a pre- or post-action.
	 */
	public static boolean canBeDisplayed() {
		return false;
	}

	public boolean hasInstallPermissions() {
		return ActionPermissions.isAllowed(this.installPermissionId);
	}

	public static boolean canBePreAction() {
		return false;
	}

	public static boolean canBePostAction() {
		return false;
	}

	public static String[] getSerializableProperties() {
		return new String[]{"targetAction",
							"useInstalledFile",
							"existingFilePath",
							"destination",
							"uninstallFlag",
							"folderOptions",
							"renames",
							"destinationRename",
							"overrideUnixPermissions",
							"unixPermissions",
							"targetCheckKind"};
										}

	public String getDestinationRename() {
		return InstallPiece.variableSubstitutor.substitute(this.destinationRename);
	}

	public void setDestinationRename(String destinationRename) {
		this.destinationRename = destinationRename;
	}

	public boolean getRenames() {
		return this.renames;
	}

	public void setRenames(boolean renames) {
		this.renames = renames;
	}
	
	public boolean getOverrideUnixPermissions() { return overrideUnixPermissions; }
	public void setOverrideUnixPermissions(boolean overrideUnixPermissions) { this.overrideUnixPermissions = overrideUnixPermissions; }
	/**
	 * Fills in "777" the first time it is read and stores it, so this getter can change the field.
	 */
	public String getUnixPermissions() { if (unixPermissions==null) unixPermissions = "777"; return unixPermissions; }
	/**
	 * Values are normalized when set, so unixPermissions holds three or four digits from 0 to 7,
	 * or stays null.
	 */
	public void setUnixPermissions(String unixPermissions) { this.unixPermissions = normalizePermissions(unixPermissions); }
	// Pads or truncates to three or four octal digits; invalid digits become 7 (a leading fourth digit becomes 0)
	static public String normalizePermissions(String permissions) {
		// The argument must not be null. Examples: "12" becomes "127", "75x" becomes "757", "9755"
		// becomes "0755", "123456" is cut to "1234".
		if (permissions.length() > 4) {
			permissions = permissions.substring(0,4);
		} else if (permissions.length() < 3) {
			for (int i=permissions.length(); i < 3; i++){
				permissions = permissions+"7";
			}
		}
		char permArray[] = permissions.toCharArray();
		for (int i=0; i<permArray.length; i++) {
			int permInt = Character.getNumericValue(permArray[i]);
			if (!Character.isDigit(permArray[i]) || permInt < 0 || permInt > 7) {
				// Only a leading digit of a four-digit value falls back to 0; any other bad
				// position becomes 7.
				permArray[i] = (i==0 && permArray.length==4)  ? '0' : '7';
			}
		}
		return new String(permArray);
	}
	public void applyPermissions(String newFileString) {
		// On other platforms the method returns without touching the file.
		if (!PlatformUtil.isUnix && !PlatformUtil.isMacOSX)
			return;

		// The action's own override comes first, then the installer's Unix setting (not macOS),
		// then its macOS setting (macOS only), then the fallback.
		if (getOverrideUnixPermissions()) {
			if(PlatformUtil.isMacOSX && PlatformUtil.shouldSetOwner()) {
				// The two attribute codes pair up in order with the permission string and the
				// owner string.
				PlatformServices.getInstance().setFileAttributes(newFileString, new int[]{0,1}, new String[]{getUnixPermissions(),PlatformUtil.getOwner()});
			}
			else {
				PlatformServices.getInstance().setUnixPermissions(newFileString, getUnixPermissions(), false, true);
			}
		}
		else if (this.getInstaller() != null && this.getInstaller().getUnixPermissions() != null && !"".equals(this.getInstaller().getUnixPermissions()) && !PlatformUtil.isMacOSX) {
			PlatformServices.getInstance().setUnixPermissions(newFileString, this.getInstaller().getUnixPermissions(), false, true);
		}
		else if (this.getInstaller() != null && this.getInstaller().getMacOSXPermissions() != null && !"".equals(this.getInstaller().getMacOSXPermissions()) && PlatformUtil.isMacOSX) {
			if(PlatformUtil.shouldSetOwner()) {
				PlatformServices.getInstance().setFileAttributes(newFileString, new int[]{0,1}, new String[]{this.getInstaller().getMacOSXPermissions(),PlatformUtil.getOwner()});
			}
			else {
				PlatformServices.getInstance().setMacPermissions(newFileString, this.getInstaller().getMacOSXPermissions());
			}
		} else {
			// This branch also runs when getInstaller() is null, and in that case the macOS path
			// below is skipped.
			System.err.println("InstallFile: Could not get default permissions from installer");
			if(PlatformUtil.isMacOSX && PlatformUtil.shouldSetOwner() && this.getInstaller() != null) {
				PlatformServices.getInstance().setFileAttributes(newFileString, new int[]{0,1}, new String[]{this.getInstaller().getMacOSXPermissions(),PlatformUtil.getOwner()});
			}
			else {
				// Passes null permissions, leaving the platform service to choose the default.
				PlatformServices.getInstance().setUnixPermissions(newFileString, null, false, true);
			}

		}
	}

	/** The uninstall flag, and the recording of a copied path, under the names some actions use. */
	public boolean getShouldUninstall() {
		return getUninstallFlag();
	}

	public void registerUninstall(String outPath) {
		addUninstallRecord(outPath);
	}

	public void registerFile(String outPath) {
		addUninstallRecord(outPath);
	}

	/**
	 * Whether the path counts as a directory is checked at call time, so a path that does not
	 * exist yet is logged as a file record.
	 */
	public void addUninstallRecord(String outPath) {
		if (getUninstallFlag()) {
			File targetFile = new File(outPath);
			if (targetFile.isDirectory())
				super.uninstallLog.addRecord(new DirectoryUninstallRecord(getInstallComponent(), outPath, true, false));
			else
				super.uninstallLog.addRecord(new FileUninstallRecord(getInstallComponent(), outPath, true));
		}
	}

	public TargetCheck createTargetCheck() {
		// The -99 never survives, because both branches below assign kind.
		int kind = -99;
		// For example, with kind 0 and no installer, kind becomes 1; with an installer, its
		// default kind is used.
		if (getTargetCheckKind()== 0) {
			if (getInstaller()==null) {
				kind = 1;
			} else {
				kind = getInstaller().getDefaultTargetCheckKind();
			}
		} else {
			kind = getTargetCheckKind();
		}
		checkState = new TargetCheck("",kind);
		if (getInstaller() != null) {
			// Behavior 2 uses the installer's fixed timestamp and 0 uses the current time in
			// milliseconds; any other value leaves sourceTimeOverride as TargetCheck set it.
			int behavior = getInstaller().getFileModificationTimestampBehavior();
			if(behavior == 2) {
				checkState.sourceTimeOverride = getInstaller().getFileModificationTimestamp();
			}
			else if(behavior == 0) {
				checkState.sourceTimeOverride = new Date().getTime();
			}
		}
		return checkState;
	}

	public void setTargetCheckKind(int kind){
		this.targetCheckKind = kind;
	}

	public int getTargetCheckKind(){
		return this.targetCheckKind;
	}
	
	/**
	 * Filled the first time the static block needs it and reused after that.
	 */
	static public Class abstractFileOperationsClass;

	static public Class classForName(String className) {
		try{
			return Class.forName(className); 
		} catch(java.lang.ClassNotFoundException cnfe){
			// Turns the checked exception into an error, so callers need no try block.
			throw new NoClassDefFoundError( cnfe.getMessage());
		}
	}


	static {  
            // Runs once when the class loads and registers the class under visualName with a null
            // third argument.
            ActionRegistry.register(abstractFileOperationsClass == null? (abstractFileOperationsClass = classForName("com.zerog.ia.installer.actions.AbstractFileOperations")): abstractFileOperationsClass,
		     visualName,
		     null);
	}
}
