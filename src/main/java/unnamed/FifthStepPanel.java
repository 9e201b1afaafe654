package unnamed;

/**
 * The project wizard's fifth step, Build (BuildWizardPanel), under the name and calls of the
 * wizard's window. Each visit shows the project's build settings as they are now.
 */
public class FifthStepPanel extends BuildWizardPanel {

    public FifthStepPanel(ProjectWizard wizard) {
        super(wizard);
        setWizard(wizard);
    }

    public void onEnter() {
        loadSettings();
        super.onEnter();
    }
}
