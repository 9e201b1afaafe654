/*
 * Builds a designer panel for editing an installer's classpath order and its bundled virtual
 * machine options, and writes each user change back to the installer. createUI creates the
 * widgets, lays them out and then hooks the listeners. setObject and the componentShown hook both
 * call refreshFromInstaller, which rebuilds the list and the controls from the installer's current
 * values. The updatingUi flag is raised for the whole refresh, so the action and item handlers
 * ignore events fired while controls are set by code. List rows match classpath Vector entries one
 * for one, so the move and remove handlers use the list's selected index directly on the Vector.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import unnamed.ComponentStyler;
import unnamed.CustomizerDefaults;
import unnamed.DesignerBorder;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerList;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextField;
import unnamed.DesignerUI;
import unnamed.FeatureFlags;
import unnamed.FieldEvent;
import unnamed.GridBagContainer;
import unnamed.GridBagPanel;
import unnamed.LocaleStrings;
import unnamed.MagicFolderChoice;
import unnamed.SimplePanel;
import unnamed.TextChangeListener;

/**
 * Acts as its own listener for the buttons, radios and check box (ActionListener), the folder
 * chooser (ItemListener) and the folder-name field (TextChangeListener). Each handler finds the
 * control that fired by comparing the event source with its fields.
 */
public class TOperation extends TaskCustomizer implements ActionListener, ItemListener, TextChangeListener {

   private DesignerLabel finetuneLabel;
   private DesignerLabel classpathLabel;
   private DesignerList classpathList;
   private DesignerButton removeButton;
   private DesignerButton upButton;
   private DesignerButton downButton;
   private MagicFolderChoice jreDirectoryChooser;
   private ButtonGroup bundledJreGroup;
   private DesignerRadioButton alwaysRadio;
   private DesignerRadioButton onlyWhenLaunchAnywhereRadio;
   private DesignerRadioButton neverRadio;
   private DesignerCheckBox doNotRemoveCheckBox;
   private DesignerLabel bundledVmLabel;
   private DesignerLabel vmInstallFolderLabel;
   private DesignerLabel folderSeparatorLabel;
   private DesignerTextField jreDirectoryField;
   /**
    * Set after the first refreshFromInstaller has attached ancestorListener to this panel and to
    * each TaskCustomizer ancestor, so later refreshes don't add the same listener again.
    */
   public boolean listenersAttached = false;
   /**
    * Refreshes the controls whenever a component it is attached to is shown, so they reflect the
    * installer's current values each time that component becomes visible.
    */
   public ComponentAdapter ancestorListener = new ComponentAdapter() {
      public void componentShown(ComponentEvent event) {
         TOperation.this.refreshFromInstaller();
      }
   };
   /**
    * True only while refreshFromInstaller writes into the controls; actionPerformed and
    * itemStateChanged do nothing while it is set, so selections made by code are not written back
    * as edits.
    */
   private boolean updatingUi = false;

   public TOperation(ZGTaskButton button, DesignerHost host) {
      super(button, host);
   }

