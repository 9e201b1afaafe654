/*
 * Placeholder dashboard shown when no rule is chosen. setObject and refresh do nothing, and it
 * keeps at most one listener, in visibilityListener.
 */
package com.zerog.ia.designer.customizers;

import java.beans.PropertyChangeListener;

import unnamed.Messages;

public class RNone extends RuleDashboard{
  public RNone(){
	super(Messages.get("Designer.Customizer.RNone.noRule"));
  }

  public void setObject(Object rule){ //Ignored
  }

  public void refresh(){
	//Do nothing...
  }

  public void addPropertyChangeListener(PropertyChangeListener l){
	// Adding a listener replaces any previous one instead of accumulating listeners.
	visibilityListener = l;
  }

  public void removePropertyChangeListener(PropertyChangeListener l){
	// This clears the stored listener whichever listener is passed in.
	visibilityListener = null;
  }
}
