/*
 * Edits an installer's help settings: whether help is on, whether its text is HTML or plain text,
 * whether all panels share one help text, and that shared title and text. refreshFromInstaller
 * copies these from the installer and its Help object into the controls. actionPerformed and
 * onFieldEvent write each change back through setBeanProperty, storing the title and text on the
 * Help object. updateEnabledState greys out controls that do not apply to the current choices, and
 * the preview button opens a help dialog built from the current field contents.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;

import unnamed.AlternateHelpDialog;
import unnamed.ComponentStyler;
import unnamed.CustomizerDefaults;
import unnamed.DesignerBorder;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.DesignerUI;
import unnamed.FieldEvent;
import unnamed.GridBagPanel;
import unnamed.HelpDialog;
import unnamed.ImageLoader;
import unnamed.LocaleStrings;
import unnamed.StandardHelpDialog;
import unnamed.TextChangeListener;

public class TPanelHelp extends TaskCustomizer implements ActionListener, TextChangeListener {

   private DesignerButton previewButton;
   private DesignerCheckBox enableHelpCheckBox;
   private DesignerRadioButton allPanelsRadio;
   private DesignerRadioButton differentPanelsRadio;
   private DesignerRadioButton htmlRadio;
   private DesignerRadioButton textRadio;
   private DesignerTextField titleField;
   private DesignerTextArea helpTextArea;
   private DesignerLabel titleLabel;
   private DesignerLabel helpTextLabel;
   private DesignerLabel helpFormatLabel;
   /**
    * Vertical inset above and below the enable check box and the title, text and preview rows.
    */
   private int topMargin = 5;
   private int sideMargin = 10;
   /**
    * Dialog opened by the last preview; the dialog's close button disposes it and sets this back
    * to null.
    */
   private HelpDialog helpDialog;


   public TPanelHelp(ZGTaskButton button, DesignerHost host) {
      super(button, host);
   }

   public void createUI() {
      this.settings = CustomizerDefaults.createSettings();
      this.setForeground(Color.black);
      this.setBackground(DesignerUI.backgroundColor);
      this.setFont(DesignerFonts.panelFont);
      this.enableHelpCheckBox = new DesignerCheckBox(LocaleStrings.get("Designer.Customizer.TPanelHelp.enableInstallerHelp"));
      // Two separate ButtonGroups limit the context pair and the format pair to one selection
      // each.
      ButtonGroup contextGroup = new ButtonGroup();
      this.allPanelsRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TPanelHelp.allPanelsUseSameHelp"));
      this.differentPanelsRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TPanelHelp.panelsUseDifferentHelp"));
      this.titleField = new DesignerTextField();
      this.helpTextArea = new DesignerTextArea();
      this.titleField.setName("helpTitle");
      this.previewButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.preview"));
      this.titleLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.title"));
      this.helpTextLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TPanelHelp.helpText"));
      contextGroup.add(this.allPanelsRadio);
      contextGroup.add(this.differentPanelsRadio);
      this.helpFormatLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TPanelHelp.formatOfHelp"));
      this.htmlRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TPanelHelp.html"));
      this.textRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TPanelHelp.text"));
      ButtonGroup formatGroup = new ButtonGroup();
      formatGroup.add(this.htmlRadio);
      formatGroup.add(this.textRadio);
      this.layoutComponents();
      this.addListeners();
      ComponentStyler.apply(this);
   }

   /**
    * Nests the panels: the format row and the context group sit inside the install-help group
    * under the enable check box, and the title, text and preview rows sit inside the context group
    * below its two radios.
    */
   public void layoutComponents() {
      GridBagPanel installHelpPanel = new GridBagPanel();
      GridBagPanel helpContentPanel = new GridBagPanel();
      GridBagPanel formatPanel = new GridBagPanel();
      GridBagPanel contextPanel = new GridBagPanel();
      installHelpPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + LocaleStrings.get("Designer.Customizer.TPanelHelp.installHelp") + " ", 1, 2, DesignerFonts.titleFont));
      formatPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + LocaleStrings.get("Designer.Customizer.TPanelHelp.helpTextFormat") + " ", 1, 2, DesignerFonts.titleFont));
      contextPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + LocaleStrings.get("Designer.Customizer.TPanelHelp.helpContext") + " ", 1, 2, DesignerFonts.titleFont));
      formatPanel.addConstrained(this.helpFormatLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
      formatPanel.addConstrained(this.htmlRadio, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
      formatPanel.addConstrained(this.textRadio, 2, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
      int contentRow = 0;
      helpContentPanel.addConstrained(this.titleLabel, 0, contentRow, 1, 1, 0, new Insets(this.topMargin, 25, this.topMargin, 5), 17, 0.0D, 0.0D);
      helpContentPanel.addConstrained(this.titleField, 1, contentRow, 0, 1, 2, new Insets(this.topMargin, 5, this.topMargin, 5), 17, 1.0D, 0.0D);
      ++contentRow;
      helpContentPanel.addConstrained(this.helpTextLabel, 0, contentRow, 1, 1, 0, new Insets(this.topMargin, 25, this.topMargin, 5), 18, 0.0D, 0.0D);
      // Only the text-area row takes vertical weight in the content block, so extra height goes to
      // the help text.
      helpContentPanel.addConstrained(this.helpTextArea, 1, contentRow, 0, 1, 1, new Insets(this.topMargin, 5, this.topMargin, 5), 18, 1.0D, 1.0D);
      ++contentRow;
      helpContentPanel.addConstrained(this.previewButton, 0, contentRow, 0, 1, 0, new Insets(this.topMargin, 5, this.topMargin, 5), 13, 1.0D, 0.0D);
      int contextRow = 0;
      contextPanel.addConstrained(this.differentPanelsRadio, 0, contextRow, 1, 1, 0, new Insets(2, 15, 2, 5), 17, 1.0D, 0.0D);
      ++contextRow;
      contextPanel.addConstrained(this.allPanelsRadio, 0, contextRow, 1, 1, 0, new Insets(2, 15, 2, 5), 17, 1.0D, 0.0D);
      ++contextRow;
      contextPanel.addConstrained(helpContentPanel, 0, contextRow, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0D, 1.0D);
      int row = 0;
      installHelpPanel.addConstrained(this.enableHelpCheckBox, 0, row, 0, 1, 2, new Insets(this.topMargin, 5, this.topMargin, 5), 17, 1.0D, 0.0D);
      ++row;
      installHelpPanel.addConstrained(formatPanel, 0, row, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
      ++row;
      installHelpPanel.addConstrained(contextPanel, 0, row, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0D, 1.0D);
      this.addConstrained(installHelpPanel, 0, 0, 1, 1, 1, new Insets(10, 10, 10, 10), 10, 1.0D, 1.0D);
   }

   private void addListeners() {
      this.allPanelsRadio.addActionListener(this);
      this.differentPanelsRadio.addActionListener(this);
      this.enableHelpCheckBox.addActionListener(this);
      this.helpTextArea.addTextChangeListener(this);
      this.titleField.addTextChangeListener(this);
      this.previewButton.addActionListener(this);
      this.htmlRadio.addActionListener(this);
      this.textRadio.addActionListener(this);
   }

   /** The installer given by the main window is shown at once. */
   public void setObject(Object object) {
      super.setObject(object);
      beginLoad();
      this.refreshFromInstaller();
      endLoad();
   }

   /**
    * Each radio pair is set from one installer boolean, with both sides set explicitly, so exactly
    * one of each pair ends up selected; enablement is then worked out from the controls just set.
    */
   public void refreshFromInstaller() {
      this.helpTextArea.setText(this.getInstaller().getHelp().getHelpText());
      this.titleField.setText(this.getInstaller().getHelp().getTitle());
      this.enableHelpCheckBox.setSelected(this.getInstaller().getUseInstallerHelp());
      this.allPanelsRadio.setSelected(!this.getInstaller().getContextualHelp());
      this.differentPanelsRadio.setSelected(this.getInstaller().getContextualHelp());
      this.htmlRadio.setSelected(this.getInstaller().getHtmlHelp());
      this.textRadio.setSelected(!this.getInstaller().getHtmlHelp());
      this.updateEnabledState(this.enableHelpCheckBox.isSelected(), this.differentPanelsRadio.isSelected());
   }

   /**
    * The title, text, their labels and preview are enabled only when help is on and the all-panels
    * radio is selected; the context radios and format controls depend on helpEnabled alone. For
    * example, help on with different panels selected leaves the radios usable but disables the
    * shared title and text.
    */
   public void updateEnabledState(boolean helpEnabled, boolean contextual) {
      this.allPanelsRadio.setEnabled(helpEnabled);
      this.differentPanelsRadio.setEnabled(helpEnabled);
      this.helpTextArea.setEnabled(helpEnabled && this.allPanelsRadio.isSelected());
      this.titleField.setEnabled(helpEnabled && this.allPanelsRadio.isSelected());
      this.previewButton.setEnabled(helpEnabled && this.allPanelsRadio.isSelected());
      this.titleLabel.setEnabled(helpEnabled && this.allPanelsRadio.isSelected());
      this.helpTextLabel.setEnabled(helpEnabled && this.allPanelsRadio.isSelected());
      this.helpFormatLabel.setEnabled(helpEnabled);
      this.htmlRadio.setEnabled(helpEnabled);
      this.textRadio.setEnabled(helpEnabled);
   }

   /**
    * Format radios write htmlHelp and leave enablement alone; context radios and the enable check
    * box write their property and then recompute enablement; preview opens the dialog.
    */
   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      if(source == this.previewButton) {
         this.showPreview();
      } else if(source != this.htmlRadio && source != this.textRadio) {
         if(source != this.allPanelsRadio && source != this.differentPanelsRadio) {
            if(source == this.enableHelpCheckBox) {
               this.setBeanProperty(this.getInstaller(), "useInstallerHelp", null, new Boolean(this.enableHelpCheckBox.isSelected()));
            }
         } else {
            // The two properties are kept opposite: choosing different help per panel sets
            // contextualHelp true and the Help object's showHelp false, and the all-panels radio
            // does the reverse.
            this.setBeanProperty(this.getInstaller(), "contextualHelp", null, new Boolean(this.differentPanelsRadio.isSelected()));
            this.setBeanProperty(this.getInstaller().getHelp(), "showHelp", null, new Boolean(!this.differentPanelsRadio.isSelected()));
         }

         // Runs after both the context radios and the enable check box, since either can change
         // which controls apply.
         this.updateEnabledState(this.enableHelpCheckBox.isSelected(), this.differentPanelsRadio.isSelected());
      } else {
         this.setBeanProperty(this.getInstaller(), "htmlHelp", null, new Boolean(this.htmlRadio.isSelected()));
      }

   }

   /**
    * Builds a new owner frame and dialog on each press, choosing AlternateHelpDialog when the
    * installer's preferred GUI mode is 2 and StandardHelpDialog otherwise, and passing in the
    * installer's HTML flag.
    */
   private void showPreview() {
      Frame frame = new JFrame();
      frame.setIconImage(ImageLoader.load("com/zerog/ia/installer/images/help16x16.png", frame));
      if(this.getInstaller().getPreferredGUIMode() == 2) {
         this.helpDialog = new AlternateHelpDialog(frame, true, this.getInstaller().getHtmlHelp());
      } else {
         this.helpDialog = new StandardHelpDialog(frame, true, this.getInstaller().getHtmlHelp());
      }

      // Title and text come from the fields as they are now, so the preview shows what is being
      // edited.
      this.helpDialog.setHelpTitle(this.titleField.getText());
      this.helpDialog.setHelpText(this.helpTextArea.getContent());
      // The close handler disposes the dialog and clears helpDialog through the static accessors.
      this.helpDialog.getCloseButton().addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            TPanelHelp.getHelpDialog(TPanelHelp.this).dispose();
            TPanelHelp.setHelpDialog(TPanelHelp.this, null);
         }
      });
      this.helpDialog.setVisible(true);
   }

   /**
    * Does nothing while no installer is set; otherwise each text change writes the text area's
    * content to helpText, or the title field's text to title, on the installer's Help object.
    */
   public void onFieldEvent(FieldEvent event) {
      Object source = event.getSource();
      if(this.getInstaller() != null) {
         if(source == this.helpTextArea) {
            this.setBeanProperty(this.getInstaller().getHelp(), "helpText", null, this.helpTextArea.getContent());
         }

         if(source == this.titleField) {
            this.setBeanProperty(this.getInstaller().getHelp(), "title", null, this.titleField.getText());
         }
      }

   }

   /**
    * Static accessors for helpDialog, used by the preview's close handler; setHelpDialog returns
    * the value it stores.
    */
   public static HelpDialog getHelpDialog(TPanelHelp help) {
      return help.helpDialog;
   }

   public static HelpDialog setHelpDialog(TPanelHelp help, HelpDialog newHelpDialog) {
      help.helpDialog = newHelpDialog;
      return newHelpDialog;
   }
}
