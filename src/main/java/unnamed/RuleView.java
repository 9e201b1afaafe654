package unnamed;

/**
 * The editor (customizer) of one rule, shown in a rules panel (RulesContainer) when its rule is selected; it
 * takes the background of the panel it is shown in.
 */
public interface RuleView extends java.beans.Customizer {
    void refreshBackground();
}
