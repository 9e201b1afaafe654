/*
 * Builds the source-paths preferences panel. It holds a table of name/folder pairs read from the
 * shared ZGPathManager, a checkbox that turns the feature on, and checkboxes for the built-in
 * $IA_PROJECT_DIR$, $IA_HOME$ and $USER_HOME$ paths. The constructor must run initComponents
 * before loadAccessPaths, because loading sets the checkboxes from Preferences; only then does it
 * hand the filled vector to the table and lay it out. The owning dialog reads the table through
 * getAccessPaths, writes rows back with setAccessPaths, then calls savePreferences. The feature
 * checkbox drives updateEnabledState, which enables or disables the other controls together.
 */
package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class AccessPathPanel extends GridBagPanel {

    /**
     * One manager shared by every panel: loadAccessPaths reads pairs from it and setAccessPaths
     * writes pairs to it.
     */
    private	static			ZGPathManager				pathManager = ZGPathManager.getInstance();

    private					DataTablePanel					accessPathTable;
    /**
     * Filled once from the path manager and given to the table as its starting data; later reads
     * go through the table via getAccessPaths.
     */
    private					Vector										accessPaths;
    private					GroupBoxPanel						defaultPathsPanel;
    private					TextLabel						infoLabel;
    private					StyledCheckBox					featureCheckBox;
    private					StyledCheckBox		userHomeCheckBox;
    private					StyledCheckBox		projectDirCheckBox;
    private					StyledCheckBox		iaHomeCheckBox;



    public AccessPathPanel() {

		accessPaths = new Vector();
		
		initComponents();

		loadAccessPaths();

		accessPathTable.setData(accessPaths);
		
		layoutComponents();

    }

    public void initComponents() {

		infoLabel	= new TextLabel(Resources.getString("Designer.Preferences.AccessPathPanel.sourcePathsAreVariables"));

		infoLabel.setFont(Fonts.infoFont);

		// The row class is resolved once and cached in the static accessPathDataClass; if the
		// class cannot be found, loadClass throws NoClassDefFoundError.
		accessPathTable						= new DataTablePanel(accessPathDataClass == null ? (accessPathDataClass =  loadClass("com.zerog.ia.installer.util.AccessPathData")): accessPathDataClass);

		// The table editor gets a blank AccessPathData prototype plus two message texts, all set
		// before the panel is laid out.
		accessPathTable.editor.prototype				= new AccessPathData();

		accessPathTable.editor.emptyNameMessage				= Resources.getString("Designer.Preferences.AccessPathPanel.mustEnterSourcePathName");

		accessPathTable.editor.oneToOneMessage			= Resources.getString("Designer.Preferences.AccessPathPanel.sourcePathAndFolderOneToOne");

		featureCheckBox						= new StyledCheckBox(Resources.getString("Designer.Preferences.AccessPathPanel.enableSourcePaths"));

		userHomeCheckBox						= new StyledCheckBox("$USER_HOME$: " + "\"" + ZGPathManager.getInstance().getSubstitutedFilePath("$USER_HOME$") + "\"");

		String projectPath														= ZGPathManager.getInstance().getSubstitutedFilePath("$IA_PROJECT_DIR$");

		String IA_PROJECT_DIR_PathLabel;

		// When substitution yields the literal text "null", the label shows a message in place of
		// a quoted path.
		if ("null".equals(projectPath)) {

		    IA_PROJECT_DIR_PathLabel	= Resources.getString("Designer.Preferences.AccessPathPanel.pathDoesNotResolveUntilProjectOpened");

		} else {

		    IA_PROJECT_DIR_PathLabel	= "\"" + projectPath + "\"";

		}

		projectDirCheckBox					= new StyledCheckBox("$IA_PROJECT_DIR$: " + IA_PROJECT_DIR_PathLabel);

		iaHomeCheckBox						= new StyledCheckBox("$IA_HOME$: " + "\"" + ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$") + "\"");

		defaultPathsPanel				= new GroupBoxPanel();

    }

    private void layoutComponents() {

		int row = 0;

		// Each row uses gridwidth 0, which is GridBagConstraints.REMAINDER, so every component
		// fills its whole row. Only the table has a vertical weight, so it takes any extra height.
		addComponent(infoLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.NORTH, 1, 0);

		row++;

		addComponent(featureCheckBox, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),	GridBagConstraints.NORTH, 1.0, 0.0);

		row++;

		addComponent(accessPathTable, 0, row, 0, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), GridBagConstraints.NORTH, 1.0, 1.0);

		row++;

		addComponent(createDefaultPathsPanel(), 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);

		// Applies the stored feature flag and syncs the other controls to it before the listener
		// is attached.
		featureCheckBox.setSelected(Preferences.getInstance().getBoolean("designer.path.manager.feature.enabled", true));

		updateEnabledState();

		featureCheckBox.addActionListener(new ActionListener() {

		    public void actionPerformed(ActionEvent e) {

				// The controls follow the box at once; the preference itself is written only by
				// savePreferences.
				refreshEnabledState(AccessPathPanel.this);

		    }

		});

    }

    private GroupBoxPanel createDefaultPathsPanel() {

		defaultPathsPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " " + Resources.getString("Designer.Preferences.AccessPathPanel.defaultSourcePaths") + " ", TitledBorder.LEFT, TitledBorder.TOP, Fonts.titleFont));

		int row = 0;

		defaultPathsPanel.addComponent(projectDirCheckBox, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),		GridBagConstraints.WEST, 1.0, 0.0);

		row++;

		defaultPathsPanel.addComponent(iaHomeCheckBox, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),		GridBagConstraints.WEST, 1.0, 0.0);

		row++;

		defaultPathsPanel.addComponent(userHomeCheckBox, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);

		return defaultPathsPanel;

    }

    public void loadAccessPaths() {
		
		String[][] paths = pathManager.getAccessPaths();

		for (int i = 0; i < paths.length; i++) {

		    // Pairs with an empty name or an empty folder are dropped; for example, {"SRC", ""}
		    // adds no row.
		    if (!"".equals(paths[i][0]) && !"".equals(paths[i][1]))

				accessPaths.addElement(new AccessPathData(paths[i][0], paths[i][1]));

		}

		// Each checkbox state comes from Preferences and defaults to true when no value is stored.
		loadPreferences();

    }

    public Vector getAccessPaths() {

		return accessPathTable.getData();

    }

    /**
     * Passes the rows straight to the path manager; the table and the accessPaths vector are not
     * changed.
     */
    public void setAccessPaths(String[][] accessPaths) {

		pathManager.setAccessPaths(accessPaths);

    }

    public boolean areAccessPathsValid() {

		return !accessPathTable.hasErrors();

    }

    public static Class accessPathDataClass							= null;

    public void savePreferences() {

		Preferences preferences = Preferences.getInstance();

		// The old flag is read before it is overwritten so a change can be detected. For example,
		// a stored true with the box now cleared makes wasEnabled differ, and that triggers a
		// frame refresh.
		boolean wasEnabled	= preferences.getBoolean("designer.path.manager.feature.enabled", true);

		preferences.setBoolean("designer.path.manager.feature.enabled", featureCheckBox.isSelected());

		preferences.setBoolean("designer.path.manager.ia.home.enabled", iaHomeCheckBox.isSelected());

		preferences.setBoolean("designer.path.manager.ia.project.enabled", projectDirCheckBox.isSelected());

		preferences.setBoolean("designer.path.manager.user.home.enabled", userHomeCheckBox.isSelected());

		if (wasEnabled != featureCheckBox.isSelected()) {

		    // Only a DesignerFrame host is asked to refresh its access paths.
		    Frame frame = WindowUtil.getFrame(this);

		    if (frame instanceof DesignerFrame) {

				((DesignerFrame)frame).refreshAccessPaths();

		    }

		}

		// The cast requires the path manager singleton to be a ZGDesignTimePathManager. The dirty
		// flag is set on every save, whether or not anything changed.
		ZGDesignTimePathManager designTimePathManager = (ZGDesignTimePathManager) ZGPathManager.getInstance();

		designTimePathManager.flagsAccessPathsAsDirty();

    }

    private void loadPreferences() {

		Preferences preferences	= Preferences.getInstance();

		featureCheckBox.setSelected(preferences.getBoolean("designer.path.manager.feature.enabled", true));

		iaHomeCheckBox.setSelected(				preferences.getBoolean("designer.path.manager.ia.home.enabled", true));

		projectDirCheckBox.setSelected(preferences.getBoolean("designer.path.manager.ia.project.enabled", true));

		userHomeCheckBox.setSelected(preferences.getBoolean("designer.path.manager.user.home.enabled", true));

    }

    private void updateEnabledState() {

		// The feature checkbox itself is not disabled here, so the user can always turn the
		// feature back on.
		boolean enabled											= featureCheckBox.isSelected();

		accessPathTable.setEnabled(enabled);

		projectDirCheckBox.setEnabled(enabled);

		iaHomeCheckBox.setEnabled(				enabled);

		userHomeCheckBox.setEnabled(enabled);

		defaultPathsPanel.setEnabled(enabled);

    }








    /**
     * Wraps Class.forName so that a missing class becomes an unchecked NoClassDefFoundError
     * carrying the same message.
     */
    public static Class loadClass(String theClass)	{

	 	try	{

		 	return Class.forName(theClass);

		} catch(ClassNotFoundException ce)	{

	 		throw new NoClassDefFoundError(ce.getMessage());

		}

    }

    public static void refreshEnabledState(AccessPathPanel arg)	{

		arg.updateEnabledState();

    }

}
