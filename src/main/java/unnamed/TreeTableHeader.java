package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The heading of a designer task's tree and table (see TreeTablePanel): what the task does on
 * top, and under it the title of the tree's list on the left and of the table's columns on the
 * right (above the table's own column names, which the panel adds with setTableHeader).
 */
public class TreeTableHeader extends JPanel {
    /** The task this heading belongs to. */
    public Component owner;
    /** Which of the designer's tree tasks this heading is for (its place among them). */
    public int taskIndex;
    private final JLabel titleLabel;
    private final JLabel treeLabel;
    private final JLabel tableLabel;
    private final JPanel tablePart = new JPanel(new BorderLayout());
    /** The titles of the table's columns, over the table. */
    public ColumnTitleStrip columnHeader = new ColumnTitleStrip();
    /** The tree table this heading stands over (set by it). */
    public TreeTablePanel headerOwner;
    public TreeTablePanel headerParent;

    public TreeTableHeader(Component owner, int taskIndex, String title, String treeTitle) {
        this(owner, taskIndex, title, treeTitle, null);
    }

    public TreeTableHeader(Component owner, int taskIndex, String title, String treeTitle, String tableTitle) {
        super(new BorderLayout());
        this.owner = owner;
        this.taskIndex = taskIndex;
        setOpaque(false);
        titleLabel = new JLabel(title == null ? "" : title);
        titleLabel.setFont(DesignerFonts.titleFont);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 4, 4));
        treeLabel = new JLabel(treeTitle == null ? "" : treeTitle);
        treeLabel.setFont(DesignerFonts.defaultFont.deriveFont(Font.BOLD));
        treeLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 2, 4));
        tableLabel = new JLabel(tableTitle == null ? "" : tableTitle);
        tableLabel.setFont(DesignerFonts.defaultFont.deriveFont(Font.BOLD));
        tablePart.setOpaque(false);
        tablePart.add(tableLabel, BorderLayout.NORTH);
        JPanel columns = new JPanel(new BorderLayout());
        columns.setOpaque(false);
        columns.add(treeLabel, BorderLayout.WEST);
        columns.add(tablePart, BorderLayout.CENTER);
        add(titleLabel, BorderLayout.NORTH);
        add(columns, BorderLayout.CENTER);
    }

    /** The tree's title takes the tree's width, so the table's titles stand over the table. */
    public void setTreeWidth(int width) {
        treeLabel.setPreferredSize(new java.awt.Dimension(width, treeLabel.getPreferredSize().height));
    }

    /** Shows the table's own column names under the table's title. */
    public void setTableHeader(JComponent tableHeader) {
        columnHeader.setTitles(tableHeader);
        placeColumnTitles(columnHeader);
    }

    /** Places the column titles under the table's title. */
    public void placeColumnTitles(ColumnTitleStrip strip) {
        if (strip.getParent() != tablePart) {
            tablePart.add(strip, BorderLayout.CENTER);
        }
        tablePart.revalidate();
    }

    /** What the task does, shown on top, changed (as when the task shows another assignment). */
    public void setTitle(String title) {
        titleLabel.setText(title == null ? "" : title);
    }

    /** In place of the table's title: a component (such as a choice of what the columns are). */
    public void setTableTitle(JComponent title) {
        tablePart.remove(tableLabel);
        tablePart.add(title, BorderLayout.NORTH);
        tablePart.revalidate();
    }
}
