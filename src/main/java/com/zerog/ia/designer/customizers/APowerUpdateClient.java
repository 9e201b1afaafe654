/*
 * Dashboard panel that edits a PowerUpdateClient install action: a magic-folder chooser and path
 * field for the destination, read-only path fields for Mac OS X, Unix and Windows client zip
 * archives with Choose and Clear buttons for each, a download notice, and a button that opens a
 * web page in the browser. The constructor builds the widgets, lays them out and then registers
 * listeners, in that order, because addListeners and the layout use fields that createComponents
 * fills. refreshDisplay copies the action's values into the widgets. The listener methods write
 * changes back through setActionProperty, then refresh and mark the action modified, so the fields
 * follow the model rather than user typing.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.PowerUpdateClient;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.Colors;
import unnamed.ComponentDecorator;
import unnamed.FileChooserDialog;
import unnamed.FolderChooserFactory;
import unnamed.Fonts;
import unnamed.FrameLocator;
import unnamed.GridPanel;
import unnamed.InputField;
import unnamed.LocalFile;
import unnamed.Localizer;
import unnamed.MagicFolderChooser;
import unnamed.MessageDialog;
import unnamed.PathFormatter;
import unnamed.PushButton;
import unnamed.Restrictions;
import unnamed.TextBlock;
import unnamed.TextLabel;

public class APowerUpdateClient extends ActionDashboard implements ActionListener, ItemListener {

    private TextLabel windowsZipLabel;
    private TextLabel unixZipLabel;
    private TextLabel macZipLabel;

    private MagicFolderChooser destinationChooser;
    private TextLabel destinationLabel;

    private InputField windowsPathField;
    private InputField unixPathField;
    private InputField macPathField;

    private InputField destinationPathField;

    private TextBlock downloadButton;

    /**
     * Cached cast of the inherited installAction; it stays null until refreshDisplay runs or a
     * listener fires, and each handler fetches it again if it is still null.
     */
    private PowerUpdateClient updateClient;
    private PushButton windowsChooseButton;
    private PushButton unixChooseButton;
    private PushButton macChooseButton;

    private PushButton windowsClearButton;
    private PushButton unixClearButton;
    private PushButton macClearButton;

    private PushButton openWebsiteButton;


    private PropertyChangeSupport propertyChangeSupport = null;


    public APowerUpdateClient() {
        super(PowerUpdateClient.visualName);
        setFont(Fonts.defaultFont);

        createComponents();
        layoutComponents();
        addListeners();
        ComponentDecorator.decorate(super.contentPanel);
    }

    private void createComponents() {

        windowsZipLabel = new TextLabel(Localizer.getString("Designer.Customizer.APowerUpdateClient.windowsClientZip"));
        unixZipLabel = new TextLabel(Localizer.getString("Designer.Customizer.APowerUpdateClient.unixClientZip"));
        macZipLabel = new TextLabel(Localizer.getString("Designer.Customizer.APowerUpdateClient.maxOSXclientZip"));

        destinationLabel = new TextLabel(Localizer.getString("Designer.Customizer.destination"));
        destinationChooser = FolderChooserFactory.createChooser();
        destinationChooser.setFolderTypes(134927);
        destinationChooser.addFolder(MagicFolder.get(1111));

        windowsChooseButton = new PushButton(Localizer.getString("Designer.Customizer.APowerUpdateClient.chooseZip"));
        unixChooseButton = new PushButton(Localizer.getString("Designer.Customizer.APowerUpdateClient.chooseZip"));
        macChooseButton = new PushButton(Localizer.getString("Designer.Customizer.APowerUpdateClient.chooseZip"));

        windowsClearButton = new PushButton("   Clear   ");
        unixClearButton = new PushButton("   Clear   ");
        macClearButton = new PushButton("   Clear   ");

        // All four path fields are made read-only below, so their text changes only through
        // refreshDisplay after a button or chooser event.
        windowsPathField = new InputField();
        unixPathField = new InputField();
        macPathField = new InputField();

        destinationPathField = new InputField();

        openWebsiteButton = new PushButton(Localizer.getString("Designer.Customizer.APowerUpdateClient.openPowUpdateWebsite"));

        downloadButton = new TextBlock(Localizer.getString("Designer.Customizer.APowerUpdateClient.downloadPowUpdateClient"));

        //Set the editable parameters of the text fields
        windowsPathField.setEditable(false);
        unixPathField.setEditable(false);
        macPathField.setEditable(false);
        destinationPathField.setEditable(false);
    }

    private void layoutComponents() {
        GridPanel destinationPanel = new GridPanel();
        destinationPanel.addComponent(destinationChooser, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        // Only the path field gets a first weight of 1.0, so it takes the spare width of the
        // destination row while the chooser keeps its size.
        destinationPanel.addComponent(destinationPathField, 1, 0, 0, 0, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);

        // row is advanced with ++row for each new grid row, so the rows shift when restriction 17
        // applies. Unrestricted: destination 0, Sources 1, Mac 2, Unix 3, Windows 4, download 5,
        // website 6. Restricted: destination 0, Mac 1, download 2, website 3.
        int row = 0;
        int insetLeft = 5;
        super.contentPanel.addComponent(destinationLabel, 0, row, 1, 1, 0, new Insets(insetLeft * 2, insetLeft * 2, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(destinationPanel, 1, row, 0, 1, 2, new Insets(insetLeft * 2, insetLeft, 0, insetLeft * 2), 17, 1.0D, 0.0D);

        //The 'Sources' label and the Unix and Windows rows are left out when restricted
        if (!Restrictions.isRestricted(17)) {
            //Add the 'Sources' label
            super.contentPanel.addComponent(new TextLabel(Localizer.getString("Designer.Customizer.APowerUpdateClient.sources")), 0, ++row, 0, 1, 2, new Insets(insetLeft * 4, insetLeft * 2, 0, insetLeft * 2), 17, 1.0D, 0.0D);
        }

        // With the Sources heading shown, the platform labels are indented 30 under it with a top
        // inset of 5. Without the heading, the Mac row is indented only 10 and gets a top inset of
        // 20 to keep it apart from the destination row.
        int padding = 0;
        int rowTop = 0;
        if (!Restrictions.isRestricted(17)) {
            padding = 30;
            rowTop = insetLeft;
        } else {
            padding = 10;
            rowTop = 20;
        }
        //Add the Mac OS X source area row
        super.contentPanel.addComponent(macZipLabel, 0, ++row, 1, 1, 0, new Insets(rowTop, padding, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(macPathField, 1, row, 1, 1, 2, new Insets(rowTop, insetLeft, 0, 0), 17, 1.0D, 0.0D);
        super.contentPanel.addComponent(macChooseButton, 2, row, 1, 1, 2, new Insets(rowTop, insetLeft, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(macClearButton, 3, row, 0, 1, 2, new Insets(rowTop, insetLeft, 0, insetLeft * 2), 17, 0.0D, 0.0D);

        if (!Restrictions.isRestricted(17)) {
            //Add the Unix source area row
            super.contentPanel.addComponent(unixZipLabel, 0, ++row, 1, 1, 0, new Insets(insetLeft, padding, 0, 0), 17, 0.0D, 0.0D);
            super.contentPanel.addComponent(unixPathField, 1, row, 1, 1, 2, new Insets(insetLeft, insetLeft, 0, 0), 17, 1.0D, 0.0D);
            super.contentPanel.addComponent(unixChooseButton, 2, row, 1, 1, 2, new Insets(insetLeft, insetLeft, 0, 0), 17, 0.0D, 0.0D);
            super.contentPanel.addComponent(unixClearButton, 3, row, 0, 1, 2, new Insets(insetLeft, insetLeft, 0, insetLeft * 2), 17, 0.0D, 0.0D);

            //Add the Windows source area row
            super.contentPanel.addComponent(windowsZipLabel, 0, ++row, 1, 1, 0, new Insets(insetLeft, padding, 0, 0), 17, 0.0D, 0.0D);
            super.contentPanel.addComponent(windowsPathField, 1, row, 1, 1, 2, new Insets(insetLeft, insetLeft, 0, 0), 17, 1.0D, 0.0D);
            super.contentPanel.addComponent(windowsChooseButton, 2, row, 1, 1, 2, new Insets(insetLeft, insetLeft, 0, 0), 17, 0.0D, 0.0D);
            super.contentPanel.addComponent(windowsClearButton, 3, row, 0, 1, 2, new Insets(insetLeft, insetLeft, 0, insetLeft * 2), 17, 0.0D, 0.0D);
        }


        //Add the download button area row
        super.contentPanel.addComponent(downloadButton, 0, row += 1, 0, 1, 2, new Insets(insetLeft * 2, insetLeft * 2, 0, insetLeft * 2), 16, 1.0D, 1.0D);

        //Add the PowerUpdate website button
        super.contentPanel.addComponent(openWebsiteButton, 0, ++row, 0, 0, 0, new Insets(insetLeft, insetLeft * 2, insetLeft * 2, insetLeft * 2), 14, 1.0D, 0.0D);
    }

    private void addListeners() {
        // The chooser reports through ItemListener and the buttons through ActionListener. Both
        // routes land on this panel, and the handlers tell the sources apart by reference
        // comparison.
        destinationChooser.addItemListener(this);
        windowsChooseButton.addActionListener(this);
        unixChooseButton.addActionListener(this);
        macChooseButton.addActionListener(this);

        windowsClearButton.addActionListener(this);
        unixClearButton.addActionListener(this);
        macClearButton.addActionListener(this);

        openWebsiteButton.addActionListener(this);
    }


    /**
     * The UI's refresh display method.
     */
    public void refreshDisplay() {
        // installAction must already hold a PowerUpdateClient; if it is null, the next line throws
        // a NullPointerException.
        updateClient = (PowerUpdateClient) super.installAction;
        destinationChooser.selectFolder(updateClient.getDestinationFolder());
        destinationPathField.setText(updateClient.getDestinationPath());

        String windowsZipName = updateClient.getWindowsSourceName();
        // A null or whitespace-only name counts as no archive and shows a localized placeholder in
        // the inactive color. Otherwise the stored path and name are joined with the platform
        // separator, so "/builds" and "client.zip" become "/builds/client.zip" before
        // PathFormatter formats it.
        if ((windowsZipName == null) || (windowsZipName.trim().equals(""))) {
            windowsPathField.setText(Localizer.getString("Designer.Customizer.APowerUpdateClient.noWindowsPowUpdateClient"));
            windowsPathField.setForeground(Colors.getInactiveTextColor());
        } else {
            windowsPathField.setText(PathFormatter.format(updateClient.getWindowsSourcePath() + File.separator + windowsZipName));
            windowsPathField.setForeground(Colors.getTextColor());
        }

        String unixZipName = updateClient.getUnixSourceName();
        if ((unixZipName == null) || (unixZipName.trim().equals(""))) {
            unixPathField.setText(Localizer.getString("Designer.Customizer.APowerUpdateClient.noUnixPowUpdateClient"));
            unixPathField.setForeground(Colors.getInactiveTextColor());
        } else {
            unixPathField.setText(PathFormatter.format(updateClient.getUnixSourcePath() + File.separator + unixZipName));
            unixPathField.setForeground(Colors.getTextColor());
        }

        String macZipName = updateClient.getMacSourceName();
        if ((macZipName == null) || (macZipName.trim().equals(""))) {
            macPathField.setText(Localizer.getString("Designer.Customizer.APowerUpdateClient.noMacOSXpowUpdateClient"));
            macPathField.setForeground(Colors.getInactiveTextColor());
        } else {
            macPathField.setText(PathFormatter.format(updateClient.getMacSourcePath() + File.separator + macZipName));
            macPathField.setForeground(Colors.getTextColor());
        }
    }

    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();

        // Covers an event that arrives before the first refreshDisplay.
        if (updateClient == null) {
            updateClient = (PowerUpdateClient) super.installAction;
        }
        if ((source == windowsChooseButton) ||
                (source == unixChooseButton) ||
                (source == macChooseButton)) {
            FileChooserDialog chooser =
                    new FileChooserDialog(Localizer.getString("Designer.Customizer.APowerUpdateClient.choosePowUpdateClient"), 0);

            // Only the zip filter is offered, but the name is still checked below with a
            // case-insensitive suffix test. "CLIENT.ZIP" passes; a cancelled dialog gives a null
            // name and leaves the model unchanged.
            chooser.addFilter(".zip", Localizer.getString("Designer.Customizer.APowerUpdateClient.powUpdateClientZIPFiles"));
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.showChooser(FrameLocator.findFrame(this));

            if ((chooser.getSelectedName() != null) && chooser.getSelectedName().toLowerCase().endsWith(".zip")) {
                if (source == windowsChooseButton) {
                    // Directory and file name are stored as two separate properties, and
                    // refreshDisplay joins them again for display.
                    setActionProperty(updateClient, "windowsSourcePath", null, chooser.getSelectedPath());
                    setActionProperty(updateClient, "windowsSourceName", null, chooser.getSelectedName());
                    new LocalFile(updateClient.windowsSourceFile());
                }

                if (source == unixChooseButton) {
                    setActionProperty(updateClient, "unixSourcePath", null, chooser.getSelectedPath());
                    setActionProperty(updateClient, "unixSourceName", null, chooser.getSelectedName());
                    new LocalFile(updateClient.unixSourceFile());
                }

                if (source == macChooseButton) {
                    setActionProperty(updateClient, "macSourcePath", null, chooser.getSelectedPath());
                    setActionProperty(updateClient, "macSourceName", null, chooser.getSelectedName());
                    // Only the Mac branch records the archive size, taken from the chosen file's
                    // length.
                    LocalFile mac = new LocalFile(updateClient.macSourceFile());
                    updateClient.setSizeOfMacArchive(mac.length());
                }

            }

            // Cleanup, refresh and markModified run even when nothing was chosen, so cancelling
            // still marks the action modified.
            chooser.cleanup();
            refreshDisplay();
            markModified();
        } else if (source == windowsClearButton) {
            // Empty strings fall into refreshDisplay's "no archive" case, so the field shows the
            // placeholder again.
            setActionProperty(updateClient, "windowsSourcePath", null, "");
            setActionProperty(updateClient, "windowsSourceName", null, "");
            refreshDisplay();
            markModified();
        } else if (source == unixClearButton) {
            setActionProperty(updateClient, "unixSourcePath", null, "");
            setActionProperty(updateClient, "unixSourceName", null, "");
            refreshDisplay();
            markModified();
        } else if (source == macClearButton) {
            setActionProperty(updateClient, "macSourcePath", null, "");
            setActionProperty(updateClient, "macSourceName", null, "");
            refreshDisplay();
            markModified();
        } else if (source == openWebsiteButton) {
            String url = "http://www.update-portal.example";
            try {
                BrowserLauncher.openURL(url);
            } catch (IOException ie) {
                System.err.println(ie);
                IAStatement internalErrorStatement = new IAStatement(Localizer.getString("Designer.Customizer.APowerUpdateClient.errorOpeningPowUpdate"));
                internalErrorStatement.replaceToken("#URL#", url);
                new MessageDialog(FrameLocator.findFrame(this), Localizer.getString("Designer.Customizer.APowerUpdateClient.iaAdvancedDesigner"), Localizer.getString("Designer.Customizer.APowerUpdateClient.errorOpeningPowUpdate"), internalErrorStatement.toString()).show();
            }
        }
    }

    public void itemStateChanged(ItemEvent e) {
        Component source = (Component) e.getSource();
        // The action is marked modified here only on the event that first fills the cache.
        if (updateClient == null) {
            updateClient = (PowerUpdateClient) super.installAction;
            markModified();
        }
        if (source == destinationChooser) {
            MagicFolder newDestination = destinationChooser.getSelectedFolder();
            // The comparison is by reference. A null selection, or re-selecting the folder object
            // the action already holds, changes nothing and sends no update notice.
            if ((newDestination != null) && (newDestination != updateClient.getDestinationFolder())) {
                setActionProperty(updateClient, "destinationFolder", null, newDestination);
                notifyUpdate(null);
            }
        }
    }

    /**
     * Registration is forwarded only when propertyChangeSupport is non-null; the field starts as
     * null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.removePropertyChangeListener(l);
        }
    }

    /**
     * Property change events are accepted and ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {

    }
}
