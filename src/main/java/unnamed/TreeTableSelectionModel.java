/*
 * A tree selection model whose row selection list drives the tree: a single-selection list model
 * notifies a listener, which maps the selected row to its tree path and selects that path. The
 * shared resettingSelection flag breaks the loop between the two. Without it, updating the tree
 * selection could rewrite the list selection, which would fire the listener again.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;

public class TreeTableSelectionModel extends DefaultTreeSelectionModel {

    public boolean              resettingSelection;
    
    public JTree  tree;
    
    public JTable table;
    
    public TreeTableSelectionModel(JTree t, JTable g) {
        // Single selection on the list; list changes drive the tree selection.
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getListSelectionModel().addListSelectionListener(createSelectionListener());
        
        tree                = t;
        table               = g;
    }

    public ListSelectionModel getListSelectionModel() {
        return listSelectionModel;
    }


    /**
     * Resets the row selection, guarding against re-entrant calls.
     */
    public void resetRowSelection() {
        // While the flag is set, for example during syncTreeSelection, the row reset is skipped.
        // The finally block clears the flag even if the reset throws.
        if(!resettingSelection)
            {
                resettingSelection = true;
                try { 
                    super.resetRowSelection();
                }finally { resettingSelection = false;}
            }
    }

    /**
     * Creates a listener that syncs the tree selection with the list selection.
     */
    public ListSelectionListener createSelectionListener() 
    {
        return new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Intermediate events from a drag, and events raised while the flag is set, are
                // ignored.
                if(!e.getValueIsAdjusting()&& !resettingSelection) 
                    {
                        syncTreeSelection();
                    }
            }
        };
    }
    
    /**
     * This is called when the selection of the list changes.
     */
    public void syncTreeSelection() 
    {
        if (!resettingSelection)
            {
                resettingSelection      = true;
                try 
                    {
                        int       selectedRow;
                        selectedRow     = listSelectionModel.getMinSelectionIndex();
                        // -1 means no row is selected; the tree selection is then left unchanged.
                        if(selectedRow!=-1) 
                            setSelectionPath(tree.getPathForRow(selectedRow));            
                    }
                finally { resettingSelection = false;}
            }
    }
}
