/*
 * Table cell renderer that shows a Boolean cell as a centred tri-state checkbox. A checked row is
 * marked shared when its install piece has more than one install parent. To find that piece, the
 * renderer walks from the table to its enclosing TreeTable and asks the tree adapter for the node
 * at the row.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer extends TriStateCheckBox implements TableCellRenderer  {
    private GridBagPanel panel = new GridBagPanel();
    private PlainPanel emptyPanel = new PlainPanel();
    private int width;
    private static final GridBagConstraints NO_CONSTRAINTS = null;

    public CheckBoxCellRenderer(int width) {
        this.width = width;
        // The theme text colour is applied unless the native look and feel is active together with
        // the system theme.
        if (!SystemInfo.nativeLookAndFeel || (SystemInfo.nativeLookAndFeel && !DesignerColors.isSystemTheme())) {
            setForeground(DesignerColors.getTextColor());
        }
        // The checkbox is wrapped in a grid-bag panel so that the cell returns the panel and the
        // box stays centred at its preferred size.
        panel.addComponent(this, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0.0D, 0.0D);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null values, and cells for which isRenderable says no, get a blank panel instead of a
        // checkbox.
        if (value != null && isRenderable(table, row, column)) {
            boolean checked = ((Boolean)value).booleanValue();
            boolean isMultiselect = false;
            // Only checked cells need the lookup. The table must sit in a JViewport whose parent
            // is a TreeTable; otherwise a message goes to stderr and the cell shows plain CHECKED.
            if (checked) {
                Component parent = table.getParent();
                if (parent instanceof JViewport) {
                    Container grandParent = parent.getParent();
                    if (grandParent instanceof TreeTable) {
                        TreeTable ttable = (TreeTable)grandParent;
                        isMultiselect = ((InstallPiece)ttable.getTreeAdapter().getNodeForRow(row)).installParents.size() > 1;
                    } else {
                        System.err.println("GrandParent was not a TreeTable");
                    }
                } else {
                    System.err.println("Parent was not a JViewport");
                }
            }
            // For example, a checked row whose InstallPiece has two installParents becomes
            // CHECKED_SHARED, and an unchecked row is UNCHECKED whatever its parents.
            super.setSelection(checked ? (isMultiselect ? CheckState.CHECKED_SHARED : CheckState.CHECKED) : CheckState.UNCHECKED);
            return panel;
        }
        return emptyPanel;
    }

    /**
     * Returns the width given to the constructor, not the component's laid-out width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Like Swing's default renderers, these empty overrides make validation, repaint and
     * property-change calls do nothing on a component that is only stamped into cells.
     */
    public void validate() {
    }

    public void invalidate() {
    }

    public void repaint(long tm, int x, int y, int width, int height) {
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    /**
     * This always returns true here. Subclasses can override it to leave chosen cells blank.
     */
    public boolean isRenderable(JTable table, int row, int column) {
        return true;
    }
}
