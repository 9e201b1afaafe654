package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JWindow;

public class AboutDialog
implements ActionListener, QuitApprovalHandler
{
    /**
     * Label strings loaded once from resources; actionPerformed matches action commands against
     * them, so a button's text decides which branch handles its click.
     */
    private final String aboutLabel;
    private final String creditsLabel;
    private final String preferencesLabel;
    private final String reregisterLabel;
    private static final GridBagConstraints GridBagConstraints = null;
    public Window window;
    private DesignerButton okButton;
    private DesignerButton creditsButton;
    private DesignerButton preferencesButton;
    public DesignerButton openExistingButton;
    public DesignerButton newInstallerButton;
    public DesignerButton quitButton;
    public Frame parentFrame;
    public DesignerPanel cardPanel;
    public DesignerCardLayout cardLayout;
    /**
     * Starts true and turns false only for a start-up notice on an unlicensed copy; while false,
     * hideDialog and waitForClose keep polling until handleOk sets it back.
     */
    public boolean creditsHidden;
    /**
     * True when the constructor made its own frame; hideDialog hides that frame, disposeDialog
     * disposes it, and setDialogActive does not re-enable it.
     */
    public boolean ownsFrame;
    /**
     * Static, so every instance shares it: each constructor sets it, and hideDialog or an
     * owned-frame disposeDialog clears it.
     */
    public static boolean aboutOpen;
    public boolean reservedFlag;
    
    public AboutDialog(Frame frame, boolean startupNotice) {
        this(frame, startupNotice, true);
    }

    
    /**
     * Without aboutButtons the bar holds New Installer, Open Existing and Quit; with them, an
     * unlicensed copy or a call with startupNotice false gets credits, OK and preferences buttons;
     * a licensed start-up notice gets no buttons.
     */
    public AboutDialog(Frame frame, boolean startupNotice, boolean aboutButtons) {
        aboutLabel = DesignerResources.getString("Designer.Gui.DialogAbout.about");
        creditsLabel = DesignerResources.getString("Designer.Gui.DialogAbout.credits");
        preferencesLabel = DesignerResources.getString("Designer.Gui.DialogAbout.preferences");
        reregisterLabel = DesignerResources.getString("Designer.Gui.DialogAbout.reregister");
        ownsFrame = false;
        reservedFlag = false;
        creditsHidden = true;
        aboutOpen = true;
        // With no caller frame a private owner frame is made; when offscreenOwnerFrame is set it
        // is shrunk to 1x1 at (-2000, -2000) so showing it later keeps it off the visible screen.
        if (frame == null) {
            parentFrame = ((Frame)(new Frame(DesignerResources.getString("Designer.Customizer.installAnywhere"))));
            if (SystemFlags.offscreenOwnerFrame) {
                parentFrame.setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", parentFrame));
                parentFrame.setSize(1, 1);
                parentFrame.setLocation(-2000, -2000);
            }
            ownsFrame = true;
        } else {
            parentFrame = frame;
            ownsFrame = false;
        }
        // A JWindow is used under either flag and gets no title or close listener; otherwise a
        // titled JDialog routes its close box through onWindowClosing, so closing acts like OK.
        if (SystemFlags.offscreenOwnerFrame || SystemFlags.plainWindows) {
            window = (Window)(new JWindow(parentFrame));
        } else {
            window = (Window)(new JDialog(parentFrame));
            ((JDialog)window).setTitle(DesignerResources.getString("Designer.Gui.DialogAboutIA.aboutIA"));
            ((JDialog)window).addWindowListener(new WindowAdapter() {
                
                public void windowClosing(WindowEvent windowevent) {
                    onWindowClosing(AboutDialog.this);
                }
            });
        }
        window.setFont(DesignerFonts.dialogFont);

        GridBagPanel contentPanel = new GridBagPanel() {
            
            // Fills the whole panel first, then on dark backgrounds draws a two-pixel bevel; for a
            // 300x200 panel the brighter outline spans (0,0) to (299,199) and the darker one (1,1)
            // to (298,198).
            public void paintComponent(Graphics g) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getSize().width, getSize().height);
                if (!SystemFlags.lightBackground) {
                    g.setColor(getBackground().brighter());
                    g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
                    g.setColor(getBackground().darker());
                    g.drawRect(1, 1, getSize().width - 3, getSize().height - 3);
                }
                super.paintComponent(g);
            }
        };



        if (!SystemFlags.lightBackground) {
            contentPanel.setBackground(Color.black);
        }



        cardPanel = new DesignerPanel();
        cardLayout = new DesignerCardLayout();
        cardPanel.setLayout(cardLayout);

        // Joins name, version and edition with spaces and appends a space plus devStatus only when
        // devStatus is non-null, so a null status leaves no trailing space.
        String versionString = DesignerResources.getString("Designer.Customizer.installAnywhere") + " " + Installer.getVersionNumberString(false) + " " + Installer.getEditionShortString() + (Installer.devStatus == null ? "" : (new StringBuffer()).append(" ").append(Installer.devStatus).toString());
        String buildString = BuildInfo.getBuildVersion();
        boolean licensed = LicenseCheck.isLicensed();
        // One of two splash image resources is chosen by PlatformCheck.matches(17).
        String splashPath = (PlatformCheck.matches(17) ? "com/zerog/ia/designer/images/installanywhereMacOSXSplash.png" : "com/zerog/ia/designer/images/installanywhereSplash.png");
        ImagePanel splashImage = new ImagePanel();
        splashImage.setImageResource(splashPath);
        JComponent versionLabel = new DesignerLabel(versionString);
        JComponent buildLabel = new DesignerLabel(buildString);
        JComponent copyrightLabel = new DesignerLabel(Installer.getIACopyright());
        if (!SystemFlags.lightBackground) {
            versionLabel.setForeground(Color.white);
            buildLabel.setForeground(Color.white);
            copyrightLabel.setForeground(Color.white);
        } else {
            versionLabel.setForeground(Color.black);
            buildLabel.setForeground(Color.black);
            copyrightLabel.setForeground(Color.black);
        }
        GridBagPanel imagePanel = new GridBagPanel();
        imagePanel.setFont(DesignerFonts.dialogFont);
        imagePanel.addConstrained(splashImage, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 11, 0.0D, 0.0D);
        imagePanel.addConstrained(versionLabel, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        imagePanel.addConstrained(buildLabel, 0, 2, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        imagePanel.addConstrained(copyrightLabel, 0, 3, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
        
        imagePanel.addConstrained(((Component) (new DesignerPanel())), 0, 4, 1, 0, 3, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
        String strKeyCode = ProductCodeStore.getStoredProductCode();
        // A missing or blank stored product code overrides LicenseCheck, forcing the unlicensed
        // layout and passing a fixed string to Installer.setKeyInfo.
        if (strKeyCode == null || strKeyCode.trim().equals("")) {
            licensed = false;
            Installer.setKeyInfo("roach");
        }
        GridBagPanel licensePanel = new GridBagPanel();
        // The product-code rows are built only when a licence check passed and a non-blank stored
        // code exists.
        if (licensed) {
            JComponent codeTitleLabel = new DesignerLabel("Product Code:");
            JComponent codeLabel = new DesignerLabel(ProductCodeStore.getStoredProductCode());
            if (!SystemFlags.lightBackground) {
                codeTitleLabel.setForeground(Color.white);
                codeLabel.setForeground(Color.white);
            } else {
                codeTitleLabel.setForeground(Color.black);
                codeLabel.setForeground(Color.black);
            }
            licensePanel.addConstrained(codeTitleLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
            licensePanel.addConstrained(codeLabel, 0, 1, 1, 1, 0, new Insets(0, 15, 0, 0), 17, 0.0D, 0.0D);
            licensePanel.addConstrained(((Component) (new DesignerPanel())), 0, 2, 1, 0, 3, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
        } else {
            String licenseHint = null;
            // The preferences button exists whenever aboutButtons is true in this unlicensed case,
            // so the hint is built from the clickToLicense resource with the preferences label;
            // otherwise the chooseInHelp resource is used.
            if (aboutButtons) {
                IAStatement statement = new IAStatement(DesignerResources.getString("Designer.DialogAboutIA.clickToLicense"));
                statement.a("#registerStr#", preferencesLabel);
                licenseHint = statement.a();
            } else {
                licenseHint = DesignerResources.getString("Designer.DialogAboutIA.chooseInHelp");
            }
            JComponent trialLabel = new DesignerLabel("Unlicensed Trial Edition");
            JComponent licenseHintLabel = new DesignerLabel(licenseHint);
            // A null clickToLicense2 resource becomes an empty string, so the label is always
            // given text.
            JComponent licenseHint2Label = new DesignerLabel(DesignerResources.getString("Designer.DialogAboutIA.clickToLicense2") == null ? "" : DesignerResources.getString("Designer.DialogAboutIA.clickToLicense2"));
            trialLabel.setForeground(Color.red);
            if (!SystemFlags.lightBackground) {
                licenseHintLabel.setForeground(Color.white);
                licenseHint2Label.setForeground(Color.white);
            } else {
                licenseHintLabel.setForeground(Color.black);
                licenseHint2Label.setForeground(Color.black);
            }
            licensePanel.addConstrained(trialLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 18, 0.0D, 0.0D);
            licensePanel.addConstrained(licenseHintLabel, 0, 1, 1, 1, 0, new Insets(0, 15, 0, 0), 18, 0.0D, 0.0D);
            licensePanel.addConstrained(licenseHint2Label, 0, 2, 1, 1, 0, new Insets(0, 15, 0, 0), 18, 0.0D, 0.0D);
            licensePanel.addConstrained(((Component) (new DesignerPanel())), 0, 2, 1, 0, 3, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
        }
        imagePanel.addConstrained(((Component) (licensePanel)), 1, 1, 1, 0, 3, new Insets(5, 5, 0, 5), 12, 0.0D, 1.0D);
        cardPanel.add("image", ((Component) (imagePanel)));
        contentPanel.addConstrained(((Component) (cardPanel)), 0, 0, 3, 1, 0, new Insets(0, 0, 0, 0), 11, 0.0D, 0.0D);
        // Launcher mode: no OK or credits button is made, so creditsHidden stays true and
        // hideDialog never blocks.
        if (!aboutButtons) {
            openExistingButton = new DesignerButton(DesignerResources.getString("Designer.Gui.DialogAbout.openExisting"));
            openExistingButton.setCompactStyle(true);
            // Each button's label font keeps the button's font name and style and shrinks its size
            // by DesignerFonts.getSizeOffset().
            openExistingButton.setLabelFont(new Font(openExistingButton.getFont().getName(), openExistingButton.getFont().getStyle(), openExistingButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            openExistingButton.setFocusVisible(false);
            newInstallerButton = new DesignerButton(DesignerResources.getString("Designer.Gui.DialogAbout.newInstaller"));
            newInstallerButton.setCompactStyle(true);
            newInstallerButton.setLabelFont(new Font(newInstallerButton.getFont().getName(), newInstallerButton.getFont().getStyle(), newInstallerButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            newInstallerButton.setFocusVisible(false);
            quitButton = new DesignerButton(DesignerResources.getString("Designer.Customizer.quit"));
            quitButton.setCompactStyle(true);
            quitButton.setLabelFont(new Font(quitButton.getFont().getName(), quitButton.getFont().getStyle(), quitButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            quitButton.setFocusVisible(false);
            openExistingButton.addActionListener(this);
            newInstallerButton.addActionListener(this);
            quitButton.addActionListener(this);
            Container container = (Container) new ButtonBar();
            // One row with any number of columns and 10 pixel gaps, so the three buttons get equal
            // widths.
            container.setLayout(new GridLayout(1, 0, 10, 0));
            container.add(newInstallerButton);
            container.add(openExistingButton);
            container.add(quitButton);
            contentPanel.addConstrained(container, 0, 1, 1, 1, 2, new Insets(5, 10, 5, 10), 10, 1.0D, 0.0D);
        } else
        if (!startupNotice || !licensed) {
            // Only an unlicensed start-up notice arms the blocking flag, which the user clears by
            // pressing OK.
            if (startupNotice)
                creditsHidden = false;
            GridBagPanel creditsPanel = new GridBagPanel();
            ImagePanel creditsImage = new ImagePanel();
            creditsImage.setImage(GuiUtil.getImage("com/zerog/ia/designer/images/credits.gif"));
            creditsPanel.addConstrained(creditsImage, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), 11, 0.0D, 0.0D);
            creditsPanel.addConstrained(((Component) (new DesignerPanel())), 0, 1, 0, 0, 0, new Insets(0, 0, 0, 0), 10, 0.0D, 0.0D);
            cardPanel.add("credits", ((Component) (creditsPanel)));
            okButton = new DesignerButton(DesignerResources.getString("Designer.Customizer.ok"));
            okButton.setCompactStyle(true);
            okButton.setLabelFont(new Font(okButton.getFont().getName(), okButton.getFont().getStyle(), okButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            okButton.setFocusVisible(false);
            Vector vector = new Vector();
            vector.addElement(creditsLabel);
            vector.addElement(aboutLabel);
            // The button is given both labels; actionPerformed swaps its text between them, so its
            // action command alternates and selects the card to show.
            creditsButton = new DesignerButton(creditsLabel, vector);
            creditsButton.setCompactStyle(true);
            creditsButton.setLabelFont(new Font(creditsButton.getFont().getName(), creditsButton.getFont().getStyle(), creditsButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            creditsButton.setFocusVisible(false);
            okButton.addActionListener(this);
            creditsButton.addActionListener(this);
            Container container1 = (Container) new DesignerPanel();
            container1.setLayout(new GridLayout(1, 2, 5, 0));
            container1.add(creditsButton);
            container1.add(okButton);
            contentPanel.addConstrained(container1, 2, 1, 1, 1, 0, new Insets(5, 0, 5, 10), 13, 0.0D, 0.0D);
            preferencesButton = new DesignerButton(preferencesLabel);
            preferencesButton.setCompactStyle(true);
            preferencesButton.setLabelFont(new Font(preferencesButton.getFont().getName(), preferencesButton.getFont().getStyle(), preferencesButton.getFont().getSize() - DesignerFonts.getSizeOffset()));
            preferencesButton.setFocusVisible(false);
            preferencesButton.addActionListener(this);
            contentPanel.addConstrained(((Component) (preferencesButton)), 0, 1, 1, 1, 0, new Insets(5, 10, 5, 0), 10, 0.0D, 0.0D);
        }
        // The image card is shown first, whether or not a credits card was added.
        cardLayout.show(cardPanel, "image");
        if (window instanceof JDialog) {
            ((JDialog)window).getContentPane().setFont(DesignerFonts.dialogFont);
            ((JDialog)window).getContentPane().add("Center", ((Component) (contentPanel)));
            if (SystemFlags.lightBackground) {
                ((JDialog)window).getRootPane().setDefaultButton(okButton);
            }
        } else
        if (window instanceof JWindow) {
            ((JWindow)window).getContentPane().setFont(DesignerFonts.dialogFont);
            ((JWindow)window).getContentPane().add("Center", ((Component) (contentPanel)));
        }
        // pack runs after all content is in place so the window is sized to the finished layout.
        WindowSetup.prepare(window);
        window.pack();
    }

    
    public void actionPerformed(ActionEvent actionevent) {
        // OK is matched by source rather than by command, so this check runs before the label
        // comparisons.
        if((Component)actionevent.getSource() == okButton) {
        	handleOk();
        } else
        if(actionevent.getActionCommand().equals(creditsLabel)) {
            // Showing credits relabels the same button to the about label, so its next click takes
            // the branch below and returns to the image.
            cardLayout.show(cardPanel, "credits");
            creditsButton.setLabel(aboutLabel);
        } else
        if(actionevent.getActionCommand().equals(aboutLabel)) {
            cardLayout.show(cardPanel, "image");
            creditsButton.setLabel(creditsLabel);
        } else
        if((actionevent.getActionCommand().equals(preferencesLabel)) || (actionevent.getActionCommand().equals(reregisterLabel))) {
			
            // The about window is hidden before the preferences dialog is shown; the window is
            // passed to PreferencesDialog.
            DesignerDialog dlog = new PreferencesDialog(parentFrame, DesignerResources.getString("Designer.Customizer.DesignerGUI.iaPreferences"), window);
            window.setVisible(false);
            dlog.setVisible(true);
        }
    }

    
    /**
     * With the flag armed, the first OK only releases threads polling in hideDialog or
     * waitForClose and disables every button, leaving the window open; otherwise it deactivates
     * and disposes the dialog.
     */
    private void handleOk() {
        if (!creditsHidden) {
            creditsHidden = true;
            setButtonsEnabled(false);
        } else {
            setDialogActive(false);
            disposeDialog();
        }
    }

    
    /**
     * Centring comes before the bounds grow, so the window stays centred; a 400x300 window at
     * (100,100) becomes 408x308 at (96,96).
     */
    public void showDialog() {
        if ((parentFrame instanceof DesignerFrame) || (parentFrame instanceof CustomizerFrame)) {
            GuiUtil.centerOver(window, parentFrame);
        } else
        {
            GuiUtil.centerOnScreen(window);
        }
        Rectangle r = window.getBounds();
        r.grow(4, 4);
        window.setBounds(r);

        window.show();
        // An owned offscreen frame is made visible only after the window; from the constructor it
        // is 1x1 at (-2000, -2000).
        if (ownsFrame && SystemFlags.offscreenOwnerFrame) {
            parentFrame.setVisible(true);
        }
        if (SystemFlags.lightBackground && (window instanceof JDialog)) {
            ((JDialog)window).setResizable(false);
        }
    }

    
    public void hideDialog() {
        // Blocks until creditsHidden is set again.
        try {
            // Sleeps in 100 ms steps; an interruption or other exception ends the wait silently
            // and hiding goes ahead.
            for (; !creditsHidden; Thread.sleep(100L));
        } catch (Exception exception) { }
        if (ownsFrame) {
            parentFrame.setVisible(false);
        }
        aboutOpen = false;
        window.setVisible(false);
    }

    
    /**
     * Same 100 ms polling as hideDialog but changes no visibility, letting a caller wait for OK on
     * an unlicensed start-up notice.
     */
    public void waitForClose() {
        try {
            for (; !creditsHidden; Thread.sleep(100L));
        } catch (Exception exception) { }
    }

    
    /**
     * Returns false for every request; setDialogActive registers this handler with a
     * QuitApprovalFrame parent while the dialog is active.
     */
    public boolean quitApprovalRequested() {
        return false;
    }

    
    /**
     * Quit-handler registration happens only when the parent is visible at the call; in both
     * branches true disables the parent and shows the window, and false hides it, possibly
     * blocking in hideDialog, then re-enables and raises a parent the dialog does not own.
     */
    public void setDialogActive(boolean flag) {
        if (parentFrame.isVisible()) {
            if (parentFrame instanceof QuitApprovalFrame) {
                if (flag) {
                    ((QuitApprovalFrame)parentFrame).addQuitHandler(this);
                } else {
                    ((QuitApprovalFrame)parentFrame).removeQuitHandler(this);
                }
            }
            if (flag) {
                if (parentFrame != null) {
                    parentFrame.setEnabled(false);
                }
                showDialog();
            } else {
                hideDialog();
                if ((parentFrame != null) && (!ownsFrame)) {
                    parentFrame.setEnabled(true);
                    parentFrame.toFront();
                }
            }
        } else {
            if (flag) {
                if (parentFrame != null) {
                    parentFrame.setEnabled(false);
                }
                showDialog();
            } else {
                hideDialog();
                if ((parentFrame != null) && (!ownsFrame)) {
                    parentFrame.setEnabled(true);
                    parentFrame.toFront();
                }
            }
        }
    }

    
    /**
     * Only an owned frame is disposed, and only then is aboutOpen cleared here; the window itself
     * is disposed in every case.
     */
    public void disposeDialog() {
        if (ownsFrame) {
            parentFrame.dispose();
            aboutOpen = false;
        }
        window.dispose();
    }

    
    /**
     * Each mode creates only some of the buttons, so every one is null-checked; handleOk calls
     * this with false when the blocking flag is released.
     */
    public void setButtonsEnabled(boolean flag) {
        if (okButton != null) {
            okButton.setEnabled(flag);
        }
        if (creditsButton != null) {
            creditsButton.setEnabled(flag);
        }
        if (preferencesButton != null) {
            preferencesButton.setEnabled(flag);
        }
        if (openExistingButton != null) {
            openExistingButton.setEnabled(flag);
        }
        if (newInstallerButton != null) {
            newInstallerButton.setEnabled(flag);
        }
        if (quitButton != null) {
            quitButton.setEnabled(flag);
        }
    }

    
    /**
     * Reads the static flag, so any instance reports whether some about window is marked open.
     */
    public boolean isAboutOpen() {
        return aboutOpen;
    }

    /**
     * Called from the JDialog close listener, so the close box follows the same path as OK,
     * including the first-press-only release when the flag is armed.
     */
    public static void onWindowClosing(AboutDialog dialog)
    {
        dialog.handleOk();
    }

}
