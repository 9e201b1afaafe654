/*
 * Edits a platform rule as two lists: platforms not to install on at the left, platforms to
 * install on at the right, and buttons between them. Every button changes the PlatformChk held in
 * the inherited rule field. reloadPlatformLists then clears both lists and refills them from the
 * rule, so the rule, not the lists, holds the state. The inner dialog adds a typed platform to the
 * rule's install-on list and reloads the same way. refresh, which RuleDashboard.setObject calls
 * when a rule is set, does the first load.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.rules.PlatformChk;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.WindowUtil;
import unnamed.RuleNames;
import unnamed.PlatformInfo;
import unnamed.RuleView;
import unnamed.PushButton;
import unnamed.GridBagPanel;
import unnamed.TextLabel;
import unnamed.ComponentSetup;
import unnamed.BaseDialog;
import unnamed.TextInputField;
import unnamed.SelectionList;
import unnamed.Localizer;

public class RPlatformChk extends RuleDashboard
        implements ActionListener, ListSelectionListener, RuleView {
    /**
     * Created at declaration, before the constructor body runs, because the other list's anonymous
     * subclass reads this list's preferred size.
     */
    public SelectionList installOnList = new SelectionList();
    public SelectionList doNotInstallOnList;
    public PushButton removeButton;
    public PushButton addButton;
    public PushButton morePlatformsButton;
    public PushButton removePlatformsButton;
    public GridBagPanel buttonPanel;
    /**
     * Cached PlatformChk class, filled by class$ on the first construction and reused after.
     */
    public static Class platformChkClass;

    /**
     * Matches the button panel to the parent as well; getParent() must return non-null here.
     */
    public void refreshBackground() {
        super.refreshBackground();
        buttonPanel.setBackground(getParent().getBackground());
    }

    public RPlatformChk() {
        // The title comes from RuleNames for the PlatformChk class, which class$ loads by name
        // only while the cache is empty.
        super(RuleNames.getDisplayName(platformChkClass == null
                ? (platformChkClass = class$("com.zerog.ia.installer.rules.PlatformChk"))
                : platformChkClass));
        // Both lists use selection mode 2; the handlers below loop over every selected index,
        // whatever their number.
        installOnList.setSelectionMode(2);
        // Matches the preferred size of the install-on list
        doNotInstallOnList = new SelectionList() {
            private Dimension size = null;

            public Dimension getPreferredSize() {
                return installOnList.getPreferredSize();
            }
        };
        doNotInstallOnList.setSelectionMode(2);
        // Both lists report to valueChanged, which sets the buttons for whichever list changed.
        installOnList.addListSelectionListener((ListSelectionListener) this);
        doNotInstallOnList.addListSelectionListener((ListSelectionListener) this);

        int margin = 10;
        TextLabel doNotInstallOnLabel = new TextLabel(Localizer.get("Designer.Customizer.RPlatformChk.doNotInstallOn"));
        TextLabel installOnLabel = new TextLabel(Localizer.get("Designer.Customizer.RPlatformChk.installOn"));
        addButton = new PushButton("-->");
        removeButton = new PushButton("<--");
        morePlatformsButton = new PushButton(Localizer.get("Designer.Customizer.RPlatformChk.morePlatforms"));
        removePlatformsButton = new PushButton(Localizer.get("Designer.Customizer.RPlatformChk.removePlatforms"));
        // Columns 0-1 hold the do-not-install list, column 2 the button panel and columns 3-4 the
        // install-on list. Each list spans five rows with weights 1 and 1, so the two share extra
        // space equally while the button column does not widen.
        super.contentPanel.add(doNotInstallOnLabel, 0, 0, 2, 1, GridBagConstraints.NONE, new Insets(3, margin, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        super.contentPanel.add(doNotInstallOnList, 0, 1, 2, 5, GridBagConstraints.BOTH, new Insets(1, margin, margin, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        buttonPanel = new GridBagPanel();
        buttonPanel.add(addButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        buttonPanel.add(removeButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        buttonPanel.add(morePlatformsButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        buttonPanel.add(removePlatformsButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        super.contentPanel.add(buttonPanel, 2, 0, 1, 2, GridBagConstraints.NONE, new Insets(3, 5, margin, 4), GridBagConstraints.CENTER, 0, 1);
        super.contentPanel.add(installOnLabel, 3, 0, 2, 1, GridBagConstraints.NONE, new Insets(3, 0, 0, margin), GridBagConstraints.WEST, 0, 0);
        super.contentPanel.add(installOnList, 3, 1, 2, 5, GridBagConstraints.BOTH, new Insets(1, 0, margin, margin), GridBagConstraints.CENTER, 1, 1);
        // The arrow and remove buttons start disabled because nothing is selected yet;
        // morePlatformsButton stays enabled.
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
        removePlatformsButton.setEnabled(false);
        removeButton.addActionListener(this);
        addButton.addActionListener(this);
        morePlatformsButton.addActionListener(this);
        removePlatformsButton.addActionListener(this);
        ComponentSetup.apply(super.contentPanel);
    }

    /**
     * Enables the buttons that need a selection in the list that fired: removeButton for the
     * install-on list, addButton for the other, and removePlatformsButton for either. Only the
     * event's source is read, not its index range.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == installOnList) {
            boolean b = installOnList.getSelectedIndices().length > 0;
            removeButton.setEnabled(b);
            removePlatformsButton.setEnabled(b);
        } else if (e.getSource() == doNotInstallOnList) {
            boolean b = doNotInstallOnList.getSelectedIndices().length > 0;
            addButton.setEnabled(b);
            removePlatformsButton.setEnabled(b);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == morePlatformsButton) {
            new PlatformDialog(WindowUtil.getFrame(this));
        } else {
            // Selections are captured before the loops. The lists stay unchanged until
            // reloadPlatformLists, so the indices still point at the right items while the rule is
            // edited.
            int[] installOnSelectedIndices = installOnList.getSelectedIndices();
            int[] doNotInstallOnSelectedIndices = doNotInstallOnList.getSelectedIndices();
            if (e.getSource() == removeButton) {
                // Moves each selected install-on platform to the do-not-install list: it is added
                // there first, then removed from install-on. Selecting two items moves both.
                for (int i = 0; i < installOnSelectedIndices.length; i++) {
                    String os = (String) installOnList.getItemAt(installOnSelectedIndices[i]);
                    PlatformChk p = (PlatformChk) rule;
                    p.addDoNotInstallOnPlatform(os);
                    p = (PlatformChk) rule;
                    p.removeInstallOnPlatform(os);
                }
            } else if (e.getSource() == addButton) {
                // The reverse move, from do-not-install to install-on.
                for (int i = 0; i < doNotInstallOnSelectedIndices.length; i++) {
                    String os = (String) doNotInstallOnList.getItemAt(doNotInstallOnSelectedIndices[i]);
                    PlatformChk p = (PlatformChk) rule;
                    p.addInstallOnPlatform(os);
                    p = (PlatformChk) rule;
                    p.removeDoNotInstallOnPlatform(os);
                }
            } else if (e.getSource() == removePlatformsButton) {
                // Drops the selected platforms from both of the rule's lists rather than moving
                // them.
                for (int i = 0; i < installOnSelectedIndices.length; i++) {
                    String os = (String) installOnList.getItemAt(installOnSelectedIndices[i]);
                    PlatformChk p = (PlatformChk) rule;
                    p.removeInstallOnPlatform(os);
                }
                for (int i = 0; i < doNotInstallOnSelectedIndices.length; i++) {
                    String os = (String) doNotInstallOnList.getItemAt(doNotInstallOnSelectedIndices[i]);
                    PlatformChk p = (PlatformChk) rule;
                    p.removeDoNotInstallOnPlatform(os);
                }
            }
            reloadPlatformLists();
            // Both lists were just refilled, so the button states are recomputed with one
            // synthetic event per list; valueChanged reads only the source, so the index arguments
            // have no effect.
            valueChanged(new ListSelectionEvent(doNotInstallOnList, 0, installOnList.getItemCount(), false));
            valueChanged(new ListSelectionEvent(installOnList, 0, doNotInstallOnList.getItemCount(), false));
        }
        // Runs for every button, morePlatformsButton included.
        firePropertyChange(rule, null, null, null);
        firePropertyChange(rule, null, null, null);
    }

    public void refresh() {
        reloadPlatformLists();
    }

    /**
     * Clears both lists and refills them, in the rule's own order, from its two platform lists;
     * rule must hold a PlatformChk, or the cast or the first call fails.
     */
    private void reloadPlatformLists() {
        Enumeration e;
        doNotInstallOnList.removeAllItems();
        installOnList.removeAllItems();
        PlatformChk p = (PlatformChk) rule;
        for (e = p.getDoNotInstallOnPlatformList().elements(); e.hasMoreElements(); ) {
            doNotInstallOnList.addItem((String) e.nextElement());
        }
        p = (PlatformChk) rule;
        for (e = p.getInstallOnPlatformList().elements(); e.hasMoreElements(); ) {
            installOnList.addItem((String) e.nextElement());
        }
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, so the constructor's super call need not handle it.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException discoveredException) {
            throw new NoClassDefFoundError(discoveredException.getMessage());
        }
    }

    /**
     * Static entry that the inner dialog uses to reload the outer editor's lists.
     */
    public static void refreshPlatforms(RPlatformChk rpc) {
        rpc.reloadPlatformLists();
    }

    /**
     * Dialog for typing a platform to add to the install-on list; it shows itself at the end of
     * its constructor, so creating one opens it.
     */
    class PlatformDialog extends BaseDialog
            implements ActionListener {
        public GridBagPanel contentPanel;
        public TextInputField platformField;
        public PushButton thisPlatformButton;
        public PushButton cancelButton;
        public PushButton okButton;

        public PlatformDialog(Frame parent) {
            super(parent, Localizer.get("Designer.Customizer.RPlatformChk.addPlatforms"), true);
            contentPanel = new GridBagPanel();
            platformField = new TextInputField();
            thisPlatformButton = new PushButton(Localizer.get("Designer.Customizer.RPlatformChk.thisPlatform"));
            cancelButton = new PushButton(Localizer.get("Designer.Customizer.cancel"));
            okButton = new PushButton(Localizer.get("Designer.Customizer.ok"));
            thisPlatformButton.addActionListener(this);
            cancelButton.addActionListener(this);
            okButton.addActionListener(this);
            getContentPane().add(contentPanel);
            JPanel cancelOKPanel = new JPanel();
            cancelOKPanel.setLayout(new GridLayout(1, 2, 5, 0));
            cancelOKPanel.add(cancelButton);
            cancelOKPanel.add(okButton);
            TextLabel messageLabel = new TextLabel(Localizer.get("Designer.Customizer.RPlatformChk.enterPlatformToAdd"));
            contentPanel.add(messageLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
            // An empty label with vertical weight 1 takes the spare height and pushes the field
            // and buttons down in the fixed window.
            contentPanel.add(new JLabel(), 0, 1, 0, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 1.0);
            contentPanel.add(platformField, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
            contentPanel.add(thisPlatformButton, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0.0, 0.0);
            contentPanel.add(cancelOKPanel, 0, 3, 0, 1, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHEAST, 1.0, 0.0);
            // Fixed 400 by 150 size with no resizing; setVisible comes last so that every
            // component is in place before the dialog shows.
            setSize(400, 150);
            setResizable(false);
            setVisible(true);
        }

        /**
         * thisPlatformButton only fills the field with the current platform's name, to be
         * confirmed with OK. OK trims the text, so " abc " becomes "abc", adds it to the rule's
         * install-on list and reloads the outer lists; empty or blank text adds nothing. Both
         * Cancel and OK close and dispose the dialog.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == thisPlatformButton) {
                platformField.setText(PlatformInfo.currentPlatform);
            } else if (e.getSource() == cancelButton) {
                setVisible(false);
                dispose();
            } else if (e.getSource() == okButton || e.getSource() == platformField) {
                String newPlatform = platformField.getText().trim();
                if (!newPlatform.equals("")) {
                    PlatformChk p = (PlatformChk) RPlatformChk.this.rule;
                    p.addInstallOnPlatform(newPlatform);
                    refreshPlatforms(RPlatformChk.this);
                }
                setVisible(false);
                dispose();
            }
        }
    }
}
