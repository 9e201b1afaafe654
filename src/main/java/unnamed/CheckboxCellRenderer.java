package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * The check box table renderer (CheckBoxCellRenderer) under the name the action tasks use, with
 * two hooks a task overrides per row: a row that is not enabled draws its box grey, and a checked
 * row for which isRowSelected holds (such as a folder, assigned through some of its parents)
 * shows the mixed state.
 */
public class CheckboxCellRenderer extends CheckBoxCellRenderer {
    private final Color enabledColor;

    public CheckboxCellRenderer(int width) {
        super(width);
        enabledColor = getForeground();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        enabled = isRowEnabled(table, row, column);
        setForeground(enabled ? enabledColor : Color.gray);
        if (getSelection() != CheckState.UNCHECKED && isRowSelected(table, row, column)) {
            setSelection(CheckState.MIXED);
        }
        return cell;
    }

    public boolean isRowEnabled(JTable table, int row, int column) {
        return true;
    }

    public boolean isRowSelected(JTable table, int row, int column) {
        return false;
    }
}
