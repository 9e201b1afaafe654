package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

/**
 * What the designer's preview of the installer's window needs of a step's panel (see
 * InstallPanel, the runtime's panels): it sets itself up and it has a title.
 */
public abstract class BaseInstallPanel extends GridBagPanel {

    public abstract boolean setupUI(CustomCodePanelProxy proxy);

    public abstract String getTitle();
}