   /**
    * Every control is created before layoutComponents and addListeners run, because both read
    * these fields. The chooser's item listener is added here and the rest in addListeners.
    */
   public void createUI() {
      this.settings = CustomizerDefaults.createSettings();
      this.setForeground(Color.black);
      this.setBackground(DesignerUI.backgroundColor);
      this.setFont(DesignerFonts.panelFont);
      this.finetuneLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TOperation.finetuneClasspathSettings"));
      this.classpathLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TOperation.classpathList"));
      this.classpathLabel.setFont(DesignerFonts.labelFont);
      // keeps the list at least 110 pixels high
      this.classpathList = new DesignerList() {
         public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // The null check covers a superclass that returns no size; otherwise the width is kept
            // and only the height is raised, so a height of 80 comes back as 110.
            if (size != null && size.height < 110) {
               size.height = 110;
            }

            return size;
         }

         public Dimension getMinimumSize() {
            Dimension size = super.getMinimumSize();
            if (size != null && size.height < 110) {
               size.height = 110;
            }

            return size;
         }

         public Dimension getSize() {
            Dimension size = super.getSize();
            if (size != null && size.height < 110) {
               size.height = 110;
            }

            return size;
         }
      };
      this.classpathList.setVisibleRows(7);
      this.removeButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.remove"));
      // Each button keeps its font face and style but is shrunk by
      // DesignerFonts.getSizeReduction(); for example a 12-point font with a reduction of 2
      // becomes 10-point.
      this.removeButton.setButtonFont(new Font(this.removeButton.getFont().getName(), this.removeButton.getFont().getStyle(), this.removeButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
      this.upButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.TOperation.up"));
      this.upButton.setButtonFont(new Font(this.upButton.getFont().getName(), this.upButton.getFont().getStyle(), this.upButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
      this.downButton = new DesignerButton(LocaleStrings.get("Designer.Customizer.TOperation.down"));
      this.downButton.setButtonFont(new Font(this.downButton.getFont().getName(), this.downButton.getFont().getStyle(), this.downButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
      this.vmInstallFolderLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TOperation.vmInstallFolder"));
      this.jreDirectoryChooser = DesignerUI.createMagicFolderChoice();
      this.jreDirectoryChooser.setFont(new Font(this.jreDirectoryChooser.getFont().getName(), this.jreDirectoryChooser.getFont().getStyle(), this.jreDirectoryChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));
      this.folderSeparatorLabel = new DesignerLabel("/");
      this.jreDirectoryField = new DesignerTextField();
      // The field holds a single name placed after the chosen folder and the '/' label, so both
      // path separators are among the characters it treats as invalid.
      this.jreDirectoryField.invalidCharacters = "\\/:*?\"<>|";
      this.bundledVmLabel = new DesignerLabel(LocaleStrings.get("Designer.Customizer.TOperation.installBundledVirtualMachine"));
      this.bundledJreGroup = new ButtonGroup();
      this.alwaysRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TOperation.always"), false);
      // Starts selected, and stays the group's choice until refreshFromInstaller selects by the
      // installer's stored value.
      this.onlyWhenLaunchAnywhereRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TOperation.onlyWhenInstallingLaunchAnywhere"), true);
      this.neverRadio = new DesignerRadioButton(LocaleStrings.get("Designer.Customizer.TOperation.never"), false);
      // Adding the three radios to one ButtonGroup makes them mutually exclusive.
      this.bundledJreGroup.add(this.alwaysRadio);
      this.bundledJreGroup.add(this.onlyWhenLaunchAnywhereRadio);
      this.bundledJreGroup.add(this.neverRadio);
      this.doNotRemoveCheckBox = new DesignerCheckBox(LocaleStrings.get("Designer.Customizer.TOperation.doNotRemoveBundledVM"), false);
      this.jreDirectoryChooser.setOptions(134927);
      // The chooser is filled by MagicFolder id. itemStateChanged stores the selected folder's id,
      // and refreshFromInstaller selects by the stored id, so both directions use the same id
      // space.
      this.jreDirectoryChooser.addFolder(MagicFolder.get(7));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(158));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(16));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(996));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(11));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(2));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(22));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(23));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(25));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(24));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(999));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(998));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(997));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(981));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(983));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(1111));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(1112));
      this.jreDirectoryChooser.addFolder(MagicFolder.get(993));
      this.jreDirectoryChooser.addItemListener(this);
      this.layoutComponents();
      this.addListeners();
      ComponentStyler.apply(this);
   }

   /**
    * Puts the classpath panel at row 0, the bundled VM panel at row 1 only when the bundledVm flag
    * is on, and a filler in the next free row. The filler therefore lands at row 2 with the flag
    * on, or row 1 with it off.
    */
   private void layoutComponents() {
      Container buttonPanel = new SimplePanel();
      // One row of three cells with 5-pixel horizontal gaps, holding up, down and remove in that
      // order.
      buttonPanel.setLayout(new GridLayout(1, 3, 5, 0));
      buttonPanel.add(this.upButton);
      buttonPanel.add(this.downButton);
      buttonPanel.add(this.removeButton);
      GridBagContainer classpathPanel = new GridBagContainer();
      classpathPanel.setBackground(this.getBackground());
      classpathPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " " + LocaleStrings.get("Designer.Customizer.TOperation.classpathSettings") + " ", 1, 2, DesignerFonts.titleFont));
      new GridBagPanel();
      classpathPanel.addConstrained(this.finetuneLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
      classpathPanel.addConstrained(this.classpathLabel, 0, 1, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
      classpathPanel.addConstrained(this.classpathList, 0, 2, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
      classpathPanel.addConstrained(buttonPanel, 0, 3, 0, 1, 0, new Insets(5, 10, 10, 10), 10, 0.0, 0.0);
      int row = 0;
      this.addConstrained(classpathPanel, 0, row, 0, 1, 1, new Insets(10, 10, 0, 10), 18, 1.0, 0.0);
      // The radios, check box, chooser and field are always created and wired up, but they are
      // added to the panel only when this flag is enabled.
      if(FeatureFlags.isEnabled(FeatureFlags.bundledVm)) {
         GridBagPanel optionsPanel = new GridBagPanel();
         // Four rows in one column: the three radios, then the check box.
         optionsPanel.setLayout(new GridLayout(4, 1, 0, 0));
         optionsPanel.add(this.alwaysRadio);
         optionsPanel.add(this.onlyWhenLaunchAnywhereRadio);
         optionsPanel.add(this.neverRadio);
         optionsPanel.add(this.doNotRemoveCheckBox);
         GridBagPanel bundledVmPanel = new GridBagPanel();
         bundledVmPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Bundled Virtual Machine ", 1, 2, DesignerFonts.titleFont));
         bundledVmPanel.addConstrained(this.bundledVmLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 18, 0.0, 0.0);
         bundledVmPanel.addConstrained(this.vmInstallFolderLabel, 1, 0, 0, 1, 2, new Insets(0, -5, 0, 10), 17, 1.0, 0.0);
         bundledVmPanel.addConstrained(optionsPanel, 0, 1, 1, 0, 0, new Insets(3, 30, 10, 0), 17, 0.0, 1.0);
         bundledVmPanel.addConstrained(this.jreDirectoryChooser, 1, 1, 1, 1, 0, new Insets(3, 15, 10, 0), 17, 0.0, 0.0);
         bundledVmPanel.addConstrained(this.folderSeparatorLabel, 2, 1, 1, 1, 0, new Insets(3, 3, 10, 0), 17, 0.0, 0.0);
         bundledVmPanel.addConstrained(this.jreDirectoryField, 3, 1, 0, 1, 2, new Insets(3, 3, 10, 10), 17, 1.0, 0.0);
         bundledVmPanel.addConstrained(new DesignerLabel(), 1, 2, 0, 0, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
         ++row;
         this.addConstrained(bundledVmPanel, 0, row, 0, 1, 2, new Insets(5, 10, 10, 10), 18, 1.0, 0.0);
      }

      // filler that takes up the remaining vertical space
      ++row;
      this.addConstrained(new SimplePanel(), 0, row, 0, 0, 2, new Insets(10, 10, 10, 10), 18, 1.0, 1.0);
   }

   /**
    * The chooser's listener is added in createUI, and ancestorListener is attached lazily in
    * refreshFromInstaller, so neither appears here.
    */
   private void addListeners() {
      this.removeButton.addActionListener(this);
      this.upButton.addActionListener(this);
      this.downButton.addActionListener(this);
      this.jreDirectoryField.addTextChangeListener(this);
      this.alwaysRadio.addActionListener(this);
      this.onlyWhenLaunchAnywhereRadio.addActionListener(this);
      this.neverRadio.addActionListener(this);
      this.doNotRemoveCheckBox.addActionListener(this);
   }

   /**
    * Stores the chosen folder's id, boxed as an Integer, in the installer's JREInstallDirectory
    * property.
    */
   public void itemStateChanged(ItemEvent event) {
      if(!this.updatingUi) {
         if((Component)event.getSource() == this.jreDirectoryChooser) {
            this.setBeanProperty(this.getInstaller(), "JREInstallDirectory", null, new Integer(this.jreDirectoryChooser.getSelectedFolder().getId()));
         }

      }
   }

   /**
    * List edits change the installer's classpath Vector in place, call setBeanProperty with a null
    * property name, refresh the list and reselect a row. Radio clicks store a bundledJREInstall
    * code of 1, 2 or 4 and enable the other VM controls only for 1 and 2.
    */
   public void actionPerformed(ActionEvent event) {
      if(!this.updatingUi) {
         Component source = (Component)event.getSource();
         int selectedIndex;
         Object element;
         if(source == this.removeButton) {
            selectedIndex = this.classpathList.getSelectedIndex();
            // -1 means nothing is selected, so nothing is removed.
            if(selectedIndex >= 0) {
               element = this.getInstaller().getClasspath().elementAt(selectedIndex);
               // A FileAction entry removes itself through its own removeFromClasspath; any other
               // entry is removed from the Vector here.
               if(element instanceof FileAction) {
                  ((FileAction)element).removeFromClasspath();
               } else {
                  this.getInstaller().getClasspath().removeElementAt(selectedIndex);
                  this.setBeanProperty(this.target, null, null, null);
               }

               this.refreshFromInstaller();
               // After a removal the row above is selected, so removing row 3 selects row 2;
               // removing row 0 selects the new row 0 if any rows remain.
               --selectedIndex;
               if(selectedIndex >= 0) {
                  this.classpathList.selectIndex(selectedIndex);
               } else if(this.classpathList.getItemCount() > 0) {
                  this.classpathList.selectIndex(0);
               }
            }
         } else if(source == this.upButton) {
            selectedIndex = this.classpathList.getSelectedIndex();
            // Row 0 cannot move up, and -1 means nothing is selected. Moving row 2 up removes it
            // and reinserts it at 1, which shifts the old element 1 down to 2.
            if(selectedIndex > 0) {
               Vector classpath = this.getInstaller().getClasspath();
               element = classpath.elementAt(selectedIndex);
               classpath.removeElementAt(selectedIndex);
               classpath.insertElementAt(element, selectedIndex - 1);
               this.setBeanProperty(this.target, null, null, null);
               this.refreshFromInstaller();
               this.classpathList.selectIndex(selectedIndex - 1);
            }
         } else if(source == this.downButton) {
            selectedIndex = this.classpathList.getSelectedIndex();
            Vector classpath = this.getInstaller().getClasspath();
            // The last row cannot move down: with 5 entries only indexes 0 to 3 pass this test.
            if(selectedIndex > -1 && selectedIndex < classpath.size() - 1) {
               element = classpath.elementAt(selectedIndex);
               classpath.removeElementAt(selectedIndex);
               classpath.insertElementAt(element, selectedIndex + 1);
               this.setBeanProperty(this.target, null, null, null);
               this.refreshFromInstaller();
               this.classpathList.selectIndex(selectedIndex + 1);
            }
         } else if(source == this.alwaysRadio) {
            this.setBeanProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(1));
            this.doNotRemoveCheckBox.setEnabled(true);
            this.jreDirectoryField.setEnabled(true);
            this.jreDirectoryChooser.setEnabled(true);
         } else if(source == this.onlyWhenLaunchAnywhereRadio) {
            this.setBeanProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(2));
            this.doNotRemoveCheckBox.setEnabled(true);
            this.jreDirectoryField.setEnabled(true);
            this.jreDirectoryChooser.setEnabled(true);
         } else if(source == this.neverRadio) {
            this.setBeanProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(4));
            this.doNotRemoveCheckBox.setEnabled(false);
            this.jreDirectoryField.setEnabled(false);
            this.jreDirectoryChooser.setEnabled(false);
         } else if(source == this.doNotRemoveCheckBox) {
            // The check box is worded as "do not remove", so uninstallJRE gets its negation;
            // refreshFromInstaller applies the same negation when loading.
            this.setBeanProperty(this.getInstaller(), "uninstallJRE", null, new Boolean(!this.doNotRemoveCheckBox.isSelected()));
         }

      }
   }

   /**
    * Copies the field's full text into JREDirectoryName on each event from the field; this handler
    * runs whether or not updatingUi is set.
    */
   public void onFieldEvent(FieldEvent event) {
      if((Component)event.getSource() == this.jreDirectoryField) {
         this.setBeanProperty(this.getInstaller(), "JREDirectoryName", null, this.jreDirectoryField.getText());
      }

   }

   /**
    * This override and the next are empty, so property change listeners are neither stored nor
    * removed by this class.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
   }

   public void removePropertyChangeListener(PropertyChangeListener listener) {
   }

   /** The installer given by the main window is shown at once. */
   public void setObject(Object object) {
      super.setObject(object);
      beginLoad();
      this.refreshFromInstaller();
      endLoad();
   }

   /**
    * Synchronized because it is reached both from setObject and from componentShown events. It
    * rebuilds the list from the classpath, then sets the chooser, field, radios and check box from
    * the installer's getters.
    */
   public synchronized void refreshFromInstaller() {
      // registers the refresh listener on the enclosing customizers once
      if(!this.listenersAttached) {
         // Walks up the parent chain from this panel, which is itself a TaskCustomizer, and adds
         // ancestorListener to it and to every enclosing TaskCustomizer.
         for(Component component = this; component != null; component = component.getParent()) {
            if(component instanceof TaskCustomizer) {
               component.addComponentListener(this.ancestorListener);
            }
         }

         this.listenersAttached = true;
      }

      Installer installer = (Installer)this.target;
      this.updatingUi = true;
      // Clearing first means that after the loop, row i shows classpath element i.
      this.classpathList.removeAllItems();
      String prefix = "";
      String suffix = "";
      int count = 0;
      Enumeration elements = this.getInstaller().getClasspath().elements();

      while(elements.hasMoreElements()) {
         Object element = elements.nextElement();
         // A String entry is shown as "<folder>/rest", split at the first '/' or, failing that,
         // the first '\'. For example "lib/a.jar" becomes "<lib>/a.jar". A String with no
         // separator is shown as it is, so list indexes keep matching classpath indexes.
         if(element instanceof String) {
            int separator = ((String)element).indexOf('/');
            if(separator == -1) {
               separator = ((String)element).indexOf('\\');
            }

            if(separator != -1) {
               String folder = ((String)element).substring(0, separator);
               String path = ((String)element).substring(separator + 1);
               this.classpathList.addItem("<" + folder + ">/" + path);
            } else {
               this.classpathList.addItem((String)element);
            }
         } else if(element instanceof FileAction) {
            // A FileAction row shows the string that its getClasspath returns.
            this.classpathList.addItem(((FileAction)element).getClasspath());
         } else {
            // Entries that are neither String nor FileAction still get a list row, so list
            // indexes keep matching the classpath.
            System.err.println(element + " is not a valid element for the classpath variable");
            this.classpathList.addItem(String.valueOf(element));
         }
      }

      // The stored folder id is turned back into a MagicFolder so that the chooser can select it.
      this.jreDirectoryChooser.selectFolder(MagicFolder.get(this.getInstaller().getJREInstallDirectory()));
      this.jreDirectoryField.setText(this.getInstaller().getJREDirectoryName());
      // Only the codes 1, 2 and 4 that actionPerformed writes select a radio; any other value
      // leaves the previous selection and the check box state unchanged.
      if(this.getInstaller().getBundledJREInstall() == 1) {
         this.alwaysRadio.setSelected(true);
         this.doNotRemoveCheckBox.setEnabled(true);
      } else if(this.getInstaller().getBundledJREInstall() == 2) {
         this.onlyWhenLaunchAnywhereRadio.setSelected(true);
         this.doNotRemoveCheckBox.setEnabled(true);
      } else if(this.getInstaller().getBundledJREInstall() == 4) {
         this.neverRadio.setSelected(true);
         this.doNotRemoveCheckBox.setEnabled(false);
      }

      // Negated for the same reason as in actionPerformed: a checked box means the bundled VM is
      // kept on uninstall.
      this.doNotRemoveCheckBox.setSelected(!this.getInstaller().getUninstallJRE());
      // Lowered only after every control is set, so events fired during the refresh don't reach
      // the installer through the guarded handlers.
      this.updatingUi = false;
   }
}
