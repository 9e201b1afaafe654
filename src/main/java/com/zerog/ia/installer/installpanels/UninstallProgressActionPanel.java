/*
 * Shows uninstall progress as a panel of two wait messages, up to six category names and a status
 * line, all driven by events from the Uninstaller singleton. Building the panel registers a
 * listener. Each category-start event highlights the next category label and resets the progress
 * bar, each progress event adds the percentage gained since the last one, and the finish event
 * completes the bar and moves the wizard to the next panel. setupContent must build the labels
 * before the first category event arrives. Any attempt to cancel or exit ends in an
 * IllegalStateException.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.actions.InstallPanelAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;

import unnamed.AlertDialogs;
import unnamed.Colors;
import unnamed.ComponentFactory;
import unnamed.Fonts;
import unnamed.FrameHandle;
import unnamed.GridBagPanel;
import unnamed.Messages;
import unnamed.SystemInfo;
import unnamed.TextLabel;
import unnamed.UiSettings;
import unnamed.UninstallEvent;
import unnamed.UninstallListener;

/**
 * The panel that shows the uninstaller's progress: the uninstall
 * categories and a status label underneath them.
 */

public class UninstallProgressActionPanel extends ProgressActionPanel {
    /**
     * Loaded once with the class from the message resources; its length sets how many title labels
     * setupContent creates, and setupContent fills indexes 0 and 1.
     */
    private static final String[] waitMessages = {Messages.get("UProgress.waitArr.0"),
        Messages.get("UProgress.waitArr.1")};
    /**
     * Index of the category label to highlight next; it is static, so every instance shares it,
     * and nothing in this class sets it back to 0, so a later panel continues from where an
     * earlier one stopped.
     */
    private static int currentStep = 0;
    private Component[] titleLabels;
    /**
     * Holds six labels once setupContent runs, whatever the number of categories.
     */
    private TextLabel[] categoryLabels;
    private TextLabel statusLabel2;
    private GridBagPanel contentPanel2;

    public UninstallProgressActionPanel(InstallPanelAction ipa) {
        this(ipa, null);
        }

    /**
     * The listener is registered here, before setupContent creates the labels, so setupContent
     * must run before the Uninstaller reports its first category.
     */
    public UninstallProgressActionPanel(InstallPanelAction ipa, FrameHandle pd) {
        super(ipa, pd);
        registerListener ();
    }

    /**
     * Registers a listener for the Uninstaller that runs along side of the
     * dialog.
     */
        private void registerListener() {
        Uninstaller.getInstance().addListener(new UninstallListener() {
            // Highest percentComplete seen in the current category, so each progress event adds
            // only the new part.
            private int lastProgress	= 0;
            public void categoryStarted(UninstallEvent e) {
                UninstallProgressActionPanel.advance(UninstallProgressActionPanel.this);
                // advance highlights the new label first, then lastProgress and the bar are reset
                // so the new category's percentages start from zero.
                this.lastProgress = 0;
                UninstallProgressActionPanel.this.resetProgress();
            }
	        public void progressChanged(UninstallEvent e) {
	            UninstallProgressActionPanel.this.
                    addProgress((e.percentComplete - this.lastProgress)/100f);
	            // Keeps the larger value, so lastProgress never decreases within a category.
	            this.lastProgress = (e.percentComplete > this.lastProgress) ?
	                e.percentComplete : this.lastProgress;
	        }
            public void statusChanged(UninstallEvent e) {
                UninstallProgressActionPanel.this.setStatusText(e.message);
            }
	        public void uninstallFinished(UninstallEvent e) {
	            UninstallProgressActionPanel.this.finishProgress();
	            // finishProgress runs before the panel change, so the bar is full when the wizard
	            // leaves this panel.
	            AAMgr.getInstance().goToNextPanel();
	        }
            // this method catches any exceptions encountered in the Uninstaller
            // and displays an error dialog
            public void uninstallFailed(UninstallEvent e) {
                // parentFrame must be a java.awt.Frame for this cast to succeed; nothing here
                // stops the Uninstaller or leaves the panel, it only shows the alert.
                AlertDialogs.createAlert(
                            (Frame)UninstallProgressActionPanel.this.parentFrame,
                            Messages.get("UnInstaller.exceptionStr"),
                            "").setVisible(true);
            }
	        public void miscEvent(UninstallEvent e) { /* Nothing */ }
        });


    }

