package unnamed;

import java.awt.Component;
import java.awt.Container;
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
 * alert level, the button last pressed, the listeners and the row of buttons. The support listens
 * to the dialog's three buttons: a press records its number, tells the listeners (the dialog as
 * the event's source) and closes the dialog; closing the window counts as cancel when cancel is
 * shown, else as the default.
 */
public class StandardDialogSupport implements DialogConstants, ActionListener {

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

    /** The label a button starts with: DEFAULT_BUTTON, CANCEL_BUTTON or DETAILS_BUTTON. */
    public static String buttonLabel(int button) {
        if (button == CANCEL_BUTTON) {
            return LocalizedStrings.get("Installer.ZGStandardDialog.cancel");
        } else if (button == DETAILS_BUTTON) {
            return LocalizedStrings.get("Installer.ZGStandardDialog.details");
        }
        return LocalizedStrings.get("Installer.ZGStandardDialog.ok");
    }

    /**
     * Puts the dialog's buttons (made with this support as their listener) into the row: details,
     * cancel and default, the first two hidden until asked for. Presses and the window's closing
     * are told apart from then on.
     */
    public void addButtons(Container row, Component defaultButton, Component cancelButton, Component detailsButton) {
        this.defaultButton = defaultButton;
        this.cancelButton = cancelButton;
        this.detailsButton = detailsButton;
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);
        row.add(detailsButton);
        row.add(cancelButton);
        row.add(defaultButton);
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
