/*
 * Runs an external command line as an install or uninstall action. installSelf may first open an
 * indeterminate dialog. It then sends the configured line through execute, executeCommandLine and
 * executeArgs. Those steps replace variables, split the line into words and hand the first word,
 * as the command, and the rest, as its parameters, to SystemUtil.executeCommand. After a waited
 * run, stdout, stderr and the exit code go into install variables named by three settable fields,
 * and a failed result defers the action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import java.awt.Frame;

import unnamed.ActionRegistry;
import unnamed.DialogFactory;
import unnamed.ExecResult;
import unnamed.IndeterminateDialog;
import unnamed.InstallPermissions;
import unnamed.ResourceStrings;
import unnamed.SystemUtil;
import unnamed.UIMode;
import unnamed.VariableManager;

public class Exec extends Action implements PleaseWaitPanelUser{
	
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
	/**
	 * Shared by every Exec instance; hasInstallPermissions and canBeDisplayed both test this one
	 * mask, so changing it affects all instances at once.
	 */
	public static long permissionMask = InstallPermissions.DEFAULT_MASK;
	public static final String visualNamePrefix =ResourceStrings.getString("Designer.Action.Exec.visualName") + ": ";
	public static final String noCommandMessage = ResourceStrings.getString("Designer.Action.Exec.noCommandSpecified");
    public static final String visualName = ResourceStrings.getString("Designer.Action.Exec.visualName");
	private boolean showPleaseWaitPanel = true;
	/**
	 * Raw command line that may hold $VARIABLES$; it is substituted only when the action runs or
	 * its visual name is built, so the stored text keeps the variable references.
	 */
	public String commandLineArgs = "";
	/**
	 * When false, executeArgs returns true without reading the process result, so no output
	 * variables are set and the action is never deferred.
	 */
	public boolean waitForProcess = false;
	private boolean showIndeterminateDialog = false;
	private String dialogLabel = "Executing...";
	public boolean suppressConsoleWindow = false;
        /**
         * Names of the install variables that receive stdout, stderr and the exit code after a
         * waited run; a name that is blank after trimming skips that variable.
         */
        private String stdoutVar = "$EXECUTE_STDOUT$";

        private String stderrVar = "$EXECUTE_STDERR$";

        private String exitCodeVar = "$EXECUTE_EXITCODE$";
	public void setWaitForProcess(boolean waitForProcess) {
		this.waitForProcess = waitForProcess;
	}
	public boolean getWaitForProcess() {
		return waitForProcess;
	}
	public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
		this.showPleaseWaitPanel = showPleaseWaitPanel;
	}
	public boolean getShowPleaseWaitPanel() {
		return showPleaseWaitPanel;
	}
	public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
		this.suppressConsoleWindow = suppressConsoleWindow;
	}
	public boolean getSuppressConsoleWindow() {
		return suppressConsoleWindow;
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
	public void setCommandLineArgs(String commandLineArgs) {
		this.commandLineArgs = commandLineArgs;
	}
	public String getCommandLineArgs() {
		return commandLineArgs;
	}
	public String getVisualNameSelf() {
		String s = this.getCommandLineArgs();
		// A null or blank command shows the no-command message instead, so '   ' becomes
		// noCommandMessage before substitution.
		if (s == null || s.trim().equals("")) s = noCommandMessage;
		return visualNamePrefix
			+ InstallPiece.variableManager.substitute(s);
	}
	public boolean isInInvalidState() {
		if (this.getCommandLineArgs() == null || this.getCommandLineArgs().trim().equals("")) return true;
		return false;
	}
	/** This string will be included in the install log. */
	public String getLogDescription() {
		// Only an exact empty string takes the message branch; a whitespace-only command is logged
		// as it stands.
		if (this.getCommandLineArgs().equals("")) {
			return visualNamePrefix + "         " + noCommandMessage;
		} else {
			return visualNamePrefix + "         " + this.getCommandLineArgs();
		}
	}
	/** 
	 * Replace $VARIABLES$ and evaluate command.
	 */
	public IAStatus installSelf() throws Exception {
		IAStatus iaStatus = new IAStatus(this, 99);
		IndeterminateDialog pleaseWaitPanelDialog = null;
		
		// Show an indeterminate dialog while waiting for the process, if requested.
		if (waitForProcess) {
			if (showIndeterminateDialog) {						
				// The dialog is created only when waiting, only when requested and only in UI
				// modes 1 or 2; otherwise the variable stays null and the clean-up below is
				// skipped.
				if (UIMode.getCurrentMode() == 1 || UIMode.getCurrentMode() == 2) {
					pleaseWaitPanelDialog = DialogFactory.createIndeterminateDialog((Frame)AAMgr.getInstance().getAAFrame(), InstallPiece.variableManager.substitute("$PRODUCT_NAME$"), InstallPiece.variableManager.substitute(dialogLabel));
				}
			}
		}
		
		try {
			// executeArgs returns false only for a waited run whose result did not succeed; this
			// action is then passed to the installer's defer method instead of being reported as
			// an error.
			if (execute(getCommandLineArgs(), waitForProcess) == false) getInstaller().defer(this);
		} catch (Throwable t) {
			// Any throwable is caught so the install goes on; its text is added to the returned
			// status.
			t.printStackTrace();
			iaStatus.addMessage(t.toString(), 97);
		}
		if (pleaseWaitPanelDialog != null) {
			// Polls in 100 ms steps until the dialog reports itself visible, then hides and
			// disposes of it; the loop ends only once isVisible returns true.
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
	}
	public boolean execute(String commandLine, boolean wait) throws Exception {
		return executeCommandLine(commandLine, wait, "Exec ");
	}
	public boolean executeCommandLine(String commandLine, boolean wait, String outputPrefix) throws Exception {
		// Variables are replaced in the whole line before splitting, so words that come from a
		// variable's value are parsed along with the rest of the line.
		commandLine = InstallPiece.variableManager.substitute(commandLine);
		// Split the command line into its arguments
		String[] commandArray = SystemUtil.parseCommandLine(commandLine);
		return executeArgs(commandArray, wait, outputPrefix);
	}
	public boolean executeArgs(String[] commandArray, boolean wait, String outputPrefix) throws Exception {
		getInstaller();
		// Second, per-word substitution, which also covers arrays passed in directly, as ExecFile
		// does; the caller's array is overwritten in place.
		for (int i = 0; i < commandArray.length; i++) {
			commandArray[i] = InstallPiece.variableManager.substitute(commandArray[i]);
		}
		SystemUtil.substituteExecuteActionMacros(commandArray);
		
		/* Separate the 0th Argument */
		String cmdWithEscapedSpaces = commandArray[0];
		String[] commandParms = new String[commandArray.length - 1];
		for(int i = 1; i < commandArray.length; i++){
			commandParms[i-1] = commandArray[i];
		}
		
		ExecResult result = SystemUtil.executeCommand(cmdWithEscapedSpaces, commandParms, wait);
		
		if (wait) {
			//set the three variables 'stdout', 'stderr', 'exitcode'
			if (this.stdoutVar.trim().length() > 0) {
				VariableManager.getInstance().setVariable(this.stdoutVar, result.stdout.toString());
			}
			if (this.stderrVar.trim().length() > 0) {
				VariableManager.getInstance().setVariable(this.stderrVar, result.stderr.toString());
			}
			if (this.exitCodeVar.trim().length() > 0) {
				// The exit code is stored as decimal text, so 0 becomes '0'.
				Integer exitCode = new Integer(result.exitCode);
				VariableManager.getInstance().setVariable(this.exitCodeVar, exitCode.toString());
			}
			return result.succeeded;
		}
		return true;
	}
	public boolean hasInstallPermissions() {
		return InstallPermissions.hasAllPermissions(permissionMask);
	}
	public static boolean canBeDisplayed() {
		return InstallPermissions.hasAllPermissions(permissionMask);
	}
	/** 
	 * This action can be used both before and after file transfer.
	 */
	public static boolean canBePreAction() {return true;}
	/** 
	 * This action can be used both before and after file transfer.
	 */
	public static boolean canBePostAction() {return true;}
	/**
	 * The properties of this bean that are serialized as public properties
	 * for scripting.
	 */
	public static String[] getSerializableProperties(){
		return new String[]{
			"commandLineArgs",
			"waitForProcess",
			"suppressConsoleWindow",
			"showIndeterminateDialog",
			"dialogLabel",
			"showPleaseWaitPanel",
			"stdoutVar",
			"stderrVar",
			"exitCodeVar"
		};
	}
	
    /* The dialog label is only externalized when the indeterminate dialog
     * is shown.
     */
    public String[] getExternalizedProperties(){
        if(showIndeterminateDialog)
            return new String[]{
                    "dialogLabel",
                    "commandLineArgs",
            };
        else return new String[] {"commandLineArgs"};
    }
    
	/** 
	 * This method returns true unconditionally.
	 */
	public static boolean canBePreUninstallAction() {
		return true;
	}
	/** 
	 * This method returns true unconditionally.
	 */
	public static boolean canBePostUninstallAction() {
		return true;
	}
    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError, so static
     * initializers can call it without handling a checked exception.
     */
    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    public static Class         actionClass;

    static{
        // Runs when the class loads: registers Exec with its visual name and icon path, loading
        // the class object once and caching it in actionClass.
        ActionRegistry.registerAction(actionClass == null ? (actionClass = classForName("com.zerog.ia.installer.actions.Exec")) : actionClass,  visualName, "com/zerog/ia/designer/images/actions/ExecCommand.png");
    }
}
