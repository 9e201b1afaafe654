/*
 * Builds the General tab of the designer customizer for an executable launcher action, and also
 * serves the uninstaller action when the owning dashboard is an AInstallUninstaller. The
 * constructor creates the widgets and lays them out. refreshFromPiece copies the dashboard's
 * current piece into those widgets, and the three listener callbacks write user edits back through
 * the dashboard's setPieceProperty. Each callback fetches the piece from the dashboard again and
 * casts it, so the dashboard must be a ZeroGCustomizer holding a MakeExecutable piece. After edits
 * that touch several widgets at once, the code calls refreshFromPiece to bring the view back in
 * line with the piece.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import unnamed.ZeroGGuiUtil;
import unnamed.ZeroGPlatform;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGButton;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGCustomizerPanel;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGDialog;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGTextField;
import unnamed.ZeroGCustomizer;
import unnamed.ZeroGFieldListener;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGFolderChooser;
import unnamed.ZeroGFieldEvent;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGPropertyEditor;
import unnamed.ZeroGMainClassFinder;
import unnamed.ZeroGIconChooserDialog;
import unnamed.ZeroGResources;

/**
 * Registers itself as the one listener for all of its widgets, so each callback works out which
 * widget fired by comparing the event source against these fields.
 */
public class AExecutableGeneral extends ZeroGCustomizerPanel implements ItemListener, ActionListener, ZeroGFieldListener
{
	/**
	 * Owning customizer; its type picks the uninstaller or launcher layout and wording, and every
	 * read or write of the piece goes through it.
	 */
	public ActionDashboard dashboard;

	//components
	public ZeroGCheckBox overrideUnixPermsBox = null;
	/**
	 * Checked means the uninstaller piece's neverRestarts is false; its state also enables or
	 * disables allowUserRestartBox.
	 */
	public ZeroGCheckBox uninstallInUseBox = null;   
	public ZeroGCheckBox allowUserRestartBox = null;

	/**
	 * Picking a folder here writes the piece's destinationFolder.
	 */
	public ZeroGFolderChooser folderChooser;
	/**
	 * Read-only view of the piece's destination path, refilled by refreshFromPiece.
	 */
	public ZeroGTextField destinationPathField;
	/**
	 * When the piece has a blank name, this shows a placeholder text in the disabled color.
	 */
	public ZeroGTextField destinationNameField;
	/**
	 * Its text is stored on the piece as the lax.main.class property.
	 */
	public ZeroGTextField mainClassField;
	/**
	 * Its text is stored on the piece as the lax.command.line.args property.
	 */
	public ZeroGTextField argumentsField;
	/**
	 * Editable only while the override checkbox is on; otherwise it is cleared.
	 */
	public ZeroGTextField unixPermissionsField;
	/**
	 * Written to the installer's install frame configurator, not to the executable piece.
	 */
	public ZeroGTextField uninstallerTitleField;

	public ZeroGButton changeIconButton;
	public ZeroGButton defaultIconButton;
	public ZeroGButton editPropertiesButton;
	public ZeroGButton autoFindMainClassesButton;

	/**
	 * Paired with graphicalLauncherRadio to show and set the piece's guiLauncher boolean.
	 */
	public ZeroGRadioButton consoleLauncherRadio;
	public ZeroGRadioButton graphicalLauncherRadio;

	public ButtonGroup launcherTypeGroup;

	public ZeroGLabel destinationLabel;
	public ZeroGLabel pathLabel;
	public ZeroGLabel nameLabel;
	public ZeroGLabel mainClassLabel;
	public ZeroGLabel argumentsLabel;
	public ZeroGLabel iconStatementLabel;
	public ZeroGLabel typeStatementLabel;
	public ZeroGLabel propStatementLabel;
	public ZeroGLabel uninstallerTitleLabel;
	public ZeroGLabel displayedOnTitleLabel;
	/**
	 * These ImageIcon objects are reused: refreshFromPiece swaps their images instead of creating
	 * new icons.
	 */
	public ImageIcon largeIcon;
	public ImageIcon smallIcon;
	public ZeroGLabel largeIconLabel;
	public ZeroGLabel smallIconLabel;

