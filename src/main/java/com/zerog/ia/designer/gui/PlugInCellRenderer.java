/*
 * Renders PlugIn list entries as their descriptive name next to an icon. A plug-in that declares a
 * special image has it loaded from its own archive entry, scaled to 22x22 and cached by image
 * path. Plug-ins without one, or whose image fails to load, get a default icon chosen by plug-in
 * type. The static getImage exposes the same icon lookup as a plain Image.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.PlugInClassType;

import java.awt.Component;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import unnamed.DebugLog;
import unnamed.ImageLoader;

public class PlugInCellRenderer extends DefaultListCellRenderer
{
  public static final ImageIcon defaultActionIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/actionIcon.png"));
  public static final ImageIcon defaultPanelIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/actions/panelIcon.png"));
  public static final ImageIcon defaultConsoleIcon = new ImageIcon(ImageLoader.loadImage("com/zerog/ia/designer/images/actions/consoleIcon.png"));
  /**
   * The cache is keyed by image path alone, so two plug-ins that use the same path share whichever
   * icon was loaded first.
   */
  public static Hashtable specialImagesCache = new Hashtable();

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // The list value must be a PlugIn. The superclass is given its descriptive name to use as the
    // label text, and the icon is set afterwards on this same renderer.
    Component component = super.getListCellRendererComponent(list, ((PlugIn)value).getDescriptiveName(), index, isSelected, cellHasFocus);
    PlugIn plugIn = (PlugIn)value;
    setIcon(getImageIcon(plugIn.hasSpecialImage, plugIn.getSpecialImagePath(), plugIn.getPath().getAbsolutePath(), plugIn.getType()));
    return component;
  }

  public static Image getImage(Boolean hasSpecialImage, String imagePath, String pluginPath, PlugInClassType classType) {
    // hasSpecialImage is unboxed here, so the caller must pass a non-null Boolean.
    return getImageIcon(hasSpecialImage.booleanValue(), imagePath, pluginPath, classType).getImage();
  }

  private static ImageIcon getImageIcon(boolean hasSpecialImage, String imagePath, String pluginPath, PlugInClassType classType) {
    if (hasSpecialImage)
    {
      try
      {
        ImageIcon icon = (ImageIcon)specialImagesCache.get(imagePath);
        if (icon != null)
          return icon;
        long entrySize = PlugIn.getEntrySize(pluginPath, imagePath);
        // Special icons are scaled to 22x22 and cached by image path
        icon = new ImageIcon(ImageLoader.loadScaledImage(imagePath, null, 22, 22, PlugIn.openEntry(pluginPath, imagePath), entrySize, false));
        specialImagesCache.put(imagePath, icon);
        return icon;
      }
      catch (Exception exception)
      {
        DebugLog.print("Setting plugin icon to default because could not load image specified for special icon in plug in " + exception);
        return defaultActionIcon;
      }
      finally
      {
        // closeEntries runs on every special-image call, including cache hits and failures.
        PlugIn.closeEntries();
      }
    }
    // This point is reached only when there is no special image; any type other than panel or
    // console falls back to the action icon.
    if (classType == PlugInClassType.ACTION)
      return defaultActionIcon;
    if (classType == PlugInClassType.PANEL)
      return defaultPanelIcon;
    if (classType == PlugInClassType.CONSOLE)
      return defaultConsoleIcon;
    return defaultActionIcon;
  }
}
