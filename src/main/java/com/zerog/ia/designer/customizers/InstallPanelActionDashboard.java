/*
 * Builds the designer's editing dashboard for an install panel action. It wraps the inherited
 * general settings panel in a tabbed pane, with optional tabs for the panel image, the install
 * step label and contextual help. Each inner customizer reads its widgets from the action held in
 * customizedObject and writes each user change back through changeProperty, then re-reads the
 * action so the widgets match what was stored. updateTabStates enables or disables tabs from the
 * installer's frame, decoration and help settings and restores a tab index remembered in a static
 * field. setActive switches between the tabbed layout and the general panel shown alone,
 * rebuilding the components when it is switched back on.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import unnamed.ZeroGAwtHelpDialog;
import unnamed.ZeroGButton;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGFileChooser;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGGuiUtil;
import unnamed.ZeroGHelpDialog;
import unnamed.ZeroGLabel;
import unnamed.ZeroGList;
import unnamed.ZeroGMessages;
import unnamed.ZeroGPanel;
import unnamed.ZeroGPanelPreview;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGSwingHelpDialog;
import unnamed.ZeroGTabbedPaneUtil;
import unnamed.ZeroGTextArea;
import unnamed.ZeroGTextEvent;
import unnamed.ZeroGTextField;
import unnamed.ZeroGTextListener;

/**
 * Subclasses supply the general settings panel and the loadFromAction step; this class adds the
 * tabs and the rules for when each tab can be used.
 */
public abstract class InstallPanelActionDashboard extends ActionDashboard
{

	/**
	 * Tab order is fixed by layoutTabs: 0 general, 1 image, 2 label, 3 help; updateTabStates
	 * addresses tabs by these indexes.
	 */
	private JTabbedPane tabbedPane;
	private ImageOptionCustomizer imageOptionCustomizer;
	private LabelOptionCustomizer labelOptionCustomizer;
	private HelpOptionCustomizer helpOptionCustomizer;
	/**
	 * True while the tabbed layout is in use; setActive flips it, and refresh and updateIfEnabled
	 * do nothing to the tabs while it is false.
	 */
	private boolean enabled = true;
	/**
	 * Stays null when the setToolTipTextAt lookup fails, and updateTabStates then sets no tooltips
	 * at all.
	 */
	private static Method toolTipTextAtMethod = null;
	static
	{
		/**********************************************************************
		 *  -toolTipTextAtMethod will be null if setToolTipTextAt is not available
		 *  -Methods are loaded via reflection to keep the code generic
		 **********************************************************************/
		try
		{
			// The class objects are looked up once and cached in the public static fields; a
			// missing class surfaces as NoClassDefFoundError from loadClass, which the Throwable
			// catch below absorbs.
			toolTipTextAtMethod = (
				InstallPanelActionDashboard.tabbedPaneClass == null ?
					tabbedPaneClass = loadClass("javax.swing.JTabbedPane"):
					InstallPanelActionDashboard.tabbedPaneClass
				).getMethod("setToolTipTextAt",
					new Class[]
					{
						Integer.TYPE,
					(InstallPanelActionDashboard.stringClass == null
						? stringClass = loadClass("java.lang.String")
						: InstallPanelActionDashboard.stringClass)});
		}
		catch (Throwable e)
		{
			toolTipTextAtMethod = null;
		}
	}

	/**
	 * Static, so one remembered tab index is shared by every dashboard of this type; selecting a
	 * tab in one dashboard sets the index the next refreshed dashboard will select.
	 */
	private static int selectedTabIndex = 0;

	public InstallPanelActionDashboard(String dashboardName)
	{
		super(dashboardName);
		// The customizers and the tab pane must exist before layoutTabs adds them as tabs, and the
		// pane is configured only once its tabs are present.
		createComponents();
		layoutTabs();
		ZeroGTabbedPaneUtil.configure(tabbedPane);
	}

	public void setActive(boolean active)
	{
		// Only real transitions act; calling with the current state again does nothing, so
		// components are not rebuilt twice.
		if (!enabled && active)
		{
			enabled = active;
			// Reactivation builds fresh customizers and a fresh tab pane rather than reusing the
			// old ones, then fills them from the action at once.
			createComponents();
			layoutTabs();
			ZeroGTabbedPaneUtil.configure(tabbedPane);
			updateIfEnabled();
		}
		else if (enabled && !active)
		{
			enabled = active;
			if (tabbedPane != null)
			{
				// The general panel is taken out of the tab pane first, since a component can have
				// only one parent, and is then placed directly on the dashboard.
				tabbedPane.remove(generalSettingsPanel);
				remove(tabbedPane);
			}
			addConstrained(
				generalSettingsPanel,
				0,
				0,
				0,
				0,
				GridBagConstraints.BOTH,
				new Insets(-6, 0, 0, 0),
				GridBagConstraints.CENTER,
				1.0,
				1.0);
		}
	}

