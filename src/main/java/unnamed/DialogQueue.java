package unnamed;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * A generic class that keeps track of the opening and closing of dialogs.
 * Queued dialogs are shown one at a time, only once no dialog is open.
 */
public final class DialogQueue  {
	
	private static final DialogQueue instance = new DialogQueue();
	
	private Vector openDialogs = new Vector();
	private Vector pendingDialogs = new Vector();
	
	public static DialogQueue getInstance() {
		return instance;
	}
	
	// PUBLIC: To queue up a dialog.
	public void enqueue(AlertDialog newDialog) {
		// Enqueuing the same dialog again keeps a single entry in the queue.
		if (!pendingDialogs.contains(newDialog)) {
			pendingDialogs.addElement(newDialog);
		}
		
		showNextPending();
		
	}
	
	// PUBLIC: To add an open dialog.
	public void addOpenDialog(AlertDialog openDialog) {
		addDialog((JDialog) openDialog);
	}
	public void addOpenDialog(DesignerDialog openDialog) {
		addDialog((JDialog) openDialog);
	}
	
	
	private void addDialog(JDialog openDialog) {
		if (!openDialogs.contains(openDialog)) {
			openDialogs.addElement(openDialog);
		}
	}
	
	
	// PUBLIC: To remove an open dialog.
	public void removeOpenDialog(AlertDialog openDialog) {
		removeDialog((JDialog) openDialog);
	}
	public void removeOpenDialog(DesignerDialog openDialog) {
		removeDialog((JDialog) openDialog);
	}
	
	private void removeDialog(JDialog openDialog) {
		openDialogs.removeElement(openDialog);
		
		showNextPending();
	}
	
	private void showNextPending() {
		// A dialog is shown only when none is registered open and one is pending. One is shown per
		// call, first in, first out.
		if (!(!openDialogs.isEmpty() || pendingDialogs.size() <= 0)) {
			JDialog nextDialog = (JDialog) pendingDialogs.firstElement();
			pendingDialogs.removeElement(nextDialog);
			// Showing a dialog does not register it as open; that happens only through
			// addOpenDialog.
			nextDialog.toFront();
			nextDialog.show();
		}
	}
	
}
