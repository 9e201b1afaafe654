package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * The heading of the install task's tree table (a ColumnHeader): what the table assigns the
 * pieces of the tree to, one column each. Where the table can show either of two assignments (to
 * components or to features), the table's title is a choice between them, and choosing tells the
 * listener (with the ChoiceBox as source), which then sets the heading's mode and title (setMode).
 */
public class AssignmentPanel extends ColumnHeader {
    /** The choice of what the columns are; null when there is only one. */
    public ChoiceBox choice;

    public AssignmentPanel(Component owner, int mode, String title, String treeTitle, String tableTitle) {
        super(owner, mode, title, treeTitle, tableTitle);
    }

    /** A heading whose table title is a choice among the given names, the first chosen. */
    public AssignmentPanel(Component owner, int mode, String title, String treeTitle, String[] choices, ActionListener listener) {
        super(owner, mode, title, treeTitle, null);
        choice = new ChoiceBox();
        for (int i = 0; i < choices.length; i++) {
            choice.addItem(choices[i]);
        }
        choice.setSelectedIndex(0);
        choice.setName("assignmentChoice");
        if (listener != null) {
            choice.addActionListener(listener);
        }
        setTableTitle(choice);
    }

    /** The heading now stands for another assignment (its task index) with this title. */
    public void setMode(int mode, String title) {
        taskIndex = mode;
        setTitle(title);
        revalidate();
        repaint();
    }
}
