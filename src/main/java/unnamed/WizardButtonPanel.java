package unnamed;

/** The project wizard's Exit, Back and Next bar under the name the build page uses. */
public class WizardButtonPanel extends NavigationBar {
}
