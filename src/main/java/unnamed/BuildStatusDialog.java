/*
 * Shows build progress in a dialog with a message line, a progress bar, an optional Cancel button
 * and, optionally, a collapsible console-style details area that takes turns with a summary panel.
 * A BuildThread registers itself through setBuildThread, which also connects the Cancel button,
 * and cancelling asks that thread to stop. Progress moves per step through incrementProgress, or
 * jumps to full through completeProgress. The window size is tracked in baseWidth and baseHeight,
 * which the details toggle grows and shrinks by 150 pixels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class BuildStatusDialog extends BaseDialog implements ActionListener, Runnable {
    public JLabel messageLabel = new JLabel("                                   ");
    public MultiLabelButton cancelButton;
    private Component progressBar;
    private GridBagPanel contentPanel;
    private final static GridBagConstraints defaultConstraints = null;
    private final int padding = 5;
    private Frame parentFrame;
    private JLabel splashLabel;
    private ImageIcon splashIcon;
    private Image splashImage;
    private boolean cancelable;
    private boolean detailed;
    private BuildThread buildThread;
    /**
     * Only a positive step count lets incrementProgress move the bar.
     */
    private int totalSteps = -1;
    private int completedSteps = 0;
    /**
     * The constructor replaces these by the cancel and details options before layout, and layout
     * adds the splash image size when one is shown.
     */
    private int baseHeight = 125;
    private int baseWidth = 460;
    private MultiLabelButton detailsButton;
    private ImageIcon disclosedIcon = new ImageIcon(GuiUtil.getImageResource("com/zerog/ia/designer/images/disclosed.png"));
    private ImageIcon undisclosedIcon = new ImageIcon(GuiUtil.getImageResource("com/zerog/ia/designer/images/undisclosed.png"));
    private boolean detailsShown = false;
    private ScrollingTextArea detailsArea;

    private BuildSummaryPanel summaryPanel;

    /**
     * Next free grid row in contentPanel; buildLayout resets it and bumps it after each component
     * it places.
     */
    public int row = 0;

    public BuildStatusDialog(Frame parent, String message, boolean immediate, boolean allowCancel, boolean showDetails, int steps) {
        super(parent, message, immediate);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Base sizes by option: no cancel and no details gives 250x105, no cancel with details
        // 460x125, cancel without details 250x125, cancel with details 460x145.
        if (!allowCancel) {
            if (!showDetails) {
                this.baseHeight = 105;
                this.baseWidth = 250;
            } else {
                this.baseHeight = 125;
            }
        } else {
            if (!showDetails) {
                this.baseHeight = 125;
                this.baseWidth = 250;
            } else {
                this.baseHeight = 145;
            }
        }

        this.detailed = showDetails;
        this.totalSteps = steps;
        this.parentFrame = parent;
        this.cancelable = allowCancel;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        setFont(Fonts.dialogFont);
        setForeground(Color.black);
        setBackground(Colors.dialogBackground());

        buildLayout();

        // Unless sizes are preset, or when measuring is requested, the size set during layout is
        // read back and kept as the base that the details toggle later grows from.
        if (!Platform.presetDialogSize || Platform.measureDialogSize) {
            this.baseWidth = getSize().width;
            this.baseHeight = getSize().height;
            setSize(this.baseWidth, this.baseHeight);
        }

        setResizable(false);
    }

    private void buildLayout() {
        // Factory kind 1 is chosen when a step count was given and 0 otherwise.
        if (this.totalSteps > 0) {
            this.progressBar = (Component) ProgressBarFactory.create(1);
        } else {
            this.progressBar = (Component) ProgressBarFactory.create(0);
        }

        this.progressBar.setSize(new Dimension(280, 16));

        contentPanel = new GridBagPanel();

        // Horizontal inset of the progress bar: 6 * 5 = 30 pixels per side with wide margins, else
        // 4 * 5 = 20.
        int factor = Platform.wideMargins ? 6 : 4;

        row = 0;

        // The splash image appears only when feature 10 is on and the dialog can be cancelled.
        if (Features.isEnabled(10)) {
            if (this.cancelable) {
                this.splashImage = GuiUtil.loadImage("com/zerog/ia/designer/images/nowBuildSplash.png", this);
                this.splashIcon = new ImageIcon(this.splashImage);
                this.splashLabel = new JLabel(this.splashIcon);
                this.contentPanel.addComponent(this.splashLabel, 0, this.row, 0, 1, GridBagConstraints.NONE, new Insets(3, 3, 0, 3), GridBagConstraints.CENTER, 1.0D, 0.0D);
                row++;
            }
        }
        contentPanel.addComponent(messageLabel, 0, this.row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
        row++;
        // Without details, the bar gets a 10-pixel bottom gap; with details, the disclosure button
        // sits right below it.
        contentPanel.addComponent(progressBar, 0, this.row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, factor * 5, this.detailed ? 0 : 10, factor * 5), GridBagConstraints.CENTER, 1.0D, 0.0D);
        row++;
        if (this.detailed) {
            this.detailsArea = new ScrollingTextArea();
            this.detailsArea.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 11));
            this.detailsArea.setEditable(false);
            this.detailsArea.setWrapping(false);
            this.detailsArea.setBackground(Color.black);
            this.detailsArea.setForeground(Color.green);
            this.detailsArea.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            this.detailsArea.setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

            detailsButton = new MultiLabelButton(Localizer.get(
                    "Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            detailsButton.setFont(Fonts.smallFont);
            detailsButton.setMargin(new Insets(0, 0, 0, 0));
            detailsButton.addActionListener(this);
            detailsButton.setIcon(this.undisclosedIcon);
            detailsButton.setPressedIcon(this.disclosedIcon);
            detailsButton.setBorderPainted(false);
            detailsButton.setFocusPainted(false);
            detailsButton.setContentAreaFilled(false);
            detailsButton.setOpaque(false);

            contentPanel.addComponent(detailsButton, 0, this.row, 0, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), GridBagConstraints.NORTHWEST, 1.0D, 0.0D);
            row++;

            contentPanel.addComponent(detailsArea, 0, this.row, 0, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);
            row++;
            // The details area starts hidden, and showDetails later swaps it in for summaryPanel.
            detailsArea.setVisible(false);

        }
        this.summaryPanel = new BuildSummaryPanel();
        this.contentPanel.addComponent(this.summaryPanel, 0, this.row, 0, 1, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0D, 1.0D);

        if (this.cancelable) {
            // The button carries both a Cancel and an OK label, and actionPerformed compares the
            // current label with the Cancel text.
            cancelButton = new MultiLabelButton(Localizer.get("Designer.Customizer.cancel"), new String[]{Localizer.get("Designer.Customizer.cancel"), Localizer.get("Designer.Customizer.ok")});
            cancelButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            GridBagPanel cancelPanel = new GridBagPanel();
            cancelPanel.addComponent(cancelButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), GridBagConstraints.EAST, 1.0D, 1.0D);
            getContentPane().add("South", cancelPanel);
            getRootPane().setDefaultButton(cancelButton);
        }

        getContentPane().add("Center", contentPanel);
        if (this.splashLabel != null) {
            // Example: a 400x100 splash with a 250x125 base gives max(403, 250) by 100 + 3 + 125,
            // so 403x228.
            setSize(Math.max(this.splashImage.getWidth(this) + 3, this.baseWidth), this.splashImage.getHeight(this) + 3 + this.baseHeight);
        } else {
            setSize(this.baseWidth, this.baseHeight);
        }

        validate();
    }

    /**
     * Example: 460x145 becomes 460x295. hideDetails undoes exactly this, so the two calls must
     * alternate to keep baseHeight right, which detailsShown ensures.
     */
    private void showDetails() {
        this.baseHeight += 150;
        setSize(this.baseWidth, this.baseHeight);
        this.detailsArea.setVisible(true);
        this.summaryPanel.setVisible(false);
        validate();
        repaint();
    }

    private void hideDetails() {
        this.detailsArea.setVisible(false);
        this.summaryPanel.setVisible(true);
        this.baseHeight -= 150;
        setSize(this.baseWidth, this.baseHeight);
        validate();
        repaint();
    }

    public void appendDetail(String message) {
        if (this.detailsArea != null) {
            this.detailsArea.append(message);
            // keep the view scrolled to the end unless the user is dragging a scroll bar
            if ((!this.detailsArea.getVerticalScrollBar().getValueIsAdjusting()) &&
                    (!this.detailsArea.getHorizontalScrollBar().getValueIsAdjusting())) {
                // The scroll bar clamps the value to its maximum, so Integer.MAX_VALUE scrolls to
                // the bottom.
                this.detailsArea.getVerticalScrollBar().setValue(
                        2147483647);
            }
        }
    }

    /**
     * BaseDialog's versions are private and so are not overridden: BaseDialog's setVisible, show
     * and hide still call its own, and these two empty methods run only when called directly.
     */
    public void detachFromOwner() {
    }

    public void attachToOwner() {
    }

    /**
     * The progress bar is removed only in the plain layout; with details it stays.
     */
    public void detachProgress() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (!this.detailed) {
            contentPanel.remove(this.progressBar);
            contentPanel.repaint();
            contentPanel.validate();
            contentPanel.repaint();
        }
    }

    /**
     * The Cancel listener is added only here, so Cancel clicks reach actionPerformed only once a
     * thread has been set.
     */
    public void setBuildThread(BuildThread t) {
        this.buildThread = t;
        if (this.cancelButton != null) {
            this.cancelButton.addActionListener(this);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == this.cancelButton) {
            // Cancelling needs the Cancel label on the button and a bar value below 95; otherwise
            // the click changes nothing.
            if ((((MultiLabelButton) evt.getSource()).getLabel().equals(Localizer.get("Designer.Customizer.cancel"))) &&
                    (((ProgressIndicator) this.progressBar).getValue() < 95)) {
                this.buildThread.requestCancel();
                this.cancelButton.setEnabled(false);
                setStatus(Localizer.get("Designer.Gui.DialogBuildStatus.cancellingBuild"));
            }

        } else if (source == this.detailsButton) {
            MultiLabelButton button = (MultiLabelButton) evt.getSource();
            // The icons swap so that the pressed icon always previews the opposite state.
            if (this.detailsShown) {
                this.detailsShown = false;
                this.detailsButton.setIcon(this.undisclosedIcon);
                this.detailsButton.setPressedIcon(this.disclosedIcon);
                // The Thread is used only as a Runnable: invokeLater calls its run on the event
                // thread, no new thread starts, and the resize happens after this handler returns.
                SwingUtilities.invokeLater(
                        new Thread() {
                            public void run() {
                                BuildStatusDialog.collapse(BuildStatusDialog.this);
                            }
                        });
                this.detailsButton.setLabel(Localizer.get(
                        "Designer.Gui.DialogBuildStatus.clickArrowToDiscloseDetails"));
            } else {
                this.detailsShown = true;
                this.detailsButton.setIcon(this.disclosedIcon);
                this.detailsButton.setPressedIcon(this.undisclosedIcon);
                SwingUtilities.invokeLater(
                        new Thread() {
                            public void run() {
                                BuildStatusDialog.expand(BuildStatusDialog.this);
                            }
                        });
                this.detailsButton.setLabel(Localizer.get(
                        "Designer.Gui.DialogBuildStatus.clickArrowToHideDetails"));
            }
        }
    }

    public void setStatus(String msg) {
        this.messageLabel.setText(msg);
        this.messageLabel.invalidate();
        this.messageLabel.validate();
        this.messageLabel.repaint();
    }

    public void incrementProgress() {
        // Example: with 8 steps, the first call gives 1 / 8 * 100 = 12.5, stored as 12, and the
        // eighth call gives 100.
        if (this.totalSteps > 0) {
            ((ProgressIndicator) this.progressBar).setValue(
                    (int) (
                            (float) ++this.completedSteps / this.totalSteps * 100.0F));
        }
    }

    public void completeProgress() {
        ((ProgressIndicator) this.progressBar).setValue(100);
    }

    /**
     * Once shown, the bar is painted at once through its own Graphics, which is null while it is
     * not displayable.
     */
    public void setVisible(boolean show) {
        super.setVisible(show);
        if (show) {
            Graphics g = this.progressBar.getGraphics();
            if (g != null) {
                this.progressBar.paint(g);
            }
        }
    }

    /**
     * Lets the dialog be passed where a Runnable is expected, to show it and lay it out again.
     */
    public void run() {
        setVisible(true);
        invalidate();
        validate();
        repaint();
    }

    public static void collapse(BuildStatusDialog dialog) {
        dialog.hideDetails();
    }

    public static void expand(BuildStatusDialog dialog) {
        dialog.showDetails();
    }
}
