/*
 * Defines the reboot action. The rules built by refresh gate it on install variables, and on
 * Windows installSelf flags the installer for reboot and exits through the manager that matches
 * the UI mode. Outside Windows, or in any other UI mode, it just returns its status. It is a
 * RebootMarker, registers itself with the designer on class load, and saves a single string
 * property.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.rules.CompareVariable;

import unnamed.DesignerRegistry;
import unnamed.Environment;
import unnamed.RebootMarker;
import unnamed.Variables;
import unnamed.Permissions;
import unnamed.UiModes;
import unnamed.LocalizedStrings;

public class RebootAction extends Action implements RebootMarker
{
    /**
     * Copied from Permissions.versionStamp when the class loads.
     */
    public static long versionStamp = Permissions.versionStamp;

	static public final String visualName = LocalizedStrings.get("Designer.Action.RebootAction.visualName");
	/** The same name, as the designer's editor titles itself. */
	static public final String DISPLAY_NAME = visualName;

	private String dummy;

    public static Class rebootActionClass;
	
	static
	{
		DesignerRegistry.registerAction(rebootActionClass == null ? (rebootActionClass = classForName("com.zerog.ia.installer.actions.RebootAction")) : rebootActionClass, 
			visualName, 
			"com/zerog/ia/designer/images/actions/RestartNeeded.png");
	}
	
	public String getVisualNameSelf()
	{
		return visualName;
	}

	 public String[] getExternalizedProperties()
	   {
	     return null;
	   }
	 
	/** On Windows, marks the installer for reboot and exits it (UI modes 1, 2 and 4). */
	public IAStatus installSelf() throws Exception
	{
		// Built before any branch, so the same status comes back whether the exit calls are made
		// or skipped.
		IAStatus result = new IAStatus(this, 95);
        Variables.getManager().substitute("$RESTART_NEEDED$");
	    
        if (Environment.isWindows)
	    {
	    	// Modes 1 and 2 go through AAMgr and call prepareToExit first; mode 4 uses the console
	    	// manager and skips that step.
	    	if( UiModes.getUiMode()==2 ||  UiModes.getUiMode()==1)
	    	{
	    		AAMgr.getInstance().prepareToExit();
	    		AAMgr.getInstance().getInstaller().setShouldRebootOnWindows( true );
	    		AAMgr.getInstance().getInstaller().exit( 0 );
	    	}
	    	else if( UiModes.getUiMode()==4 )
	    	{
	    		ConsoleBasedAAMgr.getConsoleInstance().getInstaller().setShouldRebootOnWindows( true );
	    		ConsoleBasedAAMgr.getConsoleInstance().getInstaller().exit( 0 );
	    	}
	    }
        return result;
    }

	public static boolean canBePostAction(){
		return true;
	}

	public static boolean canBePreAction()
	{
		return false;
	}
	
	public static boolean canBeDisplayed(){
		return true;
	}
	
	public static String[] getSerializableProperties() {
			return new String[] {"dummy",};
	}
	
	public void setDummy(String dummy){
		this.dummy = dummy;
	}
	
	public String getDummy(){
		return dummy;
	}

	public void refresh()
	{
		// Clearing first keeps repeated refresh calls from stacking copies of the two rules.
		removeAllRules();

		CompareVariable rule = new CompareVariable();
		rule.setOperation("contains");
		rule.setOperands( "$RESTART_NEEDED$", "YES" );
		addRule(rule);
		
		rule = new CompareVariable();
		rule.setOperation("does not contain");
		// Second rule: $USER_REQUESTED_RESTART$ must not contain NO, so a value such as YES passes
		// it.
		rule.setOperands( "$USER_REQUESTED_RESTART$", "NO" );
		addRule(rule);
	}
	
    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }


    public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
