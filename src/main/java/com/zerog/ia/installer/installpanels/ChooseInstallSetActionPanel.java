/*
 * Lets the user pick one install set from a group of image toggle buttons, one for each set the
 * installer offers, with the custom set added last when the action allows customizing. The choice
 * is held in selectedSet and updated by a shared item listener. Moving off the panel in either
 * direction stores the choice in the installer and copies its info into variables. A linked
 * CustomizeBundles action is told to display itself when the action is bundles-only with
 * customizing, when no set is available but customizing is allowed, or when the custom set is
 * chosen. preparePanel must run before setupUI reads the flags, and setupUI calls it when it has
 * not run.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseInstallSetAction;
import com.zerog.ia.installer.actions.CustomizeBundles;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.AwtUtil;
import unnamed.BasePanel;
import unnamed.ComponentFactory;
import unnamed.ImageToggleButton;
import unnamed.Platform;
import unnamed.ToggleGroup;
import unnamed.ToggleOptionPanel;

public class ChooseInstallSetActionPanel extends ZGInstallPanelProxy
{
    /**
     * Parallel arrays with the same index for each set; rebuilt on every setupUI.
     */
    private ImageToggleButton[] installSetButtons;
    private ToggleOptionPanel[] installSetPanels;
    /**
     * Sets in button order; the custom set is last when present.
     */
    private transient Vector installSets;
    private transient int installSetCount;
    private InstallSet selectedSet;
    private InstallSet customSet;
    private CustomizeBundles customizeBundles;
    private BasePanel buttonPanel;
    /**
     * One listener is shared by all buttons and kept so a rebuild can detach it from the old
     * buttons.
     */
    public ItemListener itemListener;
    private boolean bundlesOnly;
    private boolean customize;
    private transient Installer installer;

    public void preparePanel()
    {
        super.prepared = true;
        AAMgr.getInstance().linkAction(super.action, this.customizeBundles);
        this.bundlesOnly = ((ChooseInstallSetAction)super.action).getBundlesOnly();
        this.customize = ((ChooseInstallSetAction)super.action).getCustomize();
        this.customSet = super.action.getInstaller().getCustomInstallSet();
        // Bundles-only with customizing: only the bundle customizing panel is to be shown.
        if (this.bundlesOnly && this.customize)
        {
            this.customizeBundles.shouldDisplay = true;
            return;
        }
    }

    public boolean setupUI(CustomCodePanelProxy proxy)
    {
        this.customizeBundles.setTitle(((ChooseInstallSetAction)super.action).getBundlesTitle());
        // These flags are still false from the constructor when preparePanel has not yet run, so
        // the return line repeats the check after preparing.
        if (this.bundlesOnly && this.customize)
        {
            return false;
        }
        if (!super.prepared)
        {
            System.err.println("Preparing Panel from inside setupUI: ChooseInstallSetActionPanel");
            this.preparePanel();
        }
        boolean built = this.buildInstallSetButtons();
        if (!built)
        {
            if (this.customize)
            {
                this.customizeBundles.shouldDisplay = true;
            }
            else
            {
                // With no sets and no customizing, the installer shows its rules-failed dialog.
                this.installer.showRulesFailedDialog();
            }
        }
        else
        {
            this.customizeBundles.shouldDisplay = this.bundlesOnly && this.customize;
        }
        // Bundles-only with customizing returns false even after a late preparePanel; otherwise
        // the result is true only when buttons were built.
        return !this.bundlesOnly || !this.customize ? built : false;
    }

    private boolean buildInstallSetButtons()
    {
        InstallSet preferredSet = null;
        boolean result = true;
        // Old buttons are detached so they can no longer change selectedSet.
        if (this.installSetButtons != null)
        {
            for (int index = 0; index < this.installSetButtons.length; ++index)
            {
                if (this.installSetButtons[index] != null)
                {
                    this.installSetButtons[index].removeItemListener(this.itemListener);
                    this.installSetButtons[index] = null;
                }
            }
        }
        this.panel.removeAll();
        this.installSets = new Vector();
        // Do-not-install rules are removed from every unfiltered set before the filtered list is
        // read below.
        Enumeration sets = this.installer.getInstallSetsUnfiltered();
        while (sets != null && sets.hasMoreElements())
        {
            InstallSet set = (InstallSet)sets.nextElement();
            this.installer.removeDoNotInstallRules(set);
        }
        sets = this.installer.getInstallSets();
        while (sets != null && sets.hasMoreElements())
        {
            InstallSet set = (InstallSet)sets.nextElement();
            // The custom set is left out here and appended at the end only when customizing.
            if (set != this.customSet)
            {
                this.installSets.addElement(set);
            }
        }
        this.installSetCount = this.installSets.size();
        preferredSet = this.installer.getSetToInstall();
        if (preferredSet == null)
        {
            preferredSet = this.installer.getDefaultInstallSet();
        }
        // The custom set alone never counts, so with no other set no buttons are built.
        if (this.installSetCount > 0)
        {
            if (this.customize)
            {
                this.installSets.addElement(this.customSet);
                ++this.installSetCount;
            }
            // Falls back to the first listed set when the preferred one is null or not listed.
            if (this.installSets.contains(preferredSet))
            {
                this.selectedSet = preferredSet;
            }
            else
            {
                this.selectedSet = (InstallSet)this.installSets.elementAt(0);
            }
            this.installSetButtons = new ImageToggleButton[this.installSetCount];
            this.installSetPanels = new ToggleOptionPanel[this.installSetCount];
            this.itemListener = new ItemListener()
            {
                // Walks to the first set whose visual name matches the selected button; every
                // button name comes from a set in installSets, so a match exists, and sets that
                // share a name resolve to the first.
                public void itemStateChanged(ItemEvent event)
                {
                    ImageToggleButton button = (ImageToggleButton)event.getItem();
                    ChooseInstallSetActionPanel.this.updateLabelColor(button);
                    if (button.isSelected())
                    {
                        Enumeration candidates = ChooseInstallSetActionPanel.this.installSets.elements();
                        InstallSet candidate = (InstallSet)candidates.nextElement();
                        while (!candidate.getVisualName().equals(button.getItemName()))
                        {
                            candidate = (InstallSet)candidates.nextElement();
                        }
                        ChooseInstallSetActionPanel.this.selectedSet = candidate;
                    }
                }
            }
            ;
            ToggleGroup group = ComponentFactory.createToggleGroup();
            for (int index = 0; index < this.installSetCount; ++index)
            {
                InstallSet set = (InstallSet)this.installSets.elementAt(index);
                // Each set's image is scaled to 32 by 32 pixels.
                this.installSetButtons[index] = ComponentFactory.createImageToggleButton(AwtUtil.scaleImage(Platform.loadImage(set.getImagePath(), set.getImageName()), 32, 32));
                group.addButton(this.installSetButtons[index]);
                this.installSetButtons[index].setItemName(set.getVisualName());
                this.installSetPanels[index] = new ToggleOptionPanel(this.installSetButtons[index], set.getVisualName(), set.getDescription());
                // Matched by visual name, so every button that shares the selected set's name is
                // selected.
                if (!this.installSetButtons[index].getItemName().equals(this.selectedSet.getVisualName()))
                {
                    this.installSetButtons[index].setSelected(false);
                }
                else
                {
                    this.installSetButtons[index].setSelected(true);
                    this.updateLabelColor(this.installSetButtons[index]);
                }
                this.installSetButtons[index].addItemListener(this.itemListener);
            }
            this.layoutButtons();
            return result;
        }
        // With no sets, selectedSet keeps the preferred set, possibly null, and false tells
        // setupUI that nothing was built.
        this.selectedSet = preferredSet;
        return false;
    }

    private void updateLabelColor(ImageToggleButton button)
    {
        // Does nothing while the button has no parent.
        ToggleOptionPanel optionPanel = (ToggleOptionPanel)button.getParent();
        if (optionPanel != null)
        {
            // Color(255) is RGB 0x0000FF, so a selected title is blue and the others are black.
            Color color = button.isSelected() ? new Color(255) : Color.black;
            optionPanel.titleLabel.setForeground(color);
            // On Mac, when Platform.autoRepaints is false, the label is repainted explicitly.
            if (Platform.isMac && !Platform.autoRepaints)
            {
                optionPanel.titleLabel.repaint();
            }
        }
    }

    private void layoutButtons()
    {
        int columns = 1;
        int rows = this.installSetCount;
        int remainder = 0;
        int leftInset = 15;
        // more than four sets are laid out in two columns
        if (this.installSetCount > 4)
        {
            columns = 2;
            rows = this.installSetCount / 2;
            remainder = this.installSetCount % 2;
            leftInset = 0;
        }
        if (this.buttonPanel != null)
        {
            this.buttonPanel.removeAll();
        }
        this.buttonPanel = new BasePanel();
        this.buttonPanel.setLayout(new GridLayout(rows + remainder, columns));
        Container container = this.buttonPanel;
        for (int column = 0; column < columns; ++column)
        {
            for (int row = 0; row < rows; ++row)
            {
                // With the column loop outside, column * rows + row just counts from 0 to rows *
                // columns - 1 in order.
                this.addPanelAt(container, column * rows + row);
            }
        }
        if (remainder == 1)
        {
            // An odd count puts the last panel, at index rows * columns, after the full rows.
            this.addPanelAt(container, rows * columns);
        }
        // buildInstallSetButtons has already cleared the panel, so only the new button panel is in
        // it.
        this.panel.addConstrained(this.buttonPanel, 0, 0, 1, 1, 1, new Insets(0, leftInset, 0, 0), 10, 1.0D, 1.0D);
    }

    private void addPanelAt(Container container, int index)
    {
        container.add("Center", this.installSetPanels[index]);
    }

    public boolean okToContinue()
    {
        InstallSet set = this.getSelectedInstallSet();
        // The choice goes to the installer, which then resets its size reading.
        this.installer.setSetToInstall(set);
        this.installer.resetSizeRead();
        if (this.customize && set == this.installer.getCustomInstallSet())
        {
            this.customizeBundles.shouldDisplay = true;
        }
        return true;
    }

    public boolean okToGoPrevious()
    {
        // Going back also stores the current choice.
        return this.okToContinue();
    }

    public InstallSet getSelectedInstallSet()
    {
        // Each call writes the set's info into variables under its short name; selectedSet must
        // not be null.
        this.installer.addInstallSetInfoToVariables(this.selectedSet, this.selectedSet.getShortName());
        return this.selectedSet;
    }

    public ChooseInstallSetActionPanel(InstallPanelAction action)
    {
        super(action);
        this.installSetButtons = null;
        this.installSetPanels = null;
        this.buttonPanel = null;
        this.bundlesOnly = false;
        this.customize = false;
        this.installer = action.getInstaller();
        // The action must be a ChooseInstallSetAction; its CustomizeBundles gets this action's
        // image path, name and option.
        this.customizeBundles = ((ChooseInstallSetAction)action).customizeBundles;
        this.customizeBundles.setImagePath(action.getImagePath());
        this.customizeBundles.setImageName(action.getImageName());
        this.customizeBundles.setImageOption(action.getImageOption());
    }

    public String getTitleProxy()
    {
        return ((ChooseInstallSetAction)super.action).getTitle();
    }
}