    /**
     * Adjusts the components as necessary for the step we've gone to.
     * Makes appropriate text bold and whatnot.
     */
    private void initComponents() {
        // Steps outside 0 through length change nothing and do not advance currentStep.
        if ((currentStep < 0) || (currentStep > categoryLabels.length)) {
            return;
        }

        // Trace with six labels: step 0 bolds and colors label 0; step 6 skips this block and only
        // dims label 5, the step then becomes 7, and every later call returns at the guard above.
        if ((currentStep < categoryLabels.length)) {
            // The font style changes only when the platform uses these fonts and honors styles;
            // the color change below happens either way.
            if ( !SystemInfo.usesNativeFonts && !SystemInfo.ignoresFontStyles) {
                Font currFont = categoryLabels[currentStep].getFont();
                if (currFont != null) {
                    categoryLabels[currentStep].setFont(new Font(currFont.getName(), Font.BOLD, currFont.getSize()));
                }
            }
            // Color(int) takes a packed RGB value, so 255 gives zero red, zero green and full
            // blue.
            categoryLabels[currentStep].setForeground(new Color(255));
            categoryLabels[currentStep].repaint();
        }

        // The previously active category goes back to plain black and is disabled, marking it
        // done.
        if (currentStep > 0) {
            if ( !SystemInfo.usesNativeFonts && !SystemInfo.ignoresFontStyles) {
                Font currFont = categoryLabels[currentStep - 1].getFont();
                if ( currFont != null ) {
                    categoryLabels[currentStep - 1].setFont(new Font(currFont.getName(), Font.PLAIN, currFont.getSize()));
                }
            }
            categoryLabels[currentStep - 1].setForeground(Color.black);
            categoryLabels[currentStep - 1].setEnabled(false);
            categoryLabels[currentStep - 1].repaint();
        }

        // Incremented only after both updates, so the next call treats this label as the previous
        // one.
        currentStep++;
    }

    /**
     * Returns the resource key of the title.
     */
    public String getTitleKey() {
        return "UnInstallerFrame.labelStr1";
    }

    public String getCancelMessageKey() {
    // layoutComponents always throws, so this method never returns null; asking for a cancel
    // message fails instead.
    this.layoutComponents();
        return null;
    }

    /**
         *  This sets up the content of the panel. This is where we want to
         *  layout our components
         */
        public void setupContent() {

        // create the main panel content
            contentPanel2 = ComponentFactory.createPanel();
        contentPanel2.setName("UProgress");
        contentPanel2.setBackground(Colors.getPanelBackground());

            // Sized from waitMessages, two entries, matching the two assignments below.
            titleLabels = new Component[waitMessages.length];
            categoryLabels = new TextLabel[6];
        statusLabel2 = ComponentFactory.createLabel("");

        // In UI mode 1 with native fonts, an AWT Label is used whose preferred width grows by a
        // third, for example 90 pixels becomes 120; otherwise the factory label is used.
        if (SystemInfo.usesNativeFonts &&
                UiSettings.getUiMode() == 1)
        titleLabels[0] = new Label(waitMessages[0]) {
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                if (SystemInfo.usesNativeFonts) {
                    dim = new Dimension (dim.width + dim.width/3, dim.height);
                }
                return dim;
                    }
                };
            else titleLabels[0] = (Component) ComponentFactory.createLabel(waitMessages[0]);

