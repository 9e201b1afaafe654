/*
 * Keeps the three step icons in the install frame's settings and edits them in place. Kind 0 is
 * the current step, 1 the completed steps and 2 the coming steps. The launcher-icon constructor
 * leaves configurator null, and actionPerformed then passes every event to ChooseIconDialog. The
 * step-icon constructor records the settings before building the rows. After that, each Choose or
 * Default click writes one kind through setIcon and refreshes the rows with showIcons. Cancel
 * writes the recorded values back, and OK compares them with the settings to set modified.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.InstallFrameConfigurator;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The dialog that chooses a launcher's icons under the name the main-class step uses; made with
 * the install frame's settings, it chooses instead the icons that mark the current, the completed
 * and the coming steps in the installer's list of steps. Its choices go straight into the
 * settings: Cancel puts back what was there, and modified tells whether OK left a change.
 */
public class IconChooserDialog extends ChooseIconDialog {

    /** Whether the step icons were changed and kept (OK). */
    public boolean modified = false;

    /**
     * Null when the launcher-icon constructor made the dialog; actionPerformed uses this to pick
     * which dialog's behaviour applies.
     */
    private InstallFrameConfigurator configurator;
    /** Per step kind (current, completed, coming): path and name when the dialog opened. */
    private String[][] original;
    /**
     * Each of the four row arrays is indexed by kind (0 to 2), the same index getPath, getName and
     * setIcon take.
     */
    private DesignerTextField[] fields;
    private DesignerLabel[] previews;
    private DesignerButton[] chooseButtons;
    private DesignerButton[] defaultButtons;
    private DesignerButton stepOkButton;
    private DesignerButton stepCancelButton;

    /**
     * configurator stays null here, so this dialog behaves exactly as ChooseIconDialog.
     */
    public IconChooserDialog(Frame owner, Installer installer, BindingWin32 iconBinding, boolean allowMacOSX) {
        super(owner, installer, iconBinding, allowMacOSX);
    }

