package unnamed;

/** A page of the project wizard under the name the wizard's window and most pages use. */
public class WizardPanel extends BaseWizardPanel {
}
