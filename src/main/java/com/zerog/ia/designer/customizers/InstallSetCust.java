/*
 * Edits one InstallSet: its name, short name, description and button image, with a 32x32 preview
 * and a read-only path line. setObject stores the set, and refreshFromInstallSet copies its values
 * into the fields, or clears and disables everything when the set is null. Each edit or button
 * press becomes a property change that firePropertyChange sends to the installer's
 * PropertyChangeManager. After an image change the panel rereads the set so the preview follows. A
 * name edit also derives the short name and asks the enclosing TInstallSets, if there is one, to
 * refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallSet;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.ZeroGBeanPanel;
import unnamed.ZeroGBorder;
import unnamed.ZeroGButton;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGDataModel;
import unnamed.ZeroGEditEvent;
import unnamed.ZeroGEditListener;
import unnamed.ZeroGFileDialog;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGGridPanel;
import unnamed.ZeroGGuiUtil;
import unnamed.ZeroGImageCanvas;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPopUpDialog;
import unnamed.ZeroGResources;
import unnamed.ZeroGStyler;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextField;
import unnamed.ZeroGUtil;

public class InstallSetCust extends ZeroGGridBagPanel implements Customizer, ActionListener, ZeroGEditListener
{
    public ZeroGDataModel dataModel;
    private ZeroGTextField shortNameField;
    private ZeroGTextField pathField;
    private ZeroGTextField nameField;
    private ZeroGTextArea descriptionArea;
    private ZeroGLabel buttonImageLabel;
    private ZeroGButton chooseImageButton;
    private ZeroGButton defaultImageButton;
    private ZeroGImageCanvas imagePanel;
    private String borderTitle;
    private String imageDirectory;
    private String defaultImageName;
    private static String userDirectory = System.getProperty("user.dir");
    /**
     * Set by setObject. The handlers read it directly, so name edits and the default-image button
     * need it to be non-null.
     */
    public InstallSet installSet;

    /**
     * All three defaults apply: the localized install-set title, the installer images directory
     * and typical.png.
     */
    public InstallSetCust()
    {
        this(null, null, null);
    }

    /**
     * Each null argument keeps the default assigned just below. All three fields are set before
     * initComponents and layoutComponents run, because layoutComponents reads borderTitle.
     */
    public InstallSetCust(String sTitle, String sImageDirectory, String sDefaultImageName)
    {
        borderTitle = " " + ZeroGResources.getString("Designer.Customizer.InstallSetCust.installSet") + " ";
        imageDirectory = "com/zerog/ia/installer/images/";
        defaultImageName = "typical.png";
        if (sTitle != null)
            borderTitle = sTitle;
        if (sImageDirectory != null)
            imageDirectory = sImageDirectory;
        if (sDefaultImageName != null)
            defaultImageName = sDefaultImageName;
        setFont(ZeroGFonts.defaultFont);
        setBackground(ZeroGBeanPanel.defaultBackground);
        initComponents();
        layoutComponents();
        ZeroGStyler.applyStyle(this);
    }

    private void initComponents()
    {
        nameField = new ZeroGTextField();
        shortNameField = new ZeroGTextField(10);
        descriptionArea = new ZeroGTextArea();
        buttonImageLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.buttonImage"));
        chooseImageButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.chooseImage"));
        defaultImageButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.default"));
        pathField = new ZeroGTextField();
        // The preview starts with the fixed typical.png at 32x32 until refreshFromInstallSet or
        // clearFields replaces it.
        imagePanel = ZeroGComponentFactory.createImageCanvas(ZeroGGuiUtil.loadImage("com/zerog/ia/installer/images/typical.png", 32, 32));
        imagePanel.setSize(32, 32);
        nameField.addEditListener(this);
        shortNameField.addEditListener(this);
        descriptionArea.addEditListener(this);
        chooseImageButton.addActionListener(this);
        defaultImageButton.addActionListener(this);
    }

    private void layoutComponents()
    {
        // A nested grid keeps the path label and field together in one cell of the outer grid, so
        // the label sits in column 1 under the buttons rather than in column 0.
        ZeroGGridPanel pathPanel = new ZeroGGridPanel();
        pathPanel.addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.path")),
                  0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        pathPanel.addComponent(pathField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        setBorder(BorderFactory.createTitledBorder(new ZeroGBorder(), borderTitle, 1, 2, ZeroGFonts.titleFont));
        int i = 0;
        addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.name")),
                  0, i, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(nameField, 1, i, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.shortName")),
                  0, i, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0D, 0.0D);
        // Fill 0 keeps the short-name field at its ten-column width instead of stretching it.
        addComponent(shortNameField, 1, i, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        i++;
        addComponent(new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.description")),
                  0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 18, 0.0D, 0.0D);
        // Anchor 18 (NORTHWEST) and fill 1 (BOTH) with weighty 1.0 let the description area take
        // the spare height while its label stays at the top.
        addComponent(descriptionArea, 1, i, 0, 1, 1, new Insets(10, 5, 0, 10), 18, 1.0D, 1.0D);
        i++;
        addComponent(buttonImageLabel, 0, i, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        addComponent(chooseImageButton, 1, i, 1, 1, 2, new Insets(10, 5, 0, 0), 17, 0.0D, 0.0D);
        // The preview sits in column 2 and spans two rows, beside both the choose button and the
        // default button.
        addComponent((Component) imagePanel, 2, i, 0, 2, 0, new Insets(10, 10, 0, 10), 18, 1.0D, 0.0D);
        i++;
        addComponent(defaultImageButton, 1, i, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        i++;
        addComponent(pathPanel, 1, i, 0, 0, 2, new Insets(6, 5, 10, 10), 17, 1.0D, 0.0D);
    }

    /**
     * Names longer than 8 characters are cut to their first 7: "Typical Install" (15 characters)
     * becomes "Typical", while an 8-character name is kept whole. The result is written straight
     * to installSet, not sent as a property change. A null name leaves the short name as it was.
     */
    private void applyShortName(String visualName)
    {
        if (visualName != null)
        {
            if (visualName.length() > 8)
                installSet.setShortName(visualName.substring(0, 7));
            else
                installSet.setShortName(visualName);
        }
    }

    /**
     * Wraps the values in a PropertyChangeEvent whose source is the given object. Without an
     * installSet there is no installer to reach, so the change is dropped after a message on
     * standard error.
     */
    public void firePropertyChange(Object object, String propertyName, Object oldValue, Object value)
    {
        if (installSet != null)
            ((PropertyChangeManager)installSet.getInstaller().getPropertyChangeManager()).propertyChange(
                new PropertyChangeEvent(object, propertyName, oldValue, value));
        else
            System.err.println("BillboardCust has no Billoard with which to get the installer!!");
    }

    /**
     * For a name edit, the new name is fired first. The short name is then derived from the
     * getVisualName read back afterwards, and the field shows whatever the set now reports.
     */
    public void handleEvent(ZeroGEditEvent event)
    {
        Component source = (Component)event.getSource();

        if (source == nameField) {
            firePropertyChange(installSet, "installSetName", null, nameField.getText());
            applyShortName(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            Component firstParent = getParent();
            // Walks up the container chain. If no TInstallSets encloses this panel, the loop ends
            // at null and no list refresh happens.
            while (firstParent != null && !(firstParent instanceof TInstallSets))
                firstParent = firstParent.getParent();
            if (firstParent != null) {
                ((TInstallSets)firstParent).refreshInstallSets();
            }
        }
        else if (source == shortNameField)
            firePropertyChange(installSet, "shortName", null, shortNameField.getText());
        else if (source == descriptionArea)
            firePropertyChange(installSet, "description", null, descriptionArea.getContents());
    }

    public void actionPerformed(ActionEvent event)
    {
        Component source = (Component)event.getSource();

        if (source == chooseImageButton) {
            // A cancelled or empty selection gives a null or empty file name, which the check
            // below ignores.
            ZeroGFileDialog fileChooser = new ZeroGFileDialog(ZeroGResources.getString("Designer.Customizer.InstallSetCust.chooseImageFile"), 0);
            fileChooser.setPreviewEnabled(true);
            fileChooser.showDialog(ZeroGGuiUtil.getFrame(this));
            String fileName = fileChooser.getFileName();

            if ((fileName != null) && (!"".equals(fileName))) {
                String filePath = fileChooser.getDirectory();
                // Files that DesignerUtil.isImage rejects are ignored without any message. The
                // name is fired before the path, and the refresh then reloads the preview from the
                // updated set.
                if (DesignerUtil.isImage(fileName)) {
                    firePropertyChange(installSet, "imageName", null, fileName);
                    firePropertyChange(installSet, "imagePath", null, filePath);
                    refreshFromInstallSet();
                }
            }
        }
        else {
            ZeroGPopUpDialog d;

            if (source == defaultImageButton) {
                d = new ZeroGPopUpDialog(ZeroGGuiUtil.getFrame(this), ZeroGResources.getString("Designer.Customizer.installAnywhere"), ZeroGResources.getString("Designer.Customizer.InstallSetCust.useDefaultImage"), ZeroGResources.getString("Designer.Customizer.InstallSetCust.reallyUseDefaultImage"));

                // A cancel button is offered. Only a getLastButtonPressed result of 1 applies the
                // default image; any other result leaves the set unchanged.
                d.setCancelButtonVisible(true);
                d.setVisible(true);

                switch (d.getLastButtonPressed())
                {
                case 1:
                    firePropertyChange(installSet, "imagePath", null, imageDirectory);
                    // The minimal install set, recognized by its localized visual name, gets
                    // minimal.png, and every other set gets defaultImageName. Both use
                    // imageDirectory as the path.
                    if (installSet.getVisualName().equals(ZeroGResources.getString("InstallSet.minimal.installSetName")))
                        firePropertyChange(installSet, "imageName", null, "minimal.png");
                    else {
                        firePropertyChange(installSet, "imageName", null, defaultImageName);
                    }
                    refreshFromInstallSet();
                    break;
                default:
                    break;
                }
            }
        }
    }


    public void setObject(Object bean)
    {
        // The cast throws ClassCastException for a bean that is not an InstallSet. Null is
        // accepted, and then the panel is cleared and disabled.
        installSet = ((InstallSet)bean);
        refreshFromInstallSet();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    }


    public void refreshFromInstallSet()
    {
        if (installSet == null) {
            clearFields();
            setFieldsEditable(false);
        } else {
            setFieldsEditable(true);
            nameField.setText(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            descriptionArea.setText(installSet.getDescription());

            // The path field joins the image path and name with no separator added. The preview
            // below builds its file path from getRawImagePath with ZeroGUtil.joinPath instead.
            pathField.setText(installSet.getImagePath() + installSet.getImageName());

            Image image = ZeroGGuiUtil.loadImage(ZeroGUtil.joinPath(installSet
                    .getRawImagePath(), installSet.getImageName()), 32, 32);

            imagePanel.setImage(image);
            imagePanel.repaint();
        }
    }

    public void setFieldsEditable(boolean boolValue)
    {
        nameField.setEditable(boolValue);
        shortNameField.setEditable(boolValue);
        descriptionArea.setEditable(boolValue);
        // The path field stays read-only whatever boolValue is; the path changes only through the
        // two image buttons.
        pathField.setEditable(false);
        chooseImageButton.setEnabled(boolValue);
        defaultImageButton.setEnabled(boolValue);
    }

    public void clearFields()
    {
        nameField.setText("");
        shortNameField.setText("");
        pathField.setText("");
        descriptionArea.setText("");
        // With the defaults this loads com/zerog/ia/installer/images/typical.png. The path is
        // built by plain concatenation, so imageDirectory needs its trailing slash.
        Image image = ZeroGGuiUtil.loadImage(imageDirectory + defaultImageName, 32, 32);
        imagePanel.setImage(image);
        imagePanel.repaint();
    }
}
