/*
 * Edits a locale-check rule. A list shows each locale available for building, and the locales
 * stored in the rule are shown as selected. refresh fills the list and availableLocales together,
 * so one index names the same Locale in both. actionPerformed maps the selected indexes back
 * through that vector and sends them to the rule as "locales".
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.rules.LocaleChk;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import unnamed.ClassTitles;
import unnamed.Layouts;
import unnamed.Messages;
import unnamed.SelectionList;
import unnamed.TextLabel;

public class RLocaleChk extends RuleDashboard implements ActionListener{
  public SelectionList localeList = new SelectionList();
  /**
   * Holds the Locale objects in list order, because the list itself only holds display names.
   */
  public Vector availableLocales = new Vector();

  public static Class ruleClass;

  //Constructor
  public RLocaleChk(){
	// Loads the LocaleChk class once, caches it in ruleClass and uses it to look up the title.
	super(ClassTitles.get(ruleClass == null ?  (ruleClass = class$("com.zerog.ia.installer.rules.LocaleChk")) : ruleClass));
	localeList = new SelectionList();
	localeList.setSelectionMode(2);
	TextLabel mustbeHD =new TextLabel(Messages.get("Designer.Customizer.RFileModificationCheck.installOnlyIfLanguage"));
	final int hOffset = 10;
	final int vOffset = 5;
	(contentPanel).addComponent(mustbeHD,0,0,1,1,GridBagConstraints.NONE,new Insets(vOffset*3/5,hOffset*1,0,hOffset*1),GridBagConstraints.WEST, 1,0);
	(contentPanel).addComponent(localeList,0,1,1,1,GridBagConstraints.BOTH, new Insets(vOffset*1/5,hOffset*1,hOffset*1,hOffset*1),GridBagConstraints.WEST, 1,1);
	localeList.addActionListener(this);
	Layouts.finish(contentPanel);
  }

  public void actionPerformed(ActionEvent ae) {
	Vector selectedLocales = new Vector();
	int[] selectedIndexes = localeList.getSelectedIndexes();
	for (int i = 0; i < selectedIndexes.length; i++){
		// Stores the toString form of the locale, such as "en_US", not the display name shown in
		// the list.
		String currLocale = ((Locale) availableLocales.elementAt(selectedIndexes[i])).toString();
		selectedLocales.addElement(currLocale);
	}
	sendToObject(object,"locales", null, selectedLocales);
  }
  
  public void refresh(){
	localeList.clearItems();
	// Cleared with the list so that their indexes stay aligned.
	availableLocales.removeAllElements();
	
	Vector v = ExternalPropertySaver.localesAvailableForBuilding();
	// The array is sized to the rule's stored locale count. Only entries matched by an available
	// locale are filled, so the array is trimmed to those before use.
	int[] selectedIndexes = new int[((LocaleChk)object).getLocales().size()];
	int j  = 0;
	for (int i = 0; i < v.size(); i++){
		Locale currLocale = (Locale) v.elementAt(i);
		localeList.addItem(currLocale.getDisplayName());
		availableLocales.addElement(currLocale);
		// Matches on toString forms, so a stored locale that is not available for building gets no
		// selection.
		if (((LocaleChk)object).getLocales().contains(currLocale.toString())){
			selectedIndexes[j++] = i;
		}
	}
	localeList.setSelectedIndexes(java.util.Arrays.copyOf(selectedIndexes, j));
  }

  public static Class class$(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		// Rethrows the checked exception as an unchecked Error, so callers do not have to catch
		// it.
		throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
