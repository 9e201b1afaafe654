package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

/**
 * What the project wizard keeps when it ends: its project at the top of the recent projects, in
 * the preferences file, so that the next start offers it first.
 */
public class WizardState {

    public static void save(WizardFrame wizard, Installer installer) {
        Preferences preferences = Preferences.getInstance();
        if (installer.getProjectFile() != null && installer.getProjectFile().exists()) {
            preferences.addProjectFile(installer.getProjectFile());
        }
        preferences.save();
    }
}
