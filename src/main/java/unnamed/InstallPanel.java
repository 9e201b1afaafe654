package unnamed;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

/**
 * A panel the installer window shows for one step. setupUI builds or refreshes it before it is
 * shown, panelIsDisplayed follows once it is on screen, and okToContinue and okToGoPrevious say
 * whether Next and Previous may leave it.
 */
public abstract class InstallPanel extends BaseInstallPanel {

    public abstract boolean setupUI(CustomCodePanelProxy proxy);

    public String getTitle() {
        return "";
    }

    public void panelIsDisplayed() {
    }

    /** Whether Next is enabled the first time the panel is shown. */
    public boolean isNextEnabledOnShow() {
        return true;
    }

    public boolean okToContinue() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    /** Called when the window leaves the panel, forward or back. */
    public void panelIsLeft() {
    }
}
