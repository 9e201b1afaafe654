package unnamed;

import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tells the user that an older project is being opened and lets them
 * continue or exit without saving.
 */
public class CompatibilityDialog
	implements ActionListener
{
	/* DATA */
	/**  Not used */
	private static final GridBagConstraints UNUSED_CONSTRAINTS = null;

	/**
	 * Evaluated when the class loads and built into the title.
	 */
	private static final String VERSION_STRING = Installer.getVersionString();

	private static final String[] MESSAGE_LINES = {
		LocalizedStrings.get("Designer.Gui.CompatibilityDialog.youAreOpeningAnOlderProject"),
		LocalizedStrings.get("Designer.Gui.CompatibilityDialog.mayBeIncompatibleWithThisVersion"),
		LocalizedStrings.get("Designer.Gui.CompatibilityDialog.seeTheUserManual")
	};

	private static final String TITLE =
		LocalizedStrings.get("Designer.Gui.CompatibilityDialog.convertingOlderProjectFilesTo") + " " + VERSION_STRING;

	/* CACHED DATA */
	private JDialog m_dialog;
	private DialogButton m_continueButton;
	private DialogButton m_exitButton;
	private GridBagPanel m_layoutPanel;
	private JLabel[] m_infoLabel;
	private JPanel m_buttonPanel;
	private Container m_contentPane;
	private Frame m_parentFrame;

	/**
	 * Builds the non-modal dialog that warns about opening an older project.
	 */
	private CompatibilityDialog(Frame parentFrame){
		// If the dialog already exists and its visible, bring it to the front.
		if(m_dialog != null && m_dialog.isVisible()){
			m_dialog.toFront();
		} else {
			// Non-modal, so the caller goes on loading the project while the dialog is shown.
			m_dialog = new JDialog(parentFrame, TITLE, false);

			m_parentFrame = parentFrame;

			m_contentPane = m_dialog.getContentPane();

			// Create the panels and labels and components of the dialog.  See method
			// for specific information.
			createComponents();

			// Layout the panels and labels.  See method for specific information.
			layoutComponents();

			// Add event listeners.  See method for specific information.
			addListeners();

			// Pack and center the panel.
			m_dialog.pack();
			GuiUtil.centerOnScreen(m_dialog);
		}
	}

	/**
	 * Creates the Continue button, Exit Without Saving button, the layout panel, and
	 * the message labels.
	 */
	private void createComponents(){
		// create the create layout Panel
		m_layoutPanel = new GridBagPanel();
		// create the button panel
		m_buttonPanel = new JPanel();
		// create the Continue and Exit buttons
		m_continueButton = new DialogButton(LocalizedStrings.get("Designer.Gui.CompatibilityDialog.continue"));
		m_exitButton = new DialogButton(LocalizedStrings.get("Designer.Gui.CompatibilityDialog.exitWithoutSaving"));

		// create the info labels
		m_infoLabel = new JLabel[MESSAGE_LINES.length];
		for(int line = 0; line < m_infoLabel.length; line++){
			m_infoLabel[line] = new JLabel(MESSAGE_LINES[line]);
		}
	}

	/**
	 * Lays out the previously created labels and buttons.
	 */
	private void layoutComponents(){
		int row = 0;
		// row finishes at the label count, so the button panel goes in the next free row, which is
		// row 3.
		for(row = 0; row < m_infoLabel.length; row++){
			int topInset = 0;
			if(row == 0){
				// Only the first label gets a top gap, so the message lines sit together.
				topInset = 10;
			}
			m_layoutPanel.addWithConstraints(
					m_infoLabel[row], 				// Component to add
					0, row, 							// row and col
					1, 1,									// width and height in cells
					GridBagConstraints.NONE,				// fill
					new Insets(topInset, 10, 0, 10),// insets
					GridBagConstraints.WEST,			// anchor
					1.0, 0.0								// spacing multipliers
				);
		}
		m_buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
		m_buttonPanel.add(m_continueButton);
		m_buttonPanel.add(m_exitButton);
		m_layoutPanel.addWithConstraints(
			m_buttonPanel, 									// Component to add
			0, row, 												// row and col
			1, 1,													// width and height in cells
			GridBagConstraints.NONE,						// fill
			new Insets(20, 10, 10, 10),		// insets
			GridBagConstraints.CENTER,					// anchor
			0.0, 0.0													// spacing multipliers
		);

		m_contentPane.add(m_layoutPanel);
	}

	/**
	 * Adds listeners to the Continue and Exit buttons.
	 */
	private void addListeners(){
		m_continueButton.addActionListener(this);
		m_exitButton.addActionListener(this);
	}

	/**
	 * Handles user interaction with the dialog.  If the user presses the Continue button,
	 * the dialog is hidden.  If the user presses the Exit button, the user tries to
	 * quit the designer "normally".
	 */
	public void actionPerformed(ActionEvent e){
		// The cast assumes only Component sources are registered. Both listeners here are buttons.
		Component source = (Component) e.getSource();
		if(source == m_continueButton){
			// The user has selected the Continue button, so hide the dialog box.
			// Do nothing about the project file (will load.)
			m_dialog.setVisible(false);
			m_dialog.dispose();
		} else if (source == m_exitButton){
			// The user has selected the Exit button, so exit the designer.
			exitDesigner();
		}
	}

	/* REQUESTS AND HELPER METHODS */

	/**  Sets the status of this dialog */
	private static boolean s_enabled = false;

	/**
	 * Answers whether or not this dialog is enabled.  A dialog must be enabled
	 * in order to be shown.
	 *
	 * @returns  TRUE if this dialog will be shown when the designer opens
	 *           false otherwise
	 */
	public static boolean isEnabled(){
		// Static, so one flag covers every instance. It starts false and must be enabled before
		// anything is shown.
		return s_enabled;
	}

	/**
	 * Enables or disables (TRUE or FALSE respectively) displaying this messags
	 * when the designer opens.
	 *
	 * @param enable    Should this message be shown when the designer opens?
	 */
	public static void setEnabled(boolean enable){
		s_enabled = enable;
	}

	/**
	 * Shows the dialog only if it is currently enabled.
	 *
	 * @param parentFrame    Parent of the dialog created.
	 */
	public static void showIfEnabled(Frame parentFrame){
		// show the Dialog if it is enabled */
		if(isEnabled()){
			(new CompatibilityDialog(parentFrame)).setDialogVisible(true);
		}
	}

	/**  Exit Designer Without saving */
	private void exitDesigner(){
		// Hides the dialog, disposes of it and disables it before quitting, so it does not come
		// back.
		setDialogVisible(false);

		// Only DesignerFrame and WizardFrame parents can be closed. Any other parent, or null,
		// only logs a message.
		if(m_parentFrame != null && m_parentFrame instanceof DesignerFrame){
			((DesignerFrame)m_parentFrame).quitUnprompted();
		} else if (m_parentFrame != null  && m_parentFrame instanceof WizardFrame){
			((WizardFrame)m_parentFrame).exitWizard(false);
		} else {
			System.err.println("*** DialogIACompatability: "
				+"CANNOT EXIT DESIGNER, parent = " + m_parentFrame);
		}
	}

	/**
	 * Call this method to show this dialog.
	 *
	 * @param visible    Should this dialog be visible?
	 */
	public void setDialogVisible(boolean visible){
		m_dialog.setVisible(visible);

		// Passing false clears the global flag and disposes of the dialog. Passing true changes
		// neither.
		if(visible == false){
			// Since the dialog only shows once, dialog must be enabled again
			// before re-enabling
			s_enabled = false;

			// Get rid of the dialog when closed.
			m_dialog.dispose();
		}
	}
}
