package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import java.lang.reflect.Constructor;

/**
 * An action that shows a panel in the GUI installer. The panel class is named by
 * installPanelClassName and is built, once, with this action as its argument. The label option
 * and index tell the install frame which step label the panel stands under and how it is marked.
 */
public class InstallPanelAction extends Action {

    private String installPanelClassName;
    private int labelOption = 0;
    private int labelIndex = 0;
    private transient Object panel;

    public InstallPanelAction() {
        super();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"installPanelClassName", "labelOption", "labelIndex"};
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public String getInstallPanelClassName() {
        return installPanelClassName;
    }

    public void setInstallPanelClassName(String installPanelClassName) {
        this.installPanelClassName = installPanelClassName;
    }

    public int getLabelOption() {
        return labelOption;
    }

    public void setLabelOption(int labelOption) {
        this.labelOption = labelOption;
    }

    public int getLabelIndex() {
        return labelIndex;
    }

    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    /**
     * The panel of this action, built on first use from the panel class through its constructor
     * that takes the action. Null when no class is named or it cannot be built.
     */
    public synchronized Object getPanel() {
        if (panel == null) {
            panel = createPanel(getInstallPanelClassName());
        }
        return panel;
    }

    private Object createPanel(String className) {
        if (className == null || className.trim().length() == 0) {
            System.err.println("InstallPanelAction: no panel class for " + getVisualName());
            return null;
        }
        try {
            Class panelClass = Class.forName(className.trim());
            Constructor[] constructors = panelClass.getConstructors();
            for (int i = 0; i < constructors.length; i++) {
                Class[] params = constructors[i].getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(getClass())) {
                    return constructors[i].newInstance(new Object[]{this});
                }
            }
            return panelClass.newInstance();
        } catch (Throwable t) {
            System.err.println("InstallPanelAction: unable to build the panel " + className + ": " + t);
            return null;
        }
    }
}
