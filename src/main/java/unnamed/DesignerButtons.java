package unnamed;

import java.awt.Insets;

/**
 * The bar at the foot of each page of the project wizard: Exit, Back and Next, and the button
 * that leaves the wizard for the advanced designer on the same project. The advanced button sits
 * at the right end of the Exit cell, so that it stays apart from Back and Next.
 */
public class DesignerButtons extends WizardButtonPanel {
    public static final String advancedLabel = LocalizedStrings.getString("Designer.Customizer.WizardNavigation.advancedDesigner");

    public WizardButton advancedButton;

    public void createButtons() {
        super.createButtons();
        this.advancedButton = new WizardButton(advancedLabel);
        this.advancedButton.setStyled(true);
    }

    public void layoutButtons() {
        super.layoutButtons();
        this.addGridComponent(this.advancedButton, 0, 0, 1, 1, 0, new Insets(10, 10, 10, 0), 13, 1.0D, 0.0D);
    }
}
