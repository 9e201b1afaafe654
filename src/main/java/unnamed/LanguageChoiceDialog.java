/*
 * Shows a dialog in which the user picks, with two radio buttons, whether input uses the
 * designer's language or the project's language. The constructor stores both locales and builds
 * the localized message and OK button. It then builds the options and notes for the designer's
 * locale and lays everything out in a titled panel above the OK button. Texts come from Localizer
 * keys whose #DESIGNERLANG# and #PROJECTLANG# placeholders are replaced with the locales' language
 * names. The caller reads the choice through isUseDesignerSelected, and OK disposes the dialog.
 */
package unnamed;

import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class LanguageChoiceDialog extends BaseDialog implements ActionListener
{
  public RadioOption useDesignerOption;
  public RadioOption useProjectOption;
  public NoteLabel useDesignerNote;
  public NoteLabel useProjectNote;
  /**
   * Set by the build methods; layoutComponents reads them to decide whether a note row follows
   * each option and to drop that option's bottom inset.
   */
  public boolean hasDesignerNote = false;
  public boolean hasProjectNote = false;
  public MessageLabel messageLabel;
  public IALocale designerLocale;
  public IALocale projectLocale;
  public GridBagConstraints constraints = new GridBagConstraints();
  public DialogButton okButton;
  /**
   * Shared by both build methods, where only the height differs: 250 for the standard set and 275
   * for the French set, which has one more note row.
   */
  private static int dialogWidth = 600;

  public LanguageChoiceDialog(Frame paramFrame, IALocale paramIALocale1, IALocale paramIALocale2)
  {
    super(paramFrame, true);
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());
    // Both locales must be stored before createMessage, which reads their language names.
    this.designerLocale = paramIALocale1;
    this.projectLocale = paramIALocale2;
    setTitle(Localizer.getString("Designer.DialogChooseInputLanguage.title"));
    createMessage();

    // Only Japanese, German, English and French designer locales build the options: the designer
    // runs in one of these (DesignerUtil.main).
    if ((paramIALocale1.locale.equals(Locale.JAPANESE)) || (paramIALocale1.locale.equals(Locale.GERMAN)) || (paramIALocale1.locale.equals(Locale.ENGLISH)))
      buildStandardOptions();
    else if (paramIALocale1.locale.equals(Locale.FRENCH))
      buildFrenchOptions();
    // addListeners needs okButton from createMessage, and layoutComponents needs the options built
    // just above, so this order must hold.
    addListeners();
    layoutComponents();
  }

  /**
   * Same as buildStandardOptions, plus a note under the project option, so the dialog is 25 pixels
   * taller.
   */
  private void buildFrenchOptions()
  {
    setSize(dialogWidth, 275);
    IAStatement localIAStatement1 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useDesigner"));
    localIAStatement1.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    this.useDesignerOption = new RadioOption(localIAStatement1.getText());
    IAStatement localIAStatement2 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useDesigner2"));
    localIAStatement2.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    this.useDesignerNote = new NoteLabel(localIAStatement2.getText());
    this.hasDesignerNote = true;
    IAStatement localIAStatement3 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useProject"));
    localIAStatement3.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    localIAStatement3.replace("#PROJECTLANG#", this.projectLocale.getLanguageName());
    this.useProjectOption = new RadioOption(localIAStatement3.getText());
    this.useProjectNote = new NoteLabel(Localizer.getString("Designer.DialogChooseInputLanguage.useProject2"));
    this.hasProjectNote = true;
  }

  private void createMessage()
  {
    // The OK button is created here rather than in layoutComponents, so that addListeners can
    // attach to it.
    this.okButton = new DialogButton(Localizer.getString("Designer.Customizer.ok"));
    IAStatement localIAStatement = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.message"));
    localIAStatement.replace("#PROJECTLANG#", this.projectLocale.getLanguageName());
    localIAStatement.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    this.messageLabel = new MessageLabel(localIAStatement.getText());
  }

  /**
   * The project option gets no note here, so hasProjectNote stays false and layoutComponents skips
   * that row.
   */
  private void buildStandardOptions()
  {
    setSize(dialogWidth, 250);
    IAStatement localIAStatement1 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useDesigner"));
    localIAStatement1.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    this.useDesignerOption = new RadioOption(localIAStatement1.getText());
    IAStatement localIAStatement2 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useDesigner2"));
    localIAStatement2.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    this.useDesignerNote = new NoteLabel(localIAStatement2.getText());
    this.hasDesignerNote = true;
    IAStatement localIAStatement3 = new IAStatement(Localizer.getString("Designer.DialogChooseInputLanguage.useProject"));
    localIAStatement3.replace("#DESIGNERLANG#", this.designerLocale.getLanguageName());
    localIAStatement3.replace("#PROJECTLANG#", this.projectLocale.getLanguageName());
    this.useProjectOption = new RadioOption(localIAStatement3.getText());
  }

  private void addListeners()
  {
    this.okButton.addActionListener(this);
  }

  private void layoutComponents()
  {
    ButtonGroup localButtonGroup = new ButtonGroup();
    localButtonGroup.add(this.useDesignerOption);
    localButtonGroup.add(this.useProjectOption);
    // The project option starts selected, so isUseDesignerSelected returns false unless the user
    // picks the designer option.
    this.useProjectOption.setSelected(true);
    GridBagPanel localGridBagPanel = new GridBagPanel();
    // Title justification 1 and position 2 are TitledBorder.LEFT and TitledBorder.TOP.
    localGridBagPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), Localizer.getString("Designer.DialogChooseInputLanguage.solveLocaleConflict"), 1, 2, Fonts.title));
    // i is the next free grid row. In the French set, rows run message 0, designer option 1, its
    // note 2, project option 3 and project note 4. The standard set stops at the project option on
    // row 3.
    int i = 0;
    localGridBagPanel.addWithConstraints(this.messageLabel, 0, i, 0, 1, 0, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
    i++;
    localGridBagPanel.addWithConstraints(this.useDesignerOption, 0, i, 0, 1, 0, new Insets(5, 5, this.hasDesignerNote ? 0 : 5, 5), 17, 0.0D, 0.0D);
    i++;
    if (this.hasDesignerNote)
    {
      // Indents the note past its option by the option's left margin plus 14, with zero top inset;
      // for example, a left margin of 2 gives a left inset of 21.
      localGridBagPanel.addWithConstraints(this.useDesignerNote, 0, i, 0, 1, 0, new Insets(0, 5 + this.useDesignerOption.getMargin().left + 14, 5, 5), 17, 0.0D, 0.0D);
      i++;
    }

    localGridBagPanel.addWithConstraints(this.useProjectOption, 0, i, 0, 1, 0, new Insets(5, 5, this.hasProjectNote ? 0 : 5, 5), 17, 0.0D, 0.0D);

    if (this.hasProjectNote)
    {
      i++;
      localGridBagPanel.addWithConstraints(this.useProjectNote, 0, i, 0, 1, 0, new Insets(0, 5 + this.useProjectOption.getMargin().left + 14, 5, 5), 17, 0.0D, 0.0D);
    }

    // The panel takes row 0 with fill BOTH (1), anchor NORTHWEST (18) and all extra space; the OK
    // button takes row 1 with no fill, anchored SOUTHEAST (14).
    addToLayout(localGridBagPanel, 0, 0, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0D, 1.0D);
    addToLayout(this.okButton, 0, 1, 0, 1, 0, new Insets(5, 5, 5, 5), 14, 1.0D, 0.0D);
  }

  /**
   * Overwrites every field it sets on the shared constraints object before each add; GridBagLayout
   * keeps its own copy of the constraints, so reuse across calls does not change earlier
   * components.
   */
  public void addToLayout(Component paramComponent, int x, int y, int width, int height, int fill, Insets insets, int anchor, double weightx, double weighty)
  {
      this.constraints.gridx = x;
      this.constraints.gridy = y;
      this.constraints.gridwidth = width;
      this.constraints.gridheight = height;
      this.constraints.fill = fill;
      this.constraints.insets = insets;
      this.constraints.anchor = anchor;
      this.constraints.weightx = weightx;
      this.constraints.weighty = weighty;

      getContentPane().add(paramComponent, this.constraints);
  }

  /**
   * Reads the radio state directly, so it still answers after actionPerformed has disposed the
   * dialog.
   */
  public boolean isUseDesignerSelected()
  {
    return this.useDesignerOption.isSelected();
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    // Only the OK button is registered with this listener, so any other source is ignored.
    if (paramActionEvent.getSource() == this.okButton)
      dispose();
  }
}
