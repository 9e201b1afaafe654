package unnamed;

/** A page of the project wizard under the name the main-class page uses. */
public class WizardStepPanel extends WizardPanel {
}
