package unnamed;

import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 * The project wizard's last page, shown when a build ends: what the build made, and what the
 * user may do next (try the installers, go on in the advanced designer, or exit). Back returns to
 * the Build step; there is no next step.
 */
public class FinalStepPanel extends WizardPanel {
    private static final String KEY = "Designer.Wizard.WFinal.";

    /** The build's report, set before the page shows. */
    public ProjectOpener opener;

    private MessageLabel resultLabel;
    private GridBagPanel resultPanel;

    public void buildUI() {
        super.buildUI();
        setWizardImage(ImageLoader.load(WizardFrame.IMAGE_DIRECTORY + "wFinal.png", this));
        setInstructions(LocalizedStrings.getString(KEY + "whatNext"));
        this.resultLabel = new MessageLabel("");
        this.resultPanel = new GridBagPanel();
        this.resultPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.getString(KEY + "buildResult") + " "));
        setHelpText(this.buttonBar.backButton, LocalizedStrings.getString(KEY + "clickToGoBackToBuild"));
        this.buttonBar.nextButton.setEnabled(false);
    }

    public void layoutControls() {
        super.layoutControls();
        this.resultPanel.addComponent(this.resultLabel, 0, 0, 1, 1, 1, new Insets(10, 10, 10, 10), 11, 1.0D, 1.0D);
        addComponent(this.resultPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    public void updateFromWizard() {
        super.updateFromWizard();
        boolean built = this.opener != null && this.opener.type == ProjectOpener.FINISHED;
        String text = LocalizedStrings.getString(KEY + (built ? (this.opener.flag ? "builtWithErrors" : "built") : "notBuilt"));
        this.resultLabel.setText(text);
    }
}
