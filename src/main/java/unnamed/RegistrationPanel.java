package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The registration tab of the preferences: the licence state (registered, or the unlicensed
 * trial), the field the serial number is typed into, and the outcome of a registration. The
 * preferences dialog checks the serial (SerialNumberValidator) and calls back here; the panel
 * fires a property change "registrationEnabled" whenever a serial is typed in or cleared.
 */
public class RegistrationPanel extends GridBagPanel {

    /** True while the serial field holds something to register. */
    public boolean registrationEnabled;

    private final Frame parentFrame;
    private TextLabel stateLabel;
    private TextLabel serialLabel;
    private InputField serialField;
    private TextLabel messageLabel;
    private JProgressBar progressBar;

    public RegistrationPanel(Frame parent) {
        parentFrame = parent;
        registrationEnabled = false;
        createComponents();
        layoutComponents();
    }

    private void createComponents() {
        boolean registered = RegistrationStatus.isRegistered();
        stateLabel = new TextLabel(Resources.getString(registered
                ? "Designer.Preferences.RegistrationPanel.registered"
                : "Designer.Preferences.RegistrationPanel.unlicensedTrial"));
        stateLabel.setName("registrationState");
        stateLabel.setFont(Fonts.titleFont);
        serialLabel = new TextLabel(Resources.getString("Designer.Preferences.RegistrationPanel.serialNumber"));
        serialField = new InputField("", (char) 0);
        serialField.setName("serialNumberField");
        serialLabel.setLabelFor(serialField);
        messageLabel = new TextLabel(" ");
        messageLabel.setName("registrationMessage");
        messageLabel.setForeground(Color.red);
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setVisible(false);
        serialField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                serialChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                serialChanged();
            }

            public void changedUpdate(DocumentEvent e) {
                serialChanged();
            }
        });
    }

    private void layoutComponents() {
        int r = 0;
        addComponent(stateLabel, 0, r++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(new TextLabel(Resources.getString("Designer.Preferences.RegistrationPanel.enterSerialNumber")), 0, r++,
                0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(serialLabel, 0, r, 1, 1, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                GridBagConstraints.WEST, 0.0, 0.0);
        addComponent(serialField, 1, r++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(messageLabel, 0, r++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        addComponent(progressBar, 0, r++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10),
                GridBagConstraints.WEST, 1.0, 0.0);
        // takes the spare height, so that the rows above stay at the top
        addComponent(new JPanel(), 0, r, 0, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                GridBagConstraints.WEST, 1.0, 1.0);
    }

    private void serialChanged() {
        boolean enabled = getSerialNumber().trim().length() > 0;
        boolean old = registrationEnabled;
        registrationEnabled = enabled;
        firePropertyChange("registrationEnabled", old, enabled);
    }

    /** Whether the OK button may register now: a serial has been typed in. */
    public boolean canRegister() {
        return registrationEnabled;
    }

    /** The serial as typed, untrimmed. */
    public String getSerialNumber() {
        return serialField.getText();
    }

    /** A registration starts: the last message goes and the serial can't be changed meanwhile. */
    public void beginRegistration() {
        messageLabel.setText(" ");
        serialField.setEnabled(false);
    }

    public void showRegistrationProgress() {
        progressBar.setVisible(true);
        revalidate();
    }

    /** Called from the registering thread: the progress ends and the serial can be edited again. */
    public void stopRegistrationProgress() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setVisible(false);
                serialField.setEnabled(true);
                revalidate();
            }
        });
    }

    public void showInvalidSerialMessage() {
        showMessage(Resources.getString("Designer.Preferences.RegistrationPanel.invalidSerialNumber"));
    }

    public void showSerialDateMessage() {
        showMessage(Resources.getString("Designer.Preferences.RegistrationPanel.serialNumberNotForThisRelease"));
    }

    /**
     * Registers the serial that has passed the check: installs the product key
     * (FeatureEnabler.installProductKey). True when it is installed.
     */
    public boolean register(String serial) {
        boolean installed = FeatureEnabler.installProductKey() == 0;
        stopRegistrationProgress();
        if (installed) {
            showMessage(Resources.getString("Designer.Preferences.RegistrationPanel.registered"));
        } else {
            final String message = Resources.getString("Designer.Preferences.RegistrationPanel.couldNotInstallKey");
            showMessage(message);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JOptionPane.showMessageDialog(parentFrame, message,
                            Resources.getString("Designer.Preferences.PreferencesDialog.registration"), JOptionPane.ERROR_MESSAGE);
                }
            });
        }
        return installed;
    }

    private void showMessage(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                messageLabel.setText(message);
            }
        });
    }
}
