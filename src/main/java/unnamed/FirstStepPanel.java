/*
 * buildUI makes the three text fields and the project file label and registers this panel as
 * listener of each field's document. layoutControls then places them in rows of a titled panel, so
 * it needs buildUI to have run first. updateFromWizard copies the installer's values into the
 * fields while the filling flag is set. Every later document event goes to fieldChanged, which
 * records the field's whole text as the matching installer property.
 */
package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The project wizard's first step, Project Info: the product's name, version and vendor, and
 * where the project file is. Each typed change goes into the project at once.
 */
public class FirstStepPanel extends WizardPanel implements DocumentListener {
    private static final String KEY = "Designer.Wizard.WProjInfo.";

    private JTextField productNameField;
    private JTextField versionField;
    private JTextField vendorField;
    private JLabel projectFileLabel;
    private GridBagPanel infoPanel;
    /**
     * True only while updateFromWizard sets the fields' text, so the document events that setText
     * fires are not recorded as the user's edits.
     */
    private boolean filling = false;

    public FirstStepPanel(ProjectWizard wizard) {
        setWizard(wizard);
    }

    public void buildUI() {
        super.buildUI();
        setWizardImage(ImageLoader.load(this.context.getImageDirectory() + "wProjInfo.png", this));
        setInstructions(LocalizedStrings.getString(KEY + "enterProjectInfo"));
        this.productNameField = new JTextField();
        this.versionField = new JTextField();
        this.vendorField = new JTextField();
        this.projectFileLabel = new JLabel(" ");
        this.infoPanel = new GridBagPanel();
        this.infoPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.getString(KEY + "projectInfo") + " "));
        setHelpText(this.productNameField, LocalizedStrings.getString(KEY + "productNameHelp"));
        setHelpText(this.versionField, LocalizedStrings.getString(KEY + "versionHelp"));
        setHelpText(this.vendorField, LocalizedStrings.getString(KEY + "vendorHelp"));
        setHelpText(this.projectFileLabel, LocalizedStrings.getString(KEY + "projectFileHelp"));
        setHelpText(this.buttonBar.backButton, LocalizedStrings.getString(KEY + "clickToGoBackToStart"));
        setHelpText(this.buttonBar.nextButton, LocalizedStrings.getString(KEY + "clickToGoToAddFiles"));
        // Only these three documents have this listener, which fieldChanged relies on to tell them
        // apart; the project file label is shown, never edited here.
        this.productNameField.getDocument().addDocumentListener(this);
        this.versionField.getDocument().addDocumentListener(this);
        this.vendorField.getDocument().addDocumentListener(this);
    }

    public void layoutControls() {
        super.layoutControls();
        addRow(0, KEY + "productName", this.productNameField);
        addRow(1, KEY + "productVersion", this.versionField);
        addRow(2, KEY + "vendorName", this.vendorField);
        addRow(3, KEY + "projectFile", this.projectFileLabel);
        this.infoPanel.addComponent(new JLabel(), 0, 4, 2, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        addComponent(this.infoPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /**
     * Puts the localized label for the key and its field side by side in the given row of the info
     * panel.
     */
    private void addRow(int row, String labelKey, Component field) {
        this.infoPanel.addComponent(new JLabel(LocalizedStrings.getString(labelKey)), 0, row, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
        this.infoPanel.addComponent(field, 1, row, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
    }

    /** Shows the project's values; filling the fields is no edit of the project. */
    public void updateFromWizard() {
        super.updateFromWizard();
        this.filling = true;
        try {
            this.productNameField.setText(getInstaller().getProductName());
            this.versionField.setText(getInstaller().getProductVersionString());
            this.vendorField.setText(getInstaller().getVendorName());
            // A project with no file yet shows a single space, the text the label was made with in
            // buildUI.
            this.projectFileLabel.setText(getInstaller().getProjectFile() == null ? " " : getInstaller().getProjectFile().getAbsolutePath());
        } finally {
            this.filling = false;
        }
    }

    /**
     * Inserts, removals and attribute changes all go the same way: each records the field's full
     * current text.
     */
    public void insertUpdate(DocumentEvent event) {
        fieldChanged(event);
    }

    public void removeUpdate(DocumentEvent event) {
        fieldChanged(event);
    }

    public void changedUpdate(DocumentEvent event) {
        fieldChanged(event);
    }

    private void fieldChanged(DocumentEvent event) {
        // Drops the events fired by updateFromWizard's own setText calls, and any event while no
        // installer is attached.
        if (this.filling || getInstaller() == null) {
            return;
        }
        // The field is found by comparing documents; any other document is taken as the vendor
        // field's. Typing "1" after "1.0" in the version field records productVersionString as
        // "1.01", with null passed as the old value, once per keystroke.
        if (event.getDocument() == this.productNameField.getDocument()) {
            recordChange(getInstaller(), "productName", null, this.productNameField.getText());
        } else if (event.getDocument() == this.versionField.getDocument()) {
            recordChange(getInstaller(), "productVersionString", null, this.versionField.getText());
        } else {
            recordChange(getInstaller(), "vendorName", null, this.vendorField.getText());
        }
    }
}
