package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The titles of a tree table's columns, in the task's heading (TreeTableHeader) above the table:
 * the table's own column header, as wide as the columns it names (setContentWidth).
 */
public class ColumnTitleStrip extends JPanel {
    private JComponent titles;
    private int contentWidth = -1;

    public ColumnTitleStrip() {
        super(new BorderLayout());
        setOpaque(false);
    }

    /** Shows these column titles (a table's header). */
    public void setTitles(JComponent titles) {
        removeAll();
        this.titles = titles;
        add(titles, BorderLayout.WEST);
        revalidate();
    }

    /** The width the titles take: that of the columns they name. */
    public void setContentWidth(int width) {
        contentWidth = width;
        if (titles != null) {
            titles.setPreferredSize(new Dimension(width, titles.getPreferredSize().height));
        }
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        return contentWidth < 0 ? size : new Dimension(contentWidth, size.height);
    }

    /** Puts the strip (back) into the heading, over the table. */
    public void attach(TreeTableHeader header) {
        header.placeColumnTitles(this);
    }

    /** The width of the columns the titles name, under the name the install task uses. */
    public void setColumnsWidth(int width) {
        setContentWidth(width);
    }

    /** Puts the strip (back) into the heading and lays the heading out anew (its columns changed). */
    public void layoutColumns(TreeTableHeader header) {
        attach(header);
        header.revalidate();
    }
}
