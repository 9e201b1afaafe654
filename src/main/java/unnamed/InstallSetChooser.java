package unnamed;

import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.util.Enumeration;

/**
 * Chooses the install set named from outside the installer (the $CHOSEN_INSTALL_SET$ variable,
 * from the command line or a properties file).
 */
public class InstallSetChooser {

    /**
     * Makes the set whose short name or name is the given one (case ignored) the set to install.
     * A null or empty name leaves the choice alone; an unknown one is reported.
     */
    public static void chooseInstallSet(Installer installer, String name) {
        if (installer == null || name == null || name.trim().length() == 0) {
            return;
        }
        String wanted = name.trim();
        Enumeration e = installer.getInstallSetsUnfiltered();
        while (e.hasMoreElements()) {
            InstallSet set = (InstallSet) e.nextElement();
            if (wanted.equalsIgnoreCase(set.getShortName()) || wanted.equalsIgnoreCase(set.getInstallSetName())) {
                installer.setSetToInstall(set);
                return;
            }
        }
        System.err.println("InstallSetChooser: no install set named " + wanted + "; the default install set is used.");
    }
}
