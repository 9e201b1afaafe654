/*
 * Hosts a tabbed designer page whose cards are the look-and-feel, billboards and help customizers,
 * each created only when its feature check passes. createUI builds these sub-customizers with
 * their own tab buttons. buildLayout registers each card in a card layout under its button's text
 * and places the button in a tab bar; clicks on those buttons reach actionPerformed, which
 * switches cards. setObject passes the installer on to every created sub-customizer and then
 * refreshes, and paintComponent draws etched lines along the tab bar.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ZeroGPlatform;
import unnamed.ZeroGCardLayout;
import unnamed.ZeroGPanel;
import unnamed.ZeroGButtonImages;
import unnamed.ZeroGColors;
import unnamed.ZeroGTheme;
import unnamed.ZeroGButtonPainter;
import unnamed.ZeroGTabBar;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGResources;

public class TInstallerUI extends TaskCustomizer implements ActionListener {
    private ZeroGPanel tabBar;
    private ZeroGPanel cardPanel;
    private ZeroGCardLayout cardLayout;
    private TPanelLF lookAndFeelPanel;
    private TBillboards billboardsPanel;
    private TPanelHelp helpPanel;
    /**
     * Holds the text of the card last shown and starts empty; actionPerformed and showDefaultCard
     * update it.
     */
    private String currentCard = "";

    public TInstallerUI(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        this.setBackground(ZeroGColors.tabPanelBackground);
        this.cardPanel = new ZeroGPanel();
        this.cardLayout = new ZeroGCardLayout();
        // One image set and one painter are shared by every tab button, and all five image paths
        // are built from getImagePath.
        ZeroGButtonImages tabImages = new ZeroGButtonImages(this.getImagePath() + "tabOverMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabUpMid.png", this.getImagePath() + "tabDownMid.png", this.getImagePath() + "tabOverMid.png");
        ZeroGButtonPainter painter = new ZeroGButtonPainter();
        // The look-and-feel and billboards panels exist only when UI customization is enabled.
        // Otherwise both fields stay null, and every later use in this class checks for that.
        if (ZeroGFeatures.isEnabled(ZeroGFeatures.uiCustomization)) {
            ZGTaskButton lookAndFeelButton = new ZGTaskButton(ZeroGResources.getString("Designer.Customizer.TInstallerUI.lookAndFeel"), tabImages, painter);
            lookAndFeelButton.selectedColor = ZeroGTheme.getSecondaryStyle();
            lookAndFeelButton.setPrimaryStyle(ZeroGTheme.getPrimaryStyle());
            this.lookAndFeelPanel = new TPanelLF(lookAndFeelButton, super.host);
            // Each sub-customizer builds its own UI here, before buildLayout adds it as a card.
            this.lookAndFeelPanel.createUI();
            ZGTaskButton billboardsButton = new ZGTaskButton(ZeroGResources.getString("Designer.Customizer.TInstallerUI.billboards"), tabImages, painter);
            billboardsButton.selectedColor = ZeroGTheme.getSecondaryStyle();
            billboardsButton.setPrimaryStyle(ZeroGTheme.getPrimaryStyle());
            this.billboardsPanel = new TBillboards(billboardsButton, super.host);
            this.billboardsPanel.createUI();
        }

        if (ZeroGFeatures.isEnabled(20L)) {
            ZGTaskButton helpButton = new ZGTaskButton(ZeroGResources.getString("Designer.Customizer.TInstallerUI.help"), tabImages, painter);
            helpButton.selectedColor = ZeroGTheme.getSecondaryStyle();
            helpButton.setPrimaryStyle(ZeroGTheme.getPrimaryStyle());
            this.helpPanel = new TPanelHelp(helpButton, super.host);
            this.helpPanel.createUI();
        }

        this.buildLayout();
    }

    private void buildLayout() {
        this.cardPanel.setLayout(this.cardLayout);
        this.tabBar = new ZeroGTabBar();
        if (this.lookAndFeelPanel != null) {
            // The card is named by its button's text; actionPerformed and showDefaultCard show
            // cards by that same text, so the button label and the card name must match.
            this.cardPanel.add(this.lookAndFeelPanel.taskButton.getText(), this.lookAndFeelPanel);
            this.lookAndFeelPanel.taskButton.addActionListener(this);
            this.tabBar.add(this.lookAndFeelPanel.taskButton);
        }

        if (this.billboardsPanel != null) {
            this.cardPanel.add(this.billboardsPanel.taskButton.getText(), this.billboardsPanel);
            this.billboardsPanel.taskButton.addActionListener(this);
            this.tabBar.add(this.billboardsPanel.taskButton);
        }

        if (this.helpPanel != null) {
            this.cardPanel.add(this.helpPanel.taskButton.getText(), this.helpPanel);
            this.helpPanel.taskButton.addActionListener(this);
            this.tabBar.add(this.helpPanel.taskButton);
        }

        this.addGridComponent(this.tabBar, 0, 0, 1, 1, 0, new Insets(42, 3, 0, 0), 11, 0.0, 1.0);
        this.addGridComponent(this.cardPanel, 1, 0, 1, 1, 1, new Insets(12, 0, 0, 0), 10, 1.0, 1.0);
        // showDefaultCard only acts when the look-and-feel panel exists.
        this.showDefaultCard();
    }

    /**
     * Only the tab buttons registered in buildLayout send events here, which is why the source is
     * cast to ZGTaskButton. The look-and-feel panel is refreshed before its card is shown.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (this.lookAndFeelPanel != null && source == this.lookAndFeelPanel.taskButton) {
            this.lookAndFeelPanel.refresh();
        }

        // each card is registered under its tab button's title
        this.cardLayout.show(this.cardPanel, ((ZGTaskButton)source).getText());
        this.currentCard = ((ZGTaskButton)source).getText();
    }

    /**
     * Refreshes the look-and-feel panel only when it is visible and on screen, and the billboards
     * panel only when it is visible; the help panel is not refreshed here. If the look-and-feel
     * panel is showing, the view is then reset to its default card.
     */
    public void refresh() {
        if (this.lookAndFeelPanel != null && this.lookAndFeelPanel.isVisible() && this.lookAndFeelPanel.isShowing()) {
            this.lookAndFeelPanel.refresh();
        }

        if (this.billboardsPanel != null && this.billboardsPanel.isVisible()) {
            this.billboardsPanel.refresh();
        }

        if (this.lookAndFeelPanel != null && this.lookAndFeelPanel.isVisible() && this.lookAndFeelPanel.isShowing()) {
            this.showDefaultCard();
        }

    }

    public void setObject(Object object) {
        // Every existing sub-customizer receives the Installer from getInstaller, not the raw
        // object, before refresh runs.
        super.setObject(object);
        Installer installer = this.getInstaller();
        if (this.lookAndFeelPanel != null) {
            this.lookAndFeelPanel.setObject(installer);
        }

        if (this.billboardsPanel != null) {
            this.billboardsPanel.setObject(installer);
        }

        if (this.helpPanel != null) {
            this.helpPanel.setObject(installer);
        }

        this.refresh();
    }

    /**
     * Selects the look-and-feel tab and shows its card; with no look-and-feel panel it does
     * nothing and currentCard keeps its value.
     */
    public void showDefaultCard() {
        if (this.lookAndFeelPanel != null) {
            this.lookAndFeelPanel.taskButton.setSelected(true);
            this.cardLayout.show(this.cardPanel, this.lookAndFeelPanel.taskButton.getText());
            this.currentCard = this.lookAndFeelPanel.taskButton.getText();
        }

    }

    /**
     * The background is read before super.paintComponent. With a styled theme on a flat-highlight
     * or deep-shadow platform, the shadow is darkened twice, and the highlight is the background
     * itself on flat-highlight platforms or one step brighter otherwise. Elsewhere, shadow and
     * highlight are one step darker and one step brighter.
     */
    public void paintComponent(Graphics graphics) {
        Color background = this.getBackground();
        super.paintComponent(graphics);
        Color shadow;
        Color highlight;
        if ((ZeroGPlatform.flatHighlightPlatform || ZeroGPlatform.deepShadowPlatform) && ZeroGTheme.isStyled()) {
            shadow = background.darker().darker();
            if (ZeroGPlatform.flatHighlightPlatform) {
                highlight = background;
            } else {
                highlight = background.brighter();
            }
        } else {
            shadow = background.darker();
            highlight = background.brighter();
        }

        // etched lines above and below the tab bar
        graphics.setColor(shadow);
        // The shadow line runs one pixel above the tab bar and the highlight line on the first
        // pixel below it, each spanning the bar's width; for example, a bar at y 42 with height
        // 200 gets lines at y 41 and y 242.
        graphics.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y - 1, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y - 1);
        graphics.setColor(highlight);
        graphics.drawLine(this.tabBar.getLocation().x, this.tabBar.getLocation().y + this.tabBar.getSize().height, this.tabBar.getLocation().x + this.tabBar.getSize().width, this.tabBar.getLocation().y + this.tabBar.getSize().height);
    }
}
