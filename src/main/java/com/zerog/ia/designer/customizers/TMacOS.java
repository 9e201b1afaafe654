/*
 * Edits the Mac default install folder and default alias folder of the installer being designed.
 * Each has a folder drop-down and a path text field with excluded characters. Choosing a folder
 * writes the macMagicFolder property and typing writes macMagicFolderPath on the matching
 * MagicFolder object, looked up by id on each access. refresh reads both properties back into the
 * controls, and setObject runs it so the controls match the current installer. createUI must run
 * first, because the listeners and refresh use the controls buildLayout creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.ComponentStyler;
import unnamed.CustomizerColors;
import unnamed.CustomizerSettings;
import unnamed.DesignerFonts;
import unnamed.Filler;
import unnamed.FilteredTextField;
import unnamed.LocalizedText;
import unnamed.MagicFolderChoice;
import unnamed.TextEntryEvent;
import unnamed.TextEntryListener;
import unnamed.TextLabel;
import unnamed.TitleBorder;
import unnamed.TitledPanel;

public class TMacOS extends TaskCustomizer implements TextEntryListener, ItemListener {
    private MagicFolderChoice aliasFolderBox;
    private MagicFolderChoice installFolderBox;
    private TextLabel aliasPathField;
    private TextLabel installPathField;
    private FilteredTextField aliasPathInput;
    private FilteredTextField installPathInput;

    public TMacOS(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        super.settings = CustomizerSettings.macOS();
        this.setForeground(Color.black);
        this.setBackground(CustomizerColors.macOSBackground);
        this.setFont(DesignerFonts.customizerFont);
        this.buildLayout();
        ComponentStyler.apply(this);
    }

    private void buildLayout() {
        // n is the shared spacing: 10 pixels at the sides and 8 below each row inside a panel.
        int n = 10;
        this.aliasFolderBox = new MagicFolderChoice();
        // Both drop-downs use their own default font shrunk by the designer's size reduction.
        this.aliasFolderBox.setFont(new Font(this.aliasFolderBox.getFont().getName(), this.aliasFolderBox.getFont().getStyle(), this.aliasFolderBox.getFont().getSize() - DesignerFonts.getSizeReduction()));
        this.installFolderBox = new MagicFolderChoice();
        this.installFolderBox.setFont(new Font(this.installFolderBox.getFont().getName(), this.installFolderBox.getFont().getStyle(), this.installFolderBox.getFont().getSize() - DesignerFonts.getSizeReduction()));
        this.aliasPathField = new TextLabel("/");
        this.installPathField = new TextLabel("/");
        this.aliasPathInput = new FilteredTextField(20);
        // Both path fields get this excluded-character set; the forward slash is not in it, so a
        // path can still hold nested folders after the / label.
        this.aliasPathInput.excludedChars = "\\:*?\"<>|";
        this.installPathInput = new FilteredTextField(20);
        this.installPathInput.excludedChars = "\\:*?\"<>|";
        // The alias box offers one folder group plus id 158, the folder getAliasFolder edits, and
        // later id 1111.
        this.aliasFolderBox.addFolderGroup(134658);
        this.aliasFolderBox.addFolder(MagicFolder.get(158));
        this.installFolderBox.addFolderGroup(134927);
        // The install box's first folder is id 155, the one getInstallFolder returns, followed by
        // further folders that include 158 and 1111 from the alias list.
        this.installFolderBox.addFolder(MagicFolder.get(155));
        this.installFolderBox.addFolder(MagicFolder.get(996));
        this.installFolderBox.addFolder(MagicFolder.get(156));
        this.installFolderBox.addFolder(MagicFolder.get(158));
        this.installFolderBox.addFolder(MagicFolder.get(993));
        this.installFolderBox.addFolder(MagicFolder.get(1111));
        this.installFolderBox.addFolder(MagicFolder.get(1112));
        this.installFolderBox.addFolder(MagicFolder.get(995));
        this.installFolderBox.addFolder(MagicFolder.get(987));
        this.installFolderBox.addFolder(MagicFolder.get(986));
        this.installFolderBox.addFolder(MagicFolder.get(994));
        this.installFolderBox.addFolder(MagicFolder.get(22));
        this.installFolderBox.addFolder(MagicFolder.get(23));
        this.installFolderBox.addFolder(MagicFolder.get(24));
        this.installFolderBox.addFolder(MagicFolder.get(25));
        this.installFolderBox.addFolder(MagicFolder.get(255));
        this.installFolderBox.addFolder(MagicFolder.get(11));
        this.installFolderBox.addFolder(MagicFolder.get(2));
        this.aliasFolderBox.addFolder(MagicFolder.get(1111));
        // Listeners are attached only after every folder is added, so filling the boxes never
        // reaches itemStateChanged and writes no properties.
        this.aliasPathInput.addTextEntryListener(this);
        this.installPathInput.addTextEntryListener(this);
        this.aliasFolderBox.addItemListener(this);
        this.installFolderBox.addItemListener(this);
        TitledPanel aliasPanel = new TitledPanel();
        aliasPanel.setBackground(this.getBackground());
        aliasPanel.setBorder(BorderFactory.createTitledBorder(new TitleBorder(), " " + LocalizedText.get("Designer.Customizer.TMac.defaultAliasFolder") + " ", 1, 2, DesignerFonts.borderTitleFont));
        aliasPanel.addComponent(this.aliasFolderBox, 0, 0, 1, 1, 0, new Insets(0, n, n - 2, 0), 10, 0.0, 0.0);
        aliasPanel.addComponent(this.aliasPathField, 1, 0, 1, 1, 0, new Insets(0, n, n - 2, 0), 10, 0.0, 0.0);
        aliasPanel.addComponent(this.aliasPathInput, 2, 0, 0, 1, 2, new Insets(0, n, n - 2, n), 10, 1.0, 0.0);
        TitledPanel installPanel = new TitledPanel();
        installPanel.setBackground(this.getBackground());
        installPanel.setBorder(BorderFactory.createTitledBorder(new TitleBorder(), " " + LocalizedText.get("Designer.Customizer.TMac.defaultInstallFolder") + " ", 1, 2, DesignerFonts.borderTitleFont));
        installPanel.addComponent(this.installFolderBox, 0, 0, 1, 1, 0, new Insets(0, n, n - 2, 0), 10, 0.0, 0.0);
        installPanel.addComponent(this.installPathField, 1, 0, 1, 1, 0, new Insets(0, n, n - 2, 0), 10, 0.0, 0.0);
        installPanel.addComponent(this.installPathInput, 2, 0, 0, 1, 2, new Insets(0, n, n - 2, n), 10, 1.0, 0.0);
        // The install panel sits in row 1 above the alias panel in row 2, though the alias
        // controls are built first; the Filler in row 3 takes the only vertical weight and holds
        // both panels at the top.
        this.addComponent(installPanel, 0, 1, 1, 1, 2, new Insets(n, n, 0, n), 11, 1.0, 0.0);
        this.addComponent(aliasPanel, 0, 2, 1, 1, 2, new Insets(n, n, 0, n), 11, 1.0, 0.0);
        this.addComponent(new Filler(), 0, 3, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    public void pathChanged(TextEntryEvent event) {
        Component component = (Component)event.getSource();
        // The event source decides which folder object gets the text; both use the same property
        // name.
        if (component == this.aliasPathInput) {
            this.setTargetProperty(TMacOS.getAliasFolder(), "macMagicFolderPath", null, this.aliasPathInput.getText());
        } else if (component == this.installPathInput) {
            this.setTargetProperty(TMacOS.getInstallFolder(), "macMagicFolderPath", null, this.installPathInput.getText());
        }
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        Component component = (Component)itemEvent.getSource();
        if (component == this.aliasFolderBox) {
            // The entry now chosen in the drop-down becomes that folder's macMagicFolder.
            this.setTargetProperty(TMacOS.getAliasFolder(), "macMagicFolder", null, this.aliasFolderBox.getSelectedFolder());
        } else if (component == this.installFolderBox) {
            this.setTargetProperty(TMacOS.getInstallFolder(), "macMagicFolder", null, this.installFolderBox.getSelectedFolder());
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /** The installer given by the main window is shown at once. */
    public void setObject(Object object) {
        super.setObject(object);
        beginLoad();
        refresh();
        endLoad();
    }

    public void refresh() {
        // Each control is loaded from the same folder object and property its listener writes, so
        // reading and writing stay paired.
        this.aliasFolderBox.setSelectedFolder(TMacOS.getAliasFolder().getMacMagicFolder());
        this.aliasPathInput.setText(TMacOS.getAliasFolder().getMacMagicFolderPath());
        this.installFolderBox.setSelectedFolder(TMacOS.getInstallFolder().getMacMagicFolder());
        this.installPathInput.setText(TMacOS.getInstallFolder().getMacMagicFolderPath());
    }

    private static ShortcutsMF getAliasFolder() {
        // Looked up by id on every call; the cast throws ClassCastException if the folder stored
        // under 158 is not a ShortcutsMF.
        return (ShortcutsMF)MagicFolder.get(158);
    }

    private static InstallDirMF getInstallFolder() {
        // Same lookup for the install folder; the cast fails with ClassCastException unless id 155
        // holds an InstallDirMF.
        return (InstallDirMF)MagicFolder.get(155);
    }
}