	private void createComponents()
	{
		// Detaches the general panel from the dashboard so layoutTabs can add it as tab 0.
		remove(generalSettingsPanel);
		imageOptionCustomizer = new ImageOptionCustomizer();
		imageOptionCustomizer.setBackground(getBackground());
		imageOptionCustomizer.setFont(ZeroGCustomizer.customizerFont);
		labelOptionCustomizer = new LabelOptionCustomizer();
		labelOptionCustomizer.setBackground(getBackground());
		labelOptionCustomizer.setFont(ZeroGCustomizer.customizerFont);
		helpOptionCustomizer = new HelpOptionCustomizer();
		helpOptionCustomizer.setBackground(getBackground());
		helpOptionCustomizer.setFont(ZeroGCustomizer.customizerFont);
		tabbedPane = new JTabbedPane();
		// With transparent components the pane lets the dashboard background show through;
		// otherwise it copies the background colour.
		if (ZeroGPlatform.useTransparentComponents){
			tabbedPane.setOpaque(false);
		} else{
			tabbedPane.setBackground(getBackground());			
		}
		tabbedPane.setFont(ZeroGCustomizer.customizerFont);
		tabbedPane.addChangeListener(new ChangeListener()
		{
			// The first change event fires when tab 0 is added and selected during layoutTabs;
			// skipping it keeps that event from overwriting the remembered index.
			private boolean notFirstEvent = false;
			
			public void stateChanged(ChangeEvent e)
			{
				if(notFirstEvent && enabled)  // a tab removed while the dashboard is being made inactive changes nothing
				{
					selectedTabIndex = tabbedPane.getSelectedIndex();  //-This will be the new selected tab
					refreshTabStates(InstallPanelActionDashboard.this);  //--Re-apply the tab states so a selected tab that is now disabled gets deselected
				}
				notFirstEvent = true;
			}
		});
	}

