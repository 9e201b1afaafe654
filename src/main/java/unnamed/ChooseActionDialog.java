/*
 * Shows a modal dialog with an ActionTree of the given install piece, filtered by the PieceFilter,
 * inside a striped scroll pane with OK and Cancel buttons. Each setVisible call reloads the tree
 * and expands its rows before showing. OK stores the last component of the selected path and
 * Cancel stores null, and both hide the dialog. After the modal call returns, detachFromOwner
 * gives the chosen node, or null for the model's shared placeholder entry.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 *
 * This dialog presents the installer's action blocks and individual
 * Actions for the user's choice.  It is modal and once it is dismissed,
 * the chosen object can be retrieved using detachFromOwner.
 *    
 */

public class ChooseActionDialog extends DesignerDialog implements ActionListener {
    /**
     * One constraints object is shared by all instances and reset field by field before each add.
     * A field not set again keeps its previous value, as gridwidth 1 does for the button panel.
     */
    private static final GridBagConstraints layoutConstraints = new GridBagConstraints();

    public ActionTree pathTree;
    public DesignerButton okButton;
    public DesignerButton cancelButton;
   
    public Object selectedResult = null;

    public InstallPiece piece;
    public PieceFilter filter;
    private String selectionKey = null;


    public ChooseActionDialog(Frame parent, InstallPiece piece, PieceFilter filter) {
	this(parent, piece, filter, null);
    }

    public ChooseActionDialog(Frame parent, InstallPiece piece, PieceFilter filter, String selectionKey) {   

	super(parent, true);

	this.piece = piece;
	this.filter = filter;
	this.selectionKey = selectionKey;

	setTitle(LocalizedStrings.get("Designer.Gui.DialogChooseAction.chooseAnAction"));

	Container mainPane = this.getContentPane();
	mainPane.setLayout(new GridBagLayout());

	okButton =  new DesignerButton(LocalizedStrings.get("Designer.Customizer.ok"));
	cancelButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.cancel"));
	
	JPanel rightButtonPanel = new JPanel();
	rightButtonPanel.setLayout(new GridLayout(1, 2, 5, 0));
	rightButtonPanel.add(cancelButton);
	rightButtonPanel.add(okButton);

	pathTree = new ActionTree();
        // When the piece is the Installer itself, the root row is hidden and its visual children
        // appear as top-level rows.
        pathTree.setRootVisible(!(this.piece instanceof Installer));
        pathTree.setOpaque(false);

	JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	StripedViewport scrollViewPort = new StripedViewport(scrollPane);
	scrollViewPort.setBackground(DesignerColors.viewportBackground);
	scrollViewPort.setStripeHeight(24);
	scrollViewPort.setView(pathTree);
	scrollPane.setViewport(scrollViewPort);

	// The tree spans both columns of row 0 and takes all extra space. Row 1 has a horizontally
	// stretching spacer on the left and the unstretched button panel on the right.
	layoutConstraints.gridx = 0;
	layoutConstraints.gridy = 0;
	layoutConstraints.weightx = 1.0;
	layoutConstraints.weighty = 1.0;
	layoutConstraints.fill = GridBagConstraints.BOTH;
	layoutConstraints.gridwidth = 2;
	layoutConstraints.insets = new Insets(5, 5, 0, 5);
	mainPane.add(scrollPane, layoutConstraints);

	layoutConstraints.gridx = 0;
	layoutConstraints.gridy = 1;
	layoutConstraints.weightx = 1.0;
	layoutConstraints.weighty = 0.0;
	layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
	layoutConstraints.gridwidth = 1;
	layoutConstraints.insets = new Insets(5, 5, 5, 5);
	mainPane.add(new Spacer(), layoutConstraints);

	layoutConstraints.gridx = 1;
	layoutConstraints.gridy = 1;
	layoutConstraints.weightx = 0.0;
	layoutConstraints.weighty = 0.0;
	layoutConstraints.fill = GridBagConstraints.NONE;
	mainPane.add(rightButtonPanel, layoutConstraints);

	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	((JComponent) getContentPane()).setPreferredSize(new Dimension(410, 460));

	this.pack();
    }
    public Object detachFromOwner() {
	// Identity check against InstallPieceTreeModel.placeholderAction, the entry the model shows
	// when the root or a ghost directory has no visible children.
	if (selectedResult != InstallPieceTreeModel.placeholderAction) {
	    return selectedResult;
	}
	return null;
    }
    public void setVisible(boolean visible) {
	pathTree.setPiece(piece, filter, selectionKey);
	// Rows are walked from last to first because expanding a row inserts rows below it, so the
	// indexes of rows still to visit stay valid. The count is taken once, so rows revealed during
	// the loop are not expanded.
	for (int row=pathTree.getRowCount(); row>0; row--) {
	    TreePath currRow = pathTree.getPathForRow(row-1);
	    if (currRow != null)  {
		pathTree.expandPath(currRow);
	    }
	}

	super.setVisible(visible);
    }
    public void actionPerformed(ActionEvent e) {
	Component source = (Component) e.getSource();
	if (source == okButton) {
	    // With no selection, selectedResult stays null, so for the caller OK then acts like
	    // Cancel.
	    selectedResult = pathTree.getSelectionPath();
	    if (selectedResult != null) {
		selectedResult = ((TreePath) selectedResult).getLastPathComponent();		
	    }
	} else if (source == cancelButton) {
	    selectedResult = null;
	}
	setVisible(false);
    }
}
