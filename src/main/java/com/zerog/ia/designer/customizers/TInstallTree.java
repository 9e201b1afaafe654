/*
 * Builds a tabbed designer panel that hosts up to four child customizers (modules, install sets,
 * features and components), each created only when its feature flag is on. createUI must run
 * first: it creates the children, lays them out as named cards with matching tab buttons, builds
 * the rule popup menu, wires tree mouse listeners and picks the default tab. Tab clicks arrive in
 * actionPerformed, which swaps the visible card and records its name in currentCard.
 * currentCustomizer maps that name back to a child, and the popup and visibility handlers act on
 * that child's tree view. setObject and the refresh methods pass the installer and refresh
 * requests down to each child that was created.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import unnamed.PlatformFlags;
import unnamed.DesignerFonts;
import unnamed.NamedCardLayout;
import unnamed.DesignerPanel;
import unnamed.TabImageSet;
import unnamed.DesignerColors;
import unnamed.DesignerLook;
import unnamed.TabLook;
import unnamed.TabBarPanel;
import unnamed.FolderMenu;
import unnamed.FeatureSet;
import unnamed.Localizer;

public class TInstallTree extends TaskCustomizer implements ActionListener {

  /**
   * Holds one tab button per created child, in the order layoutComponents adds them.
   */
  private DesignerPanel tabBar;
  /**
   * Card container keyed by tab name, so the name that is shown and the name stored in currentCard
   * must match the name used in add.
   */
  private DesignerPanel cardPanel;
  private NamedCardLayout cardLayout;

  /**
   * Each child customizer field stays null when its feature flag is off, so every use below checks
   * for null first.
   */
  private TInstallSets installSetsCustomizer;
  private TBundles bundlesCustomizer;
  private TComponents componentsCustomizer;
  private TProduct productCustomizer;

  /**
   * Tab name of the visible card; while it is empty, currentCustomizer matches no child and
   * returns null.
   */
  private String currentCard = "";
  /**
   * Stays null until buildPopupMenu runs, and showPopupMenu refuses to show anything while it is
   * null.
   */
  private JPopupMenu popupMenu = null;
  private JMenu cutMenu = null;
  private JMenuItem cutAllItem = null;
  private JMenuItem cutSelectedItem = null;
  private JMenu copyMenu = null;
  private JMenuItem copyAllItem = null;
  private JMenuItem copySelectedItem = null;
  private JMenu pasteMenu = null;
  private JMenuItem pasteAppendItem = null;
  private JMenuItem pasteReplaceItem = null;
  private JMenu clearMenu = null;
  private JMenuItem clearAllItem = null;
  private JMenuItem clearSelectedItem = null;
  private FolderMenu folderMenu = null;
  /**
   * Single listener shared by every leaf item of the popup; it tells the items apart by event
   * source.
   */
  private ActionListener popupListener = null;

  public TInstallTree(ZGTaskButton taskButton, DesignerHost host) {
    super(taskButton, host);
  }
  /**
   * Steps run in a fixed order: children must exist before layoutComponents, which skips null
   * ones; the popup must be built before mouse listeners can trigger it; and selectDefaultTab
   * comes last so currentCard is set once the cards exist.
   */
  public void createUI() {
    // Create Tab Panel
    setBackground(DesignerColors.background);
    cardPanel = new DesignerPanel();
    cardLayout = new NamedCardLayout();

    // One image set and look are shared by all tab buttons created below.
    TabImageSet middleTheme = new TabImageSet(getImagePath() + "tabOverMid.png", getImagePath() + "tabDownMid.png", getImagePath() + "tabUpMid.png", getImagePath() + "tabDownMid.png", getImagePath() + "tabOverMid.png");
    TabLook  middleLook = new TabLook();

    ZGTaskButton taskButton;
    // The modules child is built first but gets its tab last in layoutComponents.
    if (FeatureSet.isEnabled(FeatureSet.modules)) {
      taskButton = new ZGTaskButton(Localizer.getString("Designer.Customizer.TInstaller.modules"), middleTheme, middleLook);
      taskButton.tabStyle = DesignerLook.getTabStyle();
      taskButton.setTabDecoration(DesignerLook.getTabDecoration());
      productCustomizer = new TProduct(taskButton, super.host);
      productCustomizer.createUI();
    }

    if (FeatureSet.isEnabled(FeatureSet.installTree)){
      taskButton = new ZGTaskButton(Localizer.getString("Designer.Customizer.TInstallTree.installSets"), middleTheme, middleLook);
      taskButton.tabStyle = DesignerLook.getTabStyle();
      taskButton.setTabDecoration(DesignerLook.getTabDecoration());
      installSetsCustomizer = new TInstallSets(taskButton, super.host);
      installSetsCustomizer.createUI();
    }
    if (FeatureSet.isEnabled(FeatureSet.installTree)){
      taskButton = new ZGTaskButton(Localizer.getString("Designer.Customizer.TInstallTree.features"), middleTheme, middleLook);
      taskButton.tabStyle = DesignerLook.getTabStyle();
      taskButton.setTabDecoration(DesignerLook.getTabDecoration());
      bundlesCustomizer = new TBundles(taskButton, super.host);
      bundlesCustomizer.createUI();
    }
    if (FeatureSet.isEnabled(FeatureSet.installTree)){
      taskButton = new ZGTaskButton(Localizer.getString("Designer.Customizer.TInstallTree.components"), middleTheme, middleLook);
      taskButton.tabStyle = DesignerLook.getTabStyle();
      taskButton.setTabDecoration(DesignerLook.getTabDecoration());
      componentsCustomizer = new TComponents(taskButton, super.host);
      componentsCustomizer.createUI();
    }

    // Reads the child fields just assigned, so it must come after every child's createUI.
    layoutComponents();

    buildPopupMenu();
    addMouseListeners();
    addVisibilityListener();
    selectDefaultTab();
  }

  private void layoutComponents() {

    cardPanel.setLayout(cardLayout);
    tabBar = new TabBarPanel();

    // Tabs are added in the order install sets, features, components, modules; the install sets
    // tab is also marked selected here, before selectDefaultTab runs.
    if (installSetsCustomizer != null) {
      // Cards are keyed by the child's tab name, the same string actionPerformed and
      // currentCustomizer use later.
      cardPanel.add (installSetsCustomizer.taskButton.getTabName(),
                     installSetsCustomizer);//name wise
      installSetsCustomizer.taskButton.addTabListener(this);
      tabBar.add(installSetsCustomizer.taskButton);
      installSetsCustomizer.taskButton.setTabSelected(true);
    }

    if (bundlesCustomizer != null) {
      cardPanel.add  (bundlesCustomizer.taskButton.getTabName(),
                      bundlesCustomizer);//name wise
      bundlesCustomizer.taskButton.addTabListener(this);
      tabBar.add(bundlesCustomizer.taskButton);
    }

    if (componentsCustomizer != null) {
      cardPanel.add  (componentsCustomizer.taskButton.getTabName(),
                      componentsCustomizer);//name wise
      componentsCustomizer.taskButton.addTabListener(this);
      tabBar.add(componentsCustomizer.taskButton);
    }

    if (productCustomizer != null) {
      cardPanel.add (productCustomizer.taskButton.getTabName(),
                     productCustomizer);//name wise
      productCustomizer.taskButton.addTabListener(this);
      tabBar.add(productCustomizer.taskButton);
    }

    // The tab bar goes in the first grid cell and the card panel in the next one, each with its
    // own insets.
    addGridBagComponent(tabBar, 0, 0, 1, 1, 0, new Insets(42,3,0,0), 11, 0, 1);
    addGridBagComponent(cardPanel, 1, 0, 1, 1, 1, new Insets(12,0,0,0), 10, 1, 1);
  }

  /**
   * Registered only as the tab listener of the child task buttons, so the source is cast to
   * ZGTaskButton without a check.
   */
  public void actionPerformed(ActionEvent e) {
    Object comp = e.getSource();
    // The components tree is rebuilt before its card is shown, so switching to that tab displays
    // current data.
    if (componentsCustomizer != null && comp == componentsCustomizer.taskButton) {
      componentsCustomizer.refreshTree();
    }
    cardLayout.show(cardPanel, ((ZGTaskButton)comp).getTabName());
    currentCard = ((ZGTaskButton)comp).getTabName();
    // After each tab switch the host's edit menu state is reset for the new card.
    super.host.disableEditActionMenuItems();
    super.host.checkPasteItem();
  }

  /**
   * Compares currentCard with each child's tab name in a fixed order and returns the first match;
   * if two tabs shared a name, the earlier child would win. It returns null when no tab has been
   * selected yet.
   */
  public TaskCustomizer currentCustomizer() {
    if (installSetsCustomizer != null && currentCard.equals(installSetsCustomizer.taskButton.getTabName())) {
      return installSetsCustomizer;
    }
    if (bundlesCustomizer != null && currentCard.equals(bundlesCustomizer.taskButton.getTabName())) {
      return bundlesCustomizer;
    }
    if (componentsCustomizer != null && currentCard.equals(componentsCustomizer.taskButton.getTabName())) {
      return componentsCustomizer;
    }
    if (productCustomizer != null && currentCard.equals(productCustomizer.taskButton.getTabName())) {
      return productCustomizer;
    }
    return null;
  }
  /**
   * Each child receives the installer from getInstaller(), not the raw target passed in here.
   */
  public void setObject(Object target) {
    super.setObject(target);
    // Read after super.setObject, which stores the target the installer is taken from.
    Installer i = getInstaller();
    if (installSetsCustomizer != null) {
      installSetsCustomizer.setObject(i);
    }
    if (bundlesCustomizer != null) {
      bundlesCustomizer.setObject(i);
    }
    if (componentsCustomizer != null) {
      componentsCustomizer.setObject(i);
    }
    if (productCustomizer != null) {
      productCustomizer.setObject(i);
    }
    // Only the components tree is refreshed here, and only while it is visible.
    refreshComponents();
  }
  /**
   * Overridden with empty bodies, so registering listeners on this panel has no effect.
   */
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
  }
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
  }
  /**
   * A hidden components tab is skipped here; actionPerformed refreshes it when its tab is chosen.
   */
  public void refreshComponents() {
    if (componentsCustomizer != null) {
      if(componentsCustomizer.isVisible()) {
        componentsCustomizer.refreshTree();
      }
    }
  }

  /**
   * Makes the install sets tab the visible card and records it in currentCard. Callers in this
   * class rely on the card this call sets. Does nothing when the install sets tab was not created.
   */
  public void selectDefaultTab() {
    if (installSetsCustomizer == null) {
      return;
    }
    installSetsCustomizer.taskButton.setTabSelected(true);
    cardLayout.show(cardPanel, installSetsCustomizer.taskButton.getTabName());
    currentCard = installSetsCustomizer.taskButton.getTabName();
  }

  /**
   * Draws a two-tone line pair around the tab bar after the normal paint. The darker line sits one
   * pixel above the bar and the lighter one along its bottom edge. With a themed look and
   * flatHighlight set, the lighter color is the background itself, so only the top line stands
   * out.
   */
  public void paintComponent(Graphics g) {

    Color bg = getBackground();
    Color darker;
    Color lighter;

    // Painting the background first keeps it from covering the lines drawn below.
    super.paintComponent(g);

    if ((PlatformFlags.flatHighlight || PlatformFlags.strongShadow) && DesignerLook.isThemed()) {
      // On a themed look with a flat highlight or strong shadow, the shadow is darkened twice for
      // more contrast.
      darker = bg.darker().darker();
      lighter = (PlatformFlags.flatHighlight) ? bg : (Color)bg.brighter();
    } else {
      darker = bg.darker();
      lighter = bg.brighter();
    }

    g.setColor(darker);
    g.drawLine(tabBar.getLocation().x,
               tabBar.getLocation().y - 1,
               tabBar.getLocation().x + tabBar.getSize().width,
               tabBar.getLocation().y - 1);
    g.setColor(lighter);
    g.drawLine(tabBar.getLocation().x,
               tabBar.getLocation().y + tabBar.getSize().height,
               tabBar.getLocation().x + tabBar.getSize().width,
               tabBar.getLocation().y + tabBar.getSize().height);
  }

  /**
   * Refreshes the features, components and modules children; the install sets child is not
   * refreshed here.
   */
  public void refreshAll() {
    if (bundlesCustomizer != null) {
      bundlesCustomizer.refresh();
    }
    if (componentsCustomizer != null) {
      componentsCustomizer.refreshTree();
    }
    if (productCustomizer != null) {
      productCustomizer.refresh();
    }
  }

  /**
   * One shared adapter is attached to the tree views of the install sets, features and components
   * children.
   */
  public void addMouseListeners() {
      MouseAdapter mouseListener = new MouseAdapter() {
          // Release events go through the press handler because Swing reports the popup trigger on
          // press on some platforms and on release on others.
          public void mouseReleased(MouseEvent event) {
              mousePressed(event);
          }

          public void mousePressed(MouseEvent event) {
              // Relies on currentCustomizer returning a child for the visible card; clicks outside
              // any row give a null path and return early.
              int rowNum = currentCustomizer().getTargetView().getRowForLocation(event.getX(), event.getY());
              TreePath path = currentCustomizer().getTargetView().getPathForLocation(event.getX(), event.getY());
              if (path == null) {
                  return;
              }
              Object currentObj = null;
              // Failures while reading the last path component are swallowed, which leaves
              // currentObj null and falls back to the current selection.
              try {
                  currentObj = path.getLastPathComponent();
              } catch (Exception e) {
              }

              if (event.isPopupTrigger()) {
                  // part is true when the click landed on a node, and showPopupMenu uses it to
                  // enable or disable every action.
                  boolean part = true;

                  // A right click on a node selects that node first, so the popup actions apply to
                  // what the user clicked.
                  if (currentObj != null) {
                      currentCustomizer().getTargetView().selectObject(currentObj);
                  } else {
                      part = false;
                      currentObj = currentCustomizer().getTargetView().getSelectedObject();
                  }

                  // The popup is shown only for install pieces; other node types get no menu.
                  if (currentObj instanceof InstallPiece) {
                      if (folderMenu != null) {
                          folderMenu.setActive(false);
                      }
                      showPopupMenu(part, (InstallPiece)currentObj, event.getX(), event.getY());
                  }
              }
          }
      };
      if (installSetsCustomizer != null) {
        installSetsCustomizer.getTargetView().addMouseListener(mouseListener);
      }
      if (bundlesCustomizer != null) {
        bundlesCustomizer.getTargetView().addMouseListener(mouseListener);
      }
      if (componentsCustomizer != null) {
        componentsCustomizer.getTargetView().addMouseListener(mouseListener);
      }
  }

    /**
     * Each time this panel is shown, the host's edit menu is synced with the current tree
     * selection.
     */
    private void addVisibilityListener()
    {
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e)
            {
                // Guards against no current customizer, in which case the edit menu is left as it
                // was and only the two host calls below run.
                Object origin = currentCustomizer() == null ? null : currentCustomizer().getTargetView().getSelectedObject();

                if(origin instanceof InstallPiece)
                {
                    Enumeration enumeration = ((InstallPiece) origin).getRules();

                    // The edit menu is enabled only when the selected piece has at least one rule.
                    host.enableEditMenu(enumeration != null && enumeration.hasMoreElements());
                }

                TInstallTree.this.host.checkPasteItem();
                TInstallTree.this.host.disableEditActionMenuItems();
            }
        });
    }

  /**
   * Enables entries from two conditions. Cut, copy and clear need a clicked node with at least one
   * rule. Paste needs a clicked node and a non-empty rules clipboard on the host. For example,
   * right-clicking a node with no rules while the clipboard holds two rules enables only the paste
   * entries.
   */
  public void showPopupMenu(boolean part, InstallPiece currentObj, int x, int y) {
    if (popupMenu == null) {
      System.err.println("InstallTreeCustomizer: popup menu is null!");
      System.err.println("    make sure to call buildPopupMenu() prior to adding the right-click listener");
      return;
    }
    Enumeration rulesForInstallObject = currentObj.getRules();
    boolean enableCutCopy = part && rulesForInstallObject != null && rulesForInstallObject.hasMoreElements();
    boolean enablePaste = part && super.host.peekAtRulesClipboard() != null && super.host.peekAtRulesClipboard().size() > 0;
    cutMenu.setEnabled(enableCutCopy);
    cutAllItem.setEnabled(enableCutCopy);
    cutSelectedItem.setEnabled(enableCutCopy);
    copyMenu.setEnabled(enableCutCopy);
    copyAllItem.setEnabled(enableCutCopy);
    copySelectedItem.setEnabled(enableCutCopy);
    pasteMenu.setEnabled(enablePaste);
    pasteAppendItem.setEnabled(enablePaste);
    pasteReplaceItem.setEnabled(enablePaste);
    clearMenu.setEnabled(enableCutCopy);
    clearAllItem.setEnabled(enableCutCopy);
    clearSelectedItem.setEnabled(enableCutCopy);
    if (folderMenu != null) {
      // The folder menu, when present, is disabled for GhostDirectory nodes and when no node was
      // clicked.
      folderMenu.setEnabled(part && !(currentObj instanceof GhostDirectory));
    }
    // The popup is anchored to the current child's tree view, using the mouse coordinates in that
    // view.
    popupMenu.show(currentCustomizer().getTargetView(), x, y);
  }

  /**
   * Creates the popup with four submenus (cut, copy, paste and clear), each holding two items.
   * Every leaf item shares popupListener, and each one sends its click to a different method of
   * the child customizer that currentCustomizer returns when the click happens.
   */
  public void buildPopupMenu() {
    popupListener = new ActionListener() {
      /**
       * Invoked when an action occurs.
       */
      public void actionPerformed(ActionEvent e) {
        Object comp = e.getSource();
        // Compares by identity with the item fields, so those fields must not be reassigned after
        // the listeners are attached.
        if (comp == cutAllItem) {
          ((TaskCustomizer)currentCustomizer()).onReset();
        } else if (comp == cutSelectedItem) {
          ((TaskCustomizer)currentCustomizer()).onApply();
        } else if (comp == copyAllItem) {
          ((TaskCustomizer)currentCustomizer()).onRemove();
        } else if (comp == copySelectedItem) {
          ((TaskCustomizer)currentCustomizer()).onInstall();
        } else if (comp == pasteAppendItem) {
          ((TaskCustomizer)currentCustomizer()).onSave();
        } else if (comp == pasteReplaceItem) {
          ((TaskCustomizer)currentCustomizer()).onLoad();
        } else if (comp == clearAllItem) {
          ((TaskCustomizer)currentCustomizer()).onValidate();
        } else if (comp == clearSelectedItem) {
          ((TaskCustomizer)currentCustomizer()).onClose();
        }
      }
    };

    popupMenu = new JPopupMenu("popup");
    // Lightweight popups are drawn inside the window instead of in a separate heavyweight window.
    popupMenu.setLightWeightPopupEnabled(true);
    popupMenu.setFont(DesignerFonts.menuFont);
    // The menu begins with a separator placed above the first submenu.
    popupMenu.addSeparator();
    cutMenu = new JMenu(Localizer.getString("Designer.Customizer.InstallTreeCustomizer.cutRule"));
    cutMenu.setFont(DesignerFonts.menuFont);
    popupMenu.add(cutMenu);
    cutAllItem = new JMenuItem(Localizer.getString("Designer.Customizer.all"));
    cutAllItem.addActionListener(popupListener);
    cutAllItem.setFont(DesignerFonts.menuFont);
    cutMenu.add(cutAllItem);
    cutSelectedItem = new JMenuItem(Localizer.getString("Designer.Customizer.DesignerGUI.selected"));
    cutSelectedItem.addActionListener(popupListener);
    cutSelectedItem.setFont(DesignerFonts.menuFont);
    cutMenu.add(cutSelectedItem);
    copyMenu = new JMenu(Localizer.getString("Designer.Customizer.InstallTreeCustomizer.copyRule"));
    copyMenu.setFont(DesignerFonts.menuFont);
    popupMenu.add(copyMenu);
    copyAllItem = new JMenuItem(Localizer.getString("Designer.Customizer.all"));
    copyAllItem.addActionListener(popupListener);
    copyAllItem.setFont(DesignerFonts.menuFont);
    copyMenu.add(copyAllItem);
    copySelectedItem = new JMenuItem(Localizer.getString("Designer.Customizer.DesignerGUI.selected"));
    copySelectedItem.addActionListener(popupListener);
    copySelectedItem.setFont(DesignerFonts.menuFont);
    copyMenu.add(copySelectedItem);
    pasteMenu = new JMenu(Localizer.getString("Designer.Customizer.InstallTreeCustomizer.pasteRule"));
    pasteMenu.setFont(DesignerFonts.menuFont);
    popupMenu.add(pasteMenu);
    pasteAppendItem = new JMenuItem(Localizer.getString("Designer.Customizer.append"));
    pasteAppendItem.addActionListener(popupListener);
    pasteAppendItem.setFont(DesignerFonts.menuFont);
    pasteMenu.add(pasteAppendItem);
    pasteReplaceItem = new JMenuItem(Localizer.getString("Designer.Customizer.replace"));
    pasteReplaceItem.addActionListener(popupListener);
    pasteReplaceItem.setFont(DesignerFonts.menuFont);
    pasteMenu.add(pasteReplaceItem);
    clearMenu = new JMenu(Localizer.getString("Designer.Customizer.InstallTreeCustomizer.clearRule"));
    clearMenu.setFont(DesignerFonts.menuFont);
    popupMenu.add(clearMenu);
    clearAllItem = new JMenuItem(Localizer.getString("Designer.Customizer.all"));
    clearAllItem.addActionListener(popupListener);
    clearAllItem.setFont(DesignerFonts.menuFont);
    clearMenu.add(clearAllItem);
    // The clear submenu's "selected" item uses a different localization key from the cut and copy
    // submenus.
    clearSelectedItem = new JMenuItem(Localizer.getString("Designer.Customizer.selected"));
    clearSelectedItem.addActionListener(popupListener);
    clearSelectedItem.setFont(DesignerFonts.menuFont);
    clearMenu.add(clearSelectedItem);
  }

}
