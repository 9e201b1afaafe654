package unnamed;

/** A page of the project wizard under the name the start page uses. */
public class BaseWizardPanel extends WizardPanelBase {
}
