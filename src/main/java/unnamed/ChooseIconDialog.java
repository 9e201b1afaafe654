/*
 * A modal dialog that lets the user pick a 32x32 and a 16x16 GIF icon for Windows and an ICNS icon
 * for Mac OS X, all held in a binding. Every accepted pick is written straight into the binding
 * passed in, and then the read-only fields and previews are refreshed from it. Cancel copies back
 * the six values saved in a snapshot at construction, while OK keeps the edits. okPressed tells
 * the caller, once the modal dialog returns, which of the two closed it. The constructor builds
 * components, lays them out, attaches listeners and only then fills the fields, and a static block
 * picks the platform's fallback preview images.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ChooseIconDialog extends DesignerDialog
  implements ActionListener
{
  private static final GridBagConstraints defaultConstraints = null;
  /**
   * Classpath image used as the preview when the binding has no small icon name; it is set once by
   * the static block, according to platform.
   */
  private static String smallIconResource;
  private static String largeIconResource;
  /**
   * The same ImageIcon objects are handed to the labels in initComponents, and updatePreviews
   * swaps their images instead of creating new icons.
   */
  private ImageIcon largeIconImage;
  private ImageIcon smallIconImage;
  private ImageIcon macOSXIconImage;
  private DesignerButton chooseLargeIconButton;
  private DesignerButton chooseSmallIconButton;
  private DesignerButton chooseMacOSXIconButton;
  private DesignerButton okButton;
  private DesignerButton cancelButton;
  private LayoutPanel mainPanel;
  private LayoutPanel windowsPanel;
  private LayoutPanel macOSXPanel;
  private LayoutPanel largeIconPanel;
  private LayoutPanel smallIconPanel;
  private LayoutPanel macOSXIconPanel;
  private DesignerLabel largeIconLabel;
  private DesignerLabel smallIconLabel;
  private DesignerLabel macOSXIconLabel;
  private JPanel buttonPanel;
  private DesignerTextField largeIconPathField;
  private DesignerTextField largeIconNameField;
  private DesignerTextField smallIconPathField;
  private DesignerTextField smallIconNameField;
  private DesignerTextField macOSXIconPathField;
  private DesignerTextField macOSXIconNameField;
  private JTabbedPane tabbedPane;
  private Container contentPane;
  private Frame owner;
  private Installer installer;
  private BindingWin32 iconBinding;
  private BindingWin32 originalBinding;
  /**
   * Static, so a directory picked in one dialog is the start of the next pick in any instance.
   * Each choose branch reads it back as the directory of the picked file.
   */
  private static String lastDirectory = System.getProperty("user.dir");
  /**
   * Becomes true only through the OK button, and Cancel resets it to false; the caller reads it
   * after the modal dialog closes.
   */
  public boolean okPressed = false;
  /**
   * Decides whether the Mac OS X tab is added at all.
   */
  private boolean allowMacOSX;

  /**
   * iconBinding is edited in place while the dialog is open, so the caller sees every pick unless
   * Cancel restores the snapshot.
   */
  public ChooseIconDialog(Frame owner, Installer installer, BindingWin32 iconBinding, boolean allowMacOSX)
  {
    super(owner, LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseIcon"), true);

    setDefaultCloseOperation(0);

    this.allowMacOSX = allowMacOSX;
    this.owner = owner;
    this.installer = installer;
    this.iconBinding = iconBinding;
    // Copy kept so that Cancel can restore the original icons
    this.originalBinding = new BindingWin32(iconBinding.a(), iconBinding.getLargeIconName(), iconBinding.b(), iconBinding.getSmallIconName(), iconBinding.f, iconBinding.getMacOSXIconName());
    this.contentPane = getContentPane();

    // The order matters: layoutComponents and updateIconFields use the fields and ImageIcons
    // created in initComponents, and calling them earlier would dereference nulls.
    initComponents();
    layoutComponents();
    addListeners();
    updateIconFields();

    // pack runs after the fields are filled, so the dialog is sized to its laid-out components
    // before it is shown.
    pack();

    setResizable(false);
  }

  /** A modal icon dialog of that title whose subclass lays out its own choices. */
  protected ChooseIconDialog(Frame owner, String title)
  {
    // Only owner is set here; components, binding and snapshot stay null, because none of the
    // private setup methods run on this path.
    super(owner, title, true);
    this.owner = owner;
  }

  private void initComponents()
  {
    this.mainPanel = new LayoutPanel();
    this.windowsPanel = new LayoutPanel();
    this.macOSXPanel = new LayoutPanel();
    this.largeIconPanel = new LayoutPanel();
    this.smallIconPanel = new LayoutPanel();
    this.macOSXIconPanel = new LayoutPanel();

    this.tabbedPane = new JTabbedPane();
    // The Windows tab is left out when the feature set holds 17. If allowMacOSX is also false, the
    // tabbed pane gets no tabs.
    if (!FeatureSet.contains(17))
      this.tabbedPane.add(this.windowsPanel, LocalizedStrings.get("Designer.Customizer.windows"));
    if (this.allowMacOSX) {
      // The padding spaces widen the tab title.
      this.tabbedPane.add(this.macOSXPanel, "   " + LocalizedStrings.get("Designer.Customizer.macOSX") + "   ");
    }
    this.buttonPanel = new JPanel();

    // With BorderFactory.createTitledBorder, justification 1 is TitledBorder.LEFT and position 2
    // is TitledBorder.TOP.
    this.largeIconPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Gui.DialgChooseIcon.icon32") + " ", 1, 2, DesignerFonts.titleFont));

    this.smallIconPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Gui.DialgChooseIcon.icon16") + " ", 1, 2, DesignerFonts.titleFont));

    this.macOSXIconPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " " + LocalizedStrings.get("Designer.Gui.DialgChooseIcon.macOSXicon") + " ", 1, 2, DesignerFonts.titleFont));

    // The assignments inside the constructor calls give the label and the field the same ImageIcon
    // object, which is what lets updatePreviews change the preview by mutating it.
    this.largeIconLabel = new DesignerLabel(this.largeIconImage = new ImageIcon());
    this.smallIconLabel = new DesignerLabel(this.smallIconImage = new ImageIcon());
    this.macOSXIconLabel = new DesignerLabel(this.macOSXIconImage = new ImageIcon());

    this.chooseLargeIconButton = new DesignerButton(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseGIFfile"));
    this.chooseSmallIconButton = new DesignerButton(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseGIFfile"));
    this.chooseMacOSXIconButton = new DesignerButton(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseICNSfileButton"));

    this.largeIconPathField = new DesignerTextField(20);
    this.largeIconNameField = new DesignerTextField(20);
    this.smallIconPathField = new DesignerTextField(20);
    this.smallIconNameField = new DesignerTextField(20);
    this.macOSXIconPathField = new DesignerTextField(20);
    this.macOSXIconNameField = new DesignerTextField(20);

    // The fields are read-only, so the choose buttons are the only way to change a value.
    this.largeIconPathField.setEditable(false);
    this.largeIconNameField.setEditable(false);
    this.smallIconPathField.setEditable(false);
    this.smallIconNameField.setEditable(false);
    this.macOSXIconPathField.setEditable(false);
    this.macOSXIconNameField.setEditable(false);

    this.okButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
    this.cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
  }

  private void layoutComponents()
  {
    int i = 5;

    String pathLabel = LocalizedStrings.get("Designer.Customizer.path");
    String nameLabel = LocalizedStrings.get("Designer.Customizer.name");

    // Each Windows panel has the preview and its choose button first, then the path row, then the
    // name row.
    this.largeIconPanel.addComponent(this.largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);

    this.largeIconPanel.addComponent(this.chooseLargeIconButton, 1, 0, 1, 1, 0, new Insets(0, 0, 15, 0), 10, 0.0D, 0.0D);

    this.largeIconPanel.addComponent(new DesignerLabel(pathLabel), 0, 1, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);

    this.largeIconPanel.addComponent(this.largeIconPathField, 1, 1, 0, 1, 2, new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);

    this.largeIconPanel.addComponent(new DesignerLabel(nameLabel), 0, 2, 1, 1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);

    this.largeIconPanel.addComponent(this.largeIconNameField, 1, 2, 0, 1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);

    this.smallIconPanel.addComponent(this.smallIconLabel, 0, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);

    this.smallIconPanel.addComponent(this.chooseSmallIconButton, 1, 0, 1, 1, 0, new Insets(0, 0, 15, 0), 10, 0.0D, 0.0D);

    this.smallIconPanel.addComponent(new DesignerLabel(pathLabel), 0, 1, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);

    this.smallIconPanel.addComponent(this.smallIconPathField, 1, 1, 0, 1, 2, new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);

    this.smallIconPanel.addComponent(new DesignerLabel(nameLabel), 0, 2, 1, 1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);

    this.smallIconPanel.addComponent(this.smallIconNameField, 1, 2, 0, 1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);

    // The Mac panel has no preview label: path, then name, then the choose button, then an empty
    // JLabel added last.
    this.macOSXIconPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.path")), 0, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);

    this.macOSXIconPanel.addComponent(this.macOSXIconPathField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);

    this.macOSXIconPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.name")), 0, 1, 1, 1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);

    this.macOSXIconPanel.addComponent(this.macOSXIconNameField, 1, 1, 0, 1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);

    this.macOSXIconPanel.addComponent(this.chooseMacOSXIconButton, 1, 2, 1, 1, 0, new Insets(0, 0, 15, 5), 13, 0.0D, 0.0D);

    this.macOSXIconPanel.addComponent(new JLabel(), 1, 3, 1, 1, 1, new Insets(0, 0, 15, 0), 13, 1.0D, 1.0D);

    // One row with two columns and a 5-pixel horizontal gap; Cancel is added first, so it sits
    // left of OK.
    this.buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));

    this.buttonPanel.add(this.cancelButton);
    this.buttonPanel.add(this.okButton);

    this.windowsPanel.addComponent(this.largeIconPanel, 0, 0, 1, 1, 1, new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);

    this.windowsPanel.addComponent(this.smallIconPanel, 0, 1, 1, 1, 1, new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);

    this.macOSXPanel.addComponent(this.macOSXIconPanel, 0, 0, 1, 1, 1, new Insets(3, 3, 0, 3), 11, 1.0D, 1.0D);

    this.mainPanel.addComponent(this.tabbedPane, 0, 0, 1, 1, 1, new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);

    this.mainPanel.addComponent(this.buttonPanel, 0, 1, 1, 1, 0, new Insets(5, 3, 5, 5), 13, 0.0D, 0.0D);

    this.contentPane.add(this.mainPanel);
  }

  /**
   * The name alone decides whether an icon is set: with a null name both fields are blanked, even
   * if a path is stored. It ends with updatePreviews so the images follow the same binding.
   */
  private void updateIconFields()
  {
    if (this.iconBinding.getLargeIconName() != null)
    {
      this.largeIconPathField.setText(this.iconBinding.getLargeIconPath());
      this.largeIconNameField.setText(this.iconBinding.getLargeIconName());
    }
    else
    {
      this.largeIconPathField.setText("");
      this.largeIconNameField.setText("");
    }
    if (this.iconBinding.getSmallIconName() != null)
    {
      this.smallIconPathField.setText(this.iconBinding.getSmallIconPath());
      this.smallIconNameField.setText(this.iconBinding.getSmallIconName());
    }
    else
    {
      this.smallIconPathField.setText("");
      this.smallIconNameField.setText("");
    }
    if (this.iconBinding.getMacOSXIconName() != null)
    {
      this.macOSXIconPathField.setText(this.iconBinding.getMacOSXIconPath());
      this.macOSXIconNameField.setText(this.iconBinding.getMacOSXIconName());
    }
    else
    {
      this.macOSXIconPathField.setText("");
      this.macOSXIconNameField.setText("");
    }
    updatePreviews(this.iconBinding);
  }

  /**
   * A set name gives the image at the joined path and name, scaled to 32x32 for large and 16x16
   * for small. For example, path icons and name app.gif load the joined path at 32x32. A null name
   * falls back to the platform resource from the static block.
   */
  private void updatePreviews(BindingWin32 binding)
  {
    Image largeImage;
    if (binding.getLargeIconName() != null)
      largeImage = GuiUtil.loadScaledImage(SystemUtil.joinPath(binding.getLargeIconPath(), binding.getLargeIconName()), 32, 32);
    else {
      largeImage = GuiUtil.loadScaledImage(largeIconResource, 32, 32);
    }
    Image smallImage;
    if (binding.getSmallIconName() != null)
      smallImage = GuiUtil.loadScaledImage(SystemUtil.joinPath(binding.getSmallIconPath(), binding.getSmallIconName()), 16, 16);
    else {
      smallImage = GuiUtil.loadScaledImage(smallIconResource, 16, 16);
    }
    this.largeIconImage.setImage(largeImage);
    this.smallIconImage.setImage(smallImage);
    this.largeIconLabel.setIcon(this.largeIconImage);
    this.smallIconLabel.setIcon(this.smallIconImage);
    this.largeIconLabel.repaint();
    this.smallIconLabel.repaint();
    this.macOSXIconLabel.repaint();
  }

  /**
   * A single handler serves all five buttons, and actionPerformed tells them apart by comparing
   * the event source by identity.
   */
  private void addListeners() {
    this.chooseLargeIconButton.addActionListener(this);
    this.chooseSmallIconButton.addActionListener(this);
    this.chooseMacOSXIconButton.addActionListener(this);
    this.cancelButton.addActionListener(this);
    this.okButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
    Component source = (Component)actionEvent.getSource();
    if (source == this.chooseLargeIconButton)
    {
      DesignerFileChooser chooser = new DesignerFileChooser(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseGIFimage"), 0);
      chooser.addExtensionFilter(".gif", LocalizedStrings.get("Designer.Gui.DialgChooseIcon.gifImageFiles"));
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.showDialog(this.owner);
      // Only a name ending in .gif, compared in lower case, is accepted, so App.GIF passes. A
      // cancelled chooser gives no name, and nothing changes.
      if ((chooser.getSelectedFileName() != null) && (chooser.getSelectedFileName().toLowerCase().endsWith(".gif")))
      {
        // lastDirectory is updated only after the extension check passes.
        lastDirectory = chooser.getSelectedDirectory();
        String fileName = chooser.getSelectedFileName();
        String directory = null;
        if (fileName != null)
        {
          directory = lastDirectory;

          InstallerFile file = new InstallerFile(directory, fileName);
          // If the chosen file does not exist, both path and name become null. This clears the
          // large icon in the binding instead of keeping the earlier one.
          if (!file.exists())
          {
            fileName = null;
            directory = null;
          }
          // The binding changes at once; only Cancel can undo it.
          this.iconBinding.setLargeIconPath(directory);
          this.iconBinding.setLargeIconName(fileName);
          updateIconFields();
        }
      }
    }
    else if (source == this.chooseSmallIconButton)
    {
      DesignerFileChooser chooser = new DesignerFileChooser(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseGIFimage"), 0);
      chooser.addExtensionFilter(".gif", LocalizedStrings.get("Designer.Gui.DialgChooseIcon.gifImageFiles"));
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.showDialog(this.owner);
      if ((chooser.getSelectedFileName() != null) && (chooser.getSelectedFileName().toLowerCase().endsWith(".gif")))
      {
        lastDirectory = chooser.getSelectedDirectory();
        String fileName = chooser.getSelectedFileName();
        String directory = null;
        if (fileName != null)
        {
          directory = lastDirectory;

          InstallerFile file = new InstallerFile(directory, fileName);
          if (!file.exists())
          {
            fileName = null;
            directory = null;
          }
          this.iconBinding.setSmallIconPath(directory);
          this.iconBinding.setSmallIconName(fileName);
          updateIconFields();
        }
      }
    }
    else if (source == this.chooseMacOSXIconButton)
    {
      DesignerFileChooser chooser = new DesignerFileChooser(LocalizedStrings.get("Designer.Gui.DialgChooseIcon.chooseICNSfile"), 0);
      chooser.addExtensionFilter(".icns", LocalizedStrings.get("Designer.Gui.DialgChooseIcon.macOSXiconResources"));
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.showDialog(this.owner);
      // Unlike the GIF branches, this match is case-sensitive, so Icon.ICNS is ignored.
      if ((chooser.getSelectedFileName() != null) && (chooser.getSelectedFileName().endsWith(".icns")))
      {
        lastDirectory = chooser.getSelectedDirectory();
        String fileName = chooser.getSelectedFileName();
        String directory = null;
        if (fileName != null)
        {
          directory = lastDirectory;

          InstallerFile file = new InstallerFile(directory, fileName);
          if (!file.exists())
          {
            fileName = null;
            directory = null;
          }
          this.iconBinding.setMacOSXIconPath(directory);
          this.iconBinding.setMacOSXIconName(fileName);
          updateIconFields();
        }
      }
    }
    else if (source == this.cancelButton)
    {
      // All six values are restored from the snapshot, including ones that were never changed.
      this.iconBinding.setLargeIconPath(this.originalBinding.getLargeIconPath());
      this.iconBinding.setLargeIconName(this.originalBinding.getLargeIconName());
      this.iconBinding.setSmallIconPath(this.originalBinding.getSmallIconPath());
      this.iconBinding.setSmallIconName(this.originalBinding.getSmallIconName());
      this.iconBinding.setMacOSXIconPath(this.originalBinding.getMacOSXIconPath());
      this.iconBinding.setMacOSXIconName(this.originalBinding.getMacOSXIconName());
      this.okPressed = false;
      // The dialog is hidden, not disposed, which returns control to whoever called the modal
      // show.
      setVisible(false);
    }
    else if (source == this.okButton)
    {
      // The edits are already in the binding, so OK only records the choice and hides the dialog.
      this.okPressed = true;
      setVisible(false);
    }
  }

  /**
   * Runs once when the class loads, before any instance, choosing the fallback preview resources
   * by platform.
   */
  static
  {
    if (SystemUtil.isMac)
    {
      smallIconResource = "com/zerog/ia/designer/images/macIconSmall.png";
      largeIconResource = "com/zerog/ia/designer/images/macIconLarge.png";
    }
    else
    {
      smallIconResource = "com/zerog/ia/designer/images/winExeSmall.png";

      largeIconResource = "com/zerog/ia/designer/images/winExeLarge.png";
    }
  }
}
