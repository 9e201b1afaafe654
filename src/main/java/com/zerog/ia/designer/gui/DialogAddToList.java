/*
 * Wraps an OptionDialog that asks for a single line of text. The constructor builds the dialog,
 * puts a restricted text field in its body and attaches the listeners, in that order, because each
 * step uses the fields set by the one before it. The caller may preset the text with setTextField
 * and then shows the dialog with setVisible. After that, getText returns the entered text, or null
 * if the input was not accepted.
 */
package com.zerog.ia.designer.gui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import unnamed.LocalizedStrings;
import unnamed.OptionDialog;
import unnamed.RestrictedTextField;
import unnamed.TextValueEvent;
import unnamed.TextValueListener;

public class DialogAddToList {
   public OptionDialog dialog;
   public RestrictedTextField textField;
   public boolean accepted = false;
   public String text = null;

   public DialogAddToList(Frame frame, String message, String prompt) {
      this.createDialog(frame, message, prompt);
      this.layoutDialog();
      this.attachListeners();
   }

   private void createDialog(Frame frame, String message, String prompt) {
      // The 3 is passed as it stands to OptionDialog, and the cancel button is turned on
      // explicitly.
      this.dialog = new OptionDialog(frame, LocalizedStrings.get("Designer.Customizer.iaDesigner"), message, prompt, 3);
      this.dialog.setCancelButtonVisible(true);
      this.textField = new RestrictedTextField();
   }

   private void layoutDialog() {
      Container body = this.dialog.bodyPanel;
      // The dialog's default body content is removed so that the text field is its only child.
      body.removeAll();
      body.add(this.textField);
      this.dialog.setResizable(true);
      this.dialog.pack();
      this.dialog.getContentPane().invalidate();
      this.dialog.invalidate();
      this.dialog.validate();
      this.dialog.setResizable(false);
   }

   private void attachListeners() {
      this.textField.addTextValueListener(new TextValueListener() {
         public void textValueChanged(TextValueEvent event) {
            // The OK button is enabled only while the trimmed text is non-empty, so typing just
            // spaces keeps it disabled.
            DialogAddToList.this.dialog.setOkButtonEnabled(!DialogAddToList.this.textField.getText().trim().equals(""));
         }
      });
      this.textField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Pressing Enter closes the dialog only when the text is non-blank, and that route is
            // recorded in accepted, separate from the button code.
            if (!DialogAddToList.this.textField.getText().trim().equals("")) {
               DialogAddToList.this.dialog.setVisible(false);
               DialogAddToList.this.dialog.dispose();
               DialogAddToList.this.accepted = true;
            }

         }
      });
      this.dialog.addWindowListener(new WindowAdapter() {
         public void windowOpened(WindowEvent event) {
            DialogAddToList.this.textField.requestFocus();
            // Selecting all the text on open means that a value preset through setTextField is
            // replaced as soon as the user types.
            DialogAddToList.this.textField.selectAll();
            DialogAddToList.this.textField.requestFocus();
         }
      });
   }

   public void setVisible(boolean visible) {
      this.dialog.setVisible(visible);
      // The text is kept if Enter accepted it or if the last button code is 1; otherwise text
      // becomes null. This reads the result right after setVisible returns, so it only reflects
      // the user's choice if that call blocks until the dialog closes.
      if (!this.accepted && this.dialog.getLastButtonPressed() != 1) {
         this.text = null;
      } else {
         this.text = this.textField.getText();
      }

   }

   public void setTextField(String value) {
      this.textField.setText(value);
   }

   public String getText() {
      return this.text;
   }
}
