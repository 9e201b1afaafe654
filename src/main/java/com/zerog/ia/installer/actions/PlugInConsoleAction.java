/*
 * Wraps a plug-in as a console action. applyPlugIn stores the plug-in's main class as the
 * install-console class name, along with the descriptive name, advertised properties, jar path and
 * help flag, and the jar's directory and file name become the resource path and name. The special
 * image fields are set only through their own setters, not by applyPlugIn. Each call to
 * getInstallConsole first writes the stored properties into the installer variable store, then
 * returns the parent's console. The designer label and tree icon come from the stored fields, with
 * the icon fetched reflectively and falling back to the parent's icon.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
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
import unnamed.ResourceStrings;
import unnamed.VariableStore;

public class PlugInConsoleAction extends InstallConsoleAction implements PlugInActionBase {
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
    ActionIconRegistry.register(PlugInConsoleAction.class$("com.zerog.ia.installer.actions.PlugInConsoleAction"), visualName, "com/zerog/ia/designer/images/actions/CustomAction.png");
  }

  /**
   * Copies the settings of the given plug-in into this action.
   */
  public void applyPlugIn(PlugIn plugIn) {
    this.plugIn = plugIn;
    setInstallConsoleClassName(plugIn.getMainClass());
    setDescriptiveName(plugIn.getDescriptiveName());
    // Non-PropertyData elements make setVariables throw, after the class name and descriptive name
    // have already been set.
    setVariables(plugIn.getAdvertisedProperties());
    setSourceJarPath(plugIn.getPath().getAbsolutePath());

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
      // otherwise the install-console class name is shown.
      vN = getDescriptiveName()+" : "+((getComment()!=null && getComment().length()>=1 && !getComment().equals(EditMultipleVariables.DEFAULT_COMMENT) ) ? getComment() : getInstallConsoleClassName());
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
    // All elements are checked before the field is replaced, so a rejected vector keeps the old
    // variables. An empty vector is accepted.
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
    // Begins with installConsoleClassName and has none of the dialog-related names found in
    // PlugInAction's list.
    String[] newProperties = new String[]{"installConsoleClassName", "resourceName", "resourcePath", "dependencies", "comment", "descriptiveName", "variables", "sourceJarPath", "hasHelp", "hasSpecialImage", "specialImagePath"};
    return newProperties;
  }

  private void installVariables() {
    // sets each property as an installer variable
    Enumeration cursor = getVariables().elements();
    while (cursor.hasMoreElements()) {
      // Variables are set in vector order, so a repeated name keeps its last value.
      PropertyData myPropertyData = (PropertyData) cursor.nextElement();
      VariableStore.getInstance().setVariable(myPropertyData.getPropertyName(), myPropertyData.getPropertyValue());
    }
  }

  public InstallConsole getInstallConsole() {
    // Runs on every call, so each call rewrites these variables and overwrites any values changed
    // since the last call.
    installVariables();
    return super.getInstallConsole();
  }

  public static boolean canBeDisplayed() {
    // Returns false for every console plug-in action.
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
      // If the renderer class is absent or the call fails, the catch falls back to the parent's
      // icon.
      Class cellRenderClass = Class.forName("com.zerog.ia.designer.gui.PlugInCellRenderer");
      Method m =
          cellRenderClass.getMethod("getImage",
                                    new Class[] {class$("java.lang.Boolean"), class$("java.lang.String"), class$("java.lang.String"), class$("com.zerog.ia.installer.util.PlugInClassType")});
      // getImage is static, so the receiver is null. PlugInClassType.CONSOLE is passed along with
      // the image flag and paths.
      treeImg = (java.awt.Image) m.invoke(null,
                                          new Object[] {new Boolean(hasSpecialImage), specialImagePath, sourceJarPath, PlugInClassType.CONSOLE});
    } catch (Exception sorry) {
      System.err.println(sorry);
      treeImg = super.getMyDesignerTreeIcon();
    }
    return treeImg;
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
