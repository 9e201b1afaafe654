/*
 * Lets an install sequence move to a JumpLabel instead of the next action. The action holds a next
 * and a previous label and listens to each, and targetChanged clears whichever one sends an event
 * of type 1. When run, installSelf picks the console manager or the graphical manager by UI mode
 * and asks it to jump to the next label, or to proceed if none is set. Only nextTarget drives
 * installSelf; both labels feed the visual name and the validity check.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.iJumpAction;

import unnamed.ActionRegistry;
import unnamed.AppStateMgr;
import unnamed.JumpTarget;
import unnamed.Localizer;
import unnamed.Permissions;
import unnamed.TargetEvent;
import unnamed.TargetListener;

/**
 * Registered with the action registry at class load, under a localized name and icon.
 */
public class JumpAction extends Action implements TargetListener, iJumpAction {

	private JumpLabel nextTarget;
	private JumpLabel previousTarget;

	public static long permissionFlags = Permissions.jumpFlags;

	public static Class jumpActionClass;
	
	static {
		ActionRegistry.register (
		   (jumpActionClass == null) ? jumpActionClass = loadClass("com.zerog.ia.installer.actions.JumpAction") : jumpActionClass, 
		   Localizer.getString("Designer.Action.JumpAction.visualName"), 
		   "com/zerog/ia/designer/images/actions/JumpAction.png");
	}
	
    public JumpAction() {
        nextTarget = null;
        previousTarget = null;
    }
	/**
	 * Add all the serializable properties so the
	 * script files are happ.
	 */
    public static String[] getSerializableProperties() {
        return new String[] {"nextTarget","previousTarget"};
    }

    public JumpLabel getNextTarget() {
        return nextTarget;
    }

    /**
     * Detaches this action from the old label before attaching to the new one, so a replaced label
     * stops notifying it; passing null only detaches.
     */
    public void setNextTarget(JumpLabel nextTarget) {
        if (this.nextTarget != null) {
            this.nextTarget.removeTargetListener(this);
        }
        this.nextTarget = nextTarget;
        if (this.nextTarget != null) {
            this.nextTarget.addTargetListener(this);
        }
    }

    public JumpLabel getPreviousTarget() {
        return previousTarget;
    }

	public JumpTarget getPreviousJumpLabel(){
		return previousTarget;
	}
 
    /**
     * Same listener hand-over as setNextTarget, applied to the previous label.
     */
    public void setPreviousTarget(JumpLabel newTarget) {
        if (previousTarget != null) {
            previousTarget.removeTargetListener(this);
        }
        previousTarget = newTarget;
        if (previousTarget != null) {
            previousTarget.addTargetListener(this);
        }
    }

	/**
	 * When a target gets changed or specific events occur, we should
	 * be notified so we can update our variable.
	 */
	public void targetChanged(TargetEvent ev) {
		System.err.println("JumpAction: TargetEvent occurred");
		// Only events of type 1 clear a reference; other types are logged and ignored. If one
		// label is both next and previous, a single event clears only nextTarget.
		if (ev.type == 1) {
			Object source = ev.getSource();
			if (source == nextTarget) {
				setNextTarget(null);
			}
			else if (source == previousTarget) {
				setPreviousTarget(null);
			}
		}
	}

    public IAStatus installSelf() {
		if(nextTarget != null){
			// UI modes 1 and 2 use the graphical manager; every other mode goes through the
			// console manager.
			if ((AppStateMgr.getUiMode() != 2) && (AppStateMgr.getUiMode() != 1)){
				ConsoleBasedAAMgr.getInstance().jumpTo(nextTarget);
			}
			else{
				com.zerog.ia.installer.AAMgr.getInstance().jumpTo(nextTarget);
		   }
		}
		else{
			System.err.println("JumpAction: no Jump Label target specified");
			if ((AppStateMgr.getUiMode() != 2) && (AppStateMgr.getUiMode() != 1)){
				ConsoleBasedAAMgr.getInstance().proceed();
			}
			else{
				com.zerog.ia.installer.AAMgr.getInstance().proceed();
			}
		}
        // Returns no status in either branch; the outcome is the jump or proceed request itself.
        return null;
    }

	public String getVisualNameSelf(){
		// Fills #TARGET_STATEMENTS# either with a no-targets message or with a sub-statement whose
		// #NEXT# and #PREV# tokens hold each label's text or a localized no-jump placeholder. For
		// example, a next label "Retry" and no previous label give #NEXT# = "Retry" and #PREV# =
		// the no-jump text.
		IAStatement visualNameStatement = new IAStatement(Localizer.getString("Designer.Action.JumpAction.visualNameStatement"));
		String targetsSection = null;
		if ((nextTarget == null) && (previousTarget == null)) {
			targetsSection = Localizer.getString("Designer.Action.JumpAction.noJumpTargetsSelected");
		} else {
			IAStatement targetStatement = new IAStatement(Localizer.getString("Designer.Action.JumpAction.targetsStatement"));
			String next = nextTarget != null ? nextTarget.getLabel() : Localizer.getString("Designer.Action.JumpAction.noJump");
			String prev = previousTarget != null ? previousTarget.getLabel() : Localizer.getString("Designer.Action.JumpAction.noJump");
			targetStatement.replaceToken("#NEXT#", next);
			targetStatement.replaceToken("#PREV#", prev);
			targetsSection = targetStatement.toString();
		}
		visualNameStatement.replaceToken("#TARGET_STATEMENTS#", targetsSection);
		return visualNameStatement.toString();
	}

    public boolean isInInvalidState() {
      // Invalid only when neither label is set, so a previous label alone counts as valid, and
      // installSelf then takes the proceed branch.
      boolean returnValue = (nextTarget == null) && (previousTarget==null);
      return returnValue;
    }

	public static boolean canBeDisplayed() {
		// The static display check and the instance install check both test the same jump
		// permission flags.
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
