/*
 * Provides the designer's editing panel for a file action that points at a magic folder (a special
 * install location). The constructor builds three rows: a note label, an in-classpath checkbox and
 * a Unix-permissions panel that starts hidden. refresh reads the destination folder id to choose
 * which rows show and what the note says, then loads the action's values into the widgets. The two
 * checkboxes and the permissions field write back to the action through setProperty or the
 * action's classpath methods, and the override checkbox calls refresh so the field follows the new
 * flag.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGFiller;
import unnamed.ZeroGLayoutUtil;
import unnamed.ZeroGTextField;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGResources;

public class AGhostDirectory
  extends ActionDashboard
  implements ActionListener, ZeroGFieldListener
{
  private ZeroGMultiLineLabel noteLabel;
  private ZeroGCheckBox inClasspathCheckBox;
  private ZeroGCheckBox overrideUnixPermsCheckBox;
  private ZeroGTextField unixPermissionsField;
  private ZeroGGridBagPanel unixPermsPanel;

  /**
   * Widgets are created and listeners registered before any row is added, so the layout calls only
   * ever receive built components.
   */
  public AGhostDirectory()
  {
    super(ZeroGResources.getString("Designer.Customizer.GhostDirectory.magicFolder"));
    setFont(ZeroGFonts.defaultFont);
    this.overrideUnixPermsCheckBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.overrideUNIXPerms"));
    this.overrideUnixPermsCheckBox.addActionListener(this);
    this.unixPermissionsField = new ZeroGTextField(4);
    this.unixPermissionsField.addFieldListener(this);
    this.unixPermsPanel = new ZeroGGridBagPanel();
    this.unixPermsPanel.addComponent(this.overrideUnixPermsCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
    this.unixPermsPanel.addComponent(this.unixPermissionsField, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
    this.noteLabel = new ZeroGMultiLineLabel();
    this.inClasspathCheckBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.inClasspath"));
    this.inClasspathCheckBox.addActionListener(this);
    // Row counter for the display space; each addComponent call uses the current value and then
    // advances it, so the note, classpath, permissions and filler rows land on consecutive rows 0
    // to 3.
    int i = 0;
    this.displaySpace.addComponent(this.noteLabel, 0, i++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.inClasspathCheckBox, 0, i++, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0D, 0.0D);
    this.displaySpace.addComponent(this.unixPermsPanel, 0, i++, 0, 1, 2, new Insets(10, 30, 0, 10), 17, 1.0D, 0.0D);
    // Hidden until refresh finds destination folder id 155; for every other id the panel stays out
    // of view.
    this.unixPermsPanel.setVisible(false);
    this.displaySpace.addComponent(new ZeroGFiller(), 0, i++, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
    ZeroGLayoutUtil.finishLayout(this.displaySpace);
  }

  /**
   * Editability is the only thing changed here; the field's text is set separately in refresh.
   */
  private void setUnixPermissionsEditable(boolean paramBoolean) {
    this.unixPermissionsField.setEditable(paramBoolean);
  }

  /**
   * The object must be an InstallPiece: anything else throws ClassCastException from the cast,
   * after super.setObject has already stored it. The title reads as the magic-folder label, then
   * ": ", then the piece's visual name.
   */
  public void setObject(Object paramObject) {
    super.setObject(paramObject);

    setDashboardTitle(new StringBuffer().append(ZeroGResources.getString("Designer.Customizer.GhostDirectory.magicFolder")).append(": ").append(((InstallPiece)paramObject).getVisualNameSelf()).toString());
  }

  public void refresh()
  {
    // The customized object is cast to FileAction with no type check, so this panel must only be
    // given file actions.
    FileAction localFileAction = (FileAction)this.customizedObject;
    // With no action or no display space, nothing is updated and the widgets keep whatever they
    // showed before.
    if ((localFileAction == null) || (this.displaySpace == null)) {
      System.err.println("AGhostDirectory: action or displaySpace was null");
      return;
    }

    // A missing destination folder becomes -1, which matches neither special id, so the classpath
    // checkbox shows, the permissions panel hides and the general note is used.
    int i = localFileAction.getDestinationFolder() == null ? -1 : localFileAction.getDestinationFolder().getId();

    // Id 155 shows the permissions panel; id 993 hides the classpath checkbox and switches to the
    // other note. For example, id 993 gives j false and k 1.
    boolean j = i == 155;
    int k = i == 993 ? 1 : 0;
    this.unixPermsPanel.setVisible(j);
    this.inClasspathCheckBox.setVisible(k == 0);

    if (k != 0)
      this.noteLabel.setText(ZeroGResources.getString("Designer.Customizer.AGhostDirectory.noteItemsNotInstalled"));
    else {
      this.noteLabel.setText(ZeroGResources.getString("Designer.Customizer.AGhostDirectory.magicFoldersRepresentSpecialLocations"));
    }
    // Changing which rows are visible and the note's text alters the layout, so the panel is
    // invalidated, laid out again and repainted before the values are loaded.
    this.noteLabel.invalidate();
    this.displaySpace.invalidate();
    this.displaySpace.validate();
    this.displaySpace.repaint();

    if (j)
    {
      boolean bool = localFileAction.getOverrideUnixPermissions();

      if (this.overrideUnixPermsCheckBox != null) {
        this.overrideUnixPermsCheckBox.setSelected(bool);
      }

      if ((this.overrideUnixPermsCheckBox != null) && (this.unixPermissionsField != null))
      {
        // The field is blank whenever override is off, and shows the action's stored permissions
        // only when override is on.
        this.unixPermissionsField.setText(bool ? localFileAction.getUnixPermissions() : "");

        // Editability follows the checkbox, which was just set from the action, so the field can
        // only be typed in while override is selected.
        setUnixPermissionsEditable(this.overrideUnixPermsCheckBox.isSelected());
      }

    }

    // This runs for every folder id, even when the checkbox is hidden.
    this.inClasspathCheckBox.setSelected(localFileAction.isInClasspath());
  }

  public void handleFieldEvent(ZeroGFieldEvent paramEvent) {
    Component localComponent = (Component)paramEvent.getSource();
    FileAction localFileAction = (FileAction)this.customizedObject;

    // Only the permissions field is handled here; its text is stored as typed, with no format
    // check in this class.
    if (localComponent == this.unixPermissionsField)
      setProperty(localFileAction, "unixPermissions", null, this.unixPermissionsField.getText());
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    Component localComponent = (Component)paramActionEvent.getSource();
    FileAction localFileAction = (FileAction)this.customizedObject;

    if (localComponent == this.inClasspathCheckBox) {
      // Classpath membership goes through the action's own add and remove methods rather than
      // setProperty, so notifyChanged is called explicitly afterwards.
      if (this.inClasspathCheckBox.isSelected()) localFileAction.addToClasspath(); else {
        localFileAction.removeFromClasspath();
      }
      notifyChanged();
    } else if (localComponent == this.overrideUnixPermsCheckBox) {
      boolean bool = this.overrideUnixPermsCheckBox.isSelected();

      // refresh then reads the action again, which blanks or fills the permissions field and sets
      // its editability to match the new flag.
      setProperty(localFileAction, "overrideUnixPermissions", null, new Boolean(bool));
      refresh();
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener paramPropertyChangeListener)
  {
    // Only one listener is kept in the inherited field, so a second call replaces the first.
    this.propertyChangeListener = paramPropertyChangeListener;
  }

  public void removePropertyChangeListener(PropertyChangeListener paramPropertyChangeListener)
  {
    this.propertyChangeListener = null;
  }

  public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent)
  {
  }
}
