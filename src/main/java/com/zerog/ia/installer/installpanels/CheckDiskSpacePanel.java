/*
 * Shows whether the install path has enough free disk space, using the CheckDiskSpace action for
 * every amount and yes/no answer. setupUI asks the action first; when space suffices it returns
 * false and the panel is skipped. Otherwise it builds a "ready" card and a "not enough" card in a
 * CardLayout and fills in the amounts through updateNotEnoughSpacePanel. panelIsDisplayed disables
 * Next and asks the action to recheck. showEnoughSpacePanel switches to the ready card and enables
 * Next. The enoughSpace flag, the two kept labels and builtPath are shared state between these
 * calls, so setupUI must run before any update or card switch.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.CheckDiskSpace;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.DecimalFormat;

import unnamed.BasePanel;
import unnamed.ComponentFactory;
import unnamed.GridBagPanel;
import unnamed.HeadingLabel;
import unnamed.WrappingLabel;

public class CheckDiskSpacePanel extends ZGInstallPanelProxy
{
    private static final Color errorColor = new Color(255, 30, 30);
    private static final Color successColor = new Color(40, 170, 40);
    private CheckDiskSpace diskSpaceAction;
    /**
     * Set true when the action reports enough space or when the user goes back.
     * updateNotEnoughSpacePanel reads it to decide whether to disable Next.
     */
    public boolean enoughSpace;
    private final String title;
    private final String warningText;
    /**
     * megsNeededFormat, megsFreeFormat and pleaseFreeFormat must each contain "XXX". If one does
     * not, lastIndexOf gives -1 and the substring calls in updateNotEnoughSpacePanel throw
     * StringIndexOutOfBoundsException.
     */
    private String megsNeededFormat;
    private String megsFreeFormat;
    private String installPath;
    private String pleaseFreeFormat;
    private final String pleaseFreeAltText;
    private final String otherwiseText;
    private final String readyText;
    private final String enoughMegsText;
    private final String proceedText;
    private WrappingLabel megsNeededLabel;
    private WrappingLabel pleaseFreeLabel;
    /**
     * panelsBuilt and builtPath together act as a cache key. The cards are built once per install
     * path.
     */
    private boolean panelsBuilt;
    private String builtPath;

    /**
     * Returns false to skip the panel when space already suffices. The cards are rebuilt only when
     * the install path changes, so a repeat visit otherwise just refreshes the amounts.
     */
    public boolean setupUI(CustomCodePanelProxy proxy)
    {
        this.installPath = this.diskSpaceAction.getInstallPath();
        if (this.diskSpaceAction.isEnoughDiskSpace())
        {
            this.enoughSpace = true;
            return false;
        }
        this.enoughSpace = false;
        // On the first call panelsBuilt is false, so the check stops there and the null builtPath
        // is never compared.
        if (!this.panelsBuilt || !this.installPath.equals(this.builtPath))
        {
            GridBagPanel enoughPanel = this.buildEnoughPanel();
            GridBagPanel notEnoughPanel = this.buildNotEnoughPanel();
            // Clearing the panel first keeps a rebuild for a new path from piling extra cards onto
            // the old ones.
            this.panel.removeAll();
            this.panel.setLayout(new CardLayout());
            this.panel.add(enoughPanel, "EnoughDiskSpacePanel");
            this.panel.add(notEnoughPanel, "NotEnoughDiskSpacePanel");
            this.panelsBuilt = true;
            this.builtPath = this.installPath;
        }
        // Runs even when the cards are reused, so the amounts shown always match the action's
        // current figures.
        this.updateNotEnoughSpacePanel();
        return true;
    }

    private GridBagPanel buildEnoughPanel()
    {
        Insets noInsets = new Insets(0, 0, 0, 0);
        GridBagPanel result = new GridBagPanel();
        // 1 and 0 are the values of Font.BOLD and Font.PLAIN.
        int fontStyle = ExternalPropertyLoader.isBoldFontEnabled() ? 1 : 0;
        HeadingLabel heading = ComponentFactory.createHeadingLabel(this.readyText);
        heading.setForeground(successColor);
        heading.setFont(new Font(this.panel.getFont().getName(), fontStyle, 16));
        // Paints two nested 3D rectangles in the background colour, an outer sunken one and an
        // inner raised one, to frame the labels.
        GridBagPanel framedPanel = new GridBagPanel()
        {
            public void paint(Graphics graphics)
            {
                super.paint(graphics);
                Dimension dimension = this.size();
                graphics.setColor(this.getBackground());
                graphics.draw3DRect(0, 0, dimension.width - 1, dimension.height - 1, false);
                graphics.draw3DRect(1, 1, dimension.width - 3, dimension.height - 3, true);
            }
        }
        ;
        WrappingLabel enoughLabel = new WrappingLabel(this.enoughMegsText);
        WrappingLabel proceedLabel = new WrappingLabel(this.proceedText + "  " + this.otherwiseText);
        Insets firstInsets = new Insets(30, 20, 0, 20);
        Insets secondInsets = new Insets(30, 20, 0, 20);
        framedPanel.addConstrained(enoughLabel, 0, 0, 1, 1, 0, firstInsets, 17, 0.0D, 0.0D);
        framedPanel.addConstrained(proceedLabel, 0, 2, 1, 1, 0, secondInsets, 17, 0.0D, 0.0D);
        BasePanel filler = new BasePanel();
        framedPanel.addConstrained(filler, 0, 10, 1, 1, 1, noInsets, 18, 1.0D, 1.0D);
        result.addConstrained((Component) heading, 0, 0, 1, 1, 0, noInsets, 17, 0.0D, 0.0D);
        result.addConstrained(framedPanel, 0, 1, 1, 1, 1, noInsets, 10, 1.0D, 1.0D);
        return result;
    }

    private GridBagPanel buildNotEnoughPanel()
    {
        Insets noInsets = new Insets(0, 0, 0, 0);
        GridBagPanel result = new GridBagPanel();
        int fontStyle = ExternalPropertyLoader.isBoldFontEnabled() ? 1 : 0;
        HeadingLabel heading = ComponentFactory.createHeadingLabel(this.warningText);
        heading.setForeground(errorColor);
        heading.setFont(new Font(this.panel.getFont().getName(), fontStyle, 16));
        GridBagPanel framedPanel = new GridBagPanel()
        {
            public void paint(Graphics graphics)
            {
                super.paint(graphics);
                Dimension dimension = this.size();
                graphics.setColor(this.getBackground());
                graphics.draw3DRect(0, 0, dimension.width - 1, dimension.height - 1, false);
                graphics.draw3DRect(1, 1, dimension.width - 3, dimension.height - 3, true);
            }
        }
        ;
        // Holds the unfilled format text only until setupUI calls updateNotEnoughSpacePanel. The
        // label is kept in a field so its text can change without a rebuild.
        this.megsNeededLabel = new WrappingLabel(this.megsNeededFormat + " " + this.megsFreeFormat);
        String shownPath = this.installPath;
        // long paths are shortened in the middle to about 50 characters
        if (shownPath.length() > 50)
        {
            int length = shownPath.length();
            // Example: a 70-character path gives cut 10. It keeps characters 0–24 and 45–69 around
            // "...", which makes 53 characters. A 71-character path keeps 25 and 26 characters,
            // which makes 54.
            int cut = (length - 50) / 2;
            shownPath = shownPath.substring(0, length / 2 - cut) + "..." + shownPath.substring(length / 2 + cut);
        }
        WrappingLabel pathLabel = new WrappingLabel(shownPath);
        pathLabel.setFont(new Font(this.panel.getFont().getName(), fontStyle, this.panel.getFont().getSize()));
        // pleaseFreeLabel is kept in a field so updateNotEnoughSpacePanel can replace its text.
        this.pleaseFreeLabel = new WrappingLabel(this.pleaseFreeFormat + "  " + this.otherwiseText);
        Insets topInsets = new Insets(30, 20, 0, 20);
        Insets freeInsets = new Insets(20, 20, 0, 20);
        Insets pathInsets = new Insets(0, 45, 0, 0);
        framedPanel.addConstrained(this.megsNeededLabel, 0, 0, 1, 1, 0, topInsets, 17, 0.0D, 0.0D);
        framedPanel.addConstrained(pathLabel, 0, 1, 1, 1, 0, pathInsets, 17, 0.0D, 0.0D);
        framedPanel.addConstrained(this.pleaseFreeLabel, 0, 2, 1, 3, 0, freeInsets, 17, 0.0D, 0.0D);
        BasePanel filler = new BasePanel();
        framedPanel.addConstrained(filler, 0, 10, 1, 1, 1, noInsets, 18, 1.0D, 1.0D);
        result.addConstrained((Component) heading, 0, 0, 1, 1, 0, noInsets, 17, 0.0D, 0.0D);
        result.addConstrained(framedPanel, 0, 1, 1, 1, 1, noInsets, 10, 1.0D, 1.0D);
        return result;
    }

    public void showEnoughSpacePanel()
    {
        // Next is re-enabled before the card switch. In this class, only this method enables Next.
        AAMgr.getInstance().setNextButtonEnabled(true);
        ((CardLayout)this.panel.getLayout()).show(this.panel, "EnoughDiskSpacePanel");
    }

    public void updateNotEnoughSpacePanel()
    {
        // Next is left alone when enoughSpace is true, for example after okToGoPrevious set it.
        if (!this.enoughSpace)
        {
            AAMgr.getInstance().setNextButtonEnabled(false);
        }
        // Always prints two decimals with the default locale's grouping. For example, 1234.5
        // becomes "1,234.50" in an English locale.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        double required = this.diskSpaceAction.getRequiredSpace();
        double free = this.diskSpaceAction.getFreeSpace(this.installPath);
        // Example: required 500 and free 120.25 give missing 379.75. That figure goes into
        // pleaseFreeFormat.
        double missing = required - free;
        // each format holds an XXX placeholder that is replaced by the amount
        String spaceText = this.megsNeededFormat.substring(0, this.megsNeededFormat.lastIndexOf("XXX")) + format.format(required) + this.megsNeededFormat.substring(this.megsNeededFormat.lastIndexOf("XXX") + 3) + " " + this.megsFreeFormat.substring(0, this.megsFreeFormat.lastIndexOf("XXX")) + format.format(free) + this.megsFreeFormat.substring(this.megsFreeFormat.lastIndexOf("XXX") + 3);
        String freeUpText;
        // A shortfall under one unit, such as required 500 and free 499.5 (missing 0.5), shows the
        // fixed alternative text instead of a number. This includes zero or negative values.
        if (missing < 1.0D)
        {
            freeUpText = this.pleaseFreeAltText;
        }
        else
        {
            freeUpText = this.pleaseFreeFormat.substring(0, this.pleaseFreeFormat.lastIndexOf("XXX")) + format.format(missing) + this.pleaseFreeFormat.substring(this.pleaseFreeFormat.lastIndexOf("XXX") + 3);
        }
        this.megsNeededLabel.updateText(spaceText);
        // otherwiseText is appended with the same two spaces used when the label was built.
        this.pleaseFreeLabel.updateText(freeUpText + "  " + this.otherwiseText);
        ((CardLayout)this.panel.getLayout()).show(this.panel, "NotEnoughDiskSpacePanel");
    }

    /**
     * All texts are looked up once, here. The cast fails with ClassCastException if the action is
     * not a CheckDiskSpace.
     */
    public CheckDiskSpacePanel(InstallPanelAction action)
    {
        super(action);
        this.enoughSpace = false;
        this.title = getLocalizedString("CheckDiskSpace.title");
        this.warningText = getLocalizedString("CheckDiskSpace.warning");
        this.megsNeededFormat = getLocalizedString("CheckDiskSpace.megsNeeded");
        this.megsFreeFormat = getLocalizedString("CheckDiskSpace.megsFree");
        // Stays empty until setupUI reads the path from the action.
        this.installPath = "";
        this.pleaseFreeFormat = getLocalizedString("CheckDiskSpace.pleaseFree");
        this.pleaseFreeAltText = getLocalizedString("CheckDiskSpace.pleaseFreeAlt");
        this.otherwiseText = getLocalizedString("CheckDiskSpace.otherwise");
        this.readyText = getLocalizedString("CheckDiskSpace.ready");
        this.enoughMegsText = getLocalizedString("CheckDiskSpace.enoughMegs");
        this.proceedText = getLocalizedString("CheckDiskSpace.proceed");
        this.panelsBuilt = false;
        this.diskSpaceAction = (CheckDiskSpace) action;
    }

    public void panelIsDisplayed()
    {
        // Next is disabled while the action rechecks. In this class, only showEnoughSpacePanel
        // enables it again.
        AAMgr.getInstance().setNextButtonEnabled(false);
        this.diskSpaceAction.recheckDiskSpace();
    }

    public boolean okToContinue()
    {
        // The action is asked again here, so space freed while the panel was open is counted. On
        // failure the amounts are refreshed and the panel stays.
        if (this.diskSpaceAction.isEnoughDiskSpace())
        {
            this.enoughSpace = true;
            return true;
        }
        this.updateNotEnoughSpacePanel();
        return false;
    }

    /**
     * Going back is always allowed. It marks enoughSpace true until setupUI resets it on the next
     * visit.
     */
    public boolean okToGoPrevious()
    {
        this.enoughSpace = true;
        return true;
    }

    /**
     * The title comes from the constructor and never changes.
     */
    public String getTitleProxy()
    {
        return this.title;
    }
}
