/*
 * Offers a choice of MagicFolder objects in a separator-aware drop-down list. The folders vector
 * stays index-aligned with the list's text entries, so any index read from the list also indexes
 * the vector. Platform groups, chosen by a bit mask, are headed by placeholder folders that are
 * cached per heading text and shared by all instances. The box listens to its parent's item
 * events: picking a placeholder jumps to fallbackIndex, while a real pick records the index and is
 * passed on to this class's own listeners.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.AWTEventMulticaster;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MagicFolderComboBox extends SeparatorComboBox
 implements ItemListener
{

    /**
     * Index selected when a heading gets picked; only the constructor sets it, to 0.
     */
    private int fallbackIndex;
    /**
     * Holds one MagicFolder per list entry, in the same order and count as the items; addFolder
     * and removeFolder change both together.
     */
    private Vector folders;
    /**
     * Maps heading text to its placeholder; being static, every instance reuses one placeholder
     * for the same text.
     */
    private static final Hashtable separatorFolders = new Hashtable();
    /**
     * Listeners for forwarded item events. This field hides SeparatorComboBox's itemListener,
     * which holds this box itself.
     */
    public transient ItemListener itemListener;

    public MagicFolderComboBox()
    {
        setEditable(false);
        setLightWeightPopupEnabled(false);
        fallbackIndex = 0;
        folders = new Vector();
        // Registers through the parent's addItemListener, since this class's override would put
        // the box into its own forwarding list.
        super.addItemListener(this);
    }

    // Fills the list with the magic folders of each platform group set in the mask
    public void setFolderTypes(int i)
    {
        // The vector and the items are both cleared first, so each call replaces the list.
        folders.removeAllElements();
        removeAllItems();
        // Groups appear in this fixed order whatever the mask, and a folder that supports several
        // chosen platforms is listed in each group. For example, mask 9 (1 | 8) gives a Windows
        // group and then a Mac OS X group.
        if((i & 0x20000) == 0x20000)
            addGroup(Resources.getString("Designer.Gui.JZGMagicFolderComboBox.general"), foldersForPlatform(0x20000));
        if((i & 1) == 1)
            addGroup(Resources.getString("Designer.Customizer.windows"), foldersForPlatform(1));
        if((i & 8) == 8)
            addGroup(Resources.getString("Designer.Customizer.macOSX"), foldersForPlatform(8));
        if((i & 4) == 4)
            addGroup(Resources.getString("Designer.Gui.JZGMagicFolderComboBox.unixAndMacOSX"), foldersForPlatform(4));
        if((i & 0x200) == 512)
            addGroup(Resources.getString("Designer.Customizer.other"), foldersForPlatform(512));
        if((i & 0x400) == 1024)
            addGroup(Resources.getString("Designer.Gui.JZGMagicFolderComboBox.developerDefined"), foldersForPlatform(1024));
    }

    /** Fills the list with the folders of the groups in the mask, under the names the panels use. */
    public void addFolderGroup(int mask)
    {
        setFolderTypes(mask);
    }

    /**
     * Like the other aliases here, this replaces the whole list rather than appending to it.
     */
    public void addFolderSet(int mask)
    {
        setFolderTypes(mask);
    }

    public void setFolderFlags(int mask)
    {
        setFolderTypes(mask);
    }

    public void setOptions(int mask)
    {
        setFolderTypes(mask);
    }

    /** Adds the folder registered under the number (none when this build has no such folder). */
    public void addFolderById(int id)
    {
        addFolder(MagicFolder.get(id));
    }

    public void setSelectedFolder(MagicFolder magicfolder)
    {
        selectFolder(magicfolder);
    }

    private void addGroup(String s, Enumeration enumeration)
    {
        // The heading is added just before the first folder, so a group with no folders gets no
        // heading.
        boolean started = false;
        for(; enumeration.hasMoreElements(); addFolder((MagicFolder)enumeration.nextElement()))
            if(!started)
            {
                started = true;
                addSeparator(s);
            }

    }

    private static Enumeration foldersForPlatform(int i)
    {
        Vector vector = new Vector();
        // Keeps the registration order among the matching folders.
        for(Enumeration enumeration = MagicFolder.folders(); enumeration.hasMoreElements();)
        {
            MagicFolder magicfolder = (MagicFolder)enumeration.nextElement();
            if(magicfolder.supportsPlatform(i))
                vector.addElement(magicfolder);
        }

        return vector.elements();
    }

    public void addSeparator(String s)
    {
        addFolder(getPlaceholder(s));
    }

    private MagicFolder getPlaceholder(String s)
    {
        // Lookup is by heading text, so repeated groups share one placeholder object and indexOf
        // finds its first position.
        MagicFolder magicfolder = (SeparatorFolder)separatorFolders.get(s);
        if(magicfolder == null)
        {
            magicfolder = new SeparatorFolder(s);
            separatorFolders.put(s, magicfolder);
        }
        return magicfolder;
    }

    public synchronized void addFolder(MagicFolder magicfolder)
    {
        // A folder this installer does not know (null from MagicFolder.get) is not listed.
        if(magicfolder == null)
            return;
        // The vector is filled before the item because adding the first item can select it and
        // raise an item event that reads the vector at that index.
        folders.addElement(magicfolder);
        super.addItem(magicfolder.getShortVisualName());
    }

    public synchronized void removeFolder(MagicFolder magicfolder)
    {
        int i = folders.indexOf(magicfolder);
        // A folder not in the vector is ignored.
        if(i == -1)
        {
            return;
        } else
        {
            folders.removeElementAt(i);
            super.removeItemAt(i);
            // Removal at i may leave a heading directly followed by another heading, or a heading
            // at the end.
            removeRedundantPlaceholder(i);
            return;
        }
    }

    // Drops a group heading that no longer has any folders under it
    private void removeRedundantPlaceholder(int i)
    {
        // Trace with headings H1, H2 and folders A, B in [H1, A, H2, B]: removing A (i 1) leaves
        // [H1, H2, B], and H1 is dropped. Removing B instead leaves [H1, A, H2], and the trailing
        // H2 is dropped.
        if(i > 0 && i < folders.size() - 1 && isPlaceholder(getFolderAt(i - 1)) && isPlaceholder(getFolderAt(i)))
        {
            super.removeItemAt(i - 1);
            folders.removeElementAt(i - 1);
        } else
        if(isPlaceholder(getFolderAt(folders.size() - 1)))
        {
            super.removeItemAt(folders.size() - 1);
            folders.removeElementAt(folders.size() - 1);
        }
    }

    public synchronized void selectFolder(MagicFolder magicfolder)
    {
        if(magicfolder == null)
            return;
        int i = folders.indexOf(magicfolder);
        // A folder not found in the vector is matched by its displayed name instead; a blank name
        // is reported on standard error and nothing changes.
        if(i == -1)
        {
            String s = magicfolder.getShortVisualName();
            if(s == null || s.trim().equals(""))
            {
                System.err.println("JZGMagicFolderComboBox.select: MagicFolder name is null or empty!");
            } else
            {
                super.selectItem(s);
            }
        } else
        {
            // lastIndex is set first, so a later heading pick in the parent falls back to this
            // entry.
            setLastIndex(i);
            super.setSelectedIndex(i);
        }
    }

    public MagicFolder getSelectedFolder()
    {
        return getFolderAt(getSelectedIndex());
    }

    public MagicFolder getFolderAt(int i)
    {
        // Throws for an index outside the vector, including -1 when nothing is selected.
        return resolveFolder((MagicFolder)folders.elementAt(i));
    }

    // Looks the folder up again by id or class so the registered instance is returned
    private MagicFolder resolveFolder(MagicFolder magicfolder)
    {
        if(isPlaceholder(magicfolder))
            return magicfolder;
        // Placeholders carry id -1 but are returned above, before this check.
        int i = magicfolder.getId();
        if(i != -1)
            return MagicFolder.get(i);
        else
            return MagicFolder.get(magicfolder.getClass().getName());
    }

    private static boolean isPlaceholder(MagicFolder magicfolder)
    {
        return magicfolder instanceof SeparatorFolder;
    }

    public synchronized void addItemListener(ItemListener itemlistener)
    {
        itemListener = AWTEventMulticaster.add(itemListener, itemlistener);
    }

    public synchronized void removeItemListener(ItemListener itemlistener)
    {
        itemListener = AWTEventMulticaster.remove(itemListener, itemlistener);
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // Reached from the parent's actionPerformed, which forwards only non-separator text; this
        // check tests the folder object instead.
        if(isPlaceholder(getSelectedFolder()))
        {
            setSelectedIndex(fallbackIndex);
        } else
        {
            setLastIndex(getSelectedIndex());
            if(itemListener != null)
                itemListener.itemStateChanged(itemevent);
        }
    }

    // Group heading entry shown as a separator line in the list
    private class SeparatorFolder extends MagicFolder
    {

        SeparatorFolder(String name)
        {
            // id -1 and platforms 0. The visualName uses the same "------ name ------" form that
            // the parent's isSeparator recognises.
            id = -1;
            path = "";
            visualName = (new StringBuffer()).append("------ ").append(name).append(" ").append("------").toString();
            platforms = 0;
        }

        /**
         * A heading has nothing to refresh or update.
         */
        public void refresh()
        {
        }

        public void update(Object obj)
        {
        }
    }

}
