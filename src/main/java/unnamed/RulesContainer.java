/*
 * A Swing panel that lists the rules attached to an install piece and lets the user add them,
 * remove them and switch between AND and OR logic. setInstallPiece stores the piece and calls
 * updateRules, which refills the list and the logic toggle and then selects the first rule through
 * selectRule. Selecting a rule shows a card for it in the card panel. Adding a rule goes through a
 * chooser dialog and then addRuleOfClass, which creates the rule by reflection. Adding, removing
 * and toggling all write back to the piece, and add and remove also notify the installer's
 * PropertyChangeManager.
 */
package unnamed;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.RNone;
import com.zerog.ia.designer.customizers.RuleDashboard;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Panel in which the rules of an install piece are listed and edited.
 *
 */
public class RulesContainer extends CustomizerPanel implements ActionListener, ListSelectionListener{

    /**
     * Holds the "NoRule" card, plus a card named after each rule class that has been shown.
     */
    private SimplePanel cardPanel;
    private SimplePanel buttonPanel;
    private JComponent logicPanel;
    private ActionButton addRuleButton;
    private ActionButton removeRuleButton;
    private OptionToggle logicToggle;

    private static final String orLabel = 
        LocalizedStrings.get("Designer.Customizer.RulesContainer.or");
    private static final String andLabel = 
        LocalizedStrings.get("Designer.Customizer.RulesContainer.and");

    private TextLabel frontLabel;
    private TextLabel backLabel;
    private PanelCardLayout cardLayout;

    // The component hosting this panel
    private JComponent target;

    // Target view of the hosting TaskCustomizer, repainted after changes
    private Container parentContainer;

    // Current install piece
    private InstallPiece installPiece;

    // List of the current piece's rules
    private ItemListBox ruleList;

    public RulesContainer(JComponent target) {

	this.target = target;
	// When the target is not a TaskCustomizer, parentContainer stays null and every later repaint
	// is skipped.
	if (target instanceof TaskCustomizer) {

	    this.parentContainer = ((TaskCustomizer)target).getTargetView();
	}
	// Order matters: layoutComponents and addListeners use the fields that initComponents creates,
	// so calling them first would throw a NullPointerException.
	initComponents();
	layoutComponents();
	addListeners();
        ComponentStyler.apply(this);
    }


    private void initComponents() {

	setForeground(Color.black);
	setBackground(target.getBackground());
	setFont(DesignerFonts.panelFont);

	// Initialize the ruleCardPanel
	createCardPanel();
	cardPanel.add("NoRule", new RNone());
	cardLayout.show(cardPanel, "NoRule");
	// Once the cached preferred size is at least 20 high, its height stays fixed and only its
	// width follows the superclass. getSize keeps that height but takes the component's real
	// width.
	ruleList = new ItemListBox() {
                public Dimension cachedSize ;
                public Dimension getPreferredSize() {
                    Dimension minS=super.getPreferredSize();
                    if(cachedSize==null || cachedSize.height<20) cachedSize=minS;
                    else cachedSize.width=minS.width;
                    
                    return cachedSize;
                }
                public Dimension getSize() { 
                    Dimension minS=getPreferredSize();
                    // minS is the cachedSize object itself, so this changes its width until the
                    // next getPreferredSize call resets it.
                    if (minS!=null) minS.width=super.getSize().width;
                    return minS;
                }
		public Dimension getMinimumSize()        { return getPreferredSize();     }
	    }
	    ;
	ruleList.setFont(DesignerFonts.controlFont);
	ruleList.setVisibleRows(4);
	buttonPanel = createButtonPanel();
	logicPanel = createLogicPanel();
	// The buttons and toggle stay disabled until setInstallPiece receives a real InstallPiece.
	setButtonsEnabled(false);
    }


    private void layoutComponents() {
        int y=0;
        // y goes up by one per call, so the logic panel, rule list, buttons and card panel stack
        // in rows 0 to 3.
        addConstrained(logicPanel,0,y++,0,1,2,new Insets(0,1,0,5),10,1,0);
	addConstrained(ruleList,0,y++,0,1,2,new Insets(1,1,0,2),10,1,0);
	addConstrained(buttonPanel,0,y++,0,1,2,new Insets(4,3,0,3),10,1,0);
	addConstrained(cardPanel,0,y++,0,0,1,new Insets(2,1,0,1),10,1,1);
    }

    private void addListeners() {
	ruleList.addListSelectionListener(this);
	addRuleButton.addActionListener(this);
	removeRuleButton.addActionListener(this);
	logicToggle.addActionListener(this);
    }


