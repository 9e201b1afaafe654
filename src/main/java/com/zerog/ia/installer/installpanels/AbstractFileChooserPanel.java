package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.InstallerFonts;
import unnamed.MultiLineLabel;
import unnamed.PlatformUtil;
import unnamed.PushButton;
import unnamed.TextLabel;

/**
 * The base of the panels where the user picks a file or folder (install folder, choose folder,
 * choose file): the action's prompt and text, the path (a field the user may type in; on the Mac
 * a line of text), a Choose... button that opens the chooser and a button that restores the
 * default path.
 * <p>
 * selectedPath is the path chosen; defaultPath the one the panel started with. Subclasses
 * set the button labels in initButtonLabels (or loadButtonText), and may add to initDirectory
 * (where the path starts), initPaths (recording the default) and preserveFolder (keeping a path
 * just chosen).
 */
public abstract class AbstractFileChooserPanel extends ZGInstallPanelProxy implements ActionListener {

    protected VariableManager variableManager = VariableManager.getInstance();
    protected JTextField pathField;
    protected JLabel pathLabel;
    protected String selectedPath;
    protected String defaultPath;
    protected String chooseButtonLabel;
    protected String defaultButtonLabel;
    protected String chooseButtonText;
    protected String restoreButtonText;
    protected PushButton chooseButton;
    protected PushButton defaultButton;
    private TextLabel promptLabel;
    private MultiLineLabel additionalLabel;
    private boolean pathsInitialized;

    public AbstractFileChooserPanel(InstallPanelAction action) {
        super(action);
    }

    /** The image shown beside the path, a resource path. */
    public abstract String getIconPath();

    /** Sets the labels of the two buttons; by default from loadButtonText's. */
    public void initButtonLabels() {
        loadButtonText();
        chooseButtonLabel = chooseButtonText;
        defaultButtonLabel = restoreButtonText;
    }

    public void loadButtonText() {
        chooseButtonText = getLocalizedString("AbstractFileChooserPanel.chooseStr");
        restoreButtonText = getLocalizedString("AbstractFileChooserPanel.restoreStr");
    }

    /** Builds the panel's components once. */
    public void setupUI() {
        AbstractFileChooser chooser = (AbstractFileChooser) action;
        initButtonLabels();
        promptLabel = new TextLabel(chooser.getPrompt());
        promptLabel.setFont(InstallerFonts.PROMPT);
        additionalLabel = new MultiLineLabel(chooser.getAdditionalText());
        pathField = new JTextField(30);
        pathField.setEditable(chooser.getCanManuallyEnterPath());
        pathLabel = new JLabel();
        chooseButton = new PushButton(chooseButtonLabel);
        defaultButton = new PushButton(defaultButtonLabel);
        chooseButton.addActionListener(this);
        defaultButton.addActionListener(this);

        int row = 0;
        contentPanel.addComponent(promptLabel, 0, row++, 2, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.addComponent(additionalLabel, 0, row++, 2, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 1.0, 0.0);
        URL icon = getClass().getClassLoader() == null ? null : getClass().getClassLoader().getResource(getIconPath());
        if (icon != null) {
            contentPanel.addComponent(new JLabel(new ImageIcon(icon)), 0, row, 1, 1, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 10), GridBagConstraints.NORTHWEST, 0.0, 0.0);
        }
        Component path = PlatformUtil.isMacOSX || PlatformUtil.isMacClassic ? (Component) pathLabel : pathField;
        contentPanel.addComponent(path, 1, row++, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.setOpaque(false);
        buttons.add(defaultButton);
        buttons.add(chooseButton);
        contentPanel.addComponent(buttons, 1, row++, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
        JPanel filler = new JPanel();
        filler.setOpaque(false);
        contentPanel.addComponent(filler, 0, row, 2, 1, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        prepared = true;
    }

    /** Builds the panel if needed and sets the path shown, the first time from initDirectory. */
    public boolean prepare(CustomCodePanelProxy proxy) {
        if (!prepared) {
            setupUI();
        }
        if (!pathsInitialized) {
            pathsInitialized = true;
            initDirectory();
            initPaths();
            showPath();
        }
        return super.prepare(proxy);
    }

    /** Where the path starts: the action's default path. */
    public void initDirectory() {
        selectedPath = ((AbstractFileChooser) action).getDefaultPath();
    }

    /** Records the starting path as the default that the restore button goes back to. */
    public void initPaths() {
        defaultPath = selectedPath;
    }

    /** Keeps selectedPath, just chosen, as the path shown. */
    public void preserveFolder() {
        showPath();
    }

    /** The text that shows a path where it can't be typed in (on the Mac). */
    public String getDisplayText(String path) {
        return path == null ? "" : path;
    }

    private void showPath() {
        pathField.setText(selectedPath == null ? "" : selectedPath);
        pathLabel.setText(getDisplayText(selectedPath));
    }

    /**
     * Enables Next while there is a path to continue with: one typed or chosen, or the action's
     * default.
     */
    public void updateNextButton() {
        String current = getCurrentPath();
        String fallback = ((AbstractFileChooser) action).getDefaultPath();
        com.zerog.ia.installer.AAMgr.getInstance().setNextButtonEnabled(
                (current != null && current.trim().length() > 0) || (fallback != null && fallback.trim().length() > 0));
    }

    /** The path the user has typed or chosen. */
    protected String getCurrentPath() {
        return PlatformUtil.isMacOSX || PlatformUtil.isMacClassic ? selectedPath : pathField.getText();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == chooseButton) {
            JFileChooser fc = new JFileChooser();
            boolean files = ((AbstractFileChooser) action).getSearchForFile();
            fc.setFileSelectionMode(files ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle(getTitle());
            String current = getCurrentPath();
            if (current != null && current.trim().length() > 0) {
                File f = new File(current.trim());
                if (files || !f.isDirectory()) {
                    fc.setSelectedFile(f);
                } else {
                    fc.setCurrentDirectory(f);
                }
            }
            if (fc.showDialog(panel, chooseButtonLabel) == JFileChooser.APPROVE_OPTION
                    && fc.getSelectedFile() != null) {
                selectedPath = fc.getSelectedFile().getAbsolutePath();
                preserveFolder();
            }
        } else if (e.getSource() == defaultButton) {
            selectedPath = defaultPath;
            preserveFolder();
        }
    }
}
