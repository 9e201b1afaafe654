/*
 * Builds the designer panel for two Windows default folders, the install folder and the shortcut
 * folder, and keeps it in step with the matching shared MagicFolder objects. Each folder gets a
 * row with a chooser for the base magic folder, a backslash label and a text field for the subpath
 * under it. Chooser selections and field edits go straight to setPropertyValue on the folder
 * object, under the property names win32MagicFolder and win32MagicFolderPath. setObject refreshes
 * the controls from those same objects, and loadValues does the actual reading.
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

import unnamed.Colors;
import unnamed.ComponentStyler;
import unnamed.DesignerSettings;
import unnamed.FillerComponent;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.MagicFolderChooser;
import unnamed.PanelBorder;
import unnamed.PlainLabel;
import unnamed.RestrictedTextField;
import unnamed.TextValueEvent;
import unnamed.TextValueListener;

public class TWin32 extends TaskCustomizer implements ItemListener, TextValueListener {
    /**
     * The choosers pick the base folder and the restricted fields hold the relative path shown
     * after the backslash labels; each pair writes to the same MagicFolder object.
     */
    private MagicFolderChooser shortcutFolderChooser;
    private MagicFolderChooser installFolderChooser;
    private PlainLabel shortcutFolderLabel;
    private PlainLabel installFolderLabel;
    private RestrictedTextField shortcutFolderField;
    private RestrictedTextField installFolderField;

    public TWin32(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /**
     * Sets the shared settings and the panel's colours and font before the children are built,
     * then styles the whole tree once the children exist.
     */
    public void createUI() {
        super.settings = DesignerSettings.current();
        this.setForeground(Color.black);
        this.setBackground(Colors.customizerBackground);
        this.setFont(Fonts.customizerFont);
        this.createComponents();
        ComponentStyler.apply(this);
    }

    private void createComponents() {
        this.shortcutFolderChooser = new MagicFolderChooser();
        // Takes the chooser's own font and keeps its name and style, but shrinks its size by the
        // global reduction; for example, a 12-point font with a reduction of 2 becomes 10.
        this.shortcutFolderChooser.setFont(new Font(this.shortcutFolderChooser.getFont().getName(), this.shortcutFolderChooser.getFont().getStyle(), this.shortcutFolderChooser.getFont().getSize() - Fonts.getSizeReduction()));
        this.installFolderChooser = new MagicFolderChooser();
        this.installFolderChooser.setFont(new Font(this.installFolderChooser.getFont().getName(), this.installFolderChooser.getFont().getStyle(), this.installFolderChooser.getFont().getSize() - Fonts.getSizeReduction()));
        this.shortcutFolderLabel = new PlainLabel("\\");
        this.installFolderLabel = new PlainLabel("\\");
        this.shortcutFolderField = new RestrictedTextField(20);
        // These are the characters Windows forbids in file names. Backslash is not in the list, so
        // a nested subpath such as a\b can still be typed.
        this.shortcutFolderField.invalidCharacters = "/:*?\"<>|";
        this.installFolderField = new RestrictedTextField(20);
        this.installFolderField.invalidCharacters = "/:*?\"<>|";
        this.shortcutFolderChooser.setFolderTypes(132609);
        // Each chooser drops the folder it configures from its own list: 158 is the shortcuts
        // folder and 155 is the install folder, matching the ids used by the helper methods below.
        // The install chooser also drops the shortcuts folder.
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(158));
        this.installFolderChooser.setFolderTypes(134927);
        this.installFolderChooser.removeFolder(MagicFolder.get(155));
        this.installFolderChooser.removeFolder(MagicFolder.get(996));
        this.installFolderChooser.removeFolder(MagicFolder.get(156));
        this.installFolderChooser.removeFolder(MagicFolder.get(158));
        this.installFolderChooser.removeFolder(MagicFolder.get(993));
        this.installFolderChooser.removeFolder(MagicFolder.get(1111));
        this.installFolderChooser.removeFolder(MagicFolder.get(1112));
        this.installFolderChooser.removeFolder(MagicFolder.get(995));
        this.installFolderChooser.removeFolder(MagicFolder.get(987));
        this.installFolderChooser.removeFolder(MagicFolder.get(986));
        this.installFolderChooser.removeFolder(MagicFolder.get(983));
        this.installFolderChooser.removeFolder(MagicFolder.get(998));
        this.installFolderChooser.removeFolder(MagicFolder.get(997));
        this.installFolderChooser.removeFolder(MagicFolder.get(999));
        this.installFolderChooser.removeFolder(MagicFolder.get(981));
        // The shortcut chooser loses the same trailing group of ids (1111, 1112, 983, 998, 997,
        // 999 and 981) as the install chooser, but keeps the others the install chooser removes.
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(1111));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(1112));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(983));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(998));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(997));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(999));
        this.shortcutFolderChooser.removeFolder(MagicFolder.get(981));
        // All four controls report to this one object, and the handlers tell them apart by event
        // source, so a new control must also be added to those comparisons.
        this.shortcutFolderField.addTextValueListener(this);
        this.installFolderField.addTextValueListener(this);
        this.shortcutFolderChooser.addItemListener(this);
        this.installFolderChooser.addItemListener(this);
        // The 10-pixel gap sets the outer margins, and gap - 2 gives an 8-pixel bottom margin
        // under each row inside the panels.
        int gap = 10;
        GridBagPanel shortcutPanel = new GridBagPanel();
        shortcutPanel.setBackground(this.getBackground());
        shortcutPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Customizer.TWin32.defaultShortcutFolder") + " ", 1, 2, Fonts.titleFont));
        shortcutPanel.addComponent(this.shortcutFolderChooser, 0, 0, 1, 1, 0, new Insets(0, gap, gap - 2, 0), 10, 0.0D, 0.0D);
        shortcutPanel.addComponent(this.shortcutFolderLabel, 1, 0, 1, 1, 0, new Insets(0, gap, gap - 2, 0), 10, 0.0D, 0.0D);
        shortcutPanel.addComponent(this.shortcutFolderField, 2, 0, 0, 1, 2, new Insets(0, gap, gap - 2, gap), 10, 1.0D, 0.0D);
        GridBagPanel installPanel = new GridBagPanel();
        installPanel.setBackground(this.getBackground());
        installPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Customizer.defaultInstallFolder") + " ", 1, 2, Fonts.titleFont));
        installPanel.addComponent(this.installFolderChooser, 0, 0, 1, 1, 0, new Insets(0, gap, gap - 2, 0), 10, 0.0D, 0.0D);
        installPanel.addComponent(this.installFolderLabel, 1, 0, 1, 1, 0, new Insets(0, gap, gap - 2, 0), 10, 0.0D, 0.0D);
        installPanel.addComponent(this.installFolderField, 2, 0, 0, 1, 2, new Insets(0, gap, gap - 2, gap), 10, 1.0D, 0.0D);
        // The install panel sits on row 1 and the shortcut panel on row 2, so the install folder
        // appears first.
        this.addComponent(installPanel, 0, 1, 1, 1, 2, new Insets(gap, gap, 0, gap), 11, 1.0D, 0.0D);
        this.addComponent(shortcutPanel, 0, 2, 1, 1, 2, new Insets(gap, gap, 0, gap), 11, 1.0D, 0.0D);
        // Filler that takes up the remaining space below the panels
        this.addComponent(new FillerComponent(), 0, 3, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    public void textValueChanged(TextValueEvent event) {
        // Events from any other source are ignored. Both branches pass the field's full current
        // text, and an empty field stores an empty path.
        Component source = (Component) event.getSource();
        if (source == this.shortcutFolderField) {
            this.setPropertyValue(getShortcutsMagicFolder(), "win32MagicFolderPath", null, this.shortcutFolderField.getText());
        } else if (source == this.installFolderField) {
            this.setPropertyValue(getInstallDirMagicFolder(), "win32MagicFolderPath", null, this.installFolderField.getText());
        }

    }

    public void itemStateChanged(ItemEvent event) {
        Component source = (Component) event.getSource();
        if (source == this.shortcutFolderChooser) {
            // The property name differs from the text handler's, so a selection change only
            // updates the base folder and leaves the stored subpath alone.
            this.setPropertyValue(getShortcutsMagicFolder(), "win32MagicFolder", null, this.shortcutFolderChooser.getSelectedFolder());
        } else if (source == this.installFolderChooser) {
            this.setPropertyValue(getInstallDirMagicFolder(), "win32MagicFolder", null, this.installFolderChooser.getSelectedFolder());
        }

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /** The installer given by the main window is shown at once. */
    public void setObject(Object object) {
        super.setObject(object);
        // loadValues runs between beginLoad and endLoad from the base class. The selectFolder and
        // setText calls inside it trigger the listeners above, so this bracket stops those
        // programmatic changes from being handled as ordinary user edits.
        beginLoad();
        loadValues();
        endLoad();
    }

    /**
     * Reads both MagicFolder objects afresh on each call instead of caching them, so the controls
     * show whatever values those shared objects hold at that moment.
     */
    public void loadValues() {
        this.shortcutFolderChooser.selectFolder(getShortcutsMagicFolder().getWin32MagicFolder());
        this.shortcutFolderField.setText(getShortcutsMagicFolder().getWin32MagicFolderPath());
        this.installFolderChooser.selectFolder(getInstallDirMagicFolder().getWin32MagicFolder());
        this.installFolderField.setText(getInstallDirMagicFolder().getWin32MagicFolderPath());
    }

    /**
     * The folder objects are looked up by fixed id and cast; the casts assume that MagicFolder.get
     * returns these concrete types for ids 158 and 155.
     */
    private static ShortcutsMF getShortcutsMagicFolder() {
        return (ShortcutsMF)MagicFolder.get(158);
    }

    private static InstallDirMF getInstallDirMagicFolder() {
        return (InstallDirMF)MagicFolder.get(155);
    }
}
