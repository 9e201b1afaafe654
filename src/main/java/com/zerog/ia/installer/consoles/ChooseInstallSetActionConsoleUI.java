/*
 * Console screen for choosing an install set. executeConsoleAction lists the installer's sets
 * without the custom set. When customizing is allowed, it appends a blank entry and a
 * "Customize..." entry. It pre-selects the default set and records the choice through
 * InstallerResources. Choosing customize, or running in bundles-only customize mode, selects the
 * custom set and enables a CustomizeBundlesConsole created once and added to ConsoleBasedAAMgr
 * against this screen's action. Choosing a regular set disables it again.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.util.Vector;

public class ChooseInstallSetActionConsoleUI extends ZGInstallConsole {
    /**
     * Both services are fetched while the object is constructed; the class caches are static and
     * shared by every instance.
     */
    public ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(consoleUtilsClass == null ? (consoleUtilsClass = class$("com.zerog.ia.api.pub.ConsoleUtils")) : consoleUtilsClass);
    public InstallerResources installerResources = (InstallerResources) InstallConsole.cccp.getService(installerResourcesClass == null ? (installerResourcesClass = class$("com.zerog.ia.api.pub.InstallerResources")) : installerResourcesClass);
    /**
     * Created on the first custom selection and kept, so returning to this screen reuses one added
     * action instead of adding another.
     */
    public CustomizeBundlesConsole customizeBundles = null;
    public boolean customize;
    public boolean bundlesOnly;
    public static Class consoleUtilsClass;
    public static Class installerResourcesClass;

    public ChooseInstallSetActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    @Override
    public void executeConsoleAction() throws PreviousRequestException {
        String selectInstallSetString = getLocalizedString("ChooseInstallSetActionConsole.description");
        String selectInstallSetPrompt = getLocalizedString("ChooseInstallSetActionConsole.prompt");
        // Flags are re-read from the action on each run, so a change between runs takes effect the
        // next time the screen shows.
        this.customize = ((ChooseInstallSetActionConsole) super.action).getCustomize();
        this.bundlesOnly = ((ChooseInstallSetActionConsole) super.action).getBundlesOnly();
        Vector allInstallSets = this.installerResources.getInstallSets();
        if (getAction().getInstaller().hasCustomInstallSet()) {
            // The custom set is removed by name, so it can be reached only through the customize
            // entry.
            allInstallSets.removeElement(getAction().getInstaller().getCustomInstallSet().getInstallSetName());
        }
        // In bundles-only customize mode no menu is shown; the custom set is chosen directly.
        if (this.bundlesOnly && this.customize) {
            selectCustomInstallSet();
            return;
        }
        String customizeString = getLocalizedString("ChooseInstallSetActionConsole.customize") + "...";
        if (this.customize) {
            // The blank entry is selectable; picking it takes the regular-set path with an empty
            // name.
            allInstallSets.addElement("");
            allInstallSets.addElement(customizeString);
        }
        String defaultInstallSetString = this.installerResources.getDefaultInstallSet();
        int defaultIndex = -1;
        // Default lookup: if the default name is absent from the list, the customize entry is used
        // instead; if that is absent too, or there is no default, the index stays -1.
        if (defaultInstallSetString != null) {
            defaultIndex = allInstallSets.indexOf(defaultInstallSetString);
            if (defaultIndex == -1) {
                defaultIndex = allInstallSets.indexOf(customizeString);
            }
        }
        this.consoleUtils.wprintln(selectInstallSetString);
        IASys.out.println();
        int selectedItem = this.consoleUtils.createChoiceListAndGetValue(selectInstallSetPrompt, allInstallSets, defaultIndex);
        // The choice is matched by text, so a set whose name equals the customize label would be
        // handled as customize.
        if (!((String) allInstallSets.elementAt(selectedItem)).equals(customizeString)) {
            if (this.customizeBundles != null) {
                // Choosing a regular set turns off a bundle-customizing action added on an earlier
                // visit.
                this.customizeBundles.enabled = false;
            }
            // If the choice is rejected, an error line is printed and the screen returns without
            // asking again.
            if (!this.installerResources.setChosenInstallSet((String) allInstallSets.elementAt(selectedItem))) {
                IASys.out.println(getLocalizedString("ChooseInstallSetUI.errorStr"));
                return;
            }
            return;
        }
        selectCustomInstallSet();
    }

    private void selectCustomInstallSet() throws PreviousRequestException {
        // The custom set is selected before the customize action is created; the result of
        // setChosenInstallSet is not checked here.
        this.installerResources.setChosenInstallSet(getAction().getInstaller().getCustomInstallSet().getInstallSetName());
        if (this.customizeBundles == null) {
            this.customizeBundles = new CustomizeBundlesConsole();
            this.customizeBundles.setInstaller(getAction().getInstaller());
            ConsoleBasedAAMgr.getInstance().addAction(getAction(), this.customizeBundles);
        }
        this.customizeBundles.enabled = true;
    }

    @Override
    public String getTitle() {
        // Both flags must be set for the bundles title; otherwise the action's ordinary title is
        // shown.
        if (this.bundlesOnly && this.customize) {
            return ((ChooseInstallSetActionConsole) super.action).getBundlesTitle();
        }
        return ((ChooseInstallSetActionConsole) super.action).getTitle();
    }

    /**
     * Resolves a class by name, rethrowing ClassNotFoundException as NoClassDefFoundError.
     */
    public static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
