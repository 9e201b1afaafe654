package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Insets;
import java.beans.PropertyChangeListener;

import unnamed.DesignerColors;
import unnamed.DesignerTabbedPane;
import unnamed.LocalizedStrings;

/**
 * The platforms tab of the installer task: the Windows, Mac OS, Mac OS X and Solaris tasks, one
 * tab each, all editing the same project.
 */
public class TPlatforms extends TaskCustomizer {
    private DesignerTabbedPane tabs;
    private TaskCustomizer[] platforms;

    public TPlatforms(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        setBackground(DesignerColors.panelBackground);
        platforms = new TaskCustomizer[] {
            new TWin32(platformButton("TWin32"), host),
            new TMacOS(platformButton("TMacOS"), host),
            new TMacOSX(platformButton("TMacOSX"), host),
            new TSolaris(platformButton("TSolaris"), host)
        };
        tabs = new DesignerTabbedPane(1);
        tabs.setName("platformTabs");
        for (int i = 0; i < platforms.length; i++) {
            platforms[i].createUI();
            tabs.addTab(platforms[i].taskButton.getText(), platforms[i]);
        }
        addGridComponent(tabs, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /** The button a platform task would have in the main window (not shown here: the tab is its). */
    private static ZGTaskButton platformButton(String task) {
        return new ZGTaskButton(LocalizedStrings.getString("Designer.Gui.DesignerFrame.task." + task), null);
    }

    /** Every platform task is given the same project. */
    public void setObject(Object object) {
        super.setObject(object);
        for (int i = 0; i < platforms.length; i++) {
            platforms[i].setObject(getInstaller());
        }
    }

    /** Shows again what the project holds now in each platform tab (other tasks may have changed it). */
    public void refreshPlatforms() {
        if (getInstaller() != null) {
            setObject(getInstaller());
        }
    }

    /** The first platform tab is the one shown when the tab opens next. */
    public void resetSelection() {
        tabs.setSelectedIndex(0);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
