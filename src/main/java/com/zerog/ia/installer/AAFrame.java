package com.zerog.ia.installer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import unnamed.ColorScheme;
import unnamed.FrameControls;
import unnamed.FrameProgressBar;
import unnamed.PanelConfig;
import unnamed.ProgressBar;
import unnamed.StepListPanel;
import unnamed.InstallPanel;
import unnamed.InstallerFonts;

/**
 * The GUI installer's window: the current step's title at the top, its panel in the middle and
 * the navigation bar at the bottom. Next asks the panel whether it may be left and then moves the
 * sequence on, Previous goes back, Cancel (or closing the window) quits.
 */
public class AAFrame extends JFrame implements ActionListener, PanelConfig, FrameControls {

    private final JPanel root = new JPanel(new BorderLayout());
    private final JLabel titleLabel = new JLabel(" ");
    private final JPanel panelHolder = new JPanel(new BorderLayout());
    private final NavigationBar navigationBar = new NavigationBar();
    /** The install's progress, above the buttons: hidden until a panel moves it. */
    private final FrameProgressBar progressBar = new FrameProgressBar();
    private InstallPanel currentPanel;
    private final Hashtable nextStates = new Hashtable();

    public AAFrame(String windowTitle) {
        super(windowTitle);
        titleLabel.setFont(InstallerFonts.HEADER);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelHolder.setBackground(ColorScheme.getPanelBackground());
        panelHolder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        root.add(titleLabel, BorderLayout.NORTH);
        root.add(panelHolder, BorderLayout.CENTER);
        JPanel bottom = new JPanel(new BorderLayout());
        progressBar.setVisible(false);
        progressBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        bottom.add(progressBar, BorderLayout.NORTH);
        bottom.add(navigationBar, BorderLayout.SOUTH);
        root.add(bottom, BorderLayout.SOUTH);
        navigationBar.getNextButton().addActionListener(this);
        navigationBar.getBackButton().addActionListener(this);
        navigationBar.getCancelButton().addActionListener(this);
        setContentPane(root);
        getRootPane().setDefaultButton(navigationBar.getNextButton());
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (AAMgr.getInstance().getCurrentPanelAction() instanceof com.zerog.ia.installer.actions.ProgressPanelAction) {
                    // the progress panel's listener of the Cancel button asks the user first
                    navigationBar.getCancelButton().doClick();
                } else {
                    cancel();
                }
            }
        });
        setSize(new Dimension(600, 450));
        setLocationRelativeTo(null);
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public NavigationBar getNavigationPanel() {
        return navigationBar;
    }

    public NavigationBar getNavigator() {
        return navigationBar;
    }

    /** The install's steps beside the panels; none when the installer names no step labels. */
    private StepListPanel stepList;

    /**
     * Shows the list of the install's steps, with these labels, on the window's left: each marked
     * with the icon of the current step, of a step done or of a step to come.
     */
    public void setStepLabels(java.util.Vector labels, java.awt.Image current, java.awt.Image done, java.awt.Image toCome) {
        if (labels == null || labels.isEmpty() || stepList != null) {
            return;
        }
        stepList = new StepListPanel(false, current, done, toCome);
        stepList.setLabels(labels);
        JPanel west = new JPanel(new BorderLayout());
        west.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
        west.add(stepList, BorderLayout.NORTH);
        root.add(west, BorderLayout.WEST);
        setSize(getWidth() + 184, getHeight());
        setLocationRelativeTo(null);
    }

    /** Marks the step now shown: those before it done, those after it to come. */
    public void selectStep(final int index) {
        if (stepList == null) {
            return;
        }
        Runnable select = new Runnable() {
            public void run() {
                stepList.selectLabel(index);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            select.run();
        } else {
            SwingUtilities.invokeLater(select);
        }
    }

    public FrameControls getControls() {
        return this;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public javax.swing.AbstractButton getCancelButton() {
        return navigationBar.getCancelButton();
    }

    public void updateTitle(String title) {
        titleLabel.setText(title == null || title.length() == 0 ? " " : title);
    }

    public InstallPanel getCurrentPanel() {
        return currentPanel;
    }

    /**
     * Shows the panel as the current step, after the panel has set itself up. Runs on the event
     * thread.
     */
    public void showPanel(final InstallPanel panel, final boolean canGoBack) {
        Runnable show = new Runnable() {
            public void run() {
                if (currentPanel != null && currentPanel != panel) {
                    currentPanel.panelIsLeft();
                    nextStates.put(currentPanel, Boolean.valueOf(navigationBar.getNextButton().isEnabled()));
                    progressBar.setVisible(false);
                }
                currentPanel = panel;
                // Next as the panel left it when it was last shown (a licence left declined keeps
                // it disabled), the first time as the panel asks.
                Boolean kept = (Boolean) nextStates.get(panel);
                navigationBar.getNextButton().setEnabled(kept != null ? kept.booleanValue() : panel.isNextEnabledOnShow());
                navigationBar.getBackButton().setEnabled(canGoBack);
                panel.setupUI(new com.zerog.ia.api.pub.CustomCodePanelProxy());
                updateTitle(panel.getTitle());
                panelHolder.removeAll();
                panelHolder.add(panel, BorderLayout.CENTER);
                panelHolder.revalidate();
                panelHolder.repaint();
                if (!isVisible()) {
                    setVisible(true);
                }
                panel.panelIsDisplayed();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == navigationBar.getNextButton()) {
            if (currentPanel == null || currentPanel.okToContinue()) {
                AAMgr.getInstance().next();
            }
        } else if (source == navigationBar.getBackButton()) {
            if (currentPanel == null || currentPanel.okToGoPrevious()) {
                AAMgr.getInstance().previous();
            }
        } else if (source == navigationBar.getCancelButton()) {
            // a progress panel asks the user first, with its own listener of the button
            if (!(AAMgr.getInstance().getCurrentPanelAction() instanceof com.zerog.ia.installer.actions.ProgressPanelAction)) {
                cancel();
            }
        }
    }

    private void cancel() {
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        AAMgr.getInstance().getInstaller().exit(0);
    }
}
