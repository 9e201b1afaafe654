package unnamed;

import com.zerog.ia.installer.Rule;

/**
 * The rules tab of a tree task (RulesPanel): shows the rules of the piece selected in the task's
 * tree and gives the rule selected among them (for cutting, copying and clearing one rule).
 */
public interface RuleSelector {
    /** Shows the rules of the piece (none for null or a piece that takes no rules). */
    void setInstallPiece(Object piece);

    void setTarget(Object piece);

    default void showRulesFor(Object piece) {
        setInstallPiece(piece);
    }

    /** The rule selected in the list; null when none is. */
    Rule getSelectedRule();
}
