package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * What the AWT and the Swing alert dialogs (iStandardDialog) share, whatever their widgets: the
 * alert level, the button last pressed and the listeners. A press of one of the dialog's three
 * buttons records its number, tells the listeners (the dialog as the event's source) and closes
 * the dialog; closing the window counts as cancel when cancel is shown, else as the default.
 */
public class StandardDialogSupport implements DialogConstants {

    private final Dialog dialog;
    private int alertLevel;
    private int lastButtonPressed = NO_BUTTON;
    private final Vector listeners = new Vector();
    private Component defaultButton;
    private Component cancelButton;
    private Component detailsButton;

    public StandardDialogSupport(Dialog dialog, int alertLevel) {
        this.dialog = dialog;
        this.alertLevel = alertLevel;
    }

    /** The dialog's buttons, so that presses and the window's closing are told apart. */
    public void setButtons(Component defaultButton, Component cancelButton, Component detailsButton) {
        this.defaultButton = defaultButton;
        this.cancelButton = cancelButton;
        this.detailsButton = detailsButton;
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                buttonPressed(StandardDialogSupport.this.cancelButton.isVisible() ? CANCEL_BUTTON : DEFAULT_BUTTON);
            }
        });
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int level) {
        alertLevel = level;
    }

    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void addActionListener(ActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public void removeActionListener(ActionListener listener) {
        listeners.removeElement(listener);
    }

    /** A press of one of the dialog's buttons; other sources are not the dialog's. */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == defaultButton) {
            buttonPressed(DEFAULT_BUTTON);
        } else if (e.getSource() == cancelButton) {
            buttonPressed(CANCEL_BUTTON);
        } else if (e.getSource() == detailsButton) {
            buttonPressed(DETAILS_BUTTON);
        }
    }

    public void buttonPressed(int button) {
        lastButtonPressed = button;
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((ActionListener) copy.elementAt(i)).actionPerformed(
                    new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, String.valueOf(button)));
        }
        dialog.setVisible(false);
    }

    /** Puts the window in the middle of the screen across and a third of the way down. */
    public static void centre(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 3);
    }
}
