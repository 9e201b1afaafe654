/*
 * Builds a menu of magic folders split into per-platform submenus and reports the user's choice to
 * a multicast listener. addFoldersForPlatforms clears the menu, then, for each group bit set in
 * the mask, adds a nested MagicFolderMenu with one item per supported folder, skipping empty
 * groups. A click on an item reaches the submenu's actionPerformed, which looks up the folder and
 * forwards a new event with itself as the source. The parent, registered on each submenu, copies
 * that selectedFolder and forwards the event again, so outside listeners see the top menu as the
 * source.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 *  A menu of Magic Folders grouped into platform submenus.
 *  The folder the user has picked is kept in selectedFolder.
 */
public class MagicFolderMenu extends JMenu implements ActionListener {
 /**
  * An AWTEventMulticaster chain; it is null until a listener is added.
  */
 public transient ActionListener listener;

 private Vector folders;
   /**
    * Maps each item to its folder so that actionPerformed can resolve a click.
    */
   private Hashtable folderByItem;

 /**
  * Set on every action event and left in place afterwards, so listeners read the most recent
  * choice.
  */
 public MagicFolder selectedFolder = null;

   /**
  * This item can become hidden
  */
 public static JMenuItem defaultFolderItem = null;

   public MagicFolderMenu(String s) {
        super(s);

      folders = new Vector();
      folderByItem = new Hashtable();
   }

   /**
    * Adds one submenu per platform group whose bit is set in the mask.
    */
   public void addFoldersForPlatforms(int platforms) {
        // Clearing first means repeated calls rebuild the menu instead of adding the submenus
        // again.
        folders.removeAllElements();
      removeAll();

      // Each test masks one bit and compares the result with that same value, so groups appear in
      // this fixed order whatever the order of the bits.
      if ((platforms&0x20000) == 131072) {
           addSubmenu(ZResources.getString("Designer.Customizer.JZGMagicFolderPopupMenu.general"),
                 foldersForPlatform(131072) );
     }

      if ((platforms&1) == 1) {
        addSubmenu(ZResources.getString("Designer.Customizer.windows"),
                 foldersForPlatform(1) );
     }

      if ((platforms&8) == 8) {
           addSubmenu(ZResources.getString("Designer.Customizer.macOSX"),
                 foldersForPlatform(8) );
     }

      if ((platforms&4) == 4) {
           addSubmenu(ZResources.getString("Designer.Customizer.JZGMagicFolderPopupMenu.unixAndMac"),
                 foldersForPlatform(4) );
     }

      if ((platforms&0x200) == 512) {
           addSubmenu(ZResources.getString("Designer.Customizer.JZGMagicFolderPopupMenu.other"),
                 foldersForPlatform(512) );
     }

      if ((platforms&0x400) == 1024) {
                   addSubmenu(ZResources.getString("Designer.Customizer.JZGMagicFolderPopupMenu.developerDefined"),
                                  foldersForPlatform(1024) );
        }
   }

   private void addSubmenu(String name, Enumeration items) {
        // An empty group adds no submenu at all.
        if (!items.hasMoreElements())
           return;

        MagicFolderMenu submenu = new MagicFolderMenu(name);
      submenu.setFont(this.getFont());

        while (items.hasMoreElements()) {
        submenu.addFolder((MagicFolder) items.nextElement());
     }

        super.add(submenu);
     // Registering this menu on the submenu links the two levels of forwarding.
     submenu.addActionListener(this);
   }

   private static Enumeration foldersForPlatform(int submenuKey) {
    Vector foldersForThisPlatform = new Vector();

      Enumeration allFolders = MagicFolder.folders();
      while (allFolders.hasMoreElements()) {
          MagicFolder f = (MagicFolder) allFolders.nextElement();

           // A folder that supports several platforms appears in each matching submenu.
           if (f.supportsPlatform(submenuKey))
               foldersForThisPlatform.addElement(f);
     }

      return foldersForThisPlatform.elements();
   }

   public synchronized void addFolder(MagicFolder newFolder) {
      JMenuItem item = new JMenuItem( newFolder.getShortVisualName() );
      item.setFont(this.getFont());
      item.addActionListener(this);

      // The field is static, so the last matching item built by any MagicFolderMenu is the one
      // that setDefaultFolderVisible toggles.
      MagicFolder defaultFolder = MagicFolder.get(1111);
      if (defaultFolder != null && newFolder.getId() == defaultFolder.getId()) {
         defaultFolderItem = item;
      }

      folders.addElement(newFolder);
      folderByItem.put(item, newFolder);
      super.add(item);
   }

   public void setDefaultFolderVisible(boolean visible) {
      if (defaultFolderItem != null) {
         defaultFolderItem.setVisible(visible);
      }
   }

   public synchronized void addActionListener(ActionListener l) {
        listener = AWTEventMulticaster.add(listener, l);
   }

   public synchronized void removeActionListener(ActionListener l) {
        listener = AWTEventMulticaster.remove(listener, l);
   }

   /**
    * Remembers the chosen folder and forwards the event with this menu as source.
    */
   public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // A submenu source passes its own choice up; any other source is looked up as an item, and
        // an unknown source yields null.
        if (source instanceof MagicFolderMenu)
        selectedFolder = ((MagicFolderMenu)source).selectedFolder;
      else
           selectedFolder = (MagicFolder) folderByItem.get(source);

        if (listener != null) {
        // The new event keeps the ID, command and modifiers but names this menu as the source.
        ActionEvent event = new ActionEvent(this, e.getID(), e.getActionCommand(), e.getModifiers());
        listener.actionPerformed(event);
     }
   }
}
