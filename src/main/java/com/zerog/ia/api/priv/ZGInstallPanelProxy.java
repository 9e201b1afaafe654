package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;

import unnamed.ActionPanel;
import unnamed.GridBagPanel;
import unnamed.InstallPanel;
import unnamed.LocalizedStrings;

/**
 * The base of the installer's own panels: it holds the panel action and the install panel that
 * the installer window shows, and passes the window's calls to the panel's own steps.
 * <p>
 * The panels name their steps differently, so each step here is a chain of names, each by
 * default going on to the next: a panel overrides the one name it uses.
 * <ul>
 * <li>build or refresh before showing: setupUI, prepare, prepareToShow, validateAndProceed,
 * show, refreshText;</li>
 * <li>on screen: panelIsDisplayed, activatePanel, onShow, refresh, refreshDisplay;</li>
 * <li>Next: okToContinue, validateInput, applyInput, validateSerial;</li>
 * <li>Previous: okToGoPrevious; leaving either way: onLeave;</li>
 * <li>Next enabled on first show: the action's isNextEnabledOnShow;</li>
 * <li>title: getTitle, getTitleProxy.</li>
 * </ul>
 * The action is held as both action and panelAction; the install panel as panel, and as the
 * content panel that the panel's components go into (contentPanel and mainPanel). The flags
 * built, prepared, panelPrepared and uiInitialized are the panels' own record that they have built their
 * components.
 */
public abstract class ZGInstallPanelProxy extends ActionPanel {

    public InstallPanelAction action;
    public InstallPanelAction panelAction;
    public InstallPanel panel;
    protected GridBagPanel contentPanel;
    protected GridBagPanel mainPanel;
    protected boolean built;
    protected boolean prepared;
    protected boolean panelPrepared;
    protected boolean uiInitialized;

    public ZGInstallPanelProxy(InstallPanelAction action) {
        this.action = action;
        this.panelAction = action;
        panel = new InstallPanel() {
            public boolean setupUI(CustomCodePanelProxy proxy) {
                return ZGInstallPanelProxy.this.setupUI(proxy);
            }

            public String getTitle() {
                return ZGInstallPanelProxy.this.getTitle();
            }

            public void panelIsDisplayed() {
                ZGInstallPanelProxy.this.panelIsDisplayed();
            }

            public boolean okToContinue() {
                return ZGInstallPanelProxy.this.okToContinue();
            }

            public boolean isNextEnabledOnShow() {
                return ZGInstallPanelProxy.this.action.isNextEnabledOnShow();
            }

            public boolean okToGoPrevious() {
                return ZGInstallPanelProxy.this.okToGoPrevious();
            }

            public void panelIsLeft() {
                ZGInstallPanelProxy.this.onLeave();
            }
        };
        panel.setOpaque(false);
        contentPanel = panel;
        mainPanel = panel;
    }

    /**
     * Builds the panel ahead of time, as the installer's preflight asks (getView().prepare()):
     * the same steps as before it is shown.
     */
    protected void buildView() {
        setupUI(new CustomCodePanelProxy());
    }

    public InstallPanelAction getAction() {
        return action;
    }

    public InstallPanel getPanel() {
        return panel;
    }

    public String getLocalizedString(String key) {
        return LocalizedStrings.get(key);
    }

    public boolean setupUI(CustomCodePanelProxy proxy) {
        return prepare(proxy);
    }

    public boolean prepare(CustomCodePanelProxy proxy) {
        return prepareToShow(proxy);
    }

    public boolean prepareToShow(CustomCodePanelProxy proxy) {
        return validateAndProceed(proxy);
    }

    public boolean validateAndProceed(CustomCodePanelProxy proxy) {
        return show(proxy);
    }

    public boolean show(CustomCodePanelProxy proxy) {
        return refreshText(proxy);
    }

    public boolean refreshText(CustomCodePanelProxy proxy) {
        return true;
    }

    public void panelIsDisplayed() {
        activatePanel();
    }

    public void activatePanel() {
        onShow();
    }

    public void onShow() {
        refresh();
    }

    public void refresh() {
        refreshDisplay();
    }

    public void refreshDisplay() {
    }

    public boolean okToContinue() {
        return validateInput();
    }

    public boolean validateInput() {
        return applyInput();
    }

    public boolean applyInput() {
        return validateSerial();
    }

    public boolean validateSerial() {
        return validateSelection();
    }

    /** The last check before Next leaves the panel: whether what the user chose is accepted. */
    public boolean validateSelection() {
        return true;
    }

    public boolean okToGoPrevious() {
        return true;
    }

    public void onLeave() {
        captureSelection();
    }

    /** Keeps what the user chose on the panel when it is left, for the next time it is shown. */
    public boolean captureSelection() {
        return true;
    }

    public String getTitle() {
        return getTitleProxy();
    }

    public String getTitleProxy() {
        return action.getTitle();
    }
}