    private SimplePanel createButtonPanel() {

	SimplePanel panel = new SimplePanel();
	addRuleButton = new ActionButton(LocalizedStrings.get("Designer.Customizer.RulesContainer.addRule"));
	removeRuleButton =
	    new ActionButton(LocalizedStrings.get("Designer.Customizer.RulesContainer.removeRule"));
	// One row with two equal columns and a 5-pixel horizontal gap.
	panel.setLayout(new GridLayout(1,2,5,0));
	panel.setFont(DesignerFonts.controlFont);
	panel.add(addRuleButton);
	panel.add(removeRuleButton);
	return(panel);
    }


    private JComponent createLogicPanel() {

	GridBagPanel panel = new GridBagPanel();
	frontLabel = new TextLabel(LocalizedStrings.get("Designer.Customizer.RulesContainer.rulesLogicFront") + " ");
	backLabel = new TextLabel(" " + LocalizedStrings.get("Designer.Customizer.RulesContainer.rulesLogicBack"));

	// The and label is listed first. actionPerformed tells the two options apart by comparing the
	// selected string with andLabel.
	String labels[] = { andLabel, orLabel };
	logicToggle = new OptionToggle(labels);

	panel.setFont(DesignerFonts.controlFont);
	panel.addCell(frontLabel, 0,0,1,0,0,new Insets(0,0,0,0),16,0,1); 
	panel.addCell(logicToggle,1,0,1,0,0,new Insets(0,3,0,0),16,0,1); 
	panel.addCell(backLabel,2,0,0,0,0,new Insets(0,3,0,0),16,1,1);
	return(panel);
    }


    private void createCardPanel() {

	cardPanel = new SimplePanel();
	cardPanel.setLayout(cardLayout = new PanelCardLayout());
    }


    private void setButtonsEnabled(boolean enabled) {

	addRuleButton.setEnabled(enabled);
	removeRuleButton.setEnabled(enabled);
	logicToggle.setEnabled(enabled);
    }



    private RuleDashboard createDashboard(Class ruleClass) {

	// The provider's customizer is cast to RuleDashboard. A null result is handled in
	// showSelectedRuleDashboard.
	return ((RuleDashboard) (DesignerClassProvider.getInstance()).getCustomizer(this, ruleClass));
    }


    public void setInstallPiece(Object newPiece) {

	if (newPiece==null || !(newPiece instanceof InstallPiece) ||
	    (newPiece instanceof GhostDirectory)) {
	    newPiece = new FileAction() {};
	    setButtonsEnabled(false);
	} else {
	    setButtonsEnabled(true);
	}
	installPiece = (InstallPiece) newPiece;
	updateRules();
    }


    public void updateRules() {

	// getRules may return null, in which case the list is simply left empty.
	Enumeration rulesEnum = installPiece.getRules();

	// Clear the list if it was already filled.
	if (ruleList.getItemCount() != 0) {
	    ruleList.removeAllItems();
	}

	// Fill up the list with the piece's rules, then select the first one.
	Rule rule;
	if (rulesEnum != null) {
	    while (rulesEnum.hasMoreElements()){
		rule = (Rule)rulesEnum.nextElement();
		ruleList.addItem(rule);
	    }
	}
	// The toggle takes its value from the piece's stored flag, not from the toggle's previous
	// state.
	if (installPiece.getLogically_AND_Rules()) {
	    logicToggle.selectItem(andLabel);
	} else {
	    logicToggle.selectItem(orLabel);
	}
	// With an empty list, selectRule clamps 0 to -1, selects nothing and shows the NoRule card.
	selectRule(0);
    }


    private void showChooseRuleDialog() {
        RuleChooserDialog dlg = new RuleChooserDialog(
				    FrameLocator.getFrame(this),
				    LocalizedStrings.get("Designer.Customizer.RulesContainer.chooseRule"), 
                                    DesignerClassProvider.getInstance().ruleClasses,
				    installPiece);
	dlg.setVisible(true);
	// A rule is added only when the dialog was accepted with a non-null class name. The repaint
	// below runs either way.
	if (dlg.accepted) {
	    String selected = dlg.selectedClassName;
	    if (selected != null) {
		addRuleOfClass(selected);
	    }
	}

	if (parentContainer != null) {
	    parentContainer.repaint();
	}
    }

	
    private void removeSelectedRule() {
	int index;
	
	// The index is read before removal, so the rule that moves into that slot gets selected. For
	// example, removing index 2 of three rules leads to selectRule(2), which clamps to 1, the new
	// last rule.
	index = ruleList.getSelectedIndex();
	Rule rule = (Rule)ruleList.getSelectedValue();
	installPiece.removeRule(rule);
	((PropertyChangeManager)installPiece.getInstaller().getPropertyChangeManager()).propertyChange(
                              new PropertyChangeEvent(installPiece, null, null, null));
	ruleList.removeItem(rule);
	selectRule(index);
	if (parentContainer != null) {
	    parentContainer.repaint();
	}
    }


