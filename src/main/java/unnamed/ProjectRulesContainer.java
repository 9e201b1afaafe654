package unnamed;

import javax.swing.JComponent;

/**
 * The list of the project's own rules (the installer's rules, which must all pass for the
 * installer to go on) with its add and remove buttons and the editor of the selected rule: a
 * RulesContainer under the name the rules task uses.
 */
public class ProjectRulesContainer extends RulesContainer {
    public ProjectRulesContainer(JComponent target) {
        super(target);
    }

    /** Shows the rules of the project (or piece) given. */
    public void showRulesOf(Object piece) {
        setInstallPiece(piece);
    }
}
