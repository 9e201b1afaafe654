/*
 * Builds the installer settings screen as a set of tabs: createUI creates one sub-customizer per
 * tab, each owning its own ZGTaskButton, and then layoutTabs registers every sub-customizer that
 * was created as a card keyed by its button text, with the button placed in a vertical tab bar.
 * Clicking a tab goes through actionPerformed, which refreshes the chosen card's data when needed
 * and then shows that card. setObject hands the same Installer to each sub-customizer and
 * refreshes whichever card is visible. findCustomizer maps a customizer class to its instance
 * using lazily cached Class objects. createUI must run before setObject, showProjInfo or painting,
 * because those use fields that it fills in.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;

import unnamed.ZeroGButtonStyle;
import unnamed.ZeroGCardLayout;
import unnamed.ZeroGColors;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGImageSet;
import unnamed.ZeroGLookAndFeel;
import unnamed.ZeroGPanel;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGResources;
import unnamed.ZeroGTabPanel;

public class TInstaller extends TaskCustomizer implements ActionListener
{
	/**
	 * Vertical strip holding one task button per created card; paintComponent draws its top and
	 * bottom border lines from its bounds.
	 */
	private ZeroGPanel tabBar;
	private ZeroGPanel cardPanel;

	private ZeroGCardLayout cardLayout;

	private TProjInfo projInfoCustomizer;
	private TFileSettings fileSettingsCustomizer;
	private TInstallerInfo installerInfoCustomizer;
	private TPlatforms platformsCustomizer;
	private TMacOSX macOSXCustomizer;
	private TLanguageKit languageKitCustomizer;
	private TRules rulesCustomizer;
	private TInstallerSettings installerSettingsCustomizer;
	private TOperation operationCustomizer;
	/**
	 * Holds the text of the last button whose card was shown; it starts empty until a tab is
	 * clicked or showProjInfo runs.
	 */
	private String currentCard = "";

	public TInstaller(ZGTaskButton zgTaskButton, DesignerHost designerHost)
	{
		super(zgTaskButton, designerHost);
	}

	public void createUI()
	{
		this.setBackground(ZeroGColors.panelBackground);
		cardPanel = new ZeroGPanel();
		cardLayout = new ZeroGCardLayout();

		// One image set is shared by every tab button; tabDownMid and tabOverMid each appear twice
		// among the five paths.
		ZeroGImageSet tabImageManager = new ZeroGImageSet(getImagePath() +
				"tabOverMid.png", getImagePath() + "tabDownMid.png", getImagePath() + "tabUpMid.png", getImagePath() + "tabDownMid.png", getImagePath() + "tabOverMid.png");
		ZeroGButtonStyle buttonStyle = new ZeroGButtonStyle();

		ZGTaskButton zgTaskButton = new ZGTaskButton(
				ZeroGResources.getString("Designer.Customizer.TInstaller.info"), tabImageManager, buttonStyle);
		zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
		zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
		projInfoCustomizer = new TProjInfo(zgTaskButton, this.host);
		projInfoCustomizer.createUI();
		// Each time the project info card becomes visible, the host's edit menu is disabled;
		// nothing in this class turns it back on.
		projInfoCustomizer.addComponentListener(
				new ComponentAdapter()
				{
					public void componentShown(ComponentEvent e)
					{
						host.disableEditMenu();
					}
				});

		zgTaskButton = new ZGTaskButton(
				ZeroGResources.getString("Designer.Customizer.TInstaller.fileSettings"), tabImageManager, buttonStyle);
		zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
		zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
		fileSettingsCustomizer = new TFileSettings(zgTaskButton, this.host);
		fileSettingsCustomizer.createUI();

		zgTaskButton = new ZGTaskButton(
				ZeroGResources.getString("Designer.Customizer.TInstaller.description"), tabImageManager, buttonStyle);
		zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
		zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
		installerInfoCustomizer = new TInstallerInfo(zgTaskButton, this.host);
		installerInfoCustomizer.createUI();

		// Exactly one of the macOS X and platforms customizers is created, depending on feature
		// 17; the other field stays null and its tab is skipped in layoutTabs.
		if(ZeroGFeatures.isEnabled(17))
		{
			zgTaskButton = new ZGTaskButton(
					ZeroGResources.getString("Designer.Customizer.TInstaller.defaults"), tabImageManager, buttonStyle);
			zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
			zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
			macOSXCustomizer = new TMacOSX(zgTaskButton, this.host);
			macOSXCustomizer.createUI();
		}
		else
		{
			zgTaskButton = new ZGTaskButton(
					ZeroGResources.getString("Designer.Customizer.TInstaller.platforms"), tabImageManager, buttonStyle);
			zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
			zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
			platformsCustomizer = new TPlatforms(zgTaskButton, this.host);
			platformsCustomizer.createUI();
		}

		// Without the LOCALES feature, languageKitCustomizer stays null, so it gets no tab and
		// findCustomizer returns null for TLanguageKit.
		if(ZeroGFeatures.isEnabled(ZeroGFeatures.LOCALES))
		{
			zgTaskButton = new ZGTaskButton(
					ZeroGResources.getString("Designer.Customizer.TInstaller.locales"), tabImageManager, buttonStyle);
			zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
			zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
			languageKitCustomizer = new TLanguageKit(zgTaskButton, this.host);
			languageKitCustomizer.createUI();
		}

		zgTaskButton = new ZGTaskButton(
				ZeroGResources.getString("Designer.Customizer.rules"), tabImageManager, buttonStyle);
		zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
		zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
		rulesCustomizer = new TRules(zgTaskButton, this.host);
		rulesCustomizer.createUI();

		// The settings tab exists only when feature 17 is off. With 17 on and LOCALES on there are
		// 7 tabs: info, description, file settings, defaults, locales, rules, java. With 17 off
		// and LOCALES on there are 8.
		if(!ZeroGFeatures.isEnabled(17))
		{
			zgTaskButton = new ZGTaskButton(
					ZeroGResources.getString("Designer.Customizer.TInstaller.config"), tabImageManager, buttonStyle);
			zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
			zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
			installerSettingsCustomizer = new TInstallerSettings(zgTaskButton, this.host);
			installerSettingsCustomizer.createUI();
		}

		zgTaskButton = new ZGTaskButton(
				ZeroGResources.getString("Designer.Customizer.TInstaller.java"), tabImageManager, buttonStyle);
		zgTaskButton.selectedColor = ZeroGLookAndFeel.getTabSelectedColor();
		zgTaskButton.setSelectedColor(ZeroGLookAndFeel.getTabColor());
		operationCustomizer = new TOperation(zgTaskButton, this.host);
		operationCustomizer.createUI();

		// Tabs are laid out only after all customizers exist, because layoutTabs decides which
		// tabs to add by checking each field for null.
		this.layoutTabs();
	}

	/**
	 * Adds the cards in a fixed order, which sets the tab order: project info, installer info,
	 * file settings, macOS X or platforms, locales, rules, settings, operation. This differs from
	 * the order of creation in createUI. Each card's name is its button's text, which is the key
	 * later passed to cardLayout.show.
	 */
	private void layoutTabs()
	{
		cardPanel.setLayout(cardLayout);
		tabBar = new ZeroGTabPanel();

		if(projInfoCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) projInfoCustomizer).taskButton.getText(), projInfoCustomizer);
			((TaskCustomizer) projInfoCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) projInfoCustomizer).taskButton);
			((TaskCustomizer) projInfoCustomizer).taskButton.setSelected(true);
		}

		if(installerInfoCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) installerInfoCustomizer).taskButton.getText(), installerInfoCustomizer);
			((TaskCustomizer) installerInfoCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) installerInfoCustomizer).taskButton);
		}

		if(fileSettingsCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) fileSettingsCustomizer).taskButton.getText(), fileSettingsCustomizer);
			((TaskCustomizer) fileSettingsCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) fileSettingsCustomizer).taskButton);
		}

		if(macOSXCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) macOSXCustomizer).taskButton.getText(), macOSXCustomizer);
			((TaskCustomizer) macOSXCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) macOSXCustomizer).taskButton);
		}

		if(platformsCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) platformsCustomizer).taskButton.getText(), platformsCustomizer);
			((TaskCustomizer) platformsCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) platformsCustomizer).taskButton);
		}

		if(languageKitCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) languageKitCustomizer).taskButton.getText(), languageKitCustomizer);
			((TaskCustomizer) languageKitCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) languageKitCustomizer).taskButton);
		}

		if(rulesCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) rulesCustomizer).taskButton.getText(), rulesCustomizer);
			((TaskCustomizer) rulesCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) rulesCustomizer).taskButton);
		}

		if(installerSettingsCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) installerSettingsCustomizer).taskButton.getText(), installerSettingsCustomizer);
			((TaskCustomizer) installerSettingsCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) installerSettingsCustomizer).taskButton);
		}

		if(operationCustomizer != null)
		{
			cardPanel.add(((TaskCustomizer) operationCustomizer).taskButton.getText(), operationCustomizer);
			((TaskCustomizer) operationCustomizer).taskButton.addActionListener(this);
			tabBar.add(((TaskCustomizer) operationCustomizer).taskButton);
		}

		// The tab bar is inset 42 pixels from the top and 3 from the left; the card panel below is
		// inset 12 pixels from the top.
		this.addGridComponent(tabBar, 0, 0, 1, 1, 0, new Insets(42, 3, 0, 0), 11, 0.0D, 1.0D);
		this.addGridComponent(cardPanel, 1, 0, 1, 1, 1, new Insets(12, 0, 0, 0), 10, 1.0D, 1.0D);
	}

	/**
	 * This listener is registered only on the task buttons in layoutTabs, so the source is always
	 * one of those buttons and the cast to ZGTaskButton holds. The card's data is reloaded before
	 * the card is shown, and only for the platforms, installer info and project info tabs; other
	 * tabs are shown as they are.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source = actionEvent.getSource();

		if(platformsCustomizer != null && source == ((TaskCustomizer) platformsCustomizer).taskButton)
			platformsCustomizer.refreshPlatforms();
		else if(installerInfoCustomizer != null && source == ((TaskCustomizer) installerInfoCustomizer).taskButton)
			installerInfoCustomizer.updateFieldsFromData();
		else if(projInfoCustomizer != null && source == ((TaskCustomizer) projInfoCustomizer).taskButton)
			projInfoCustomizer.loadProjectInfo();
		// The button text is the card name used in layoutTabs, so this shows the clicked tab's
		// card.
		cardLayout.show(cardPanel, ((ZGTaskButton) source).getText());
		currentCard = ((ZGTaskButton) source).getText();
	}

	/**
	 * Matches by class identity against each tab's type and returns the instance held in the
	 * field. The instance is null when that tab was not created, for example TMacOSX.class while
	 * feature 17 is off, or before createUI has run. A null or unknown class also returns null.
	 */
	public TaskCustomizer findCustomizer(Class clazz)
	{
		if(clazz == null)
			return null;

		// On first use, each Class is resolved by name and stored in its static field; later calls
		// compare against the cached value.
		if(clazz == (projInfoClass == null ?
				(projInfoClass = classForName("com.zerog.ia.designer.customizers.TProjInfo")) : projInfoClass))
		{
			return projInfoCustomizer;
		}

		else if(clazz == (installerInfoClass == null ?
				(installerInfoClass = classForName("com.zerog.ia.designer.customizers.TInstallerInfo")) : installerInfoClass))
		{
			return installerInfoCustomizer;
		}

		else if(clazz == (macOSXClass == null ?
				(macOSXClass = classForName("com.zerog.ia.designer.customizers.TMacOSX")) : macOSXClass))
		{
			return macOSXCustomizer;
		}

		else if(clazz == (platformsClass == null ?
				(platformsClass = classForName("com.zerog.ia.designer.customizers.TPlatforms")) : platformsClass))
		{
			return platformsCustomizer;
		}

		else if(clazz == (languageKitClass == null ?
				(languageKitClass = classForName("com.zerog.ia.designer.customizers.TLanguageKit")) : languageKitClass))
		{
			return languageKitCustomizer;
		}

		else if(clazz == (rulesClass == null ?
				(rulesClass = classForName("com.zerog.ia.designer.customizers.TRules")) : rulesClass))
		{
			return rulesCustomizer;
		}

		else if(clazz == (installerSettingsClass == null ?
				(installerSettingsClass = classForName("com.zerog.ia.designer.customizers.TInstallerSettings")) : installerSettingsClass))
		{
			return installerSettingsCustomizer;
		}

		else if(clazz == (operationClass == null ?
				(operationClass = classForName("com.zerog.ia.designer.customizers.TOperation")) : operationClass))
		{
			return operationCustomizer;
		}

		else if(clazz == (fileSettingsClass == null ?
				(fileSettingsClass = classForName("com.zerog.ia.designer.customizers.TFileSettings")) : fileSettingsClass))
		{
			return fileSettingsCustomizer;
		}

		return (TaskCustomizer) null;
	}

	public void setObject(Object obj)
	{
		// super.setObject must run first, because getInstaller reads the object it stores.
		super.setObject(obj);
		Installer installer = this.getInstaller();
		// operationCustomizer is dereferenced without a null check, so createUI must have run
		// before this call.
		operationCustomizer.setObject(installer);

		if(projInfoCustomizer != null)
			projInfoCustomizer.setObject(installer);
		if(installerInfoCustomizer != null)
			installerInfoCustomizer.setObject(installer);
		if(macOSXCustomizer != null)
			macOSXCustomizer.setObject(installer);
		if(platformsCustomizer != null)
			platformsCustomizer.setObject(installer);
		if(languageKitCustomizer != null)
			languageKitCustomizer.setObject(installer);
		if(rulesCustomizer != null)
			rulesCustomizer.setObject(installer);
		if(installerSettingsCustomizer != null)
			installerSettingsCustomizer.setObject(installer);
		if(operationCustomizer != null)
			operationCustomizer.setObject(installer);
		if(fileSettingsCustomizer != null)
			fileSettingsCustomizer.setObject(installer);

		// After all tabs have the new installer, only the visible card among platforms, installer
		// info and project info reloads its fields.
		this.refreshActive();
	}

	/**
	 * Property change listeners passed to this customizer are ignored; adding or removing one has
	 * no effect here.
	 */
	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	/**
	 * Refreshes at most one card: the platforms card if visible, otherwise the installer info card
	 * if visible, otherwise the project info card if visible.
	 */
	public void refreshActive()
	{
		if(platformsCustomizer != null && platformsCustomizer.isVisible())
			platformsCustomizer.refreshPlatforms();
		else if(installerInfoCustomizer != null && installerInfoCustomizer.isVisible())
			installerInfoCustomizer.updateFieldsFromData();
		else if(projInfoCustomizer != null && projInfoCustomizer.isVisible())
			projInfoCustomizer.loadProjectInfo();
	}

	/**
	 * Switches to the project info card and marks its button selected. It requires createUI to
	 * have run, since projInfoCustomizer is used without a null check. The platforms selection is
	 * reset only when that tab exists.
	 */
	public void showProjInfo()
	{
		((TaskCustomizer) projInfoCustomizer).taskButton.setSelected(true);
		if(platformsCustomizer != null)
			platformsCustomizer.resetSelection();
		cardLayout.show(cardPanel, ((TaskCustomizer) projInfoCustomizer).taskButton.getText());
		currentCard = ((TaskCustomizer) projInfoCustomizer).taskButton.getText();
	}

	public void paintComponent(Graphics g)
	{

		// The background is read before super.paintComponent so that both border colors derive
		// from the panel's own background.
		Color color = getBackground();
		super.paintComponent(g);
		Color outerColor, innerColor;

		// With a custom theme in flat or classic style, the top line is two shades darker. In flat
		// style the bottom line uses the plain background, so it blends in; in classic style it is
		// brighter. Otherwise the lines are one shade darker and brighter.
		if((ZeroGPlatform.flatStyle || ZeroGPlatform.classicStyle) && ZeroGLookAndFeel.isCustomTheme())
		{
			outerColor = color.darker().darker();
			if(ZeroGPlatform.flatStyle)
				innerColor = color;
			else
				innerColor = color.brighter();
		}
		else
		{
			outerColor = color.darker();
			innerColor = color.brighter();
		}
		g.setColor(outerColor);
		// The darker line runs along the tab bar's width, one pixel above its top edge; the
		// lighter line below sits at its bottom edge.
		g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y - 1, tabBar.getLocation().x + tabBar.getSize().width, tabBar.getLocation().y - 1);
		g.setColor(innerColor);
		g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y + tabBar.getSize().height, tabBar.getLocation().x + tabBar.getSize().width, tabBar.getLocation().y + tabBar.getSize().height);
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
	 * message, so findCustomizer needs no throws clause.
	 */
	public static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classNotFoundException)
		{
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append(classNotFoundException.getMessage());
			throw new NoClassDefFoundError(stringbuffer.toString());
		}
	}

	/**
	 * Lazily filled caches of Class objects, shared by all instances, used only by
	 * findCustomizer's comparisons.
	 */
	public static Class projInfoClass;
	public static Class installerInfoClass;
	public static Class macOSXClass;
	public static Class platformsClass;
	public static Class languageKitClass;
	public static Class rulesClass;
	public static Class installerSettingsClass;
	public static Class operationClass;
	public static Class fileSettingsClass;
}
