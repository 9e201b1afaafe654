package unnamed;

import javax.swing.JComponent;

/**
 * The rules tab of a designer task (install sets, features, components...): the rules panel
 * (RulesContainer) of the piece selected in the task's tree.
 */
public class RulesPanel extends RulesContainer implements RuleSelector {

    public RulesPanel(JComponent task) {
        super(task);
    }

    /** Shows the rules of the piece; for no piece (or one that takes no rules) the buttons are off. */
    public void setObject(Object piece) {
        setInstallPiece(piece);
    }

    public void setTarget(Object piece) {
        setInstallPiece(piece);
    }
}
