/*
 * Shows one Billboard's image, scaled down to fit, with its path in a read-only field and a button
 * to pick another image file. setObject takes the billboard and refresh rebuilds the path and the
 * icon from it. The button opens a file chooser. For an image file, it sends imagePath and
 * imageName changes to the installer's PropertyChangeManager and then refreshes. The size getters
 * all report the same fixed height, so a layout cannot stretch or shrink the panel vertically.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Billboard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import unnamed.Colors;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FileChooserDialog;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.PanelBorder;
import unnamed.PlatformFlags;
import unnamed.ResourceUtil;
import unnamed.TextButton;

/**
 * The editor of the billboard selected in the billboards task: its image, shown, and where it is
 * read from; the image can be changed for another file. Same fixed height as noBillboard, the
 * card it takes turns with.
 */
public class BillboardCust extends GridBagPanel implements ActionListener {
    /**
     * 275 when any of the compact display, window or dialog flags is set, 385 otherwise. It is
     * read once, when the class loads.
     */
    private static int panelHeight = PlatformFlags.compactDisplay || PlatformFlags.compactWindow || PlatformFlags.compactDialog ? 275 : 385;

    /**
     * Null until setObject receives a Billboard; the Change Image button does nothing before then.
     */
    private Billboard billboard;
    private final DesignerLabel imageLabel = new DesignerLabel("", SwingConstants.CENTER);
    private final DesignerTextField pathField = new DesignerTextField();
    private final TextButton changeButton = new TextButton(LocalizedStrings.get("Designer.Customizer.BillboardCust.changeImage"));

    public BillboardCust() {
        setBackground(Colors.panelBackground);
        setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Customizer.BillboardCust.billboard") + " ", 1, 2, Fonts.titleFont));
        // The path can only be changed through the Change Image button.
        pathField.setEditable(false);
        pathField.setName("billboardPath");
        changeButton.setName("changeBillboardImage");
        changeButton.addActionListener(this);
        addComponent(imageLabel, 0, 0, 3, 1, 1, new Insets(5, 10, 5, 10), 10, 1.0, 1.0);
        addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.BillboardCust.image")), 0, 1, 1, 1, 0, new Insets(5, 10, 10, 0), 17, 0.0, 0.0);
        addComponent(pathField, 1, 1, 1, 1, 2, new Insets(5, 5, 10, 0), 17, 1.0, 0.0);
        addComponent(changeButton, 2, 1, 1, 1, 0, new Insets(5, 5, 10, 10), 17, 0.0, 0.0);
    }

    /** Shows the billboard given. */
    public void setObject(Object object) {
        // Anything that is not a Billboard is ignored, and the billboard shown before stays shown.
        if (object instanceof Billboard) {
            billboard = (Billboard) object;
            refresh();
        }
    }

    private void refresh() {
        // Folder and name are joined with nothing between them, and a null part counts as "".
        String path = (billboard.getImagePath() == null ? "" : billboard.getImagePath())
                + (billboard.getImageName() == null ? "" : billboard.getImageName());
        pathField.setText(path);
        // An empty path loads nothing and clears the icon.
        Image image = path.length() == 0 ? null : ResourceUtil.loadImage(path);
        // getWidth returns -1 while the width is unknown, so an image that has not loaded, or
        // could not load, also clears the icon.
        if (image != null && image.getWidth(null) > 0) {
            // Large images are shown scaled down to the height the panel leaves them.
            int height = Math.min(image.getHeight(null), panelHeight - 110);
            int width = image.getWidth(null) * height / Math.max(1, image.getHeight(null));
            imageLabel.setIcon(new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH)));
        } else {
            imageLabel.setIcon(null);
        }
    }

    /** Change Image: another image file becomes the billboard's, recorded as an edit of the project. */
    public void actionPerformed(ActionEvent event) {
        if (billboard == null) {
            return;
        }
        // The second argument passed to the chooser is 0.
        FileChooserDialog chooser = new FileChooserDialog(LocalizedStrings.get("Designer.Customizer.TBillboards.chooseAnImageFile"), 0);
        chooser.setMustExist(true);
        chooser.showDialog(ResourceUtil.getParentFrame(this));
        String name = chooser.getFileName();
        String path = chooser.getDirectory();
        // A cancelled dialog or a file whose name is not an image leaves the billboard unchanged.
        // isImage is given only the name.
        if (name == null || !DesignerUtil.isImage(name)) {
            return;
        }
        PropertyChangeManager manager = (PropertyChangeManager) billboard.getInstaller().getPropertyChangeManager();
        // The billboard is not set directly: both changes go to the manager as events carrying the
        // old and new values, folder first, then name.
        manager.propertyChange(new PropertyChangeEvent(billboard, "imagePath", billboard.getImagePath(), path));
        manager.propertyChange(new PropertyChangeEvent(billboard, "imageName", billboard.getImageName(), name));
        // refresh reads the billboard again, so the view shows whatever the manager left in it.
        refresh();
    }

    public Dimension getSize() {
        // The width follows the current size; only the height is fixed.
        return new Dimension(super.getSize().width, panelHeight);
    }

    public Dimension getMaximumSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public Dimension getPreferredSize() {
        return getSize();
    }
}