	private void layoutTabs()
	{
		tabbedPane.add(
			generalSettingsPanel,
			ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.generalSettings"));
		// The image and label tabs, and under a second feature check the help tab, are added only
		// when the feature is on, so the pane may hold one, three or four tabs.
		if (ZeroGFeatures.isEnabled(ZeroGFeatures.PANEL_ADDITIONS))
		{
			tabbedPane.add(
				imageOptionCustomizer,
				ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.imageSettings"));
			tabbedPane.add(
				labelOptionCustomizer,
				ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.labelSettings"));
			if (ZeroGFeatures.isEnabled(20L))
			{
				tabbedPane.add(
					helpOptionCustomizer,
					ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.helpSettings"));
			}
			
		}
		
		addConstrained(
			tabbedPane,
			0,
			0,
			0,
			0,
			GridBagConstraints.BOTH,
			new Insets(-3, 5, 5, 5),
			GridBagConstraints.CENTER,
			1.0,
			1.0);

	}

	/**
	 * Decoration type 1 allows the image tab and type 2 the label tab, each only when the
	 * installer has an AWT or Swing frame; type 0 means no decoration. For example, a Swing
	 * installer with decoration type 2 gives useImages false and useLabels true.
	 */
	private void updateTabStates()
	{
		Installer installer = getInstaller();
		InstallFrameConfigurator installFrameConfigurator =
			installer.getInstallFrameConfigurator();
		boolean useFrame = installer.getSupportsAWTUI() || installer.getSupportsSwingUI();
		boolean useDecoration = installFrameConfigurator.getDecorationType()!= 0;
		boolean useImages = (installFrameConfigurator.getDecorationType()== 1) && useDecoration && useFrame;
		boolean useLabels = (installFrameConfigurator.getDecorationType()== 2) && useDecoration && useFrame;

		// The same feature checks as layoutTabs guard every setEnabledAt call, so indexes 1 to 3
		// are only touched when those tabs were added.
		if (ZeroGFeatures.isEnabled(ZeroGFeatures.PANEL_ADDITIONS))
		{
			tabbedPane.setEnabledAt(1, useImages);
			tabbedPane.setEnabledAt(2, useLabels);
			if (ZeroGFeatures.isEnabled(20L))
			{
				// The help tab needs both installer help and contextual help switched on; the
				// customizer's widgets get the same flag.
				tabbedPane.setEnabledAt(3, getInstaller().getUseInstallerHelp() && getInstaller().getContextualHelp());
					helpOptionCustomizer.setEnabled(getInstaller().getUseInstallerHelp() && getInstaller().getContextualHelp());
			}
			
			if (toolTipTextAtMethod != null)
			{
				try
				{
					// The tooltip says why the image tab is disabled: no frame support first, then
					// decoration off, otherwise the label decoration is in use; a null text leaves
					// the enabled tab without a tooltip.
					toolTipTextAtMethod.invoke(tabbedPane, new Object[] { new Integer(1),
							useImages ? null:
							(useFrame ?
								(useDecoration ?
									ZeroGMessages.getString(
							"Designer.Customizer.InstallPanelActionDashboard.disabledBecauseAdditionsTypeIsLabels"):
									ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.disableBecauseAdditionsDisabled")):
									ZeroGMessages.getString(
      "Designer.Customizer.InstallPanelActionDashboard.disabledBecauseAdditionsNotEnabled"))});
					// Mirrors the image tab's tooltip choice for the label tab, with the image
					// decoration given as the reason when decoration is on.
					toolTipTextAtMethod.invoke(tabbedPane, new Object[] { new Integer(2),
							useLabels ? null:
							(useFrame ?
								(useDecoration ?
									ZeroGMessages.getString(
							"Designer.Customizer.InstallPanelActionDashboard.disabledBecauseAdditionsIsImages"):
									ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.disabledBecauseAdditionsDisabled")):
									ZeroGMessages.getString(
									"Designer.Customizer.InstallPanelActionDashboard.disabledBecauseAdditionsNotEnabled"))});
					if (ZeroGFeatures.isEnabled(20L))
					{
						// For the help tab, installer help being off is reported before contextual
						// help being off; with both on the tooltip is null.
						toolTipTextAtMethod.invoke(tabbedPane, new Object[] { new Integer(3),
							!getInstaller().getUseInstallerHelp() ? ZeroGMessages.getString(
								"Designer.Customizer.InstallPanelActionDashboard.disabledBecauseInstallHelpNotEnabled") :
								(!getInstaller().getContextualHelp() ? ZeroGMessages.getString(
								"Designer.Customizer.InstallPanelActionDashboard.disabledbecauseInstallerHelpNotContextual") :null)});
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		// If the selected tab is the image or label options tab and that tab isn't enabled, move selection to the general settings tab
		if (((selectedTabIndex == 1) && (!useImages))
			|| ((selectedTabIndex == 2) && (!useLabels)))
		{
			selectedTabIndex = 0;
		}
		
		
		// Once the panels have their proper enable/disable status, check the selection
		if (selectedTabIndex != tabbedPane.getSelectedIndex()) //-If the selected tab is not the one remembered, select the remembered one
		{
			// Changing the selection fires the pane's change listener, which stores this same
			// index and runs updateTabStates once more.
			tabbedPane.setSelectedIndex(selectedTabIndex);
		}

	}

	/**
	 * Unlike refresh, this skips loadFromAction, so only the tabs and the three customizers are
	 * updated from the action.
	 */
	public void updateIfEnabled()
	{
		if (enabled)
		{
			updateTabStates();
			imageOptionCustomizer.refresh(imageOptionCustomizer);
			labelOptionCustomizer.refresh(labelOptionCustomizer);
			helpOptionCustomizer.updateFromAction();


		}
	}

	public void refresh()
	{
		// A subclass that fills its own fields in loadFromAction (rather than in its own refresh)
		// is filled here, tabs enabled or not.
		loadFromAction();
		if (!enabled)
		{
			return;
		}
		// Tab states come first; helpOptionCustomizer.updateFromAction then sets its widgets'
		// enabled state again from installer help alone, and that later call is what the help
		// widgets end with.
		updateTabStates();
		imageOptionCustomizer.refresh(imageOptionCustomizer);
		labelOptionCustomizer.refresh(labelOptionCustomizer);
		helpOptionCustomizer.updateFromAction();
	}

	/**
	 * Edits the action's image option and image file; the option is stored as 0 for no image, 1
	 * for the installer default, 2 for a chosen file and 3 for the previous panel's image.
	 */
	class ImageOptionCustomizer extends ZeroGGridBagPanel implements ActionListener
	{

		private ZeroGLabel imageSettingsTitle;
		private ZeroGLabel pathTitle;
		private ZeroGTextField pathField;
		private ZeroGRadioButton specifyImageRadio;
		private ZeroGRadioButton defaultImageRadio;
		private ZeroGRadioButton sameImageRadio;
		private ZeroGRadioButton noImageRadio;
		private ButtonGroup imageOptionGroup;
		private ZeroGButton chooseImageButton;
		private ZeroGButton previewButton;
		/**
		 * Re-read from customizedObject on every updateFromAction, so it follows whichever action
		 * the dashboard is showing.
		 */
		private InstallPanelAction action;

		private ImageOptionCustomizer()
		{
			super();
			createWidgets();
			layoutWidgets();
			addListeners();

		}

		private void createWidgets()
		{
			imageSettingsTitle =
				new ZeroGLabel(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.imageSettings"));
			pathTitle = new ZeroGLabel(ZeroGMessages.getString("Designer.Customizer.path"));
			pathField = new ZeroGTextField();
			// The path is only changed through the choose button, so the field is read-only.
			pathField.setEditable(false);

			imageOptionGroup = new ButtonGroup();
			defaultImageRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.useInstallersDefaultImage"),
					true);
			sameImageRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.useSameImageAsPrevious"),
					false);
			noImageRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.doNotDisplayImage"),
					false);
			specifyImageRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.specifyImage"),
					false);
			imageOptionGroup.add(defaultImageRadio);
			imageOptionGroup.add(sameImageRadio);
			imageOptionGroup.add(noImageRadio);
			imageOptionGroup.add(specifyImageRadio);
			chooseImageButton =
				new ZeroGButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.chooseImage"));
			// Choose and preview stay disabled until updateFromAction finds option 2.
			chooseImageButton.setEnabled(false);
			previewButton = new ZeroGButton(ZeroGMessages.getString("Designer.Customizer.preview"));
			previewButton.setEnabled(false);
		}

		private void layoutWidgets()
		{
			int row = 0;
			// Chooser and preview buttons sit side by side in equal cells with a 5-pixel gap.
			Container cancelPreviewPanel = new ZeroGPanel();
			cancelPreviewPanel.setLayout(new GridLayout(1, 2, 5, 0));
			cancelPreviewPanel.add(chooseImageButton);
			cancelPreviewPanel.add(previewButton);

			addConstrained(
				imageSettingsTitle,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			row++;
			addConstrained(
				defaultImageRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			row++;
			addConstrained(
				sameImageRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			row++;
			addConstrained(
				noImageRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			row++;
			addConstrained(
				specifyImageRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			row++;
			addConstrained(
				pathTitle,
				0,
				row,
				1,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 50, 0, 0),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			addConstrained(
				pathField,
				1,
				row,
				0,
				1,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 10),
				GridBagConstraints.WEST,
				1.0,
				0.0);
			row++;
			addConstrained(
				cancelPreviewPanel,
				1,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(5, 10, 10, 10),
				GridBagConstraints.EAST,
				1.0,
				0.0);
			row++;

			addConstrained(
				new ZeroGPanel(),
				0,
				row,
				0,
				0,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				GridBagConstraints.CENTER,
				1.0,
				1.0);
			// This invisible panel fills the remaining space, keeping the image setting widgets from
			// being drawn in the center

		}

		private void addListeners()
		{
			defaultImageRadio.addActionListener(this);
			sameImageRadio.addActionListener(this);
			noImageRadio.addActionListener(this);
			specifyImageRadio.addActionListener(this);
			chooseImageButton.addActionListener(this);
			previewButton.addActionListener(this);

		}

		/**
		 * Fills the path field and selects the radio for the stored option; an option outside 0 to
		 * 3 leaves the radios as they were and prints an error.
		 */
		private void updateFromAction()
		{
			action = (InstallPanelAction) InstallPanelActionDashboard.this.customizedObject;
			String imagePath = action.getImagePath();
			String imageName = action.getImageName();
			// Path and name are joined directly with no separator inserted; with no stored path
			// the field shows a no-file message instead.
			pathField.setText(imagePath != null
				? imagePath + imageName
				: ZeroGMessages.getString(
					"Designer.Customizer.InstallPanelActionDashboard.noImageFileSelected"));
			if (imageOptionGroup != null)
			{
				switch (action.getImageOption())
				{

					case 0 :
						noImageRadio.setSelected(true);
						setImageControlsEnabled(false);
						break;
					case 1 :
						defaultImageRadio.setSelected(true);
						setImageControlsEnabled(false);

						break;
					case 2 :
						specifyImageRadio.setSelected(true);
						setImageControlsEnabled(true);
						pathField.setForeground(
							imagePath != null ? ZeroGColors.getTextColor() : ZeroGColors.getWarningTextColor());
						break;
					case 3 :
						sameImageRadio.setSelected(true);
						setImageControlsEnabled(false);
						break;
					default :
						System.err.println(
							"InstallPanelActionDashboard (ERROR): unrecognized image options directive");
						break;
				}
			}
		}

		private void setImageControlsEnabled(boolean enabled)
		{
			chooseImageButton.setEnabled(enabled);
			previewButton.setEnabled(enabled);
			pathTitle.setEnabled(enabled);
			// Disabling paints the path text in the field's background colour, so the path is
			// hidden rather than greyed out.
			pathField.setForeground(
				enabled ? ZeroGColors.getTextColor() : pathField.getBackground());
		}

		public synchronized void actionPerformed(ActionEvent e)
		{
			Component c = (Component) e.getSource();

			if (c == chooseImageButton)
			{
				ZeroGFileChooser fileChooser = new ZeroGFileChooser(
						ZeroGMessages.getString(
							"Designer.Customizer.InstallPanelActionDashboard.selectImageFile"),
							0);
				fileChooser.setModal(true);
				fileChooser.setParentFrame(
					ZeroGGuiUtil.getFrame(InstallPanelActionDashboard.this));
				String fileName = fileChooser.getFileName();
				// A null or empty name means the chooser was closed without a choice, and nothing
				// is changed.
				if(fileName == null || "".equals(fileName))
					{
					return;
					}
				String directory = fileChooser.getDirectory();
				// A file that is not an image is ignored without any message, leaving the stored
				// path as it was.
				if (DesignerUtil.isImage(fileName))
				{
					// Directory and name are stored as separate properties; updateFromAction joins
					// them again for display.
					InstallPanelActionDashboard.this.changeProperty(
						action,
						"imagePath",
						null,
						directory);

					InstallPanelActionDashboard.this.changeProperty(
						action,
						"imageName",
						null,
						fileName);

					updateFromAction();
				}

			}
			else if (c == previewButton)
			{
				// The displayed path may hold path variables, so it is substituted into a real
				// file path before previewing.
				String path =
					ZGPathManager.getInstance().getSubstitutedFilePath(pathField.getText());

				ZeroGPanelPreview.showInstallDialog(
					this,
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.privatePanelImagePreview"),
					InstallPanelActionDashboard.this.getInstaller().getInstallFrameConfigurator(),
					null,
					path,
					null,
					-1);

			}
			else if (c == defaultImageRadio)
			{
				// Each radio writes its option code and re-reads the action, which enables or
				// hides the path controls to match.
				InstallPanelActionDashboard.this.changeProperty(
					action,
					"imageOption",
					null,
					new Integer(1));

				updateFromAction();
			}
			else if (c == noImageRadio)
			{
				InstallPanelActionDashboard.this.changeProperty(
					action,
					"imageOption",
					null,
					new Integer(0));

				updateFromAction();
			}
			else if (c == specifyImageRadio)
			{

				InstallPanelActionDashboard.this.changeProperty(
					action,
					"imageOption",
					null,
					new Integer(2));

				updateFromAction();
			}
			else if (c == sameImageRadio)
			{

				InstallPanelActionDashboard.this.changeProperty(
					action,
					"imageOption",
					null,
					new Integer(3));

				updateFromAction();
			}

		}

		/**
		 * Works on the customizer passed in, not on this one; the dashboard passes the same
		 * object, so the two are the same here.
		 */
		public void refresh(ImageOptionCustomizer customizer)
		{
			customizer.updateFromAction();
		}

	}
	
	   /**
	    * Turns a missing class into an Error so it can be thrown from the static initializer's
	    * expression; the initializer catches it and leaves the tooltip method null.
	    */
	   public static Class loadClass(String name)
	    {
	        try
	        {
	            return Class.forName(name);
	        }
	        catch (ClassNotFoundException e)
	        {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	    }

	    public static Class stringClass;
	    public static Class tabbedPaneClass;
	    /**
	     * Only the shared index is changed; the pane's selection follows at the next
	     * updateTabStates.
	     */
	    public static int setSelectedTab(int index) {
			return selectedTabIndex = index;
		}
	    
	    /**
	     * Static accessors give callers outside the instance the private tab pane and the private
	     * tab state update.
	     */
	    public static JTabbedPane getTabbedPane(InstallPanelActionDashboard instance)
	    {
	    	return instance.tabbedPane;
	    }
	    
	    public static void refreshTabStates(InstallPanelActionDashboard instance)
	    {
	    	instance.updateTabStates();
	    }
	    
	/**
	 * Edits which install step label the panel highlights; labelOption 2 means a label chosen from
	 * the list at labelIndex and 3 means the same label as the previous panel.
	 */
	class LabelOptionCustomizer extends ZeroGGridBagPanel implements ActionListener
	{

		private ZeroGLabel titlePanel;
		private ZeroGRadioButton chooseLabelRadio;
		private ZeroGRadioButton sameLabelRadio;
		private ButtonGroup labelOptionGroup;
		private ZeroGButton previewButton;
		private InstallPanelAction action;
		private ZeroGList labelList;

		private LabelOptionCustomizer()
		{
			super();
			createWidgets();
			layoutWidgets();
			addListeners();
		}

		private void createWidgets()
		{
			titlePanel =
				new ZeroGLabel(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.installStepLabelSettings"));
			labelOptionGroup = new ButtonGroup();
			sameLabelRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.highlightSameLabelAsPrevious"),
					false);
			chooseLabelRadio =
				new ZeroGRadioButton(
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.chooseLabelFromList"),
					true);
			labelOptionGroup.add(sameLabelRadio);
			labelOptionGroup.add(chooseLabelRadio);
			labelList = new ZeroGList();

			previewButton = new ZeroGButton(ZeroGMessages.getString("Designer.Customizer.preview"));
			previewButton.setEnabled(false);
		}

		private void layoutWidgets()
		{
			int row = 0;
			addConstrained(
				titlePanel,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0),
				GridBagConstraints.WEST,
				0.0d,
				0.0d);
			row++;
			addConstrained(
				sameLabelRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0d,
				0.0d);
			row++;
			addConstrained(
				chooseLabelRadio,
				0,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 30, 0, 10),
				GridBagConstraints.WEST,
				0.0d,
				0.0d);
			row++;
			addConstrained(
				labelList,
				0,
				row,
				1,
				0,
				GridBagConstraints.BOTH,
				new Insets(3, 50, 10, 0),
				GridBagConstraints.WEST,
				1.0d,
				1.0d);
			addConstrained(
				previewButton,
				1,
				row,
				0,
				1,
				GridBagConstraints.NONE,
				new Insets(3, 5, 10, 10),
				GridBagConstraints.SOUTHEAST,
				0.0,
				0.0);

		}

		private void addListeners()
		{
			sameLabelRadio.addActionListener(this);
			chooseLabelRadio.addActionListener(this);
			previewButton.addActionListener(this);
			labelList.addActionListener(this);

		}

		/**
		 * The list is refilled from the installer's labels on every call, so added or removed
		 * labels show up at the next refresh.
		 */
		private void updateFromAction()
		{
			action = (InstallPanelAction) InstallPanelActionDashboard.this.customizedObject;
			Installer installer = action.getInstaller();
			labelList.setItems(installer.getInstallLabels());
			// The stored option is applied only when labels exist; with an empty list every
			// control is disabled and the radios keep their last state.
			if (labelList.getItemCount() > 0)
			{
				sameLabelRadio.setEnabled(true);
				chooseLabelRadio.setEnabled(true);

				int labelIndex = action.getLabelIndex();
				// The stored index is both selected and scrolled into view, so a long list shows
				// the current label.
				labelList.selectIndex(labelIndex);
				labelList.ensureIndexVisible(labelIndex);
			if (labelOptionGroup != null)
			{
				// An option other than 2 or 3 leaves the radios unchanged and prints an error.
				switch (action.getLabelOption())
				{
					case 2 :
						chooseLabelRadio.setSelected(true);
						setPreviewEnabled(true);
						if (labelList.getItemCount() < 1)
							previewButton.setEnabled(false);
						break;
					case 3 :
						sameLabelRadio.setSelected(true);
						// With the same label as before, the list and preview are disabled, since
						// no index applies.
						setPreviewEnabled(false);
						break;
					default :
						System.err.println(
							"InstallPanelActionDashboard (ERROR): unrecognized label options directive");
						break;
				}
			}
			}
			else{
				labelList.setEnabled(false);
				sameLabelRadio.setEnabled(false);
				chooseLabelRadio.setEnabled(false);
				previewButton.setEnabled(false);
			}

		}

		private void setPreviewEnabled(boolean enabled)
		{
			previewButton.setEnabled(enabled);
			labelList.setEnabled(enabled);
		}

		public void actionPerformed(ActionEvent e)
		{
			Component c = (Component) e.getSource();
			if (c == previewButton)
			{

				ZeroGPanelPreview.showInstallDialog(
					this,
					ZeroGMessages.getString(
						"Designer.Customizer.InstallPanelActionDashboard.privatePanelLabelPreview"),
					InstallPanelActionDashboard.this.getInstaller().getInstallFrameConfigurator(),
					null,
					null,
					InstallPanelActionDashboard.this.getInstaller().getInstallLabels(),
					action.getLabelIndex());
			}
			else if (c == chooseLabelRadio)
			{
				// With nothing selected the index is -1, so the label of the nearest install panel
				// is used instead.
				int labelIndex = labelList.getSelectedIndex();
				if (labelIndex < 0)
				{
					labelIndex =
						DesignerUtil.getLabelIndexOfNearestInstallPanel(
							action.getInstaller(),
							action);
				}
				
				// The index is stored before the option, so when option 2 is written the action
				// already has a valid label index.
				InstallPanelActionDashboard.this.changeProperty(
						action,
						"labelIndex",
						null,
						new Integer((labelIndex)));

				InstallPanelActionDashboard.this.changeProperty(
					action,
					"labelOption",
					null,
					new Integer(2));

				updateFromAction();
			}
			else if (c == sameLabelRadio)
			{
				InstallPanelActionDashboard.this.changeProperty(
					action,
					"labelOption",
					null,
					new Integer(3));

				updateFromAction();
			}
			else if (c == labelList)
			{
				// A list action stores the new index without calling updateFromAction, so the
				// radios and list keep their current state.
				int labelIndex = labelList.getSelectedIndex();
				if (labelIndex < 0)
				{
					labelIndex =
						DesignerUtil.getLabelIndexOfNearestInstallPanel(
							action.getInstaller(),
							action);
				}
				InstallPanelActionDashboard.this.changeProperty(
					action,
					"labelIndex",
					null,
					new Integer((labelIndex)));

			}
		}

		public void refresh(LabelOptionCustomizer customizer)
		{
			customizer.updateFromAction();
		}

	}

	/**
	 * Edits the action's help object, its show flag, title and text, and previews it in a help
	 * dialog.
	 */
	class HelpOptionCustomizer
		extends ZeroGGridBagPanel
		implements ActionListener, ZeroGTextListener
	{
		private ZeroGCheckBox enableHelpCheckBox;
		private ZeroGLabel titleLabel;
		private ZeroGLabel helpTextLabel;
		private ZeroGTextField titleField;
		private ZeroGTextArea helpTextArea;
		private InstallPanelAction action;
		private ZeroGButton previewButton;
		private ZeroGHelpDialog helpDialog;

		private HelpOptionCustomizer()
		{
			super();
			createWidgets();
			layoutWidgets();
			addListeners();
			// Unlike the other customizers, this one loads from the action while being built; the
			// null check in updateFromAction covers a dashboard with no action yet.
			updateFromAction();
		}

		private void createWidgets()
		{
			enableHelpCheckBox =
				new ZeroGCheckBox(
					ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.enableHelp"));
			titleLabel =
				new ZeroGLabel(ZeroGMessages.getString("Designer.Customizer.title"));
			helpTextLabel =
				new ZeroGLabel(
					  ZeroGMessages.getString("Designer.Customizer.InstallPanelActionDashboard.helpText"));

			titleField = new ZeroGTextField(20);
			helpTextArea = new ZeroGTextArea();
			previewButton = new ZeroGButton(ZeroGMessages.getString("Designer.Customizer.preview"));

		}

		/**
		 * Only the checkbox follows the flag alone; the other widgets also need the checkbox
		 * ticked. For example, setEnabled(true) with the box unticked enables just the checkbox.
		 */
		public void setEnabled(boolean enabled)
		{
			titleField.setEnabled(enabled && enableHelpCheckBox.isSelected());
			helpTextArea.setEnabled(enabled && enableHelpCheckBox.isSelected());
			enableHelpCheckBox.setEnabled(enabled);
			previewButton.setEnabled(enabled && enableHelpCheckBox.isSelected());
			helpTextLabel.setEnabled(enabled && enableHelpCheckBox.isSelected());
			titleLabel.setEnabled(enabled && enableHelpCheckBox.isSelected());
		}

		private void layoutWidgets()
		{

			int row = 0;
			addConstrained(
				enableHelpCheckBox,
				0,
				row,
				0,
				1,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 5),
				GridBagConstraints.WEST,
				1.0,
				0.0);
			row++;
			addConstrained(
				titleLabel,
				0,
				row,
				1,
				1,
				GridBagConstraints.NONE,
				new Insets(5, 25, 5, 5),
				GridBagConstraints.WEST,
				0.0,
				0.0);
			addConstrained(
				titleField,
				1,
				row,
				1,
				1,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0),
				GridBagConstraints.WEST,
				1.0,
				0.0);
			row++;
			addConstrained(
				helpTextLabel,
				0,
				row,
				1,
				1,
				GridBagConstraints.NONE,
				new Insets(5, 25, 5, 0),
				GridBagConstraints.NORTHWEST,
				0.0,
				0.0);
			addConstrained(
				helpTextArea,
				1,
				row,
				1,
				1,
				GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 0),
				GridBagConstraints.WEST,
				1.0,
				1.0);
			addConstrained(
				previewButton,
				2,
				row,
				1,
				1,
				GridBagConstraints.NONE,
				new Insets(5, 5, 10, 10),
				GridBagConstraints.SOUTHWEST,
				0.0,
				1.0);

		}

		private void addListeners()
		{
			enableHelpCheckBox.addActionListener(this);
			titleField.addTextListener((ZeroGTextListener) this);
			helpTextArea.addTextListener((ZeroGTextListener) this);
			previewButton.addActionListener(this);
		}

		public void updateFromAction()
		{
			action = (InstallPanelAction) InstallPanelActionDashboard.this.customizedObject;
			// With no action or no help object the widgets keep whatever they last showed.
			if (action != null && action.getHelp() != null)
			{
				helpTextArea.setText(action.getHelp().getHelpText());
				titleField.setText(action.getHelp().getTitle());
				enableHelpCheckBox.setSelected(action.getHelp().getShowHelp());
				// The help widgets' enabled state comes from installer help alone here, while the
				// tab itself also needs contextual help.
				setEnabled(InstallPanelActionDashboard.this.getInstaller().getUseInstallerHelp());
			}
		}

		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (enableHelpCheckBox == source)
			{
				InstallPanelActionDashboard.this.changeProperty(
					action.getHelp(),
					"showHelp",
					null,
					new Boolean(enableHelpCheckBox.isSelected()));
				// Re-applies the enabled rules so the title, text and preview follow the checkbox
				// just changed.
				setEnabled(true);
			}
			else
			{
				if (source == previewButton)
					openHelpPreview();
			}
		}

		private void openHelpPreview()
		{
			// A fresh frame with the installer icon owns the dialog, so the preview does not
			// depend on the designer's windows.
			Frame f = new JFrame();
			f.setIconImage(
				ZeroGGuiUtil.loadImage(
					"com/zerog/ia/installer/images/installIcon.gif",
					f));
			// Preferred GUI mode 2 uses the Swing help dialog; any other mode uses the AWT one.
			if (InstallPanelActionDashboard.this.getInstaller().getPreferredGUIMode() == 2)
			{
				helpDialog = new ZeroGSwingHelpDialog(f, true, InstallPanelActionDashboard.this.getInstaller().getHtmlHelp());
			}
			else
			{
				helpDialog = new ZeroGAwtHelpDialog(f, true, InstallPanelActionDashboard.this.getInstaller().getHtmlHelp());
			}

			// The preview shows the current field contents rather than re-reading the action.
			helpDialog.setHelpTitle(titleField.getText());
			helpDialog.setHelpText(helpTextArea.getContent());
			helpDialog.getCloseButton().addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Closing disposes the dialog and clears the field, so the next preview
						// builds a new dialog.
						helpDialog.dispose();
						helpDialog = null;

					}
				});

			helpDialog.setVisible(true);

		}

		/**
		 * Each edit to the text area or the title field is written to the matching help property
		 * at once, with no separate save step.
		 */
		public void onHelpChanged(ZeroGTextEvent ev)
		{
			Object src = ev.getSource();
			if (helpTextArea == src)
			{

				InstallPanelActionDashboard.this.changeProperty(
					action.getHelp(),
					"helpText",
					null,
					helpTextArea.getContent());
			}
			else
			{
				if (titleField == src)
				{
					InstallPanelActionDashboard.this.changeProperty(
						action.getHelp(),
						"title",
						null,
						titleField.getText());
				}
			}
		}

		/**
		 * Reads and writes the dialog field of the customizer passed in; setHelpDialog returns the
		 * dialog it stored.
		 */
		public ZeroGHelpDialog getHelpDialog(HelpOptionCustomizer customizer)
		{
			return customizer.helpDialog;
		}

		public ZeroGHelpDialog setHelpDialog(HelpOptionCustomizer customizer, ZeroGHelpDialog dialog)
		{
			customizer.helpDialog = dialog;
			return dialog;
		}

	}
	

}
