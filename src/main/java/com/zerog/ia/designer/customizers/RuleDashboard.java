package com.zerog.ia.designer.customizers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.RuleView;
import unnamed.Fonts;
import unnamed.GridBagPanel;
import unnamed.PanelBorder;
import unnamed.CustomizerPanel;
import unnamed.Localizer;
import unnamed.ZeroGBeanPanel;

/**
 * Base class for rule editors: a titled border around contentPanel, which subclasses fill.
 */
public abstract class RuleDashboard
        extends ZeroGBeanPanel
        implements RuleView {
    private String title = Localizer.get("Designer.Customizer.rule");
    public GridBagPanel contentPanel;
    private int margin = 3;
    private int padding = 3;
    public PropertyChangeListener visibilityListener;
    public boolean ignoreChanges = false;
    private Dimension cachedPreferredSize = null;
    /** The rule edited, under the names the rule editors read it by. */
    public Object object;
    public Object rule;

    public RuleDashboard(String title) {
        super(title);
        this.title = title;
        super.delegate = null;
        this.contentPanel = new GridBagPanel();
        this.contentPanel.setFont(CustomizerPanel.panelFont);
        // The negative top inset pulls the content 3 pixels up into the space taken by the border
        // title.
        add(this.contentPanel, 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(-padding, padding, padding, padding), GridBagConstraints.CENTER, 1.0, 1.0);
        setBorder(BorderFactory.createTitledBorder(new PanelBorder(), new StringBuffer().append(" ").append(title).append(" ").toString(), 1, 2, Fonts.titleFont));
    }

    /** The rule to edit; the editor's fields are then filled from it. */
    public void setObject(Object newRule) {
        object = newRule;
        rule = newRule;
        super.setObject(newRule);
        displayRule();
        refresh();
        refreshFromRule();
    }

    /**
     * Fills the fields from the rule: each editor implements the one of these steps that it
     * names (the others stay as they are here, doing nothing).
     */
    public void displayRule() {
    }

    public void refresh() {
    }

    public void refreshFromRule() {
    }

    public void refreshBackground() {
        setBackground(getParent().getBackground());
        this.contentPanel.setBackground(getBackground());
    }

    /**
     * The current size is cached as the preferred size once both sides exceed 1 pixel. Before
     * that, the current size is returned without being cached. Once cached, later resizes do not
     * change it.
     */
    public Dimension getPreferredSize() {
        if (this.cachedPreferredSize == null) {
            Dimension d = super.getSize();
            if (d.width > 1 && d.height > 1)
                this.cachedPreferredSize = d;
            return d;
        }
        return this.cachedPreferredSize;
    }

    /**
     * The listener is called with a null event, and only when the panel is being hidden.
     */
    public void setVisible(boolean b) {
        if (!b && visibilityListener != null) {
            visibilityListener.propertyChange(null);
        }
        super.setVisible(b);
    }
}
