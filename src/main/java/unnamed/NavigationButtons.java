package unnamed;

/** The project wizard's Exit, Back and Next bar under the name the wizard's window uses. */
public class NavigationButtons extends WizardNavigationPanel {
}
