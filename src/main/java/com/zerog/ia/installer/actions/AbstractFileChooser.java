/*
 * Holds the settings of an install-panel step that asks the user for a file or folder. These
 * include the localized title, prompt and extra text, a default file and folder, a magic folder,
 * and the variable names the choice is stored under. Text getters run stored values through the
 * shared variable substitutor on each read, and path getters also convert the result for the
 * platform. getDefaultPath and setDefaultPath join and split the folder and file parts, falling
 * back to the magic folder and then to a system location. At build time zipResources hands this
 * object to a designer utility found by reflection, and loading the class registers it with the
 * action registry.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.BuildLog;
import unnamed.LocaleStrings;
import unnamed.PlatformUtil;

public abstract class AbstractFileChooser extends InstallPanelAction {

	public String additionalText = LocaleStrings.get("Designer.Customizer.AbstractFileChooser.installerRequiresFileFolder");
	public String stepTitle = LocaleStrings.get("Designer.Customizer.AbstractFileChooser.chooseFileOrFolder");
	public String prompt = LocaleStrings.get("Designer.Customizer.AbstractFileChooser.pleaseChooseFileOrFolder");
	/**
	 * Transient, so Java serialization skips it, and it is not in the script property list; it
	 * decides whether setDefaultPath splits a path into folder and file or keeps it all as the
	 * folder.
	 */
	public transient boolean searchForFile = false;

	/**
	 * Kept raw with any variables; getDefaultFile substitutes and converts it on each read.
	 */
	private String defaultFile = new String();

	public String getAdditionalText() {
		return InstallPiece.variableSubstitutor.substitute(additionalText);
	}

	public abstract String getInstallPanelClassName();

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public void setSearchForFile(boolean searchForFile) {
		this.searchForFile = searchForFile;
	}

	public boolean getSearchForFile() {
		return this.searchForFile;
	}

	/**
	 * Source of the folder when defaultFolder is empty, or when setDefaultPath gets a path with no
	 * separator.
	 */
	public MagicFolder magicFolder = MagicFolder.get(157);
	private String defaultFolder = "";
	/**
	 * Selection and parent folder are returned as stored, without substitution, unlike the text
	 * properties.
	 */
	private String selection = "$USER_SELECTED_FILE$";
	private String parentFolder = "$PATH_OF_SELECTED_FILE$";
	private boolean canManuallyEnterPath = true;
	private boolean checkPermissions = false;

	public String getVisualNameSelf() {
		return "";
	}

	public void setStepTitle(String stepTitle) {
		this.stepTitle = stepTitle;
	}

	public String getStepTitle() {
		return InstallPiece.variableSubstitutor.substitute(stepTitle);
	}

	public String getTitle() {
		return getStepTitle();
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return InstallPiece.variableSubstitutor.substitute(prompt);
	}

	public void setDefaultFile(String defaultFile) {
		this.defaultFile = defaultFile;
	}

	public String getDefaultFile() {
		return PlatformUtil.convertPath(InstallPiece.variableSubstitutor.substitute(defaultFile));
	}

	public String getDefaultFolder() {
		return PlatformUtil.convertPath(InstallPiece.variableSubstitutor.substitute(this.defaultFolder));
	}

	public void setDefaultFolder(String defaultFolder) {
		this.defaultFolder = defaultFolder;
	}

	public void setMagicFolder(MagicFolder mf) {
		this.magicFolder = mf;
	}

	public MagicFolder getMagicFolder() {
		return magicFolder;
	}

	public void setParentFolder(String pf) {
		this.parentFolder = pf;
	}

	public String getParentFolder() {
		return parentFolder;
	}

	public String getDefaultPath() {
		String file = new String();
		String pathSep = "";

		// Only a non-empty default file contributes; otherwise file stays empty and the result is
		// the folder alone.
		if (getDefaultFile() != null && getDefaultFile().length() != 0) {
				if ((getDefaultFile().length() < 1) && (
							getDefaultFile().charAt(0) == PlatformUtil.separatorChar)){

							file = getDefaultFile().substring(0, getDefaultFile().length() - 1);
				}
				else{
						file = getDefaultFile();
				}
		}

		String folder = "";
		if (this.getDefaultFolder() != null) {
			String folderPath;
			// an empty default folder falls back to the magic folder's path
			if (getDefaultFolder().length() < 1) {
				// The fallback is written back into defaultFolder, so later reads return the magic
				// folder path until a setter replaces it.
				this.defaultFolder = folderPath = magicFolder.getPath();
			} else {
				folderPath = this.getDefaultFolder();
			}
			folder = folderPath;
		}

		// Reached when both the stored folder and the magic folder path are empty or null;
		// non-Unix systems use the system drive root variable and Unix uses the user's home
		// directory.
		if (folder == null || folder.equals("")) {
			if (!PlatformUtil.isUnix) {
				folder = InstallPiece.variableSubstitutor.substitute("$SYSTEM_DRIVE_ROOT$");
			} else {
				folder = System.getProperty("user.home");
			}
		}

		// A separator is added only when the folder lacks a trailing one. Example: folder /opt/app
		// and file readme.txt give /opt/app/readme.txt, which is then cleaned and converted for
		// the platform.
		if (!folder.endsWith(PlatformUtil.separator)) {
			folder = folder + File.separator;
		}

		return PlatformUtil.convertPath(PlatformUtil.cleanPath(folder + file));
	}

	public void setDefaultPath(String defaultPath) {
		// defaultPath must be non-null. With / as separator: readme.txt has no separator and
		// becomes the file under the magic folder; /opt/app/readme.txt with searchForFile set
		// becomes folder /opt/app and file readme.txt; without searchForFile the whole path is the
		// folder and the file is cleared.
		if (defaultPath.indexOf(PlatformUtil.separator) < 0) {
			this.setDefaultFolder(magicFolder.getPath());
			this.setDefaultFile(defaultPath);
		} else if (this.searchForFile) {
			int index = defaultPath.lastIndexOf(PlatformUtil.separator);
			this.setDefaultFolder(defaultPath.substring(0, index));
			this.setDefaultFile(defaultPath.substring(index + 1));
		} else {
			this.setDefaultFolder(defaultPath);
			this.setDefaultFile(null);
		}
	}

	public void setSelection(String selection) {
		this.selection = selection;
	}

	public String getSelection() {
		return selection;
	}

	public void setCanManuallyEnterPath(boolean canManuallyEnterPath) {
		this.canManuallyEnterPath = canManuallyEnterPath;
	}

	public boolean getCanManuallyEnterPath() {
		return canManuallyEnterPath;
	}

	public void setCheckPermissions(boolean checkPermissions) {
		this.checkPermissions = checkPermissions;
	}

	public boolean getCheckPermissions() {
		return this.checkPermissions;
	}

	/**
	 * Static, so a subclass hides these answers with its own rather than overriding them.
	 */
	public static boolean canBePreAction() {
		return true;
	}

	public static boolean canBePostAction() {
		return true;
	}

	public static boolean canBeDisplayed() {
		return false;
	}

	// Zips this panel's resources through the designer's build utility, loaded reflectively
	public void zipResources(ZGBuildOutputStream zgboutputstream, Hashtable hashtable, String[] language_strings, String[] language_keys, String[] language_strings2, String[] language_keys2) throws Exception {

		// The inherited resources are written first, so they are in the stream even if the
		// reflective step below fails.
		super.zipTo(zgboutputstream, hashtable);

		try {
			Class zipper = Class.forName("com.zerog.ia.designer.build.ZipToUtility");

			// Looks up a static method taking this class, the stream, the table and four String
			// arrays; each Class argument is resolved once and cached in the static fields below.
			Method abstractFileChooserZipToMeth = zipper.getMethod("abstractFileChooserZipTo", new Class[] { abstractFileChooserClass == null? (abstractFileChooserClass = AbstractFileChooser.classForName("com.zerog.ia.installer.actions.AbstractFileChooser")): abstractFileChooserClass, buildOutputStreamClass == null? (buildOutputStreamClass = AbstractFileChooser.classForName("com.zerog.resources.ZGBuildOutputStream")): buildOutputStreamClass, hashtableClass == null? (hashtableClass = AbstractFileChooser.classForName("java.util.Hashtable")): hashtableClass,  AbstractFileChooser.stringArrayClass == null? (AbstractFileChooser.stringArrayClass = AbstractFileChooser.classForName("[Ljava.lang.String;")): AbstractFileChooser.stringArrayClass, AbstractFileChooser.stringArrayClass == null? (AbstractFileChooser.stringArrayClass = AbstractFileChooser.classForName("[Ljava.lang.String;")): AbstractFileChooser.stringArrayClass, AbstractFileChooser.stringArrayClass == null? (AbstractFileChooser.stringArrayClass = AbstractFileChooser.classForName("[Ljava.lang.String;")): AbstractFileChooser.stringArrayClass, AbstractFileChooser.stringArrayClass == null? (AbstractFileChooser.stringArrayClass = AbstractFileChooser.classForName("[Ljava.lang.String;")): AbstractFileChooser.stringArrayClass });
			abstractFileChooserZipToMeth.invoke(null, new Object[] {  this, zgboutputstream, hashtable,  language_strings,  language_keys,  language_strings2,  language_keys2 });
		}
		catch (Throwable t){
			t.printStackTrace();

			String abstractClassName = this.getVisualNameSelf();
			String msg = "Zipping of File/Folder Chooser Panel Resources has failed: " + t.getMessage();

			BuildLog.getInstance().logError(abstractClassName, null, null, msg);
		}
	}

	/**
	 * Returns an array of all the properties of this bean that can be externalized.
	 *
	 * @return An array of the names of all the externalizable properties of this bean.
	 */
	public String[] getExternalizedProperties() {
		return new String[] {"imagePath", "imageName", "stepTitle", "prompt", "additionalText", "defaultFile", "help"};
	}

	/**
	 *
	 * List the properties in the Script for this Action.
	 *
	 */
	public static String[] getSerializableProperties() {

		return new String[] {
					"imageOption",
					"imagePath",
					"imageName",
					"stepTitle",
					"prompt",
					"selection",
					"defaultFile", 
					"magicFolder",
					"additionalText",
					"parentFolder",
					"canManuallyEnterPath",
					"checkPermissions",
					"labelOption",
					"labelIndex",
					"help"
		};
	}

	public static boolean canBePreUninstallAction() {
		return false;
	}

	public static boolean canBePostUninstallAction() {
		return false;
	}

	/**
	 * Lazily filled caches for the Class objects used in reflection and registration; null until
	 * first needed.
	 */
	static public Class abstractFileChooserClass,
	   buildOutputStreamClass,
	  hashtableClass,
	  stringArrayClass;


	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so lookups
	 * can sit inside expressions and static initializers.
	 */
	static public Class classForName(String className) {
		try{
			return Class.forName(className); 
		} catch(java.lang.ClassNotFoundException cnfe){
			throw new NoClassDefFoundError( cnfe.getMessage());
		}
	}


	static {  
           // Runs once at class load, registering this class under the shared panel visual name
           // with the panel icon.
           ActionRegistry.register(abstractFileChooserClass == null? (abstractFileChooserClass = classForName("com.zerog.ia.installer.actions.AbstractFileChooser")): abstractFileChooserClass,
             InstallPanelAction.visualName,
             "com/zerog/ia/designer/images/actions/panelIcon.png");	
	}
}
