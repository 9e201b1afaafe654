package unnamed;

import com.zerog.ia.installer.util.InstallFrameConfigurator;

/** Makes the installer's window for a preview of its look (see InstallDialog). */
public class InstallDialogFactory {
    public static InstallDialog createInstallDialog(String title, InstallFrameConfigurator configurator) {
        return new InstallDialog(title, configurator);
    }
}
