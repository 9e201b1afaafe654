/*
 * Asks the user what to do about a file that already exists and reports the answer as an int. The
 * constructor creates the dialog, then builds the components, lays them out and wires the
 * listeners, in that order. showDialog shows the dialog and returns the code that actionPerformed
 * stored before it disposed the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FileAlreadyExistsDialog implements ActionListener 
{

	private String fileName;
	private DialogButton yesAllButton;
	private DialogButton noAllButton;
	private DialogButton noButton;
	private DialogButton yesButton;
	private MultiLineLabel messageLabel;
	private StandardDialog dialog;
	/**
	 * Stays 0 until a button fires; then it holds 1 for Yes to All, 2 for No to All, 3 for No, and
	 * 4 for Yes.
	 */
	private int choice = 0;
	private Panel buttonPanel;

	private String yesLabel = I18n.getString("FileAlreadyExists.yes");
	private String yesAllLabel = I18n.getString("FileAlreadyExists.yesAll");
	private String noLabel = I18n.getString("FileAlreadyExists.no");
	private String noAllLabel = I18n.getString("FileAlreadyExists.noAll");
	private String[] labels = {yesLabel, yesAllLabel, noLabel, noAllLabel};

	private String titleText = I18n.getString("FileAlreadyExists.title");

	private ImagePanel iconPanel;

	public FileAlreadyExistsDialog(Frame parent, String fileName) 
	{
		super();
		this.fileName = fileName;
		
		dialog = UIFactory.createDialog(parent, titleText);
		dialog.setSize(375,170);
		dialog.setResizable(false);

		createComponents();
		layoutComponents();
		addListeners();
		dialog.pack();
		// After pack the width is raised to at least 375 and the height is forced to 170. For
		// example, a packed 320x140 becomes 375x170, while 410x200 becomes 410x170.
		Dimension dialogSize = dialog.getSize();
		if (dialogSize.width < 375)
			dialogSize.width = 375;
		dialogSize.height = 170;
		dialog.setSize(dialogSize.width, dialogSize.height);
	}

	private void createComponents() 
	{
		messageLabel = new MultiLineLabel(fileName);
		yesAllButton = UIFactory.createButton(yesAllLabel, labels);
		noAllButton = UIFactory.createButton(noAllLabel, labels);
		noButton = UIFactory.createButton(noLabel, labels);
		yesButton = UIFactory.createButton(yesLabel, labels);

		iconPanel = new ImagePanel()
		{
			// Reports 32x32 until the panel has a real size, so the layout keeps room for the icon
			// on the first pass.
			public Dimension getPreferredSize()
			{
				Dimension size = getSize();
				if ((size.width < 1) || (size.height < 1))
					size = new Dimension(32,32);
				return size;
			}
		};
		ClassLoader cl = getClass().getClassLoader();
		Image theImage = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("com/zerog/util/images/Info.gif"));
		iconPanel.setImage(theImage);
	}

	private void addListeners() 
	{
		yesAllButton.addActionListener(this);
		noAllButton.addActionListener(this);
		noButton.addActionListener(this);
		yesButton.addActionListener(this);
		dialog.addWindowListener(new WindowAdapter() 
		{
			public void windowOpened(WindowEvent e) 
			{
				// Puts keyboard focus on the Yes button as soon as the window opens.
				getYesButton(FileAlreadyExistsDialog.this).requestFocus();
			}
		}
		);
	}

	private void layoutComponents() 
	{
		GridBagPanel c = UIFactory.createGridBagPanel();
		c.addComponent(iconPanel, 0, 0, 1, 1, 0, new Insets(22, 15, 5, 5), 12, 0.0, 0.0);
		c.addComponent(messageLabel, 1, 0, 1, 1, 2, new Insets(15, 5, 5, 5), 11, 1.0, 1.0);

		buttonPanel = new Panel();
		// One row of four equal cells with 5-pixel gaps, reading No, No to All, Yes to All, Yes
		// from left to right.
		buttonPanel.setLayout(new GridLayout(1,4,5,5));
		buttonPanel.add((Component)noButton);
		buttonPanel.add((Component)noAllButton);
		buttonPanel.add((Component)yesAllButton);
		buttonPanel.add((Component)yesButton);
		c.addComponent(buttonPanel, 0, 1, 2, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0, 0.0);

		dialog.addContent(c);
	}

	public void actionPerformed(ActionEvent e) 
	{
		Object source = e.getSource();
		if (source == yesAllButton) choice = 1;
		else if (source == noAllButton) choice = 2;
		else if (source == noButton) choice = 3;
		else if (source == yesButton) choice = 4;

		// Any action disposes the dialog; an event from an unknown source leaves choice unchanged.
		dialog.dispose();
	}

	public int showDialog() 
	{
		// choice is read as soon as show() returns, so it holds the user's answer only if show()
		// waits until the dialog is dismissed.
		dialog.show();
		return choice;
	}

	/**
	 * Static accessor that lets the anonymous window listener reach the Yes button.
	 */
	public static DialogButton getYesButton(FileAlreadyExistsDialog dialog) 
	{
		return dialog.yesButton;
	}
}
