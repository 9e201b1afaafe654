package unnamed;

import com.zerog.ia.installer.actions.MakeExecutable;

/**
 * The project wizard's third step, Choose Main Class (ChooseMainPanel), under the name and calls
 * of the wizard's window. The step sets the main class of the project's launcher, so a project
 * without a launcher gets one here: named after the product, in the install folder. The main-class
 * search of an earlier project does not carry over.
 */
public class ThirdStepPanel extends ChooseMainPanel {

    public ThirdStepPanel(ProjectWizard wizard) {
        super(wizard);
        setWizard(wizard);
    }

    public void setObject(Object installer) {
        super.setObject(installer);
        this.context.installerCache = null;
        if (getInstaller().getWizardME() == null) {
            MakeExecutable launcher = new MakeExecutable();
            String name = getInstaller().getProductName();
            launcher.setDestinationName(name == null || name.trim().length() == 0 ? "launcher" : name.trim());
            addToInstallFolder(launcher);
            getInstaller().setWizardME(launcher);
        }
    }
}