	//others
	public ZeroGDialog propertiesDialog = null;
	/**
	 * Rebuilt each time the properties dialog opens; the accept listener reads the edited list
	 * back from this field.
	 */
	public ZeroGPropertyEditor propertiesEditor = null;
	private static final Dimension largeIconSize = new Dimension(32,32);
	private static final Dimension smallIconSize = new Dimension(16,16);
	/**
	 * Resource path of the default small icon, chosen by platform in the static block below.
	 */
	private static String smallIconPath;
	static {
		// Picks the built-in default icon resources once when the class loads: Mac images on
		// macOS, executable images elsewhere. refreshFromPiece falls back to these whenever the
		// piece has no usable custom icon.
		if(ZeroGPlatform.isMacOS)  {
			smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
			largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
		}
		else	{
			smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
			largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
		}
	}
	/**
	 * Declared after the static block and without an initializer, so the value assigned in that
	 * block is kept. Static initializers run in textual order, so an initializer here would
	 * overwrite it.
	 */
	private static String largeIconPath;

	/**
	 * Substituted for #LAUNCHER_TYPE# in the icon, type and property statements. The trailing
	 * space separates it from the text that follows.
	 */
	private String launcherLabel = "Launcher ";

	/**
	 * Order matters: launcherLabel must be set before initComponents builds the statement labels,
	 * and layoutComponents needs every widget already created.
	 */
	public AExecutableGeneral(ActionDashboard dashboard)
	{
		super();
		this.dashboard = dashboard;

		if(dashboard instanceof AInstallUninstaller)
		{
			launcherLabel = "Uninstaller ";
		}

		initComponents();
		layoutComponents();
	}

