package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a Boolean table cell as a radio button of the given width (for a table where a row goes
 * to one column only, such as a file to one component). A cell without a value, or of a row that
 * isRowEnabled refuses, is empty; a row that isRowSelected takes is drawn in the table's selection
 * colour. Subclasses decide both per row.
 */
public class RadioButtonCellRenderer implements TableCellRenderer {
    private final JRadioButton radio = new JRadioButton();
    private final CellPanel panel = new CellPanel();
    private final EmptyCell emptyCell = new EmptyCell();
    private final int width;

    public RadioButtonCellRenderer(int width) {
        this.width = width;
        radio.setOpaque(false);
        radio.setHorizontalAlignment(0);
        radio.setVerticalAlignment(0);
        radio.setMargin(new Insets(0, 0, 0, 0));
        if (!PlatformUtil.isMac || !DesignerColors.useNativeColors()) {
            radio.setForeground(DesignerColors.getRadioForeground());
        }
        panel.place(radio, 0, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 10, 0.0D, 0.0D);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null || !isRowEnabled(table, row, column)) {
            return emptyCell;
        }
        radio.setSelected(value instanceof Boolean ? ((Boolean) value).booleanValue() : "true".equals(value));
        boolean selected = isRowSelected(table, row, column);
        panel.setOpaque(selected);
        panel.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        return panel;
    }

    /** The width the cell is made for. */
    public int getCellWidth() {
        return width;
    }

    /** Whether the row's cell shows a mark at all; every row does here. */
    public boolean isRowEnabled(JTable table, int row, int column) {
        return true;
    }

    /** Whether the row's cell is drawn as selected; here, when the table's row is. */
    public boolean isRowSelected(JTable table, int row, int column) {
        return table.isRowSelected(row);
    }
}
