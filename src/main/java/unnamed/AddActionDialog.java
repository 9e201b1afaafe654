/*
 * A tool dialog for choosing a kind of install piece or plug-in to add to an installer. The
 * constructor copies the caller's vector of piece classes. It sorts them with reflective static
 * calls (canBeDisplayed, canBePreAction and the like) into install/actions, general, panel and
 * console lists, and builds a tab only for each non-empty list plus plug-ins. The Add button or a
 * double-click runs updateSelection, which sets the public selection fields, fires an ActionEvent
 * to registered listeners and then calls refreshLists. refreshLists re-sorts the pieces and drops
 * classes the installer already holds. Size and location live in static fields and Preferences, so
 * every instance shares them.
 */
package unnamed;

import com.zerog.ia.designer.gui.PlugInCellRenderer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.PlugIn;
import com.zerog.ia.installer.util.Preferences;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class AddActionDialog extends DesignerDialog implements ActionListener, MouseListener, WindowListener
{
	private static final GridBagConstraints emptyConstraints = null;
	private JList actionList;
	private JList panelList;
	private JList consoleList;
	private JList generalList;
	private JList pluginList;
	private Vector actions;
	private Vector panelActions;
	private Vector consoleActions;
	/**
	 * Snapshot of the caller's piece classes; classifyPieces restores installPieces from it on
	 * every refresh, so it must be filled before the first classification.
	 */
	private Vector originalPieces;
	private Vector generalActions;
	private Vector pluginActions;
	private DesignerButton addButton;
	private DesignerButton closeButton;
	public JScrollPane actionScroll;
	public JScrollPane consoleScroll;
	public JScrollPane panelScroll;
	public JScrollPane generalScroll;
	public JScrollPane pluginScroll;
	private JTabbedPane tabbedPane;
	private GridBagPanel layoutHelper;
	/**
	 * Result fields that listeners read inside actionPerformed; hasSelection is false after Close
	 * or window closing, and after a click on the placeholder entry.
	 */
	public boolean hasSelection = false;
	public String selectedClassName;
	public Class selectedClass;
	public PlugIn selectedPlugIn = null;
	/**
	 * Chain of listeners built with AWTEventMulticaster; null until addSelectionListener is first
	 * called.
	 */
	public transient ActionListener listeners;
	private static final String actionsTabTitle;
	private static final String generalTabTitle;
	private static final String installTabTitle;
	private static final String panelsTabTitle;
	private static final String consolesTabTitle;
	private static final String pluginsTabTitle;
	private static Dimension defaultSize;
	/**
	 * Static, so the size and location saved by one dialog are reused by the next one without
	 * reading Preferences again.
	 */
	private static Dimension savedSize;
	private static Point savedLocation;
	private Vector installPieces;
	private static Preferences preferences;
	private Installer installer = null;
	private static boolean simpleMode;
	private boolean showAllPieces = false;
	/**
	 * Lazily filled class cache; each use checks for null and loads through classForName, which
	 * throws NoClassDefFoundError when the class is missing.
	 */
	public static Class noMoreActionsClass;
	public static Class installPieceClass;
	public static Class installPanelActionClass;
	public static Class installConsoleActionClass;
	public static Class uninstallerActionClass;
	public static Class rebootActionClass;
	public static Class makeExecutableClass;
	public static Class introActionClass;
	public static Class shortcutLocActionClass;
	public static Class installDirActionClass;
	public static Class installSummaryClass;
	public static Class chooseJavaVMActionClass;
	public static Class importantNoteActionClass;
	public static Class installFinishActionClass;
	public static Class installCompleteActionClass;
	public static Class speedRegistryClass;
	public static Class installNTServiceClass;
	
	static {
		// Titles are padded with a space on each side; updateSelection finds the active list by
		// comparing tab titles with these exact strings.
		actionsTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.actions")).append(" ").toString();
	    generalTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.general")).append(" ").toString();
	    installTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.install")).append(" ").toString();
	    panelsTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.panels")).append(" ").toString();
	    consolesTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.consoles")).append(" ").toString();
	    pluginsTabTitle = new StringBuffer().append(" ").append(DesignerStrings.get("Designer.Customizer.DialogAddDynamic.plugins")).append(" ").toString();
	    defaultSize = new Dimension(325, 575);
	    savedSize = null;
	    savedLocation = null;
	    preferences = Preferences.b();
	    simpleMode = false;
	    // The first assignment is overwritten here; in simple mode the general tab is never built
	    // and every non-panel, non-console piece goes to the actions list.
	    simpleMode = ProductFeatures.has(10);
	}
	
	public AddActionDialog(Frame frame, String title, Vector pieces, InstallPiece piece, Installer installer, Vector plugIns, boolean showAllPieces)
	{
		super(frame, title, false);
		this.showAllPieces = showAllPieces;
		super.toolDialog = true;
		this.installer = installer;
		// The caller's vector is kept by reference; classifyPieces clears it and refills it from
		// originalPieces, so the caller sees it rebuilt on each refresh.
		installPieces = pieces;
		// Runs before any content exists and sets up savedSize, which saveDialogState later writes
		// into.
		positionDialog(frame);
		setForeground(Color.black);
		addWindowListener(this);
		// Must come before the tab code below, because the list vectors stay null until
		// classifyPieces creates them.
		saveInstallPieces();
		int alignment = 10;
		tabbedPane = new JTabbedPane();
		// A tab exists only for a list that is non-empty at construction; refreshLists never adds
		// tabs later, so a list that starts empty gets no tab at all.
		if (actions != null && actions.size() != 0)
		{
			actionList = new JList(actions);
			actionList.setCellRenderer(new InstallPieceListCellRenderer());
			actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			actionList.addMouseListener(this);
			actionList.setVisibleRowCount(16);
			actionScroll = new JScrollPane(actionList);
			actionScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			actionScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			GridBagPanel listPanel = new GridBagPanel();
			listPanel.addConstrained(actionScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), alignment, 1.0, 1.0);
			// The same list is titled actions in simple mode and install otherwise;
			// updateSelection accepts either title.
			tabbedPane.add(simpleMode ? actionsTabTitle : installTabTitle, listPanel);
		}
		if (!simpleMode && generalActions != null && generalActions.size() != 0)
		{
			generalList = new JList(generalActions);
			generalList.setCellRenderer(new InstallPieceListCellRenderer());
			generalList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			generalList.addMouseListener(this);
			generalList.setVisibleRowCount(16);
			generalScroll = new JScrollPane(generalList);
			generalScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			generalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			GridBagPanel listPanel = new GridBagPanel();
			listPanel.addConstrained(generalScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), alignment, 1.0, 1.0);
			tabbedPane.add(generalTabTitle, listPanel);
		}
		if (panelActions != null && panelActions.size() != 0)
		{
			panelList = new JList(panelActions);
			panelList.setCellRenderer(new InstallPieceListCellRenderer());
			panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panelList.addMouseListener(this);
			panelList.setVisibleRowCount(16);
			panelScroll = new JScrollPane(panelList);
			panelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			panelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			GridBagPanel listPanel = new GridBagPanel();
			listPanel.addConstrained(panelScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), alignment, 1.0, 1.0);
			tabbedPane.add(panelsTabTitle, listPanel);
		}
		if (consoleActions != null && consoleActions.size() != 0)
		{
			consoleList = new JList(consoleActions);
			consoleList.setCellRenderer(new InstallPieceListCellRenderer());
			consoleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			consoleList.addMouseListener(this);
			consoleList.setVisibleRowCount(16);
			consoleScroll = new JScrollPane(consoleList);
			consoleScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			consoleScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			GridBagPanel listPanel = new GridBagPanel();
			listPanel.addConstrained(consoleScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), alignment, 1.0, 1.0);
			tabbedPane.add(consolesTabTitle, listPanel);
		}
		// Plug-ins come straight from the caller and are not sorted; refreshLists leaves this list
		// as it was built.
		if (plugIns != null && plugIns.size() != 0)
		{
			pluginList = new JList(plugIns);
			pluginList.setCellRenderer(new PlugInCellRenderer());
			pluginList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			pluginList.addMouseListener(this);
			pluginList.setVisibleRowCount(16);
			pluginScroll = new JScrollPane(pluginList);
			pluginScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			pluginScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			GridBagPanel listPanel = new GridBagPanel();
			listPanel.addConstrained(pluginScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), alignment, 1.0, 1.0);
			tabbedPane.add(AddActionDialog.pluginsTabTitle, listPanel);
		}
		closeButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.close"));
		closeButton.addActionListener(this);
		addButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.add"));
		addButton.addActionListener(this);
		layoutHelper = new GridBagPanel();
		Container buttonContainer = new JPanel();
		// The alignment value also serves as the horizontal gap between Close and Add.
		buttonContainer.setLayout(new GridLayout(1, 2, alignment, 0));
		buttonContainer.add(closeButton);
		buttonContainer.add(addButton);
		layoutHelper.addConstrained(tabbedPane, 0, 1, 1, 3, 1, new Insets(5, 5, 0, 5), alignment, 1.0, 1.0);
		layoutHelper.addConstrained(buttonContainer, 0, 4, 1, 1, 0, new Insets(5, 0, 5, 5), 13, 0.0, 0.0);
		setContentPane(layoutHelper);
		// 1 is WindowConstants.HIDE_ON_CLOSE; windowClosing still disposes the dialog itself.
		setDefaultCloseOperation(1);
		// Runs a second classification, this time followed by the filtering in addStandardActions
		// against the installer's current contents.
		refreshLists();
	}
	
	/**
	 * Copies element by element into a vector of matching capacity, then runs a first sort.
	 */
	private void saveInstallPieces()
	{
		originalPieces = new Vector(installPieces.size());
		for (int index = 0; index < installPieces.size(); ++index)
		{
			originalPieces.addElement(installPieces.elementAt(index));
		}
		classifyPieces();
	}
	
	/**
	 * Re-sorts the pieces, removes those the installer already holds and reloads each existing
	 * list. An emptied list shows the NoMoreActionsPiece placeholder, so it is never blank.
	 */
	public void refreshLists()
	{
		classifyPieces();
		addStandardActions();
		Object previous = null;
		Vector placeholder = new Vector();
		Class javaClass2 = noMoreActionsClass;
		if (javaClass2 == null)
		{
			javaClass2 = (noMoreActionsClass = classForName("com.zerog.ia.designer.util.NoMoreActionsPiece"));
		}
		placeholder.addElement(javaClass2);
		if (actionList != null)
		{
			// The selection is read before setListData and restored after it; if the old value is
			// no longer in the list, nothing ends up selected.
			Object selectedObj = actionList.getSelectedValue();
			if (actions.size() != 0)
			{
				actionList.setListData(actions);
			}
			else
			{
				actionList.setListData(placeholder);
			}
			actionScroll.setViewportView(actionList);
			actionList.setSelectedValue(selectedObj, true);
		}
		if (panelList != null)
		{
			Object selectedObj = panelList.getSelectedValue();
			if (panelActions.size() != 0)
			{
				panelList.setListData(panelActions);
			}
			else
			{
				panelList.setListData(placeholder);
			}
			panelScroll.setViewportView(panelList);
			panelList.setSelectedValue(selectedObj, true);
		}
		if (consoleList != null)
		{
			Object selectedObj = consoleList.getSelectedValue();
			if (consoleActions.size() != 0)
			{
				consoleList.setListData(consoleActions);
			}
			else
			{
				consoleList.setListData(placeholder);
			}
			consoleScroll.setViewportView(consoleList);
			consoleList.setSelectedValue(selectedObj, true);
		}
		if (generalList != null)
		{
			Object selectedObj = generalList.getSelectedValue();
			if (generalActions.size() != 0)
			{
				generalList.setListData(generalActions);
			}
			else
			{
				generalList.setListData(placeholder);
			}
			generalScroll.setViewportView(generalList);
			generalList.setSelectedValue(selectedObj, true);
		}
	}
	
	// Sorts the displayable install pieces into the panel, console, general and action lists.
	private void classifyPieces()
	{
		// The vectors are replaced, not cleared, so the vectors handed to the JLists earlier keep
		// their old contents until setListData is called again.
		panelActions = new Vector();
		actions = new Vector();
		consoleActions = new Vector();
		generalActions = new Vector();
		installPieces.removeAllElements();
		for (int index = 0; index < originalPieces.size(); ++index)
		{
			installPieces.addElement(originalPieces.elementAt(index));
		}
		Enumeration pieceEnumeration = installPieces.elements();
		Class[] parameterTypes = new Class[1];
		Class javaClass = installPieceClass;
		if (javaClass == null)
		{
			javaClass = (installPieceClass = classForName("com.zerog.ia.installer.InstallPiece"));
		}
		
		parameterTypes[0] = javaClass;
		while (pieceEnumeration.hasMoreElements())
		{
			// Each element must be a Class object; any other type makes this cast throw outside
			// the try blocks and stops the loop.
			Class pieceClass = (Class) pieceEnumeration.nextElement();
			Method canBeDisplayed;
			try
			{
				// getMethod finds only public methods, including inherited ones, with no
				// parameters; a missing method is logged here and the class is skipped below.
				canBeDisplayed = pieceClass.getMethod("canBeDisplayed");
			}
			catch (Exception e)
			{
				canBeDisplayed = null;
				System.err.println(new StringBuffer().append(pieceClass).append(" does not implement canBeDisplayed").toString());
			}
			try
			{
				// canBeDisplayed is invoked as a static method; a piece without it, or returning
				// anything but TRUE, is left out of every list.
				// So is a class the runtime does not register for the palette (ActionRegistry).
				if (canBeDisplayed == null || !Boolean.TRUE.equals(canBeDisplayed.invoke(null, new Object[0])) || ActionRegistry.getVisualName(pieceClass) == null)
				{
					continue;
				}
				Class panelActionClass = installPanelActionClass;
				if (panelActionClass == null)
				{
					panelActionClass = (installPanelActionClass = classForName("com.zerog.ia.installer.actions.InstallPanelAction"));
				}
				// Exact class or subclass of InstallPanelAction; a panel match is checked first,
				// so a class that is also a console action still lands only in the panel list.
				if (panelActionClass.isAssignableFrom(pieceClass))
				{
					if (panelActions == null)
					{
						panelActions = new Vector();
					}
					panelActions.addElement(pieceClass);
					continue;
				}
				Class consoleActionClass = installConsoleActionClass;
				if (consoleActionClass == null)
				{
					consoleActionClass = (installConsoleActionClass = classForName("com.zerog.ia.installer.actions.InstallConsoleAction"));
				}
				if (consoleActionClass.isAssignableFrom(pieceClass))
				{
					if (consoleActions == null)
					{
						consoleActions = new Vector();
					}
					consoleActions.addElement(pieceClass);
				}
				else
				{
					Method canBePreAction = null;
					Method canBePostAction = null;
					Method canBePreUninstallAction = null;
					Method canBePostUninstallAction = null;
					// Outside simple mode the four canBe* methods are looked up. They are looked
					// up in order, so one missing method leaves it and every later one null.
					if (!simpleMode)
					{
						try
						{
							canBePreAction = pieceClass.getMethod("canBePreAction");
							canBePostAction = pieceClass.getMethod("canBePostAction");
							canBePreUninstallAction = pieceClass.getMethod("canBePreUninstallAction");
							canBePostUninstallAction = pieceClass.getMethod("canBePostUninstallAction");
						}
						catch (Exception e)
						{
							canBePreAction = null;
							canBePostAction = null;
							System.err.println(new StringBuffer().append(pieceClass).append(" does not implement canBePreAction() or canBePostAction()").toString());
						}
					}
					// A piece goes to actions only if no canBe* method returns TRUE and it is not
					// a service action; anything else goes to general. A class whose
					// canBePreAction returns TRUE goes to general. A class whose four methods all
					// return FALSE goes to actions.
					if (simpleMode || ((canBePreAction == null || canBePostAction == null || (!Boolean.TRUE.equals(canBePreAction.invoke(null, new Object[0])) && !Boolean.TRUE.equals(canBePostAction.invoke(null, new Object[0])))) && (canBePreUninstallAction == null || !Boolean.TRUE.equals(canBePreUninstallAction.invoke(null, new Object[0]))) && (canBePostUninstallAction == null || !Boolean.TRUE.equals(canBePostUninstallAction.invoke(null, new Object[0])))
					    && !isServiceAction(pieceClass)))
					{
						if (actions == null)
						{
							actions = new Vector();
						}
						actions.addElement(pieceClass);
					}
					else
					{
						if (generalActions == null)
						{
							generalActions = new Vector();
						}
						generalActions.addElement(pieceClass);
					}
				}
			}
			catch (Exception e)
			{
				System.err.println(e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Filters only the actions and panel lists; the general and console lists are never trimmed
	 * here. InstallUninstaller is checked against the installer's children whatever the feature
	 * flags say.
	 */
	private void addStandardActions()
	{
		Class installUninstallerClass = uninstallerActionClass;
		if (installUninstallerClass == null)
		{
			installUninstallerClass = (uninstallerActionClass = classForName("com.zerog.ia.installer.actions.InstallUninstaller"));
		}
		
		removeMatchingActions(actions, installUninstallerClass, 1);
		Class javaClass2;
		if (!ProductFeatures.has(ProductFeatures.rebootActionFeature))
		{
			javaClass2 = rebootActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (rebootActionClass = classForName("com.zerog.ia.installer.actions.RebootAction"));
			}
			// RebootAction is dropped only when its feature is off and one already sits among the
			// post-install actions.
			removeMatchingActions(actions, javaClass2, 2);
		}
		if (!ProductFeatures.has(ProductFeatures.makeExecutableFeature))
		{
			javaClass2 = makeExecutableClass;
			if (javaClass2 == null)
			{
				javaClass2 = (makeExecutableClass = classForName("com.zerog.ia.installer.actions.MakeExecutable"));
			}
			removeMatchingActions(actions, javaClass2, 1);
		}
		// Without the standard panels feature, each panel class below is offered only until the
		// installer holds one. Each class is checked in the pre-install list (0) or the
		// post-install list (2).
		if (!ProductFeatures.has(ProductFeatures.standardPanelsFeature))
		{
			javaClass2 = introActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (introActionClass = classForName("com.zerog.ia.installer.actions.IntroAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = shortcutLocActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (shortcutLocActionClass = classForName("com.zerog.ia.installer.actions.ShortcutLocAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = installDirActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (installDirActionClass = classForName("com.zerog.ia.installer.actions.InstallDirAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = installSummaryClass;
			if (javaClass2 == null)
			{
				javaClass2 = (installSummaryClass = classForName("com.zerog.ia.installer.actions.InstallSummary"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = chooseJavaVMActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (chooseJavaVMActionClass = classForName("com.zerog.ia.installer.actions.ChooseJavaVMAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = importantNoteActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (importantNoteActionClass = classForName("com.zerog.ia.installer.actions.ImportantNoteAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 0);
			javaClass2 = importantNoteActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (importantNoteActionClass = classForName("com.zerog.ia.installer.actions.ImportantNoteAction"));
			}
			// ImportantNoteAction is checked against both the pre-install and the post-install
			// actions, so one instance in either list removes it.
			removeMatchingActions(panelActions, javaClass2, 2);
			javaClass2 = installFinishActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (installFinishActionClass = classForName("com.zerog.ia.installer.actions.InstallFinishAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 2);
			javaClass2 = installCompleteActionClass;
			if (javaClass2 == null)
			{
				javaClass2 = (installCompleteActionClass = classForName("com.zerog.ia.installer.actions.InstallCompleteAction"));
			}
			removeMatchingActions(panelActions, javaClass2, 2);
		}
	}
	
	/**
	 * Outside simple mode, SpeedRegistry and InstallNTService always go to the general list,
	 * whatever their canBe* methods return.
	 */
	private boolean isServiceAction(Class pieceClass)
	{
		Class javaClass2;
		// Exact class equality: a subclass of either class is not matched here.
		return (pieceClass.equals((javaClass2 = speedRegistryClass) == null ? (speedRegistryClass = classForName("com.zerog.ia.installer.actions.SpeedRegistry")) : javaClass2) || pieceClass.equals((javaClass2 = installNTServiceClass) == null ? (installNTServiceClass = classForName("com.zerog.ia.installer.actions.InstallNTService")) : javaClass2));
	}
	
	// Takes the class out of the list once the installer already holds an instance of it
	// (0: pre-install actions, 1: children of that type, 2: post-install actions).
	private void removeMatchingActions(Vector list, Class actionClass, int source)
	{
		// With no installer or no list nothing is removed.
		if (installer != null && list != null)
		{
			Object previous = null;
			Enumeration enumeration;
			
			switch (source)
			{
				case 0:
					enumeration = installer.getPreInstallActions().elements();
					break;
				
				case 1:
					enumeration = installer.getChildrenOfType(actionClass);
					break;
				
				case 2:
					enumeration = installer.getPostInstallActions().elements();
					break;
				
				default:
					return;
			}
			while (enumeration != null && enumeration.hasMoreElements())
			{
				Object element = enumeration.nextElement();
				// Matches the exact runtime class only; an instance of a subclass does not remove
				// actionClass.
				if (actionClass.equals(element.getClass()))
				{
					// Removes by index while counting forward, so of two adjacent equal entries
					// only the first is removed in one pass.
					for (int index = 0; index < list.size(); ++index)
					{
						if (((Class) list.elementAt(index)).equals(actionClass))
						{
							list.removeElementAt(index);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sizing reads Preferences with a default of 325x575. The default location is 10 px right of
	 * the frame and level with its top. The location is then clamped to the screen.
	 */
	public void positionDialog(Frame frame)
	{
		if (savedSize == null)
		{
			int width = preferences.b("designer.dialog.action.size.width", defaultSize.width);
			int height = preferences.b("designer.dialog.action.size.height", defaultSize.height);
			savedSize = new Dimension(width, height);
		}
		if (savedLocation == null)
		{
			Point frameLocation = frame.getLocation();
			Dimension frameSize = frame.getSize();
			int x = preferences.b("designer.dialog.action.location.x", frameLocation.x + frameSize.width + 10);
			int y = preferences.b("designer.dialog.action.location.y", frameLocation.y);
			int bottomMargin = 10;
			if (SystemInfo.needsLargeMargin)
			{
				bottomMargin = 35;
			}
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// On a 1280x1024 screen with a 325x575 dialog, a stored x of 1300 becomes min(1300,
			// 945) = 945. A y of 600 becomes min(600, 439) = 439, or 414 when the large margin of
			// 35 applies.
			int left = Math.min(x, screenSize.width - savedSize.width - 10);
			int top = Math.min(y, screenSize.height - savedSize.height - bottomMargin);
			// A negative result, from a screen smaller than the dialog, falls back to 20 rather
			// than 0.
			if (left < 0)
			{
				left = 20;
			}
			if (top < 0)
			{
				top = 20;
			}
			savedLocation = GuiUtil.constrainLocation(this, left, top);
		}
		setLocation(savedLocation);
		setSize(savedSize);
	}
	
	/**
	 * Synchronized because the multicaster chain is rebuilt and reassigned on each add.
	 */
	public synchronized void addSelectionListener(ActionListener listener)
	{
		listeners = AWTEventMulticaster.add(listeners, listener);
	}
	
	public void notifyListeners()
	{
		if (listeners != null)
		{
			// Id 1001 is ActionEvent.ACTION_PERFORMED; the command string is empty, so listeners
			// must read the public selection fields instead.
			listeners.actionPerformed(new ActionEvent(this, 1001, ""));
		}
		else
		{
			System.err.println("Listeners == null");
			System.err.flush();
		}
		// Runs after the listeners, so the lists reflect whatever the installer holds once they
		// have returned; it runs even when there are no listeners.
		refreshLists();
	}
	
	/**
	 * Works out the list behind the selected tab, sets the selection fields and always ends by
	 * notifying listeners. With confirmed false, hasSelection becomes false while the class fields
	 * keep their previous values.
	 */
	private void updateSelection(boolean confirmed)
	{
		JList list = null;
		Vector pieces = null;
		// Matching is by title text, so a tab whose title equals none of the six strings leaves
		// list null and hasSelection false.
		if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(installTabTitle) || tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(actionsTabTitle))
		{
			list = actionList;
			pieces = actions;
		}
		else if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(panelsTabTitle))
		{
			list = panelList;
			pieces = panelActions;
		}
		else if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(consolesTabTitle))
		{
			list = consoleList;
			pieces = consoleActions;
		}
		else if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(generalTabTitle))
		{
			list = generalList;
			pieces = generalActions;
		}
		else if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(pluginsTabTitle))
		{
			list = pluginList;
			pieces = pluginActions;
		}
		// A selected NoMoreActionsPiece placeholder counts as no selection.
		hasSelection = (confirmed && list != null && list.getSelectedIndex() >= 0 && !list.getSelectedValue().equals((noMoreActionsClass == null) ? (noMoreActionsClass = classForName("com.zerog.ia.designer.util.NoMoreActionsPiece")) : noMoreActionsClass));
		if (hasSelection)
		{
			if (list == pluginList)
			{
				int selectedIndex = list.getSelectedIndex();
				selectedPlugIn = (PlugIn) pluginList.getModel().getElementAt(selectedIndex);
				// Plug-ins are read from the list model, not from a vector; the class comes from
				// the plug-in's type, passing showAllPieces.
				selectedClass = selectedPlugIn.getType().a(showAllPieces);
				selectedClassName = selectedClass.getName();
			}
			else
			{
				int selectedIndex = list.getSelectedIndex();
				if (selectedIndex >= 0)
				{
					// Relies on the list showing this same vector in the same order, which
					// refreshLists keeps by calling setListData with it.
					selectedClass = (Class) pieces.elementAt(selectedIndex);
					selectedClassName = selectedClass.getName();
				}
				else
				{
					hasSelection = false;
				}
			}
		}
		notifyListeners();
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		Component source = (Component) ev.getSource();
		
		if (source == addButton)
		{
			updateSelection(true);
		}
		else if (source == closeButton)
		{
			// State is saved and listeners are told there is no selection before the dialog is
			// hidden and disposed.
			saveDialogState();
			updateSelection(false);
			setVisible(false);
			dispose();
		}
	}
	
	/**
	 * Unlike Close, this path does not notify listeners.
	 */
	public void closeDialog()
	{
		saveDialogState();
		super.setVisible(false);
		dispose();
	}
	
	public void mouseClicked(MouseEvent event)
	{
		// A double-click on any of the lists adds the selected item, like the Add button.
		if (event.getClickCount() == 2)
		{
			updateSelection(true);
		}
	}
	
	public void mouseEntered(MouseEvent event)
	{
	}
	
	public void mouseExited(MouseEvent event)
	{
	}
	
	public void mousePressed(MouseEvent event)
	{
	}
	
	public void mouseReleased(MouseEvent event)
	{
	}
	
	/**
	 * Re-applies the shared static size and location on each activation, so a change saved by
	 * another instance shows up here.
	 */
	public void windowActivated(WindowEvent event)
	{
		setSize(savedSize);
		setLocation(savedLocation);
		invalidate();
		validate();
	}
	
	public void windowDeactivated(WindowEvent event)
	{
		// Saving on each deactivation keeps Preferences current even if the dialog is never closed
		// through its buttons.
		saveDialogState();
	}
	
	public void windowClosing(WindowEvent event)
	{
		saveDialogState();
		// Notifies listeners with no selection, like the Close button.
		updateSelection(false);
		dispose();
	}
	
	public void windowClosed(WindowEvent event)
	{
	}
	
	public void windowDeiconified(WindowEvent event)
	{
	}
	
	public void windowIconified(WindowEvent event)
	{
	}
	
	public void windowOpened(WindowEvent event)
	{
	}
	
	/**
	 * Never saves less than the default size: a dialog shrunk to 300x600 is stored as 325x600.
	 * savedSize is changed in place, so positionDialog must already have created it.
	 */
	public void saveDialogState()
	{
		savedSize.width = Math.max(getSize().width, defaultSize.width);
		savedSize.height = Math.max(getSize().height, defaultSize.height);
		preferences.a("designer.dialog.action.size.width", savedSize.width);
		preferences.a("designer.dialog.action.size.height", savedSize.height);
		savedLocation = GuiUtil.constrainPoint(this, getLocation());
		preferences.a("designer.dialog.action.location.x", savedLocation.x);
		preferences.a("designer.dialog.action.location.y", savedLocation.y);
		preferences.a();
	}
	
	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, an unchecked error, so the lazy
	 * class-cache lookups need no try blocks.
	 */
	public static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
