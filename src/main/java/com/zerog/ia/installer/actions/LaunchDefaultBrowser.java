/*
 * Opens a URL in the system's default browser during installation. The URL comes either from a
 * configured string, with installer variables substituted on each read, or from the installed file
 * of a targeted FileAction turned into a file URL. installSelf publishes the chosen URL as
 * $ACTION_URL$ and, in UI modes 1 and 2, marks the graphical installer as waiting around the
 * BrowserLauncher call. In mode 4 it skips everything. The action listens to its target and drops
 * it when the target changes.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.PleaseWaitPanelUser;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.beans.Beans;
import java.io.File;
import java.net.URL;

import unnamed.ActionRegistry;
import unnamed.AppStateMgr;
import unnamed.Environment;
import unnamed.FileUtil;
import unnamed.Localizer;
import unnamed.Permissions;
import unnamed.TargetEvent;
import unnamed.TargetListener;

public class LaunchDefaultBrowser extends Action implements TargetListener, PleaseWaitPanelUser {

	public static final long permissionFlags = Permissions.launchBrowserFlags;

	public static final String openInBrowserText = Localizer.getString("Designer.Action.LaunchDefaultBrowser.opeinInBrowser");	//$NON-NLS-1$
	public static final String visualNameText = Localizer.getString("Designer.Action.LaunchDefaultBrowser.visualName"); //$NON-NLS-1$
    public static final String noTargetText = Localizer.getString("Designer.Customizer.noTargetSelected"); //$NON-NLS-1$
    public static final String noUrlText = Localizer.getString("Designer.Action.LaunchDefaultBrowser.noURLspecified"); //$NON-NLS-1$
    
	private FileAction target = null;
    /**
     * Raw value as stored; getUrlPath substitutes variables in it each time it is read.
     */
    private String urlPath = "http://www.vendor.example";	//$NON-NLS-1$
	/**
	 * When true, the file target's destination is opened and urlPath is ignored.
	 */
	public boolean useActionTarget = false;
	public boolean showPleaseWaitPanel = true;

	public static Class launchDefaultBrowserClass;
	
	static {
		ActionRegistry.register (
			(launchDefaultBrowserClass == null) ? launchDefaultBrowserClass = loadClass("com.zerog.ia.installer.actions.LaunchDefaultBrowser") : launchDefaultBrowserClass, 
			visualNameText, 
			"com/zerog/ia/designer/images/actions/LaunchDefaultBrowser.png");
	}

    /**
     * Add all the serializable properties so the
     * script files are happ.
     */
    public static String[] getSerializableProperties() {
		return new String[] {"useActionTarget", "target", "urlPath", "showPleaseWaitPanel"};	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
 
   /**
   * Add all the properties whose String components should be 
   * set to string variables when externalized to a properties 
   * file.
   */
  public String[] getExternalizedProperties() {
    // Only urlPath is externalized; the target and the two flags are not strings.
    return new String[] { "urlPath" };
  }
	
	public void setShowPleaseWaitPanel(boolean show){
		showPleaseWaitPanel= show;
	}
	
	public boolean getShowPleaseWaitPanel(){
		return showPleaseWaitPanel;
	}

    public FileAction getTarget() {
        return target;
    }

    /**
     * Moves listener registration from the old target to the new one; passing null only detaches.
     */
    public void setTarget(FileAction to) {
        if (target != null) {
          target.removeTargetListener(this);
        }
        target = to;
        if (target != null) {
          target.addTargetListener(this);
        }
    }

	/**
	 * When an element we're targeting gets changed, this
	 * method gets called by a notifier and drops the target.
	 */
	public void targetChanged(TargetEvent ev) {
		// Any event from the target clears it, whatever its type, unlike JumpAction, which reacts
		// to one type only.
		setTarget(null);
	}

    public String getUrlPath() {
		return InstallPiece.variableManager.substitute(urlPath);
    }

    public void setUrlPath(String newField) {
        urlPath = newField;
    }

	public boolean getUseActionTarget() {
		return useActionTarget;
	}
	
	public void setUseActionTarget(boolean useActionTargetNew) {
		useActionTarget = useActionTargetNew;
	}
    public IAStatus installSelf() {
		IAStatus retval = null;
		int uiMode = AppStateMgr.getUiMode();
		
		// In UI mode 4 nothing runs: no URL is built and $ACTION_URL$ is left as it was.
		if (uiMode == 4) {
			return null;
		}
        
		String urlStringToLaunch;
		if (useActionTarget) {
			// Expects a target whenever useActionTarget is true; the file is the target's
			// destination directory plus its destination name.
			File target = new File(getTarget().getDestinationPath(), getTarget().getDestinationName());
			try {
				URL url = FileUtil.toURL(target);
				urlStringToLaunch = url.toString();
				if (Environment.needsFileUrlFix && urlStringToLaunch.length() >= 5 && ! urlStringToLaunch.startsWith("file://")) { //$NON-NLS-1$
					urlStringToLaunch = "file://" + urlStringToLaunch.substring(5); //$NON-NLS-1$
				}
			} catch (Exception exc) {
				urlStringToLaunch = "file://" + getTarget().getDestinationPath() + getTarget().getDestinationName();	//$NON-NLS-1$
			}
		} else {
			urlStringToLaunch = getUrlPath();			
		}	
		// Set before the launch, so the variable holds the URL even if opening the browser then
		// fails.
		InstallPiece.variableManager.setVariable("$ACTION_URL$", urlStringToLaunch);
		try {    
			if (uiMode == 1 || uiMode == 2) {
				// Waiting is turned on just around the launch. Launch exceptions are caught and
				// only logged, so the reset below still runs.
				com.zerog.ia.installer.AAMgr.getInstance().setWaiting(true);
			}
			BrowserLauncher.openURL(urlStringToLaunch);	
		}
        catch (Exception ee) {
            System.err.println("OpenURLInBrowser: error while attempting to launch default browser:");
			ee.printStackTrace();
        }
		if ( uiMode == 1 || uiMode == 2) {
			com.zerog.ia.installer.AAMgr.getInstance().setWaiting(false);
		}
        // Always null; a failed launch is not reported through the status.
        return retval;
    }
    public String getVisualNameSelf(){
		String retval = "";	//$NON-NLS-1$
		// The prefix is the design-time name in the designer and the open-in-browser text at run
		// time. For example, useActionTarget with no target leaves the text empty, so the result
		// is the prefix plus the no-URL message.
		String startMessage = (Beans.isDesignTime()  ? visualNameText: openInBrowserText) + ": "; //$NON-NLS-1$
		if(useActionTarget){
			if(target!=null){
				retval = getTarget().getDestinationName();
			}
		}else{
			retval=getUrlPath();
		}
		if((retval!=null)&&(!retval.equals(""))){ //$NON-NLS-1$
			retval= startMessage + retval;
		}else{
			retval = startMessage + noUrlText;
		}
		return retval;
    }
    public boolean isInInvalidState() {
      boolean returnValue = false;
	  // With a file target only its presence matters. Otherwise the URL must be non-blank after
	  // variable substitution, since getUrlPath returns the substituted text.
	  if(useActionTarget){
	   	returnValue = target==null;
	  }
	  else if((getUrlPath()==null)||(getUrlPath().trim().equals(""))){	//$NON-NLS-1$
	   returnValue = true;
	  }
	  return returnValue;
    }
	public static boolean canBeDisplayed() {
		return Permissions.isAllowed( permissionFlags );
	}
	
	public boolean hasInstallPermissions() {
		return Permissions.isAllowed( permissionFlags );
	}

	public static boolean canBePreAction() {
		return true;
	}
	
	public static boolean canBePostAction() {
		return true;
	}
	/**
	 * After the base class copies state from ip, the target is taken over through setTarget, so
	 * this instance registers itself as the target's listener.
	 */
	public void declone(InstallPiece ip){
		super.declone(ip);
		if(ip instanceof LaunchDefaultBrowser){
			setTarget(((LaunchDefaultBrowser)ip).getTarget());
		}
	}

	public static Class loadClass (String s) {
		try {
			return Class.forName (s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
