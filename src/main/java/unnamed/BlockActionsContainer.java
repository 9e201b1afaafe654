/*
 * Builds the list of Action classes offered for one actions block by asking each class from
 * DesignerClassProvider, through reflection, whether it may run there. getMode derives the block
 * from the owner's customizer type. getActionList calls the matching static no-argument canBe...
 * method on every class and keeps those that return true.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPostUninstaller;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TPreUninstaller;
import com.zerog.ia.designer.util.DesignerClassProvider;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Lists the Action classes that can be placed in the owner's actions
 * block (pre-install, post-install, pre-uninstall or post-uninstall).
 * Each Action class is asked through its static canBe... methods
 * whether it can be executed within that block.
 *
 */
public class BlockActionsContainer extends AbstractActionsContainer {

    public BlockActionsContainer(ActionsBlockOwner owner) {
	super(owner);
    }
    public Vector getActionList() {
	Vector allActions = new Vector();
	Class currClass;
	Enumeration actionEnum = DesignerClassProvider.getInstance().actionClasses.elements();
	while(actionEnum.hasMoreElements()) {
	   currClass = (Class) actionEnum.nextElement();
	   try {
		// getMode is called inside the try, so for an owner of another type its
		// UnsupportedOperationException is caught and printed below for each class, and the list
		// comes back empty.
		if (getMode() == PlugInAvailability.preInstall) {
		    Method canBePreMethod = currClass.getMethod("canBePreAction", (Class[])null);
		    // The method is invoked with a null receiver and no arguments, so it must be static;
		    // otherwise invoke throws, the exception is printed below and the class is skipped.
		    if (((Boolean) canBePreMethod.invoke(null, (Object[]) null)).booleanValue()) {
			allActions.addElement(currClass);
		    }
		}
		else if (getMode() == PlugInAvailability.postInstall) {
		    Method canBePostAction = currClass.getMethod("canBePostAction", (Class[])null);
		    if (((Boolean) canBePostAction.invoke(null, (Object[]) null)).booleanValue()) {
			allActions.addElement(currClass);
		    }
		}
		else if (getMode() == PlugInAvailability.preUninstall) {
		    Method canBePreUninstallMethod = currClass.getMethod("canBePreUninstallAction", (Class[])null);
		    if (((Boolean) canBePreUninstallMethod.invoke(null, (Object[]) null)).booleanValue()) {
			allActions.addElement(currClass);
		    }
		}
		else if (getMode() == PlugInAvailability.postUninstall) {
		    Method canBePostUninstallMethod = currClass.getMethod("canBePostUninstallAction", (Class[])null);
		    if (((Boolean) canBePostUninstallMethod.invoke(null, (Object[]) null)).booleanValue()) {
			allActions.addElement(currClass);
		    }
		}
	    }
	    catch (NoSuchMethodException e) {
		System.err.println("no such method exception: " + e);
	    }
	    catch(Exception e) {
		e.printStackTrace();
	    }
	}
	return allActions;
    }
    public PlugInAvailability getMode() {
	// Uninstaller types are tested first, so an owner that is also a TPreActions or TPostActions
	// still counts as an uninstall block.
	if (owner instanceof TPreUninstaller) { 
	    return PlugInAvailability.preUninstall;
	}
	if (owner instanceof TPostUninstaller) { 
	    return PlugInAvailability.postUninstall;
	}
	else if (owner instanceof TPreActions) {
	    return PlugInAvailability.preInstall;
	}
	else if (owner instanceof TPostActions) {
	    return PlugInAvailability.postInstall;
	} else {
	    throw new UnsupportedOperationException();
	}
    }
}
