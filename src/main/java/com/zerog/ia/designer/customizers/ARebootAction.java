/*
 * Shows two read-only text labels for a reboot action: a hint about where the action fits best and
 * a recommendation about using rules. The hint starts with the install-complete wording, and
 * populateFromAction switches it to the uninstall wording when the action is among the installer's
 * uninstall actions.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.RebootAction;

import java.awt.Insets;

import unnamed.ZeroGFonts;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextLabel;

public class ARebootAction extends ActionDashboard {

  /** Contains the label telling where the action is best used. */
  private ZeroGTextLabel installCompleteLabel;

  /** Contains the label recommending the use of rules. */
  private ZeroGTextLabel recommendedLabel;

  /**
   * The labels must exist before layoutComponents adds them, and finishLayout runs last.
   */
  public ARebootAction(String s) {
    super(s);
    createComponents();
    super.contentPanel.setFont(ZeroGFonts.defaultFont);
    layoutComponents();
    ZeroGPanelUtil.finishLayout(super.contentPanel);
  }

  public ARebootAction() {
    this(RebootAction.DISPLAY_NAME);
  }

  /**
   * The text only switches from the install wording to the uninstall wording. Nothing here resets
   * it back if the action is later not an uninstall action.
   */
  public void populateFromAction() {
    if (getInstaller().getAllUninstallActions().contains(this.action)) {
      this.installCompleteLabel.setText(ZeroGResources.getString("Designer.Customizer.ARebootAction.bestUsedWithUninstallComplete"));
    }
  }

  public void createComponents() {
    this.installCompleteLabel = new ZeroGTextLabel(ZeroGResources.getString("Designer.Customizer.ARebootAction.bestUsedWithInstallComplete"));
    this.recommendedLabel = new ZeroGTextLabel(ZeroGResources.getString("Designer.Customizer.ARebootAction.ruleUsageRecommended"));
  }

  public void layoutComponents() {
    super.contentPanel.addComponent(this.installCompleteLabel, 0, 0, 1, 1, 1, new Insets(15, 10, 0, 10), 18, 1.0d, 0.0d);
    this.installCompleteLabel.adjustSize();
    // Only the second label is given vertical weight, so it takes up any spare height below the
    // first.
    super.contentPanel.addComponent(this.recommendedLabel, 0, 1, 1, 0, 2, new Insets(15, 10, 0, 10), 18, 1.0d, 1.0d);
    this.recommendedLabel.adjustSize();
  }
}
