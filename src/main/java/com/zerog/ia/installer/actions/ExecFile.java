/*
 * Runs a command line aimed at a file placed by another file action, the target. setTargetAction
 * links the target and registers this object as its listener, and any target change drops the
 * link. installSelf stores the target's full path in EXECUTE_FILE_TARGET and may show an
 * indeterminate dialog. executeArgs then expands the literal $EXECUTE_FILE_TARGET$ word, with Unix
 * adjustments, copies the output variable names into an owned Exec and lets that Exec's
 * executeArgs start the process. The command line, wait and console settings live in that Exec;
 * the other settings are kept here.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import java.awt.Frame;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.DialogFactory;
import unnamed.FilePermissionsManager;
import unnamed.IndeterminateDialog;
import unnamed.InstallPermissions;
import unnamed.MacBundleUtil;
import unnamed.ResourceStrings;
import unnamed.SystemUtil;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.UIMode;
import unnamed.VariableManager;

public class ExecFile extends FileAction implements TargetListener, PleaseWaitPanelUser {
	public static long permissionMask = InstallPermissions.DEFAULT_MASK;
	
	public static final String visualName = ResourceStrings.getString("Designer.Action.visualName");

	/** The action's visual name string with its separator. */
	public static final String visualNamePrefix = visualName + ": ";
	
	public static final String noNameMessage = ResourceStrings.getString("Designer.Customizer.noNameSpecified");

	private boolean showPleaseWaitPanel = true;
	private boolean showIndeterminateDialog = false;
	private String dialogLabel = "Executing...";
	private FileAction targetAction;
	/**
	 * Owned helper, created once per instance in the constructor, that stores commandLineArgs,
	 * waitForProcess and suppressConsoleWindow and launches the process.
	 */
	private Exec execAction;
	/**
	 * While empty, getUserLabel falls back to the target's destination name.
	 */
	private String userLabel = "";
        /**
         * These three names are copied onto execAction just before each run, so a change here
         * takes effect at the next execution.
         */
        private String stdoutVar = "$EXECUTE_STDOUT$";
        private String stderrVar = "$EXECUTE_STDERR$";
        private String exitCodeVar = "$EXECUTE_EXITCODE$";

	/**
	 * The list of publicly serializable properties for this 
	 * InstallPiece.
	 */
	public static String[] getSerializableProperties(){
		return new String[]{
			"targetAction",
			"commandLineArgs",
			"waitForProcess",
			"suppressConsoleWindow",
			"showPleaseWaitPanel",
			"showIndeterminateDialog",
			"dialogLabel",
			"userLabel",
                        "stdoutVar",
                        "stderrVar",
                        "exitCodeVar",
		};
	}
	
    /* The dialog label is only externalized when the indeterminate dialog
     * is shown.
     */
    public String[] getExternalizedProperties(){
        if(showIndeterminateDialog){
            return new String[]{"dialogLabel"};
        }
        return null;
    }
    
	public String getStdoutVar() {
		return stdoutVar;
	}
	
	public void setStdoutVar(String stdoutVar) {
		this.stdoutVar = stdoutVar;
	}
	
	public String getStderrVar() {
		return stderrVar;
	}
	
	public void setStderrVar(String stderrVar) {
		this.stderrVar = stderrVar;
	}
	
	public String getExitCodeVar() {
		return exitCodeVar;
	}
	
	public void setExitCodeVar(String exitCodeVar) {
		this.exitCodeVar = exitCodeVar;
	}
	
	public ExecFile() {
		execAction = new Exec();	
		targetAction = null;
	}

	public void declone(InstallPiece i) {
		super.declone(i);
		// i must be an ExecFile. The target is set through setTargetAction so that this copy, not
		// only i, is registered as the target's listener.
		setTargetAction(((ExecFile)i).getTargetAction());
	}
	public void setUserLabel(String l) {
		userLabel = l;
	}
	public String getUserLabel() {
		// With a target, a blank label is replaced by the target's destination name and stored;
		// without one, the stored label is reset to null on every call. The returned label is
		// variable-substituted.
		if (targetAction != null) {
			if (userLabel == null || userLabel.trim().equals("")) userLabel = targetAction.getDestinationName();
		} else {
			userLabel = null;
		}
		return InstallPiece.variableManager.substitute(userLabel);
	}
	/**
	 * Ignores the value; the name shown for this action comes from the user label or the target.
	 */
	public void setDestinationName(String l) {
		//Do nothing
	}

	
	public void setWaitForProcess(boolean waitForProcess) {
		execAction.setWaitForProcess(waitForProcess);
	}

	public boolean getWaitForProcess() {
		return execAction.getWaitForProcess();
	}

	public void setShowIndeterminateDialog(boolean showIndeterminateDialog) {
		this.showIndeterminateDialog = showIndeterminateDialog;
	}
	public boolean getShowIndeterminateDialog() {
		return showIndeterminateDialog;
	}
	public void setDialogLabel(String dialogLabel) {
		this.dialogLabel = dialogLabel;
	}
	public String getDialogLabel() {
		return dialogLabel;
	}
	
	public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
		this.showPleaseWaitPanel = showPleaseWaitPanel;
	}
	public boolean getShowPleaseWaitPanel() {
		return showPleaseWaitPanel;
	}

	public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
		execAction.setSuppressConsoleWindow(suppressConsoleWindow);
	}
	public boolean getSuppressConsoleWindow() {
		return execAction.getSuppressConsoleWindow();
	}

	public void setCommandLineArgs(String commandLineArgs) {
		execAction.setCommandLineArgs(commandLineArgs);
	}
	public String getCommandLineArgs() {
		// A getter with a side effect: an empty command line is replaced in execAction by the
		// single word $EXECUTE_FILE_TARGET$, so by default the target file itself is run.
		if (execAction.getCommandLineArgs().equals("")) execAction.setCommandLineArgs("$EXECUTE_FILE_TARGET$");
		return execAction.getCommandLineArgs();
	}

	public void setTargetAction(FileAction f) {
		// Moving the listener from the old target to the new one keeps a single registration;
		// passing null only detaches it.
		if (targetAction != null) targetAction.removeTargetListener(this);
		targetAction = f;
		if (targetAction != null) targetAction.addTargetListener(this);
	}
	public FileAction getTargetAction() {
		return targetAction;
	}
	/**
	 * Clearing the target also unregisters this listener and makes isInInvalidState report true.
	 */
	public void targetChanged(TargetEvent tce) {
		InstallPiece target = (InstallPiece)tce.getSource();
		//When the linked action changes, drop the link to it.
		setTargetAction(null);
	}
	/** 
	 * Create a status object and execute the command line for the target file.
	 */
	public IAStatus installSelf() throws Exception {
		IAStatus iaStatus = new IAStatus(this, 95);
		
		// Unless every permission in the default mask is held, the fresh status is returned and
		// nothing runs.
		if (InstallPermissions.hasAllPermissions(InstallPermissions.DEFAULT_MASK) == false) return iaStatus;
		
		if (getTargetAction() != null) {
			// Path and name are joined with no separator added, so '/opt/app/' and 'run.sh' give
			// '/opt/app/run.sh'. The variable is set before the command line is read, so later
			// substitution sees the current target.
			InstallPiece.variableManager.setVariable("EXECUTE_FILE_TARGET", targetAction.getDestinationPath() + targetAction.getDestinationName());
			IndeterminateDialog pleaseWaitPanelDialog = null;
			
			// Show an indeterminate dialog while waiting for the process, if requested.
			if (execAction.getWaitForProcess()) {
				if (showIndeterminateDialog) {						
					if (UIMode.getCurrentMode() == 1 || UIMode.getCurrentMode() == 2) {
						pleaseWaitPanelDialog = DialogFactory.createIndeterminateDialog((Frame)AAMgr.getInstance().getAAFrame(), InstallPiece.variableManager.substitute("$PRODUCT_NAME$"), InstallPiece.variableManager.substitute(dialogLabel));
					}
				}
			}
				
			try {
				// A waited run that does not succeed defers this action; thrown errors go into the
				// status instead.
				if (execute(getCommandLineArgs(), getWaitForProcess()) == false) getInstaller().defer(this);
			} catch (Throwable t) {
				iaStatus.addMessage(t.toString(), 97);
				t.printStackTrace();
			}
			if (pleaseWaitPanelDialog != null) {
				// Waits in 100 ms steps until the dialog reports itself visible, then hides and
				// disposes of it.
				do {
					try {
					Thread.sleep(100);
					} catch (Exception e) {
					}
				} while (!pleaseWaitPanelDialog.isVisible());
				pleaseWaitPanelDialog.setVisible(false);
				pleaseWaitPanelDialog.dispose();
			}
			return iaStatus;
		} else {
			// With no target, nothing runs and the status carries a message instead.
			return new IAStatus(this, "No Execution Target Specified", 98);
		}
	}
	private boolean execute(String commandLine, boolean wait) throws Exception {
		return executeCommandLine(commandLine, wait, "Exec ");
	}

	/**
	 * Unlike Exec.executeCommandLine, this method replaces no variables before splitting, so the
	 * $EXECUTE_FILE_TARGET$ word reaches executeArgs unchanged and can be matched literally.
	 */
	private boolean executeCommandLine(String commandLine, boolean wait, String outputPrefix) throws Exception {
		// Split the command line into its arguments
		String[] commandArray = SystemUtil.parseCommandLine(commandLine);
		return executeArgs(commandArray, wait, outputPrefix);
	}
	private boolean executeArgs(String[] commandArray, boolean wait, String outputPrefix) throws Exception {
		Object result = null;
		Vector argv = new Vector();
		for (int i = 0; i < commandArray.length; i++) {
			argv.addElement(commandArray[i]);
			// Only a word that is exactly $EXECUTE_FILE_TARGET$ gets this handling; a word that
			// merely contains it is passed on for normal substitution inside Exec.
			if (commandArray[i].equals("$EXECUTE_FILE_TARGET$")) {
				if (getTargetAction() != null) {
					if (SystemUtil.isUnix) {
						if (i == 0) {
							// run through sh
							if (isTargetExecutable() && !SystemUtil.isMacOSX) {
								// For a MakeExecutable target off macOS, 'sh' goes in front, so
								// ['$EXECUTE_FILE_TARGET$', '-x'] becomes ['sh',
								// '$EXECUTE_FILE_TARGET$', '-x']. The loop index follows
								// commandArray, so the shift in argv skips no word.
								argv.insertElementAt("sh", i);
							// app bundle
							} else if (SystemUtil.isMacOSX && VariableManager.getInstance().substitute(((String)argv.elementAt(i))).endsWith(".app")) {
								String appName = VariableManager.getInstance().substitute(((String)argv.elementAt(i)));
								argv.setElementAt(MacBundleUtil.getExecutablePath(appName, MacBundleUtil.getExecutableName(appName), false), i);
							}
						}
						// On Unix, wherever the target word appears, the target file gets mode
						// 0755 and the change is applied before the process starts.
						FilePermissionsManager.getInstance().setPermissions((String)InstallPiece.variableManager.getVariable("EXECUTE_FILE_TARGET"), "0755");
						FilePermissionsManager.getInstance().applyPermissions();
					}
				} else {
					// A literal target word with no linked target aborts the run with an
					// exception.
					throw new Exception("No target to substitute");
				}
			}
		}
		commandArray = new String[argv.size()];
		argv.copyInto(commandArray);
		// The installer and this action's output variable names are pushed into execAction on
		// every run, so Exec sets the variables configured here.
		execAction.setInstaller(getInstaller());
		execAction.setStdoutVar(this.getStdoutVar());
		execAction.setStderrVar(this.getStderrVar());
		execAction.setExitCodeVar(this.getExitCodeVar());
		return execAction.executeArgs(commandArray, this.getWaitForProcess(), outputPrefix);
	}
	public static boolean canBeDisplayed() {
		return InstallPermissions.hasAllPermissions(permissionMask);
	}
	public boolean hasInstallPermissions() {
		return InstallPermissions.hasAllPermissions(permissionMask);
	}
	/** 
	 * This action must be used after file transfer.
	 */
	public static boolean canBePreAction() {return false;}
	/** 
	 * This action must be used after file transfer.
	 */
	public static boolean canBePostAction() {return true;}

	private boolean isTargetExecutable() {
		// Only a MakeExecutable target counts; any other file action runs without the sh prefix.
		if (getTargetAction() instanceof MakeExecutable) {
			return true;
		} else {
			return false;
		}
	}
	/** This string will be included in the install log. */
	public String getLogDescription() {
		String s = visualNamePrefix + "     ";
		if (getUserLabel().equals("")) {
			return s + noNameMessage;
		} else {
			return s + getUserLabel();
		}
	}
	public String getVisualNameSelf() {
		String s = this.getUserLabel();
		if (s == null || s.trim().equals("")) s = noNameMessage;
		return visualNamePrefix + s;
	}
	public boolean isInInvalidState() {
		// Only a missing target makes the action invalid; an empty command line is filled in by
		// getCommandLineArgs.
		return (targetAction == null);
	}
	public static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    /** The cached class object used for the action registration. */
    public static Class         actionClass;

	static{
		// Registers ExecFile with ActionRegistry when the class loads, caching its class object in
		// actionClass.
		ActionRegistry.registerAction(actionClass == null ? (actionClass = classForName("com.zerog.ia.installer.actions.ExecFile")) : actionClass,  visualName, "com/zerog/ia/designer/images/actions/ExecFile.png");
	}

}
