/*
 * Marks a named point in the install sequence that JumpAction can jump to. It stores a label and a
 * comment, both starting as empty strings, and does nothing when installed except return a status.
 * Its rule check always fails. A blank label makes it invalid in the designer and shows a
 * placeholder in its visual name.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;

import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.JumpTarget;
import unnamed.Localizer;
import unnamed.Permissions;

/**
 * Registered with the action registry at class load, under a localized name and icon.
 */
public class JumpLabel extends Action implements JumpTarget {

	private String label;
	private String comment;

	public static long permissionFlags = Permissions.jumpFlags;

	public static final String emptyComment = Localizer.getString("Designer.Action.JumpLabel.emptyComment");
	public static final String emptyLabel = Localizer.getString("Designer.Action.JumpLabel.emptyLabel");

	public static Class jumpLabelClass;
	
	static {
		ActionRegistry.register (
			(jumpLabelClass == null) ? jumpLabelClass = loadClass("com.zerog.ia.installer.actions.JumpLabel") : jumpLabelClass, 
			Localizer.getString("Designer.Action.JumpLabel.visualName"), 
		   	"com/zerog/ia/designer/images/actions/JumpLabel.png");
	} 
	 
    public JumpLabel() {
        label = "";
        comment = "";
    }
    /**
     * Add all the serializable properties so the
     * script files are happ.
     */
    public static String[] getSerializableProperties() {
        return new String[] {"label","comment"};
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String newField) {
        label = newField;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String newField) {
        comment = newField;
    }
    public IAStatus installSelf() {
        // The label does no work; it only reports a status built with code 99 and report level -3,
        // rather than returning null.
        IAStatus retval = new IAStatus(this, 99);
		retval.setReportLevel(-3);
        return retval;
    }
    
	public String getVisualNameSelf(){
		String tmp = Localizer.getString("Designer.Action.JumpLabel.jumpLabel") + " ";
		// A label of only spaces counts as empty: "  " trims to "", and the localized empty-label
		// text is appended instead. A label "Retry" gives the jump-label prefix, a space, then
		// "Retry".
		if((label!=null)&&(!label.trim().equals("")))tmp =tmp + label;
		else tmp=tmp+emptyLabel;
		return tmp;
	}
    /*
     * A jump label never passes the rule check.
     */
	public boolean checkRulesSelf( Hashtable overrideVariables ){
	   return false;
	}

	public boolean isInInvalidState() {
	  // Null or whitespace-only labels are invalid, the same blank test the visual name uses.
	  boolean returnValue = (label==null)||(label.trim().equals(""));
	  return returnValue;
	}
	
	public static boolean canBeDisplayed() {
		return Permissions.isAllowed( permissionFlags );
	}
	
	public boolean hasInstallPermissions() {
		return Permissions.isAllowed (permissionFlags);
	}
	
	public static boolean canBePreAction() {
		return true;
	}
	
	public static boolean canBePostAction() {
		return true;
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