    public IconChooserDialog(Frame owner, InstallFrameConfigurator configurator) {
        super(owner, LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseStepIcons"));
        this.configurator = configurator;
        // closed only through OK or Cancel, as the launcher icons' dialog
        setDefaultCloseOperation(0);
        // Taken before any button exists, so it holds the settings exactly as they were when the
        // dialog opened; Cancel restores from it.
        original = new String[3][];
        for (int i = 0; i < 3; i++) {
            original[i] = new String[] {getPath(i), getName(i)};
        }
        // The order of these keys must match the kind index, or a row's title would describe
        // another step's icon.
        String[] titles = {"currentStepIcon", "previousStepIcon", "futureStepIcon"};
        fields = new DesignerTextField[3];
        previews = new DesignerLabel[3];
        chooseButtons = new DesignerButton[3];
        defaultButtons = new DesignerButton[3];
        LayoutPanel main = new LayoutPanel();
        for (int i = 0; i < 3; i++) {
            LayoutPanel row = new LayoutPanel();
            row.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Gui.DialgChooseIcon." + titles[i]) + " ", 1, 2, DesignerFonts.titleFont));
            // An empty icon until showIcons fills in the real preview.
            previews[i] = new DesignerLabel(new ImageIcon());
            fields[i] = new DesignerTextField(24);
            // The field only displays; a path changes only through the row's Choose or Default
            // button.
            fields[i].setEditable(false);
            chooseButtons[i] = new DesignerButton(LocalizedStrings.get("Designer.Customizer.choose"));
            // Gives each row's Choose button a distinct name, for example "stepIcon.choose.1" for
            // the completed steps.
            chooseButtons[i].setName("stepIcon.choose." + i);
            defaultButtons[i] = new DesignerButton(LocalizedStrings.get("Designer.Customizer.default"));
            chooseButtons[i].addActionListener(this);
            defaultButtons[i].addActionListener(this);
            row.addComponent(previews[i], 0, 0, 1, 1, 0, new Insets(0, 5, 5, 5), 17, 0.0D, 0.0D);
            row.addComponent(fields[i], 1, 0, 1, 1, 2, new Insets(0, 5, 5, 5), 17, 1.0D, 0.0D);
            row.addComponent(chooseButtons[i], 2, 0, 1, 1, 0, new Insets(0, 5, 5, 5), 17, 0.0D, 0.0D);
            row.addComponent(defaultButtons[i], 3, 0, 1, 1, 0, new Insets(0, 0, 5, 5), 17, 0.0D, 0.0D);
            main.addComponent(row, 0, i, 1, 1, 2, new Insets(5, 5, 0, 5), 10, 1.0D, 0.0D);
        }
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        stepCancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
        stepOkButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
        stepCancelButton.addActionListener(this);
        stepOkButton.addActionListener(this);
        buttons.add(stepCancelButton);
        buttons.add(stepOkButton);
        main.addComponent(buttons, 0, 3, 1, 1, 0, new Insets(10, 5, 5, 5), 13, 0.0D, 0.0D);
        getContentPane().add(main);
        // Filled before pack so the dialog's first size fits the paths shown.
        showIcons();
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Any kind other than 0 or 1 reads the coming-step icon, so an index of 5 would act as 2.
     */
    private String getPath(int kind) {
        return kind == 0 ? configurator.getCurrentLabelIconPath() : kind == 1 ? configurator.getPreviousLabelIconPath() : configurator.getFutureLabelIconPath();
    }

    private String getName(int kind) {
        return kind == 0 ? configurator.getCurrentLabelIconName() : kind == 1 ? configurator.getPreviousLabelIconName() : configurator.getFutureLabelIconName();
    }

    /**
     * Writes straight into the settings, with nothing buffered; only Cancel's restore from
     * original undoes it.
     */
    private void setIcon(int kind, String path, String name) {
        if (kind == 0) {
            configurator.setCurrentLabelIconPath(path);
            configurator.setCurrentLabelIconName(name);
        } else if (kind == 1) {
            configurator.setPreviousLabelIconPath(path);
            configurator.setPreviousLabelIconName(name);
        } else {
            configurator.setFutureLabelIconPath(path);
            configurator.setFutureLabelIconName(name);
        }
    }

    /** Shows each step icon's file and a preview of it; "none" where the installer shows none. */
    private void showIcons() {
        for (int i = 0; i < 3; i++) {
            String name = getName(i);
            fields[i].setText(name == null ? LocalizedStrings.get("Designer.Gui.DialgChooseIcon.noIcon") : PlatformUtil.resolveDesignPath(getPath(i), name));
            // An image that fails to load shows an empty preview, so the previous image is not
            // left on screen.
            Image image = name == null ? null : GuiUtil.loadImage(PlatformUtil.resolveDesignPath(getPath(i), name));
            previews[i].setIcon(image == null ? new ImageIcon() : new ImageIcon(image));
        }
        // Packed again because the new path text can change the width the dialog needs.
        pack();
    }

    public void actionPerformed(ActionEvent event) {
        if (configurator == null) {
            super.actionPerformed(event);
            return;
        }
        Object source = event.getSource();
        // The first matching row button handles the event and returns, so the OK and Cancel checks
        // run only for other sources.
        for (int i = 0; i < 3; i++) {
            if (source == chooseButtons[i]) {
                FileChooser chooser = new FileChooser(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseImage"), 0);
                chooser.setFilesOnly(true);
                chooser.showDialog(this);
                String fileName = chooser.getFileName();
                // If the user cancels the chooser (null name) or picks a file that is not an
                // image, the setting stays as it was and no message is shown.
                if (fileName != null && DesignerUtil.isImage(fileName)) {
                    setIcon(i, chooser.getDirectory(), fileName);
                    showIcons();
                }
                return;
            }
            if (source == defaultButtons[i]) {
                // Puts back the default folder together with that kind's own default name.
                setIcon(i, InstallFrameConfigurator.DEFAULT_IMAGE_PATH, i == 0 ? InstallFrameConfigurator.k : i == 1 ? InstallFrameConfigurator.o : InstallFrameConfigurator.r);
                showIcons();
                return;
            }
        }
        if (source == stepCancelButton) {
            // All three kinds are rewritten, including those that were never touched.
            for (int i = 0; i < 3; i++) {
                setIcon(i, original[i][0], original[i][1]);
            }
            modified = false;
            setVisible(false);
        } else if (source == stepOkButton) {
            // Compares the current settings with the snapshot, so a change later undone with
            // Default or by choosing the same file counts as unchanged.
            modified = false;
            for (int i = 0; i < 3; i++) {
                modified |= !same(original[i][0], getPath(i)) || !same(original[i][1], getName(i));
            }
            setVisible(false);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, while null and "" are not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
