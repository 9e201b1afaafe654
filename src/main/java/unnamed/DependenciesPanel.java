/*
 * A panel that keeps a list of .jar and .zip dependencies, with buttons to add and remove them.
 * The dependencies vector holds DependenciesPropertyData entries, and refreshList rebuilds the
 * visible list from it after every change. Listeners registered with addListener are told after a
 * user add or remove, but not after setDependencies. The button and selection listeners call
 * static entry points, which forward to private methods.
 */
package unnamed;

import com.zerog.ia.installer.util.DependenciesPropertyData;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DependenciesPanel extends GridBagPanel
{
	private DesignerLabel dependenciesLabel;
	private DesignerList fileList;
	private DesignerButton addButton;
	private DesignerButton removeButton;
	/**
	 * Kept in lower case because isArchiveFile lowers the name before comparing.
	 */
	private String[] archiveExtensions = { ".jar", ".zip" };
	/**
	 * When the vector is non-empty, row i of the list shows element i; when it is empty, the list
	 * holds a single placeholder row instead.
	 */
	public Vector dependencies = new Vector();
	private Vector changeListeners = new Vector();

	public DependenciesPanel()
	{
		createComponents();
		layoutComponents();
		attachListeners();
		refreshList();
	}

	public void addListener(DependenciesListener listener)
	{
		changeListeners.addElement(listener);
	}

	public void notifyListeners()
	{
		// The size is read once, so a listener added during notification is not called in that
		// round.
		int size = changeListeners.size();

		for (int i = 0; i < size; ++i)
			((DependenciesListener) changeListeners.elementAt(i)).dependenciesChanged(this);
	}

	public void setDependencies(Vector dependencies)
	{
		// Vector.clone is a shallow copy: later adds and removes leave the caller's vector alone,
		// but the elements are shared. No listeners are notified.
		if (dependencies != null)
			this.dependencies = (Vector) dependencies.clone();
		else
			this.dependencies = new Vector();

		refreshList();
	}

	private void createComponents()
	{
		dependenciesLabel = new DesignerLabel(LocalizedStrings.get("Designer.Gui.DependanciesPanel.dependancies"));
		fileList = new DesignerList();
		addButton = new DesignerButton(LocalizedStrings.get("Designer.Gui.DependanciesPanel.addJarOrZip"));
		removeButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.remove"));
	}

	private void layoutComponents()
	{
		int row = 0;
		addComponent(dependenciesLabel, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0D, 0.0D);
		++row;

		addComponent(fileList, 0, row, 1, 2, 1, new Insets(1, 0, 0, 0), 17, 1.0D, 1.0D);
		addComponent(addButton, 1, row, 0, 1, 2, new Insets(1, 5, 0, 0), 18, 0.0D, 0.0D);
		++row;

		addComponent(removeButton, 1, row, 0, 1, 2, new Insets(5, 5, 0, 0), 18, 0.0D, 1.0D);
	}

	private void attachListeners()
	{
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				DependenciesPanel.onAddClicked(DependenciesPanel.this);
			}
		});
		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				DependenciesPanel.onRemoveClicked(DependenciesPanel.this);
			}
		});
		fileList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent listSelectionEvent)
			{
				DependenciesPanel.onSelectionChanged(DependenciesPanel.this);
			}
		});
	}

	private void removeSelected()
	{
		int selectedIndex = fileList.getSelectedIndex();
		// This guards against the placeholder row. With an empty vector the placeholder sits at
		// index 0, but 0 < 0 is false, so nothing is removed.
		if ((selectedIndex >= 0) && (selectedIndex < dependencies.size()))
		{
			dependencies.removeElementAt(selectedIndex);
			refreshList();
			notifyListeners();
		}
	}

	private void chooseArchive()
	{
		DesignerFileChooser fileDialog = new DesignerFileChooser(LocalizedStrings.get("Designer.Gui.DependanciesPanel.chooseCodeArchive"), 0);

		fileDialog.setFilesOnly(true);
		fileDialog.showDialog(GuiUtil.getFrame(this));
		String directory = fileDialog.getSelectedDirectory();
		String stringFile = fileDialog.getSelectedFileName();

		// Only names ending in .jar or .zip, in any case, are added; a cancelled dialog gives a
		// null name. The same archive can be added more than once.
		if ((stringFile != null) && (isArchiveFile(stringFile)))
		{
			addDependency(directory, stringFile);
			notifyListeners();
		}

		// The chooser is disposed whether or not anything was added.
		fileDialog.disposeDialog();
	}

	private boolean isArchiveFile(String s)
	{
		boolean result = false;

		s = s.toLowerCase();

		int size = archiveExtensions.length;

		int i = 0;
		// The loop stops at the first matching extension.
		while ((i < size) && (!result))
		{
			result = s.endsWith(archiveExtensions[i]);

			++i;
		}

		return result;
	}

	private void updateRemoveButton()
	{
		// Selecting the placeholder gives index 0 with an empty vector, so the button stays
		// disabled.
		removeButton.setEnabled((fileList.getSelectedIndex() >= 0) && (dependencies.size() > 0));
	}

	private void addDependency(String directory, String fileName)
	{
		// The constructor takes the file name first and the directory second.
		DependenciesPropertyData pdat = new DependenciesPropertyData(fileName, directory);

		dependencies.addElement(pdat);
		refreshList();
	}

	private void refreshList()
	{
		if ((dependencies == null) || (dependencies.size() == 0))
		{
			fileList.removeAllItems();
			fileList.addItem(LocalizedStrings.get("Designer.Customizer.noDependancySpecified"));
		}
		else
		{
			String[] stringFiles = new String[dependencies.size()];

			for (int i = 0; i < stringFiles.length; ++i)
			{
				DependenciesPropertyData dependenciesPropertyData = (DependenciesPropertyData) dependencies.elementAt(i);
				// Each row shows the property value, a separator unless the value already ends
				// with one, and then the property name. For example, value libs and name a.jar
				// give libs, the separator, then a.jar.
				StringBuffer filename = new StringBuffer(dependenciesPropertyData.getPropertyValue());
				if (!filename.toString().endsWith(File.separator))
					filename.append(File.separator);
				filename.append(dependenciesPropertyData.getPropertyName());
				stringFiles[i] = filename.toString();
			}

			fileList.setItems(stringFiles);
		}
		updateRemoveButton();
		fileList.repaint();
	}

	// Entry points used by the anonymous listeners
	public static void onAddClicked(DependenciesPanel panel)
	{
		panel.chooseArchive();
	}

	public static void onRemoveClicked(DependenciesPanel panel)
	{
		panel.removeSelected();
	}

	public static void onSelectionChanged(DependenciesPanel panel)
	{
		panel.updateRemoveButton();
	}
}
