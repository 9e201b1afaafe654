/*
 * Lets a designer pick which locales an installer is built for, listing every locale that
 * ExternalPropertySaver reports as available as a one-level tree with a single checkbox column
 * beside it. The tree model supplies the rows, and the table model reads and toggles membership in
 * the installer's locales-to-build vector of locale strings. The Select All and Deselect All
 * buttons add every available locale or empty that vector. Every change marks the installer
 * save-dirty and build-dirty and recomputes which button is enabled. The inner models reach back
 * to the customizer through the static accessors, and createUI must run before setObject, since
 * refresh uses the tree and buttons it builds.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.ExternalPropertySaver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

import unnamed.ComponentStyler;
import unnamed.CustomizerButton;
import unnamed.CustomizerColors;
import unnamed.CustomizerSettings;
import unnamed.CustomizerTableModel;
import unnamed.CustomizerTreeModel;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.LocaleInfo;
import unnamed.LocalizedText;
import unnamed.TreeTable;
import unnamed.TreeTableHeader;

public class TLanguageKit extends TaskCustomizer implements ActionListener {
    private TreeTable localeTree;
    private LanguageTreeModel treeModel;
    private LanguageTableModel tableModel;
    private CustomizerButton selectAllButton;
    private CustomizerButton deselectAllButton;
    public JPanel buttonPanel;
    public final int width = 390;
    public final int height = 25;

    public TLanguageKit(ZGTaskButton zGTaskButton, DesignerHost designerHost) {
        super(zGTaskButton, designerHost);
    }

    public void createUI() {
        super.settings = CustomizerSettings.languageKit();
        this.setForeground(Color.black);
        this.setBackground(CustomizerColors.languageKitBackground);
        this.setFont(DesignerFonts.customizerFont);
        // buildLayout must come before addButtonListeners and the buttonPanel background call,
        // since it creates the buttons and the panel; in the other order those calls would
        // dereference null fields.
        this.buildLayout();
        this.addButtonListeners();
        this.buttonPanel.setBackground(this.getBackground());
        ComponentStyler.apply(this);
    }

    private void buildLayout() {
        GridBagPanel layoutPanel = new GridBagPanel();
        this.setLayout(new BorderLayout());
        CustomizerButton template = new CustomizerButton("Temp");
        // Derives the button font from a throwaway button's default font, shrunk by the designer's
        // size reduction; for example a 12-point default with a reduction of 2 gives 10-point text
        // on both buttons.
        Font font = new Font(template.getFont().getName(), template.getFont().getStyle(), template.getFont().getSize() - DesignerFonts.getSizeReduction());
        this.selectAllButton = new CustomizerButton(LocalizedText.get("Designer.Customizer.selectAll"));
        this.selectAllButton.setButtonFont(font);
        this.deselectAllButton = new CustomizerButton(LocalizedText.get("Designer.Customizer.deselectAll"));
        this.deselectAllButton.setButtonFont(font);
        this.treeModel = new LanguageTreeModel(this);
        this.tableModel = new LanguageTableModel(this);
        TreeTableHeader header = new TreeTableHeader(this, 4, LocalizedText.get("Designer.Customizer.TLanguageKit.configureLanguages"), LocalizedText.get("Designer.Customizer.TLanguageKit.localeList"));
        // The two models share row order: table row n is child n of the tree root, and both read
        // localesAvailableForBuilding.
        this.localeTree = new TreeTable(this.treeModel, this.tableModel, header, "com/zerog/ia/designer/images/localesIcon.png", 390, 25);
        this.localeTree.getTree().setShowsRootHandles(true);
        this.buttonPanel = new JPanel(new GridLayout(1, 2, 10, 0));
        this.buttonPanel.add(this.selectAllButton);
        this.buttonPanel.add(this.deselectAllButton);
        // The tree gets both weights of 1.0 so it takes all spare space, while the button row
        // below keeps its preferred height.
        layoutPanel.addComponent(this.localeTree, 0, 1, 1, 1, 1, new Insets(2, 4, 0, 3), 10, 1.0, 1.0);
        layoutPanel.addComponent(this.buttonPanel, 0, 2, 1, 1, 0, new Insets(5, 5, 5, 2), 10, 0.0, 0.0);
        this.add("Center", layoutPanel);
    }

    /** The installer given by the main window is shown at once. */
    public void setObject(Object object) {
        super.setObject(object);
        beginLoad();
        refresh();
        endLoad();
    }

    public void refresh() {
        // Reloading re-reads the available locales and their checkbox states; the buttons are then
        // recomputed from the same vectors.
        this.localeTree.reloadData();
        this.updateButtons();
    }

    private void addButtonListeners() {
        this.selectAllButton.addActionListener(this);
        this.deselectAllButton.addActionListener(this);
    }

    private void updateButtons() {
        // Compares how many locale strings the installer has chosen with how many locales are
        // available to build.
        int n = this.getInstaller().getLocalesToBuild().size();
        int n2 = ExternalPropertySaver.localesAvailableForBuilding().size();
        // Branches are tested in order, so one chosen locale enables only Select All even when
        // exactly one is available; with 5 available, 5 chosen enables only Deselect All, none
        // chosen enables only Select All, and 3 chosen enables both.
        if (n == 1) {
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(false);
        } else if (n == n2) {
            this.selectAllButton.setEnabled(false);
            this.deselectAllButton.setEnabled(true);
        } else if (n == 0) {
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(false);
        } else {
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(true);
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // Any source other than the Select All button is handled as Deselect All, the only other
        // button registered here.
        if (actionEvent.getSource() == this.selectAllButton) {
            // Locales are stored as Locale.toString strings, and the contains check keeps a locale
            // that is already chosen from being added twice.
            Vector vector = this.getInstaller().getLocalesToBuild();
            Enumeration enumeration = ExternalPropertySaver.localesAvailableForBuilding().elements();
            while (enumeration.hasMoreElements()) {
                String string = ((Locale)enumeration.nextElement()).toString();
                if (vector.contains(string)) continue;
                vector.addElement(string);
            }
            // The selected node is captured before the reload and restored after it, so reloading
            // the tree keeps the user's selection.
            Object e = this.localeTree.getTree().getSelectedNode();
            this.treeModel.reload();
            if (e != null) {
                this.localeTree.getTree().setSelectedNode(e);
            }
            this.updateButtons();
            this.getInstaller().setSaveDirty(true);
            this.getInstaller().setBuildDirty(true);
        } else {
            // Clears every chosen locale, then reloads with the same selection-preserving steps as
            // Select All.
            this.getInstaller().getLocalesToBuild().removeAllElements();
            Object e = this.localeTree.getTree().getSelectedNode();
            this.treeModel.reload();
            if (e != null) {
                this.localeTree.getTree().setSelectedNode(e);
            }
            this.updateButtons();
            this.getInstaller().setSaveDirty(true);
            this.getInstaller().setBuildDirty(true);
        }
    }

    /**
     * Registration is ignored here and in removePropertyChangeListener, so listeners passed in
     * receive no property change events from this customizer.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    }

    /**
     * These static accessors let the inner models reach the customizer's private tree model, tree
     * table and button update.
     */
    public static LanguageTreeModel getTreeModel(TLanguageKit tLanguageKit) {
        return tLanguageKit.treeModel;
    }

    public static void refreshButtons(TLanguageKit tLanguageKit) {
        tLanguageKit.updateButtons();
    }

    public static TreeTable getLocaleTree(TLanguageKit tLanguageKit) {
        return tLanguageKit.localeTree;
    }

    /**
     * Presents the available locales as direct children of one root; any other node reports no
     * children, so the tree is exactly two levels deep.
     */
    public class LanguageTreeModel extends CustomizerTreeModel {
        public final int width = 365;
        public final Font font = DesignerFonts.treeFont;
        public String label = null;
        private TLanguageKit outer;

        public LanguageTreeModel(TLanguageKit tLanguageKit) {
            super(tLanguageKit);
            this.outer = tLanguageKit;
        }

        /**
         * Index n matches table row n and is read from the vector afresh, so an index past its end
         * makes elementAt throw.
         */
        public Object getLocaleAt(int n) {
            return ExternalPropertySaver.localesAvailableForBuilding().elementAt(n);
        }

        public int getChildCount(Object object) {
            if (object != super.root) {
                return 0;
            }
            // Without an owning customizer the root reports no children.
            if (this.outer != null) {
                return ExternalPropertySaver.localesAvailableForBuilding().size();
            }
            return 0;
        }

        public Object getChild(Object object, int n) {
            if (object != super.root) {
                return null;
            }
            Vector vector = ExternalPropertySaver.localesAvailableForBuilding();
            // An out-of-range index yields null here rather than the exception getLocaleAt gives.
            if (vector.size() > n) {
                return vector.elementAt(n);
            }
            return null;
        }

        public String getDisplayName(Object object) {
            if (object != super.root) {
                // Labels join LocaleInfo's display name with the locale code; if the name is
                // French (France) and the code fr_FR, the row reads French (France) - fr_FR, and
                // the two Chinese names are swapped for Simplified and Traditional.
                String s = LocaleInfo.forLocale((Locale)object).getDisplayName();
                if ("Chinese (China)".equals(s)) {
                    s = "Chinese (Simplified)";
                } else if ("Chinese (Taiwan)".equals(s)) {
                    s = "Chinese (Traditional)";
                }
                return s + " - " + object;
            }
            return "Root";
        }

        public Object[] getPath(Object object) {
            // Every path is the root then the node, which holds because locales only ever appear
            // as direct children of the root.
            Object[] objectArray = new Object[]{super.root, object};
            return objectArray;
        }
    }

    /**
     * A checked box means the row's locale string is in the installer's locales-to-build vector.
     */
    public class LanguageTableModel extends CustomizerTableModel {
        private TLanguageKit kit;
        private final TLanguageKit outer;

        public LanguageTableModel(TLanguageKit tLanguageKit) {
            super(tLanguageKit);
            // outer is the enclosing instance while kit is the constructor argument; TLanguageKit
            // passes itself, so both refer to the same customizer.
            this.outer = TLanguageKit.this;
            this.kit = tLanguageKit;
        }

        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            if (this.kit != null) {
                return TLanguageKit.getTreeModel(this.kit).getItemCount();
            }
            return 0;
        }

        public Object getValueAt(int n, int n2) {
            // Column indexes outside the single column report true without reading any locale.
            if (n2 >= 0 && n2 < this.getColumnCount()) {
                Locale locale = (Locale)TLanguageKit.getTreeModel(this.kit).getLocaleAt(n);
                return new Boolean(((ExternalPropertySaver)this.outer.getInstaller().getExternalPropertySaver()).wantToBuildLocale(locale.toString()));
            }
            return new Boolean(true);
        }

        public void setValueAt(Object object, int n, int n2) {
            if (n2 >= 0 && n2 < this.getColumnCount()) {
                Locale locale = (Locale)TLanguageKit.getTreeModel(this.kit).getLocaleAt(n);
                // the input language can't be toggled
                if (!locale.toString().equals(this.outer.getInstaller().getInputLanguage().toString())) {
                    Vector vector = this.outer.getInstaller().getLocalesToBuild();
                    // indexOf finds the locale string; if present it is removed, otherwise
                    // appended, so each click flips that locale's membership.
                    int n3 = vector.indexOf(locale.toString());
                    if (n3 != -1) {
                        vector.removeElementAt(n3);
                    } else {
                        vector.addElement(locale.toString());
                    }
                }
                // Dirty flags and the button refresh run for every in-range column, including
                // clicks on the input-language row that change nothing.
                this.outer.getInstaller().setSaveDirty(true);
                this.outer.getInstaller().setBuildDirty(true);
                TLanguageKit.refreshButtons(this.outer);
            }
        }

        public void fireDataChanged() {
            // Row -1 is TableModelEvent.HEADER_ROW, which tells listeners the whole table
            // structure changed; the tree table's own table is then refreshed as well.
            this.newDataAvailable(new TableModelEvent(this, -1));
            TLanguageKit.getLocaleTree(this.outer).refreshTable();
        }
    }
}
