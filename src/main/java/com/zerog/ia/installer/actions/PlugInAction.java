/*
 * Wraps a plug-in as a custom action. applyPlugIn copies the plug-in's main class, descriptive
 * name, advertised properties, jar location, help flag and image settings into this action, and
 * the jar's directory and file name become the resource path and name. At install time,
 * installSelf first writes every stored property into the installer variable store and only then
 * lets the parent custom action run. The designer label and tree icon are built from the stored
 * fields. The icon comes from a reflective call that falls back to the parent's icon on any
 * exception.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.PlugInActionBase;
import com.zerog.ia.installer.util.PlugInClassType;
import com.zerog.ia.installer.util.PropertyData;

import java.beans.Beans;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ActionIconRegistry;
import unnamed.PermissionCheck;
import unnamed.ResourceStrings;
import unnamed.VariableStore;

public class PlugInAction extends CustomAction implements PlugInActionBase {
  private PlugIn plugIn = null;
  private String comment = "";
  private String descriptiveName = "";
  private String sourceJarPath = "";
  private boolean hasHelp = false;
  private String specialImagePath = null;
  private boolean hasSpecialImage = false;
  private Vector variables = new Vector(); // a Vector of PropertyData objects representing variables
  public static String visualName = ResourceStrings.get("Designer.Action.PlugIn.visualName");
  public static final String visualNamePrefix = visualName+": ";

  static {
    ActionIconRegistry.register(PlugInAction.class$("com.zerog.ia.installer.actions.PlugInAction"), visualName, "com/zerog/ia/designer/images/actions/CustomAction.png");
  }

  /**
   * Copies the settings of the given plug-in into this action.
   */
  public void applyPlugIn(PlugIn plugIn) {
    this.plugIn = plugIn;
    setClientClassFullName(plugIn.getMainClass());
    setDescriptiveName(plugIn.getDescriptiveName());
    // setVariables throws UnsupportedOperationException if any element is not PropertyData. By
    // then the main class and descriptive name have already been applied to this action.
    setVariables(plugIn.getAdvertisedProperties());
    setSourceJarPath(plugIn.getPath().getAbsolutePath());
    setHasSpecialImage(plugIn.hasSpecialImage);
    setSpecialImagePath(plugIn.getSpecialImagePath());

    // For a jar at /p/x.jar, the resource path becomes /p and the resource name becomes x.jar.
    File sourcePlugInFile = new File(plugIn.getPath().getAbsolutePath());
    setResourcePath(sourcePlugInFile.getParent());
    setResourceName(sourcePlugInFile.getName());
    this.hasHelp = plugIn.hasHelp;
  }

  public void setSourceJarPath(String sourceJarPath) {
    this.sourceJarPath = sourceJarPath;
  }

  public String getSourceJarPath() {
    return this.sourceJarPath;
  }

  public void setDescriptiveName(String name) {
    this.descriptiveName = name;
  }

  public String getDescriptiveName() {
    return this.descriptiveName;
  }

  public String getVisualNameSelf() {
    String vN = "";
    if (Beans.isDesignTime()) {
      // The comment is shown only when it is non-empty and differs from the default comment;
      // otherwise the client class name is shown, as in "Name : com.x.Main".
      vN = getDescriptiveName()+" : "+((getComment()!=null && getComment().length()>=1 && !getComment().equals(EditMultipleVariables.DEFAULT_COMMENT) ) ? getComment() : getClientClassFullName());
      return visualNamePrefix+vN;
    }
    // Outside design time the label is always empty.
    return vN;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String s) {
    this.comment = s;
  }

  public Vector getVariables() {
    return variables;
  }

  public void setVariables(Vector variables) {
    // Every element is checked before the field is replaced, so a rejected vector leaves the
    // previous variables in place. An empty vector is accepted.
    Enumeration cursor = variables.elements();
    while (cursor.hasMoreElements()) {
      if (cursor.nextElement() instanceof PropertyData) {
        // okay
      } else {
        throw new java.lang.UnsupportedOperationException();
      }
    }
    this.variables = variables;
  }

  public static String[] getSerializableProperties() {
    // Builds a new array on each call, listing the property names saved with the action.
    String[] newProperties = new String[]{"showPleaseWaitPanel", "showIndeterminateDialog", "dialogLabel", "clientClassFullName", "resourcePath", "resourceName", "dependencies", "runsAfterFileDeletesNotBefore", "comment", "descriptiveName", "variables", "sourceJarPath", "hasHelp", "hasSpecialImage", "specialImagePath"};
    return newProperties;
  }

  private void installVariables() {
    // sets each property as an installer variable
    Enumeration cursor = getVariables().elements();
    while (cursor.hasMoreElements()) {
      // Variables are set in vector order, so a repeated property name ends up with its last
      // value.
      PropertyData myPropertyData = (PropertyData) cursor.nextElement();
      VariableStore.getInstance().setVariable(myPropertyData.getPropertyName(), myPropertyData.getPropertyValue());
    }
  }

  public IAStatus installSelf() throws Exception {
    // The variables are set before the parent's install runs, so they are already in the store
    // when the client class executes.
    installVariables();
    return super.installSelf();
  }

  public static boolean canBeDisplayed() {
    // Returns false for every plug-in action.
    return false;
  }

  public boolean getHasHelp() {
    return this.hasHelp;
  }

  public void setHasHelp(boolean hasHelp) {
    this.hasHelp = hasHelp;
  }

  /**
   * Returns true if this plugin has any special image.
   */
  public boolean getHasSpecialImage() {
    return this.hasSpecialImage;
  }

  public void setHasSpecialImage(boolean hasImg) {
    this.hasSpecialImage = hasImg;
  }

  /**
   * Returns the path of the special image for this PlugIn.
   */
  public String getSpecialImagePath() {
    return specialImagePath;
  }

  public void setSpecialImagePath(String p) {
    specialImagePath = p;
  }

  /**
   * Gets the designer tree icon from the PlugInCellRenderer, which is
   * looked up reflectively; falls back to the default icon on failure.
   *
   * @return Image the designer treeicon for this plugin action.
   */
  public java.awt.Image getMyDesignerTreeIcon() {
    java.awt.Image treeImg = null;
    try {
      // The renderer is looked up by name, so if it is absent at run time the catch falls back to
      // the parent's icon.
      Class cellRenderClass = Class.forName("com.zerog.ia.designer.gui.PlugInCellRenderer");
      Method m =
          cellRenderClass.getMethod("getImage",
                                    new Class[] {class$("java.lang.Boolean"), class$("java.lang.String"), class$("java.lang.String"), class$("com.zerog.ia.installer.util.PlugInClassType")});
      // getImage is called as a static method with a null receiver, and PlugInClassType.ACTION is
      // passed along with the image flag and paths.
      treeImg = (java.awt.Image) m.invoke(null,
                                          new Object[] {new Boolean(hasSpecialImage), specialImagePath, sourceJarPath, PlugInClassType.ACTION});
    } catch (Exception sorry) {
      System.err.println(sorry);
      treeImg = super.getMyDesignerTreeIcon();
    }
    return treeImg;
  }

  public boolean hasInstallPermissions(){
    // Delegates to PermissionCheck with this action's fixed permission code.
    return PermissionCheck.isGranted(20L);
  }
  /**
   * Converts a missing class into NoClassDefFoundError.
   */
  public static Class class$(String className) {
    Class kl = null;
    try {
      kl = Class.forName(className);
    } catch(ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return kl;
  }
}
