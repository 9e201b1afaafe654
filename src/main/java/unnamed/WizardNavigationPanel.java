/*
 * A button bar holding Exit, Back and Next in one row, with an etched line painted across its top.
 * createButtons must run before layoutButtons, which places the fields it fills. The labels are
 * looked up once, when the class loads.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Insets;

public class WizardNavigationPanel extends ButtonBar {
    public WizardButton exitButton;
    public WizardButton backButton;
    public WizardButton nextButton;
    public static final String exitLabel;
    public static final String backLabel;
    public static final String nextLabel;

    public void createButtons() {
        this.exitButton = new WizardButton(exitLabel);
        this.exitButton.setStyled(true);
        this.backButton = new WizardButton(backLabel);
        this.backButton.setStyled(true);
        this.nextButton = new WizardButton(nextLabel);
        this.nextButton.setStyled(true);
    }

    public void layoutButtons() {
        int gap = 10;
        this.addGridComponent(this.exitButton, 0, 0, 1, 1, 0, new Insets(gap, gap, gap, 0), 17, 1.0D, 0.0D);
        this.addGridComponent(this.backButton, 1, 0, 1, 1, 0, new Insets(gap, gap, gap, 0), 13, 0.0D, 0.0D);
        this.addGridComponent(this.nextButton, 2, 0, 1, 1, 0, new Insets(gap, gap, gap, gap), 13, 0.0D, 0.0D);
    }

    public void paintComponent(Graphics graphics) {
        int margin = 10;
        // For a width of 400, the line spans x 10 to 389: drawRect with height 0 draws width plus
        // one pixels, hence the minus one, leaving 10 pixels on each side.
        int lineWidth = this.getSize().width - margin * 2 - 1;
        super.paintComponent(graphics);
        // Etched separator line along the top edge
        graphics.setColor(this.getBackground().darker());
        graphics.drawRect(margin, 0, lineWidth, 0);
        graphics.setColor(this.getBackground().brighter());
        graphics.drawRect(margin, 1, lineWidth, 0);
    }

    static {
        // On Mac platforms the Exit button uses the quit message.
        exitLabel = !Platform.isMac && !Platform.isMacOSX ? Messages.get("Designer.Customizer.WizardNavigation.exit") : Messages.get("Designer.Customizer.quit");
        backLabel = Messages.get("Designer.Customizer.WizardNavigation.back");
        nextLabel = Messages.get("Designer.Customizer.WizardNavigation.next");
    }
}
