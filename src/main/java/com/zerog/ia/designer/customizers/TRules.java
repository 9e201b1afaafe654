/*
 * Edits the installer's rule list and the message shown when a rule fails. createUI builds the
 * rule container and a text area, then layoutPanel places them in one titled group. a() fills both
 * from the object s() returns, and edits to the message area are sent back through
 * a(TaskFieldEvent).
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.TaskFonts;
import unnamed.TaskGridBagPanel;
import unnamed.TaskTextArea;
import unnamed.TaskLabel;
import unnamed.TaskStyler;
import unnamed.TaskGroupBorder;
import unnamed.TaskColors;
import unnamed.TaskPanelSettings;
import unnamed.TaskFieldListener;
import unnamed.ProjectRulesContainer;
import unnamed.TaskFieldEvent;
import unnamed.KeyedStrings;

public class TRules extends TaskCustomizer implements TaskFieldListener{
	private TaskLabel rulesLabel;
	private TaskLabel failMessageLabel;
	private TaskTextArea failMessageField;
	private ProjectRulesContainer rulesList;

	public TRules(ZGTaskButton b, DesignerHost host){
		super(b,host);
	}
	public void createUI(){
		f = TaskPanelSettings.plainSettings();
		setForeground(Color.black);
		setBackground(TaskColors.taskBackground);
		setFont(TaskFonts.taskFont);

		rulesLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TRules.followingRulesBeforeInstallation"));
		// The container gets this panel as its argument.
		rulesList  = new ProjectRulesContainer(this);
		failMessageLabel = new TaskLabel(KeyedStrings.getText("Designer.Customizer.TRules.messageForInstallerRuleFail"));
		failMessageField = new TaskTextArea("");
		failMessageField.addFieldTextListener(this);

		layoutPanel();
		TaskStyler.stylePanel(this);
	}
	private void layoutPanel (){
		int inset =10;
		TaskGridBagPanel panel = new TaskGridBagPanel();
		panel.setBackground (this.getBackground());
		panel.setBorder(BorderFactory.createTitledBorder(
			new TaskGroupBorder(),
			" "+KeyedStrings.getText("Designer.Customizer.TRules.installerRules")+" ",
			TitledBorder.LEFT,
			TitledBorder.TOP,
			TaskFonts.groupTitleFont));
		// Weights 2 and 3 split any extra height between the rule list and the message area in a 2
		// to 3 ratio. Both labels get none.
		panel.a(rulesLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, inset, 0, inset), GridBagConstraints.NORTHWEST, 1.d, 0.d);
		panel.a(rulesList, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(inset, inset, 0, inset), GridBagConstraints.NORTHWEST, 1.d, 2.d);
		panel.a(failMessageLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(inset, inset, 0, inset), GridBagConstraints.NORTHWEST, 1.d, 0.d);
		panel.a(failMessageField, 0, 3, 1, 1, GridBagConstraints.BOTH, new Insets(1, inset, inset, inset), GridBagConstraints.NORTHWEST, 1.d, 3.d);
		a(panel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(inset, inset, inset, inset), GridBagConstraints.NORTHWEST, 1.d, 1.d);
	}
	/**
	 * Both methods have empty bodies, so listeners passed to them are never registered.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {}
	public void removePropertyChangeListener(PropertyChangeListener p) {}
	public void a(){
		rulesList.showRulesOf(s());
		failMessageField.setText(s().getRulesFailedMessage());
	}
	/**
	 * Stores o in g, then a() refills both widgets.
	 */
	public void setObject(Object o){
		g = o;
		a();
	}
	/**
	 * Only the message area is listened to, and its current text is passed with g under
	 * "rulesFailedMessage".
	 */
	public void a(TaskFieldEvent e) {
		Component source = (Component)e.getSource();
		if(source == failMessageField){
			a(g, "rulesFailedMessage", null, failMessageField.currentText());
		}
	}
}