	/**
	 * Creates every widget and wires its listener, but fills none of them from the piece; values
	 * appear only once refreshFromPiece runs.
	 */
	public void initComponents()
	{
		setFont(dashboard.getFont());
		setBackground(dashboard.getBackground());

		destinationLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.destination"));
		pathLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.path"));
		nameLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.name"));
		mainClassLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.mainClass"));
		argumentsLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.arguments"));
		IAStatement iaStatement = new IAStatement(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.iconStatement"));
		// Each statement comes from a resource string whose #LAUNCHER_TYPE# token is replaced, for
		// example giving "Uninstaller " wording for uninstaller dashboards.
		iaStatement.replace("#LAUNCHER_TYPE#",launcherLabel);
		iconStatementLabel = new ZeroGLabel(iaStatement.toString());
		IAStatement iaStatement2 = new IAStatement(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.typeStatement"));
		iaStatement2.replace("#LAUNCHER_TYPE#",launcherLabel);
		typeStatementLabel = new ZeroGLabel(iaStatement2.toString());
		IAStatement iaStatement3 = new IAStatement(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.propStatement"));
		iaStatement3.replace("#LAUNCHER_TYPE#",launcherLabel);
		propStatementLabel = new ZeroGLabel(iaStatement3.toString());
		uninstallerTitleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.uninstallerTitle"));
		uninstallerTitleField = new ZeroGTextField();
		uninstallerTitleField.addFieldListener(this);
		displayedOnTitleLabel = new ZeroGLabel(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.displayedOnTitelBar"));
		displayedOnTitleLabel.setFont(ZeroGFonts.smallFont);

		folderChooser = ZeroGCustomizer.createFolderChooser();
		folderChooser.addFolderSet(134927);
		folderChooser.addFolder(MagicFolder.get(1111));
		folderChooser.addItemListener(this);
		destinationPathField = new ZeroGTextField();
		// Not editable because the path follows from the chosen folder rather than being typed.
		destinationPathField.setEditable(false);
		destinationPathField.addFieldListener(this);
		destinationNameField = new ZeroGTextField();
		// characters that may not appear in a file name
		destinationNameField.invalidCharacters ="\\/:*?\"<>|";
		destinationNameField.addFieldListener(this);
		mainClassField = new ZeroGTextField();
		mainClassField.addFieldListener(this);
		argumentsField = new ZeroGTextField();
		argumentsField.addFieldListener(this);

		changeIconButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.change"));
		changeIconButton.addActionListener(this);

		// The defaults are loaded at 32 and 16 pixels, matching the sizes refreshFromPiece uses
		// for custom icons.
		largeIcon = new ImageIcon(ZeroGGuiUtil.loadImage(largeIconPath, null, 32, 32));
		largeIconLabel = new ZeroGLabel(largeIcon);

		smallIcon = new ImageIcon(ZeroGGuiUtil.loadImage(smallIconPath, null, 16, 16));
		smallIconLabel = new ZeroGLabel(smallIcon);

		defaultIconButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.default"));
		defaultIconButton.addActionListener(this);

		editPropertiesButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.editProperties"));
		editPropertiesButton.addActionListener(this);

		autoFindMainClassesButton = new ZeroGButton(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.autoFindMainClasses"));
		autoFindMainClassesButton.addActionListener(this);

		overrideUnixPermsBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.overrideUNIXPerms"));
		overrideUnixPermsBox.addActionListener(this);
		// Four columns wide, enough for a four-digit permission string.
		unixPermissionsField = new ZeroGTextField(4);
		unixPermissionsField.addFieldListener(this);

		uninstallInUseBox = new ZeroGCheckBox("Uninstall In-use files After Restart (Windows Only)");
		uninstallInUseBox.addActionListener(this);

		allowUserRestartBox = new ZeroGCheckBox(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.allowUserOptionRestart"));
		allowUserRestartBox.addActionListener(this);

		launcherTypeGroup = new ButtonGroup();
		// Graphical starts selected; the ButtonGroup keeps the two radios mutually exclusive until
		// refreshFromPiece sets the piece's value.
		graphicalLauncherRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.graphicalLauncher"), true);
		graphicalLauncherRadio.addActionListener(this);
		consoleLauncherRadio = new ZeroGRadioButton(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.consoleLauncher"), false);
		consoleLauncherRadio.addActionListener(this);
		launcherTypeGroup.add(graphicalLauncherRadio);
		launcherTypeGroup.add(consoleLauncherRadio);

	}

	/**
	 * Lays out a nested destination panel as the first row of this panel's grid, then adds rows
	 * one at a time, with dY counting the current row. Which rows appear depends on whether the
	 * dashboard is an uninstaller.
	 */
	public void layoutComponents()
	{
		ZeroGGridBagPanel destinationPanel;
		ZeroGGridBagPanel iconStatementPanel;
		ZeroGGridBagPanel iconPanel;
		ZeroGGridBagPanel mainClassJustify;
		ZeroGGridBagPanel matchHeights;
		ZeroGGridBagPanel unixJustify;
		Container iconButtonPanel;
		int dY = 0;
		mainClassJustify = new ZeroGGridBagPanel();

		// Puts the main class field and its auto-find button side by side in one cell of the outer
		// grid.
		mainClassJustify.addComponent(mainClassField,0,0,1,1,
		2,new Insets(0,0,0,0),17,1.0,0.0);
		mainClassJustify.addComponent(autoFindMainClassesButton,1,0,0,1,
		0,new Insets(0,5,0,0),17,0.0,0.0);

		unixJustify = new ZeroGGridBagPanel();
		unixJustify.addComponent(overrideUnixPermsBox,0,0,1,1,0,new Insets(0,0,0,0),17,0.0,0.0);
		unixJustify.addComponent(unixPermissionsField,1,0,1,1,0,new Insets(0,0,0,0),17,1.0,0.0);

		iconButtonPanel = new ZeroGPanel();
		iconButtonPanel.setLayout(new GridLayout(1,2,5,0));
		iconButtonPanel.add(changeIconButton);
		iconButtonPanel.add(defaultIconButton);

		iconPanel = new ZeroGGridBagPanel();
		iconPanel.addComponent(largeIconLabel,0,0,1,1,
						0,new Insets(0,0,0,0),18, 0.0,0.0);
		iconPanel.addComponent(smallIconLabel,1,0,1,1,
						0,new Insets(0,5,0,0),18,0.0,0.0);
		iconPanel.addComponent(iconButtonPanel,0,1,0,1,2,
						new Insets(5,0,0,0),18,1.0,0.0);

		iconStatementPanel = new ZeroGGridBagPanel();
		iconStatementPanel.addComponent(iconStatementLabel,0,0,1,1,0,new Insets(3,5,0,5),18,0.0,0.0);
		iconStatementPanel.addComponent(iconPanel,1,0,0,1,2,new Insets(0,5,0,0),13,0.5,0.0);

		int dX =0;
		destinationPanel = new ZeroGGridBagPanel();
		destinationPanel.addComponent(destinationLabel,dX,dY,0,1,
						0,new Insets(5,10,0,10),17,1.0,0.0);
		dY++;
		destinationPanel.addComponent(pathLabel,dX,dY,1,1,
						0,new Insets(3,30,0,0),17,0.0,0.0);
		destinationPanel.addComponent(folderChooser,dX+1,dY,1,1,
						0,new Insets(3,5,0,0),17,0.0,0.0);
		destinationPanel.addComponent(destinationPathField,dX+2,dY,0,1,2,
						new Insets(3,5,0,10),17,1.0,0.0);
		dY++;
		destinationPanel.addComponent(nameLabel,dX,dY,1,1,
						0,new Insets(5,30,0,0),17,0.0,0.0);
		destinationPanel.addComponent(destinationNameField,dX+1,dY,0,1,2,
						new Insets(5,5,0,10),17,1.0,0.0);
		// Uninstaller dashboards get two extra destination rows: the title field and a small hint
		// label under it.
		if(dashboard instanceof AInstallUninstaller)
		{
			dY++;
			destinationPanel.addComponent(uninstallerTitleLabel,dX,dY,1,1,
							0,new Insets(5,30,0,0),17,0.0,0.0);
			destinationPanel.addComponent(uninstallerTitleField,dX+1,dY,0,1,2,
							new Insets(5,5,0,10),17,1.0,0.0);
			dY++;
			destinationPanel.addComponent(displayedOnTitleLabel,dX+1,dY,0,1,2,
							new Insets(0,5,0,10),17,1.0,0.0);
		}

		// The destination panel's counters are done; dX and dY restart for this panel's own grid.
		dX = 0;
		dY = 0;
		addComponent(destinationPanel,dX,dY,0,1,2,
			new Insets(0,0,0,0),18,1.0,0.0);

		// Launcher dashboards only: uninstallers have no main class or arguments rows.
		if(!(dashboard instanceof AInstallUninstaller))
		{
			dY++;
			addComponent(mainClassLabel,dX,dY,1,1,
				0,new Insets(10,10,0,0),17,0.0,0.0);
			addComponent(mainClassJustify,dX+1,dY,0,1,2,
				new Insets(10,5,0,10),17,1.0,0.0);
			dY++;
			addComponent(argumentsLabel,dX,dY,1,1,
				0,new Insets(5,10,0,0),17,0.0,0.0);
			addComponent(argumentsField,dX+1,dY,0,1,2,
				new Insets(5,5,0,10),17,1.0,0.0);
		}

		// Launcher type row: the statement, both radios, and the icon panel to their right.
		dY++;
		addComponent(typeStatementLabel,dX,dY,1,1,
						0,new Insets(5,10,0,0),17,0.0,0.0);
		addComponent(graphicalLauncherRadio,dX+1,dY,1,1,
						0,new Insets(5,0,0,0),17,0.0,0.0);
		addComponent(consoleLauncherRadio,dX+2,dY,1,1,
						0,new Insets(5,0,0,0),17,0.5,0.0);
		addComponent(iconStatementPanel,dX+3,dY,0,2,2,
						new Insets(5,5,0,10),17,1.0,0.0);	

		// With an uninstaller and the restart-options feature on, the properties row goes straight
		// into this grid and is followed by the in-use row. Otherwise the label and button are
		// wrapped in their own panel.
		if((dashboard instanceof AInstallUninstaller)&&(ZeroGFeatures.isEnabled(ZeroGFeatures.UNINSTALL_RESTART_OPTIONS)))
		{
			dY++;
			addComponent(propStatementLabel,dX,dY,1,1,
							0,new Insets(5,10,0,0),17,0.0,0.0);
			addComponent(editPropertiesButton,dX+1,dY,0,1,
							0,new Insets(5,5,0,10),17,0.0,0.0);
			dY++;
			addComponent(uninstallInUseBox,dX,dY,0,1,
							2,new Insets(5,10,0,10),17,0.0,0.0);
		}
		else
		{
			dY++;
			matchHeights = new ZeroGGridBagPanel();
			matchHeights.addComponent(propStatementLabel,0,0,1,1,
							0,new Insets(5,10,0,0),17,0.0,0.0);
			matchHeights.addComponent(editPropertiesButton,1,0,0,1,
							0,new Insets(5,5,0,10),17,1.0,0.0);
			addComponent(matchHeights,dX,dY,0,1,
							0,new Insets(0,0,0,0),17,0.0,0.0);
		}
		// The Unix permissions row always comes last.
		dY++;
		addComponent(unixJustify,dX,dY,0,1,
						2,new Insets(0,10,10,10),17,1.0,1.0);

	}

	private void setUnixPermissionsEditable(boolean editable)
	{
		unixPermissionsField.setEditable(editable);
	}

	/**
	 * Only folder chooser changes are handled. A null selection, or the folder the action already
	 * has, writes nothing; otherwise the new folder is stored and the dashboard refreshes its
	 * properties.
	 */
	public void itemStateChanged(ItemEvent ite)
	{
		Component component = (Component) ite.getSource();
		FileAction action = (FileAction) ((ZeroGCustomizer) dashboard).piece;
		if (component == folderChooser)
		{
			MagicFolder magicFolder = folderChooser.getSelectedFolder();
			if((magicFolder!=null) && (magicFolder!=action.getDestinationFolder()))
			{
				//		return from chooser is good
				dashboard.setPieceProperty(action,"destinationFolder",null,magicFolder);
				dashboard.updateProperties((Object)null);	//update the properties
			}
		}
	}


	/**
	 * Called when a text field reports an edit; the field that fired it decides which property of
	 * the piece or installer is written.
	 */
	public void onFieldEvent(ZeroGFieldEvent fieldEvent)
	{
		Component component = (Component)fieldEvent.getSource();
		MakeExecutable makeExecutable = (MakeExecutable) ((ZeroGCustomizer) dashboard).piece;
		if (component == destinationNameField)
		{
			dashboard.setPieceProperty(makeExecutable,"destinationName",null,destinationNameField.getText());
			// Resets the color because refreshFromPiece may have painted a placeholder in the
			// disabled color.
			destinationNameField.setForeground(ZeroGColors.getTextColor());
			dashboard.refreshTree(); 
		}
		else if (component == mainClassField)
		{
			// A single LAXPropertyData keyed lax.main.class is passed as the propertyList value,
			// together with a description of the entry.
			dashboard.setPieceProperty(makeExecutable,"propertyList",null,
					new LAXPropertyData("lax.main.class",mainClassField.getText(),
							"the class that contains the main method for the application"));
			mainClassField.setForeground(ZeroGColors.getTextColor());
			dashboard.getDisplayComponent().repaint(); 
		}
		else if (component == argumentsField)
		{
			dashboard.setPieceProperty(makeExecutable,"propertyList",null,
					new LAXPropertyData("lax.command.line.args",argumentsField.getText(),
							"what will be passed to the main method -- be sure to quote arguments with spaces in them"));
		}
		else if (component == unixPermissionsField)
		{
			dashboard.setPieceProperty(makeExecutable,"unixPermissions",null,unixPermissionsField.getText());
		}
		else if (component == uninstallerTitleField)
		{
			// The title belongs to the installer's install frame configurator, so it is written
			// there rather than on the executable.
			dashboard.setPieceProperty(makeExecutable.getInstaller().getInstallFrameConfigurator(),
				"uninstallerTitle",null,uninstallerTitleField.getText());
		}
	}


	/**
	 * Handles the buttons, checkboxes and radios; each branch maps one widget to a piece property
	 * or a dialog.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Component button = (Component) evt.getSource();
		MakeExecutable makeExecutable =  (MakeExecutable)((ZeroGCustomizer)dashboard).piece;
		if (button == changeIconButton)
		{
			BindingWin32 winIcon = makeExecutable.getExecutableIcon();
			// With no icon on the piece, the chooser gets a fresh binding whose six arguments are
			// all null.
			if(winIcon==null)
			{
				winIcon = new BindingWin32(null,null,null,null,null,null);
			}
			// Explicitly set the visibility to false and dispose
			// of the dialog once it has been closed.
			ZeroGIconChooserDialog iconChooser = new ZeroGIconChooserDialog(ZeroGGuiUtil.getFrame(this),makeExecutable.getInstaller(),winIcon,true);
			// accepted is read straight after setVisible(true), so this relies on the dialog
			// blocking until it is closed.
			iconChooser.setVisible(true);
			if(iconChooser.accepted)
			{
				dashboard.setPieceProperty(makeExecutable,null,null,null);
				BindingWin32 updatedIcons = winIcon;
				// The chooser's result is read back from winIcon itself. If the piece had no icon,
				// the new binding is attached only when at least one of the large, small or macOS
				// icon names is set; for example, a chooser closed with all names null leaves the
				// piece without an icon.
				if(makeExecutable.getExecutableIcon()==null)
				{
					if((updatedIcons.getLargeIconName()!=null)||(updatedIcons.getSmallIconName()!=null) ||(updatedIcons.getMacOSXIconName() != null))
					{					
						makeExecutable.setExecutableIcon(updatedIcons);
					}
				}
			}
			iconChooser.setVisible(false);
			iconChooser.dispose();
			// Reloads the icon previews and the other widgets from the piece.
			refreshFromPiece();
			dashboard.refreshTree();
		}
		else if (button == defaultIconButton)
		{
			dashboard.setPieceProperty(makeExecutable,null,null,null);
			// Clearing the icon makes refreshFromPiece show the platform default images.
			makeExecutable.setExecutableIcon(null);
			refreshFromPiece();
			dashboard.refreshTree();
		}
		else if (button == editPropertiesButton)
		{
			showPropertiesEditor();
		}
		else if (button == autoFindMainClassesButton)
		{
			// Searches for main classes on the piece and shows the list only when the search
			// returned one; the dashboard reloads in either case.
			ZeroGMainClassFinder findMainClassesDialog = new ZeroGMainClassFinder(dashboard.getDesignerContext(),ZeroGGuiUtil.getFrame(this));
			findMainClassesDialog.piece = makeExecutable;
			findMainClassesDialog.findMainClasses();

			if(findMainClassesDialog.getMainClasses()!=null)
			{
				findMainClassesDialog.showMainClasses();
			}
			dashboard.reload();
			dashboard.refreshTree();
		}
		else if (button == overrideUnixPermsBox)
		{
			boolean isSelected = overrideUnixPermsBox.isSelected();
			// Refreshing makes the permissions text and its editability follow the new flag.
			dashboard.setPieceProperty(makeExecutable,"overrideUnixPermissions",null,new Boolean(isSelected));
			refreshFromPiece();
		}
        else if(button == graphicalLauncherRadio)
        {
            // Writes only when the stored value differs, so reselecting the current radio changes
            // nothing.
            if(!(makeExecutable.getGuiLauncher()))
            {
                dashboard.setPieceProperty(makeExecutable,"guiLauncher",null,new Boolean(true));
            }
        }
        else if(button == consoleLauncherRadio)
        {
            if(makeExecutable.getGuiLauncher())
            {
                dashboard.setPieceProperty(makeExecutable,"guiLauncher",null,new Boolean(false));
            }
        }
		else if(button == uninstallInUseBox)
		{
			// Inverted mapping: a checked box stores neverRestarts as false, and unchecked stores
			// true.
			dashboard.setPieceProperty(makeExecutable,"neverRestarts",null,new Boolean(!(uninstallInUseBox.isSelected())));
			allowUserRestartBox.setEnabled(uninstallInUseBox.isSelected()); // interface local only
		}
		else if (button == allowUserRestartBox)
		{
			dashboard.setPieceProperty(makeExecutable,"asksUserAboutRestart",null,new Boolean(allowUserRestartBox.isSelected()));
		}
	}

	/**
	 * Builds a new editor and dialog on each call, loaded with the piece's property list. Accept
	 * hides the dialog and writes the whole edited list back as propertyList; cancel only hides
	 * it.
	 */
	private void showPropertiesEditor()
	{
		MakeExecutable makeExecutable = (MakeExecutable) ((ZeroGCustomizer) dashboard).piece;
		propertiesEditor = new ZeroGPropertyEditor(LAXPropertyData.class);
		// The property list is cast to Vector for the editor.
		propertiesEditor.setData((Vector) makeExecutable.getPropertyList());
		ActionListener acceptProperties = new ActionListener()
		{
			// Keeps the piece that was current when the dialog opened, so accept writes to that
			// piece.
			private final MakeExecutable piece = makeExecutable;
			public void actionPerformed(ActionEvent evt)
			{
				propertiesDialog.setVisible(false);
				dashboard.setPieceProperty(piece,
					"propertyList",null,propertiesEditor.getData());
			}
		};
		ActionListener cancelProperties = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				propertiesDialog.setVisible(false);
			}
		};

		// The dialog title depends on whether this is an uninstaller or a launcher.
		propertiesDialog = ZeroGPropertyEditor.createDialog(this,
			(dashboard instanceof AInstallUninstaller)?ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.uninstallerProperties"):ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.laProperties"),
			propertiesEditor,
			acceptProperties,
			cancelProperties
		);

		propertiesDialog.setSize(700,500);
		propertiesDialog.setVisible(true);
	}

	/**
	 * Copies every value shown on this tab from the current piece into the widgets. Callbacks call
	 * it after edits that affect more than one widget.
	 */
	public void refreshFromPiece()
	{
		MakeExecutable makeExecutable = (MakeExecutable) ((ZeroGCustomizer) dashboard).piece;
		folderChooser.setSelectedFolder(makeExecutable.getDestinationFolder());

		destinationPathField.setText(makeExecutable.getDestinationPath());
		String tmp = makeExecutable.getDestinationName();
		// A null or whitespace-only name, such as "  ", shows the placeholder text in the disabled
		// color instead of the name.
		if((tmp==null)||(tmp.trim().equals("")))
		{
			destinationNameField.setText(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.noNameSpecified"));
			destinationNameField.setForeground(ZeroGColors.getDisabledTextColor());
		}
		else
		{
			destinationNameField.setText(tmp);
			destinationNameField.setForeground(ZeroGColors.getTextColor());
		}

		//looking for a main class property
		String mainClassString =  makeExecutable.getPropertyValue("lax.main.class");
		String argumentsString =	makeExecutable.getPropertyValue("lax.command.line.args");
		if((mainClassString==null)||(mainClassString.trim().equals("")))
		{
			mainClassField.setText(ZeroGResources.getString("Designer.Customizer.AExecutableGeneral.noMainClassSpecified"));
			mainClassField.setForeground(ZeroGColors.getDisabledTextColor());
		}
		else
		{
			mainClassField.setText(mainClassString);
			mainClassField.setForeground(ZeroGColors.getTextColor());
		}
		// Missing arguments show as an empty field, with no placeholder.
		if(argumentsString==null)
		{
			argumentsString="";
		}
		argumentsField.setText(argumentsString);

		boolean flag = makeExecutable.getOverrideUnixPermissions();
		// Permissions text is shown only while the override flag is on. Editability follows the
		// same override flag.
		if ((overrideUnixPermsBox != null) && (unixPermissionsField != null))
		{
			unixPermissionsField.setText((flag?makeExecutable.getUnixPermissions():""));
			setUnixPermissionsEditable(flag);
		}

        if(launcherTypeGroup!=null)
        {
            if(makeExecutable.getGuiLauncher())
            {
                graphicalLauncherRadio.setSelected(true);
            }
            else
            {
                consoleLauncherRadio.setSelected(true);
            }
        }
        if(overrideUnixPermsBox!=null)
        {
           overrideUnixPermsBox.setSelected(flag);
        }
        
        BindingWin32 winIcon = makeExecutable.getExecutableIcon();
		Image largeIconImage =null;
		Image smallIconImage = null;

		// A custom icon is used only when both the large and small names are set. Each image then
		// falls back to its default separately if loading returns null, so a missing small file
		// still shows the custom large icon beside the default small one.
		if((winIcon!=null)&&(winIcon.getLargeIconName()!=null)&&(winIcon.getSmallIconName()!=null))
		{
			largeIconImage = ZeroGGuiUtil.loadImage(ZeroGPlatform.resolvePath(winIcon.getLargeIconPath(),winIcon.getLargeIconName()),null,32,32);
			smallIconImage = ZeroGGuiUtil.loadImage(ZeroGPlatform.resolvePath(winIcon.getSmallIconPath(),winIcon.getSmallIconName()),null,16,16);
		}
		if(largeIconImage ==null)
		{
			largeIconImage = ZeroGGuiUtil.loadImage(largeIconPath,null,32,32);
		}
		if(smallIconImage ==null)
		{
			smallIconImage = ZeroGGuiUtil.loadImage(smallIconPath,null,16,16);
		}
		largeIcon.setImage(largeIconImage);
		smallIcon.setImage(smallIconImage);
		largeIconLabel.setIcon(largeIcon);
		smallIconLabel.setIcon(smallIcon);
		largeIconLabel.repaint();
		smallIconLabel.repaint();

        // Uninstaller only: the in-use box shows the inverse of neverRestarts, and the restart box
        // is enabled only while the in-use box is checked.
        if(dashboard instanceof AInstallUninstaller)
        {
            InstallUninstaller uninst = (InstallUninstaller) ((ZeroGCustomizer) dashboard).piece;
            uninstallInUseBox.setSelected(!uninst.getNeverRestarts());
            allowUserRestartBox.setSelected(uninst.getAsksUserAboutRestart());
            allowUserRestartBox.setEnabled(uninstallInUseBox.isSelected());
			// Fills the title field from the installer's install frame configurator.
			uninstallerTitleField.setText(makeExecutable.getInstaller().getInstallFrameConfigurator().getUninstallerTitle());
        }
	}
}