        // Same choice as for the first title label, applied to the second wait message.
        if (SystemInfo.usesNativeFonts &&
            UiSettings.getUiMode() == 1)
            titleLabels[1] = new Label(waitMessages[1]) {
                public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                    if (SystemInfo.usesNativeFonts) {
                        dim = new Dimension (dim.width + dim.width/3, dim.height);
                    }
                    return dim;
                }
                };

            else titleLabels[1] = (Component) ComponentFactory.createLabel(waitMessages[1]);

        // Names fill the labels in order; with four categories, labels 4 and 5 stay empty, and any
        // category beyond the sixth gets no label.
        Uninstaller.Category[] categories = Uninstaller.getInstance().getCategories();
            for (int i = 0; i < categoryLabels.length; i++) {
                categoryLabels[i] = ComponentFactory.createLabel("");
                categoryLabels[i].setFont(Fonts.categoryFont);
        if (i<categories.length) {
                categoryLabels[i].setText(categories[i].getName());
        }
            }
        this.statusLabel2.setFont(Fonts.statusFont);

            GridBagPanel categoryContentPanel2 = ComponentFactory.createPanel();
            categoryContentPanel2.setBackground(Colors.getPanelBackground());
             // Despite its name this value goes in the bottom slot of Insets (top, left, bottom,
             // right), so in UI mode 2 each label but the last is spaced 3 pixels from the one
             // below.
             int topInset = 0;
            if (UiSettings.getUiMode() == 2)
                topInset = 3;
        // Declared outside the loop so that afterwards i holds the last index, 5, which is used to
        // add the final label.
        int i;
            for (i = 0; i < categoryLabels.length - 1; i++) {
            categoryContentPanel2.addConstrained((Component) categoryLabels[i],
                                   0, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, topInset, 0),
                                   GridBagConstraints.NORTHWEST,
                                   1.0, 0.0);
            }
            // Only the last label gets a vertical weight of 1.0, so spare height goes below the
            // list and the names stay packed at the top.
            categoryContentPanel2.addConstrained((Component) categoryLabels[i],
                                   0, i, 1, 1, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0),
                                   GridBagConstraints.NORTHWEST,
                                   1.0, 1.0);

            // Rows 0 and 1 hold the wait messages, row 2 holds the category list indented 20
            // pixels, and row 3 holds the status label.
            contentPanel2.addConstrained(this.titleLabels[0],
                                   0, 0, 1, 1, 0,
                                   new Insets(0, 0, 0, 0),
                                   GridBagConstraints.WEST,
                                   1.0, 0.0);
            contentPanel2.addConstrained(this.titleLabels[1],
                                   0, 1, 1, 1, 0,
                                   new Insets(0, 0, 0, 0),
                                   GridBagConstraints.WEST,
                                   1.0, 0.0);

            contentPanel2.addConstrained((Component) categoryContentPanel2,
                                   0, 2, 1, 1, GridBagConstraints.BOTH,
                                   new Insets(10, 20, 0, 0),
                                   GridBagConstraints.CENTER,
                                   1.0, 1.0);
            contentPanel2.addConstrained((Component) this.statusLabel2,
                                   0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                                   new Insets(10, 0, 0, 0),
                                   GridBagConstraints.WEST,
                                   1.0, 0.0);
    }

    /**
     * Runs when the panel starts its work; if a cancel is attempted anyway, getCancelMessageKey
     * throws.
     */
    public void performInstall() {
        // disable the wizard's cancel button to prevent the installation form
        // be stopeed.
        this.parentFrame.getNavigationBar().getCancelButton().setEnabled(false);
    }


    /**
     * Returns the GUI component that holds the content of this panel.
     */
    public Component getProgressComponent() {
        // Null until setupContent has run.
        return (Component) this.contentPanel2;
    }

    /**
     * Called when the dialog is exited.
     */
    public void onExit() {
    // Like getCancelMessageKey, this always ends in the IllegalStateException thrown by
    // layoutComponents, so exiting the dialog fails while this panel is shown.
    this.layoutComponents();
    }

    // Never allow the Uninstall to be stopped.
    private void layoutComponents() {
        // Shared by getCancelMessageKey and onExit; despite its name it lays out nothing and
        // always throws.
        throw new IllegalStateException("The uninstall must NOT be cancelled once it has been started.");
    }

        /**
         * Advances the ProgressDialog panel.
         */
        public static void  advance (UninstallProgressActionPanel _this) {
            // Static entry used by the listener's categoryStarted; it moves the shared step while
            // updating only the labels of the instance passed in.
            _this.initComponents();
        }

}
