/*
 * Shows the designer's modal preferences dialog: a tabbed pane with general, optional source-path
 * and update, colors and registration tabs, above Cancel and OK buttons. What OK does depends on
 * the selected tab. On the source paths tab it validates and writes the paths first, and stays
 * open if they are invalid. On the registration tab of an unregistered copy it saves the settings
 * and runs serial registration on a worker thread. On any other tab it saves the general, color
 * and update settings and closes. Tabs are located by their title strings, so the change listener,
 * actionPerformed, setTabsEnabled and showDialog all depend on the same padded title constants.
 */
package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreferencesDialog extends DesignerDialog implements ActionListener, WindowListener {

    private					Preferences				preferences;

    private					AccessPathPanel				pathPanel;	
    private					RegistrationPanel		registrationPanel;
    private					ColorSchemePanel		colorPanel;
    private					GeneralSettingsPanel			generalPanel;
    private					UpdateSettingsPanel				updatePanel;

    private					DialogButton				cancelButton;
    private					DialogButton				okButton;
    private					JTabbedPane				tabbedPane;
    private					PlainPanel				buttonPanel;
    private					GridBagPanel				contentPanel;

    private					Window												owner;

    private					Frame													parentFrame;



    public PreferencesDialog(Frame parent, String title, Window owner) {
		// Passing true makes the dialog modal.
		super(parent, true);

		this.owner = null;

		preferences = Preferences.getInstance();

		// Registration status is read once here; the OK label and the registration branch of
		// actionPerformed both use this snapshot.
		registered = RegistrationStatus.isRegistered();

		parentFrame = parent;

		setTitle(title);

		initComponents();

		layoutComponents();

		addListeners();

		// closeDialog shows this window again when the dialog closes; a null owner means nothing
		// is reshown.
		this.owner = owner;

		// A dialog over an AuxiliaryFrame or DesignerFrame keeps its position; any other parent,
		// including null, gets the dialog centered on screen.
		if (parentFrame instanceof AuxiliaryFrame || parentFrame instanceof DesignerFrame) {
		} else {
			centered = true; 
			WindowUtil.centerWindow(this);
		}

    }

    public PreferencesDialog(Frame parent, String title) {
		this(parent, title, null);
    }

    public void initComponents() {

		// Both labels OK can show, OK and register, are passed to the button along with its
		// initial text.
		Vector texts = new Vector(3);

		texts.addElement(Resources.getString("Designer.Customizer.ok"));

		texts.addElement(Resources.getString("Designer.Preferences.PreferencesDialog.register"));

		pathPanel = new AccessPathPanel();

		colorPanel = new ColorSchemePanel();

		registrationPanel = new RegistrationPanel(parentFrame);

		generalPanel = new GeneralSettingsPanel();

		updatePanel = new UpdateSettingsPanel();

		okButton = new DialogButton(Resources.getString("Designer.Customizer.ok"), texts);

		cancelButton = new DialogButton(Resources.getString("Designer.Customizer.cancel"));

		tabbedPane = new JTabbedPane();

		tabbedPane.addTab(generalTabTitle, null, generalPanel);

		// The source paths and update tabs are optional, so tab positions vary; this is why other
		// code finds tabs by title rather than by index.
		if (Features.isEnabled(Features.SOURCE_PATHS)) {
		    tabbedPane.addTab(sourcePathsTabTitle, null, pathPanel);
		}

		if (UpdateFacade.getInstance().isConfigurationSupported()) {
		    tabbedPane.addTab(updateTabTitle, null, updatePanel);
		}

		tabbedPane.addTab(colorsTabTitle, null, colorPanel);

		tabbedPane.addTab(registrationTabTitle, null, registrationPanel);

		tabbedPane.addChangeListener(new ChangeListener() {
		    public void stateChanged(ChangeEvent e) {
				// On the registration tab, OK reads register and is enabled when the panel can
				// register and the copy is unregistered. It reads OK when the copy is already
				// registered, and reads register but is disabled when the panel cannot register.
				// Any other tab restores an enabled OK.
				if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(registrationTabTitle)) {
				    if (registrationPanel.canRegister()) {
						if (!registered) {
						    okButton.setLabel(Resources.getString("Designer.Preferences.PreferencesDialog.register"));
						} else {
						    okButton.setLabel(Resources.getString("Designer.Customizer.ok"));
						}
						okButton.setEnabled(true);
				    } else {
						okButton.setLabel(Resources.getString("Designer.Preferences.PreferencesDialog.register"));
						okButton.setEnabled(false);
				    }
				} else {
				    okButton.setLabel(Resources.getString("Designer.Customizer.ok"));
				    okButton.setEnabled(true);
				}
		    }
		});

    }

    public void layoutComponents() {

		contentPanel = new GridBagPanel();

	        buttonPanel = new PlainPanel();

	        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));

	        buttonPanel.add(cancelButton);

	        buttonPanel.add(okButton);

	        contentPanel.addComponent(tabbedPane, 0, 0, 0, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER, 1.0, 1.0);

	        // The button row keeps its natural size at the right edge, so the tab pane receives
	        // all the extra space.
	        contentPanel.addComponent(buttonPanel, 0, 1, 0, 0, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1.0, 0);

	        setContentPane(contentPanel);

		pack();

		// pack lays out the components first, then the size is replaced by the defaults computed
		// in the static block.
		setSize(defaultWidth, defaultHeight);

		// && binds tighter than ||, so the dialog is resizable when it was shrunk to fit the
		// screen, or when the platform allows resizable, non-compact dialogs.
		setResizable(fitToScreen || Platform.resizableDialogs && !Platform.compactDialogs); 

    }

    public void addListeners() {

		addWindowListener(this);

		cancelButton.addActionListener(this);

		okButton.addActionListener(this);

		registrationPanel.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		        // Only while the registration tab is selected does a change from the panel set OK
		        // from its registrationEnabled field.
		        if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(registrationTabTitle)) {
					okButton.setEnabled(registrationPanel.registrationEnabled);
				}
		    }
		});

		colorPanel.addPropertyChangeListener(new PropertyChangeListener() {
		    public void propertyChange(PropertyChangeEvent e) {
		        if (tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(colorsTabTitle)) {
		            okButton.setEnabled(true);
		        }
		    }
		});

		if (fitToScreen || Platform.resizableDialogs && !Platform.compactDialogs) {
		    // keep the dialog from being resized below its initial size
		    addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
				    // Each dimension is clamped separately. With minimums of 850 x 650, a drag to
				    // 700 x 700 becomes 850 x 700, and a drag to 700 x 500 becomes 850 x 650.
				    if (getSize().width < minWidth) {
					    if (getSize().height < minHeight) {
							setSize(minWidth, minHeight);
					    } else {
							setSize(minWidth, getSize().height);
					    }
					} else if (getSize().height < minHeight) {
						setSize(getSize().width, minHeight);
					}
				}
		    });
		}

    }

    public void actionPerformed(ActionEvent e) {

		Component source = (Component)e.getSource();

		// The registration test runs first. OK on the registration tab of an unregistered copy
		// therefore saves settings and starts registration without closing; the dialog closes only
		// when registration succeeds.
		if (source == okButton && tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(registrationTabTitle) && registered == false) {

			generalPanel.savePreferences(preferences); 

			saveColorSchemes();

			saveUpdateSettings();

			performRegistration();

		} else if (source == okButton && tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(sourcePathsTabTitle)) {

			// If the paths fail validation, nothing is saved and the dialog stays open. Only this
			// branch writes source paths, so OK pressed on any other tab leaves them unchanged.
			if (validateAndSaveSourcePaths()) {

			    generalPanel.savePreferences(preferences); 

			    saveColorSchemes();

			    saveUpdateSettings();

			    preferences.save();

		        closeDialog();

			}

		} else if (source == okButton) {

			generalPanel.savePreferences(preferences); 

			saveColorSchemes();

			saveUpdateSettings();

			preferences.save();

		    closeDialog();

		} else if (source == cancelButton) {

			closeDialog();

    	}

	}

    public void closeDialog() {

		// The owner window is shown again before this dialog is hidden and disposed.
		if (owner != null) {

		    owner.setVisible(true);

		}

		setVisible(false);

		dispose();

    }

    public void windowClosing(WindowEvent e) {

		// Closing the window behaves like Cancel: nothing is saved.
		closeDialog();

    }

    public void windowOpened(WindowEvent e) {

    }

    public void windowActivated(WindowEvent e)  {

    }

    public void windowDeactivated(WindowEvent e) {

    }

    public void windowDeiconified(WindowEvent e)  {

    }

    public void windowIconified(WindowEvent e) {

    }

    public void windowClosed(WindowEvent e)  {

    }

    private void saveColorSchemes() {

		preferences.setString("designer.color.currentScheme", colorPanel.currentScheme);

		// Each scheme title is written back as its stored value, or as the localized default name
		// when none is stored, so all four keys exist after the first save.
		preferences.setString("designer.color.scheme1.title", preferences.getString("designer.color.scheme1.title",Resources.getString("Designer.Preferences.DesignerColorPickerPanel.grape")));

		preferences.setString("designer.color.scheme2.title", preferences.getString("designer.color.scheme2.title",	Resources.getString("Designer.Preferences.DesignerColorPickerPanel.forest")));

		preferences.setString("designer.color.scheme3.title", preferences.getString("designer.color.scheme3.title",	Resources.getString("Designer.Preferences.DesignerColorPickerPanel.tangerine")));

		preferences.setString("designer.color.scheme4.title", preferences.getString("designer.color.scheme4.title",	Resources.getString("Designer.Preferences.DesignerColorPickerPanel.graphite")));

		// Saves at once, so color settings are stored even on the registration path, where
		// actionPerformed makes no direct preferences.save call.
		preferences.save();

    }

    /**
     * Writes the table rows to the path manager and preferences. Returns false and saves nothing
     * when areAccessPathsValid reports false.
     */
    private boolean validateAndSaveSourcePaths() {

		boolean pathsSuccessfullySaved = false;

		if (pathPanel.areAccessPathsValid()) {

		    String[][] accessPaths = null;

			Vector savedVector = pathPanel.getAccessPaths();

			if (savedVector != null) {

			    // There is one slot per table row. A row whose value is null or empty leaves both
			    // strings of its slot null, and the array is not shortened.
			    accessPaths = new String[savedVector.size()][2];

			    for (int i=0; i<savedVector.size(); i++) {

					AccessPathData data = (AccessPathData) savedVector.elementAt(i);

					if (data.getValue(0) != null && !data.getValue(0).equals("")) {
					    accessPaths[i][0] = data.getKey();
					    accessPaths[i][1] = data.getValue(0);
					}
				}

			} else {
				// A null table result becomes an empty array, so the path manager always receives
				// an array.
				accessPaths = new String[0][2];
			}

			// Paths reach the path manager before savePreferences runs, and savePreferences then
			// marks them dirty.
			pathPanel.setAccessPaths(accessPaths);

			pathPanel.savePreferences();

			pathsSuccessfullySaved = true;

		}

		return pathsSuccessfullySaved;

    }

    private void saveUpdateSettings() {

		updatePanel.savePreferences(preferences);

		preferences.save();

    }

    private void performRegistration() {

		// OK, Cancel and the tabs are disabled so settings cannot change while the worker thread
		// checks the serial.
		okButton.setEnabled(false);

	    	cancelButton.setEnabled(false);

	    	setTabsEnabled(false);

		registrationPanel.beginRegistration();

		RegistrationSupport.prepare();

		new Thread() {

		    public void run() {

				String rawSerialCode = registrationPanel.getSerialNumber();

				// Surrounding whitespace is trimmed, and the same trimmed text is used for both
				// validation and register.
				String serialCode = rawSerialCode.trim();

				int serialNumberValidness = SerialNumberValidator.validate(serialCode);

				// Result 1 shows the invalid-serial message and result 3 the serial-date message,
				// each after stopping the progress display. Any other result calls register, and
				// the dialog closes when that returns true.
				switch (serialNumberValidness) {

				    case 1 :

						registrationPanel.stopRegistrationProgress();

						registrationPanel.showInvalidSerialMessage();

						break;

				    case 3 :

						registrationPanel.stopRegistrationProgress();

						registrationPanel.showSerialDateMessage();

						break;

				    default :

						if (registrationPanel.register(serialCode)) {

					    	    closeDialog(); 

						}

						break;

				}

				// Buttons and tabs are re-enabled after every outcome, including after
				// closeDialog.
				setTabsEnabled(true);

				okButton.setEnabled(true);

				cancelButton.setEnabled(true);

		    }

		}.start();

		// Called on the original thread once the worker has been started.
		registrationPanel.showRegistrationProgress();

    }

    private void setTabsEnabled(boolean enabled) {

		// Each tab is looked up by title and skipped when absent. Only the source paths, general,
		// registration and colors tabs are handled here.
		if (tabbedPane.indexOfTab(sourcePathsTabTitle) != -1)

		    tabbedPane.setEnabledAt(tabbedPane.indexOfTab(sourcePathsTabTitle), enabled);

		if (tabbedPane.indexOfTab(generalTabTitle) != -1)

		tabbedPane.setEnabledAt(tabbedPane.indexOfTab(generalTabTitle), enabled);

		if (tabbedPane.indexOfTab(registrationTabTitle) != -1)

		    tabbedPane.setEnabledAt(tabbedPane.indexOfTab(registrationTabTitle), enabled);

		if (tabbedPane.indexOfTab(colorsTabTitle) != -1)

		    tabbedPane.setEnabledAt(tabbedPane.indexOfTab(colorsTabTitle), enabled);

    }




    public void showDialog() {

		// Opens on the registration tab when it exists, otherwise on the last tab.
		if (tabbedPane.indexOfTab(registrationTabTitle) != -1) {

		    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(registrationTabTitle));

		} else {

		    tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1); 

		}

		setVisible(true);

    }






    private static final GridBagConstraints emptyConstraints = null;

    private					boolean												registered;

    private					static final String colorsTabTitle				= Resources.getString("Designer.Preferences.PrefererencesDialog.designerColors");

    /**
     * The padding spaces are part of the title, and every lookup compares against these exact
     * strings.
     */
    private					static final String registrationTabTitle			= "   " + Resources.getString("Designer.Preferences.PreferencesDialog.registration") + "   ";

    private					static final String sourcePathsTabTitle			= "   " + Resources.getString("Designer.Preferences.PreferencesDialog.sourcePaths") + "   ";

    private					static final String generalTabTitle				= Resources.getString("Designer.Preferences.PreferencesDialog.generalSettings");

    private					static final String updateTabTitle                = "       " + Resources.getString("Designer.Preferences.PreferencesDialog.update") + "       ";

    /**
     * The width stays fixed at 850; only the height adapts to the screen.
     */
    private					static int defaultWidth						= 850;

    private					static int defaultHeight;

    private					static boolean fitToScreen					= false;	

    private					static int minWidth;

    private					static int minHeight;

    static {	 

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// With compact dialogs the height starts at 630. On a 600-pixel screen, 580 <= 630, so
		// fitToScreen is set and the height becomes 580; on a 1080-pixel screen, 1060 > 650 and
		// the height stays 650.
		defaultHeight = 650;

		if (Platform.compactDialogs) {

	   	defaultHeight -= 20;

		}

		// shrink the dialog to the screen when it does not fit
		if (screenSize.height - 20 <= defaultHeight) {

	    	fitToScreen = true;

	    	defaultHeight = screenSize.height - 20;

		}

		// The minimums equal the starting size, so the resize listener never lets the dialog
		// shrink below its opening size.
		minWidth = defaultWidth;

		minHeight = defaultHeight;

    }

    public static String getRegistrationTitle() {

		return registrationTabTitle;

    }

    /**
     * These static accessors return the private fields of a given dialog, or its title constants
     * and size limits.
     */
    public static JTabbedPane getTabbedPane(PreferencesDialog arg)	{

	 	return arg.tabbedPane;

    }

    public static RegistrationPanel getRegistrationPanel(PreferencesDialog arg)	{

	 	return arg.registrationPanel;

    }

    public static boolean isRegistered(PreferencesDialog arg)	{

		return arg.registered;

    }

    public static DialogButton getOkButton(PreferencesDialog arg)	{

		return arg.okButton;

    }

    public static String getColorsTitle()	{

		return colorsTabTitle;

    }

    public static int getMinWidth()	{

		return minWidth;

    }

    public static int getMinHeight()	{

		return minHeight;

    }

    public static void setTabsEnabled(PreferencesDialog arg, boolean argBool)	{

 		arg.setTabsEnabled(argBool);

    }

    public static DialogButton getCancelButton(PreferencesDialog arg)	{

		return arg.cancelButton;

    }

}