    public void selectRule(int index) {
        // Out-of-range indexes clamp to the last item. On an empty list this gives -1, so nothing
        // is selected and only the dashboard update runs.
        if (index >= ruleList.getItemCount()) {
            index = ruleList.getItemCount() - 1;
        }
        if (index > -1) {
            ruleList.selectIndex(index);
        }
        showSelectedRuleDashboard();
    }


    public Rule getSelectedRule() {
        return (Rule) ruleList.getSelectedValue();
    }


    // Shows the dashboard for the selected rule, or the empty card
    public void showSelectedRuleDashboard() {

	// With no selection there is nothing to remove, so the remove button is disabled along with
	// showing the empty card.
	if ((ruleList.getSelectedValue()) == null || (ruleList.getItemCount() == 0)) {
	    cardLayout.show(cardPanel, "NoRule");
	    removeRuleButton.setEnabled(false);
	    return;
	}

	Rule rule = (Rule) ruleList.getSelectedValue();
	// The dashboard for the rule's class (one is kept for each class) is added as the card named
	// after that class, then shown.
	RuleDashboard dashboard = createDashboard(rule.getClass());
	if (dashboard == null) {
	    // No editor for this rule's class: the empty card shows, and the rule can still be removed.
	    cardLayout.show(cardPanel, "NoRule");
	    removeRuleButton.setEnabled(true);
	    return;
	}
	dashboard.setObject(rule);
	// The card is added again on every selection and then shown by class name. The dashboard is
	// bound to the selected rule just before this.
	cardPanel.add(rule.getClass().getName(), (Component) dashboard);
        ComponentStyler.apply(cardPanel);
	cardLayout.show(cardPanel, rule.getClass().getName());
	removeRuleButton.setEnabled(true);
    }



    public void selectLastRule() {

	selectRule(ruleList.getItemCount() - 1);
    }


    public void addRuleOfClass(String className) {

	try {
	    // The rule class needs a public no-argument constructor. Any failure is printed and the
	    // method returns without selecting a new rule.
	    Class ruleClass = Class.forName(className);
	    Rule rule =(Rule)ruleClass.newInstance();
	    installPiece.addRule(rule);
	    ((PropertyChangeManager) installPiece.getInstaller().getPropertyChangeManager()).propertyChange(
								     new PropertyChangeEvent(installPiece, null, null, null));
	    ruleList.addItem(rule);
	    // The new rule was appended, so selecting the last index selects it and shows its
	    // dashboard.
	    selectLastRule();
    	}catch(java.lang.InstantiationException e) {
    	    e.printStackTrace();
    	}catch(java.lang.ClassNotFoundException f) {
    	    f.printStackTrace();
    	}catch (IllegalAccessException f) {
    	    f.printStackTrace();
	} catch (Throwable t) {
	    
	    t.printStackTrace();
	}
    }


    // The add button brings up a dialog, the remove button removes the
    // selected rule and the toggle switches between AND and OR logic.
    public void actionPerformed(ActionEvent e) {

	Component source = (Component) e.getSource();

	if (source == addRuleButton) {
	    showChooseRuleDialog();
	} else if (source == removeRuleButton) {
	    removeSelectedRule();
	} else if (source == logicToggle) {
	    // Picks AND when the toggle shows the and label and OR otherwise.
	    installPiece.setLogically_AND_Rules(andLabel.equals(logicToggle.getSelectedString()));
	}
	// After any of these actions, the host's edit menu is enabled only while the list holds at
	// least one rule, and only when the frame is a DesignerHost.
	Frame frame = FrameLocator.getFrame(this);
	if (frame instanceof DesignerHost) {
            ((DesignerHost)frame).enableEditMenu(ruleList.getItemCount() != 0);
        }
    }


    public void valueChanged(ListSelectionEvent e) {

	// Each list selection change updates the card panel and the remove button's state.
	showSelectedRuleDashboard();
    }
}
