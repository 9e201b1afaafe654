/*
 * Holds the settings of the console step that picks an install set, and hands the prompting to the
 * console UI class named in the constructor. Both titles are kept as typed and run through
 * substitute only when read, so a getter can return something other than what its setter took. All
 * four settings are written to scripts, and the two titles are also listed as externalized. The
 * step names $CHOSEN_INSTALL_SET$ as its dependency.
 */
package com.zerog.ia.installer.actions;

import unnamed.LocaleStrings;

/**
 * Console step that lets the user choose the install set; with customize on, the user may also
 * put together an own set from the features (bundlesOnly: straight away, without the list).
 */
public class ChooseInstallSetActionConsole extends PreInstallConsoleStep {
    public static final String visualName = LocaleStrings.getString("Designer.Action.ChooseInstallSetActionConsole.visualName");

    private String title = LocaleStrings.getString("ChooseInstallSetActionConsole.title");
    private String bundlesTitle = LocaleStrings.getString("ChooseInstallSetActionConsole.bundlesTitle");
    private boolean customize = false;
    private boolean bundlesOnly = false;

    static {
        // Runs once when the class loads, so the step is registered under its visual name before
        // any instance exists.
        registerConsoleStep(ChooseInstallSetActionConsole.class, visualName);
    }

    public ChooseInstallSetActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.ChooseInstallSetActionConsoleUI");
    }

    public static String[] getSerializableProperties() {
        // Each name here matches a getter and setter pair below.
        return new String[] {"title", "bundlesTitle", "customize", "bundlesOnly"};
    }

    public String[] getExternalizedProperties() {
        return new String[] {"title", "bundlesTitle"};
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return substitute(title);
    }

    public void setBundlesTitle(String bundlesTitle) {
        this.bundlesTitle = bundlesTitle;
    }

    public String getBundlesTitle() {
        return substitute(bundlesTitle);
    }

    public boolean getCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    public void setBundlesOnly(boolean bundlesOnly) {
        this.bundlesOnly = bundlesOnly;
    }

    public String getVisualNameSelf() {
        return titledVisualName(visualName, getTitle());
    }

    public String[] getDependencyNames() {
        return new String[] {"$CHOSEN_INSTALL_SET$"};
    }
}
