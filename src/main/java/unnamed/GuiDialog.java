package unnamed;

import com.zerog.ui.gui.iStandardDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * The Swing alert dialog: the look-and-feel icon of the alert level, a bold label, a wrapped
 * narrative and the details, cancel and default buttons. Modal unless told otherwise; pressing a
 * button records its number, tells the listeners and closes the dialog.
 */
public class GuiDialog extends JDialog implements iStandardDialog, DialogConstants, ActionListener {

    protected int alertLevel;
    protected int lastButtonPressed = NO_BUTTON;
    protected Vector listeners = new Vector();
    protected JButton defaultButton;
    protected JButton cancelButton;
    protected JButton detailsButton;
    protected JLabel iconLabel;

    public GuiDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title == null ? "" : title, true);
        this.alertLevel = alertLevel;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel content = new JPanel(new BorderLayout(12, 12));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        iconLabel = new JLabel(iconFor(alertLevel));
        iconLabel.setVerticalAlignment(JLabel.TOP);
        content.add(iconLabel, BorderLayout.WEST);

        JPanel center = new JPanel(new BorderLayout(6, 6));
        if (label != null && label.length() > 0) {
            JLabel l = new JLabel(label);
            l.setFont(l.getFont().deriveFont(Font.BOLD));
            center.add(l, BorderLayout.NORTH);
        }
        if (narrative != null && narrative.length() > 0) {
            JTextArea text = new JTextArea(narrative, 0, 40);
            text.setLineWrap(true);
            text.setWrapStyleWord(true);
            text.setEditable(false);
            text.setOpaque(false);
            JScrollPane scroll = new JScrollPane(text);
            scroll.setBorder(BorderFactory.createEmptyBorder());
            center.add(scroll, BorderLayout.CENTER);
        }
        content.add(center, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        detailsButton = new JButton(LocalizedStrings.get("Installer.ZGStandardDialog.details"));
        cancelButton = new JButton(LocalizedStrings.get("Installer.ZGStandardDialog.cancel"));
        defaultButton = new JButton(LocalizedStrings.get("Installer.ZGStandardDialog.ok"));
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);
        detailsButton.addActionListener(this);
        cancelButton.addActionListener(this);
        defaultButton.addActionListener(this);
        buttons.add(detailsButton);
        buttons.add(cancelButton);
        buttons.add(defaultButton);
        content.add(buttons, BorderLayout.SOUTH);

        setContentPane(content);
        getRootPane().setDefaultButton(defaultButton);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as cancel when there is one, else as the default.
                buttonPressed(cancelButton.isVisible() ? CANCEL_BUTTON : DEFAULT_BUTTON);
            }
        });
    }

    protected static Icon iconFor(int level) {
        switch (level) {
            case ERROR_ALERT:
                return UIManager.getIcon("OptionPane.errorIcon");
            case INFORMATION_ALERT:
                return UIManager.getIcon("OptionPane.informationIcon");
            case QUERY_ALERT:
                return UIManager.getIcon("OptionPane.questionIcon");
            default:
                return UIManager.getIcon("OptionPane.warningIcon");
        }
    }

    /**
     * Sizes the dialog to its contents and centres it on the screen.
     */
    protected void layoutDialog() {
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 3);
    }

    public void show() {
        layoutDialog();
        super.show();
    }

    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            super.setVisible(false);
        }
    }

    public void setAlertLevel(int level) {
        alertLevel = level;
        iconLabel.setIcon(iconFor(level));
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setText(label);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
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

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == defaultButton) {
            buttonPressed(DEFAULT_BUTTON);
        } else if (e.getSource() == cancelButton) {
            buttonPressed(CANCEL_BUTTON);
        } else if (e.getSource() == detailsButton) {
            buttonPressed(DETAILS_BUTTON);
        }
    }

    protected void buttonPressed(int button) {
        lastButtonPressed = button;
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((ActionListener) copy.elementAt(i)).actionPerformed(
                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(button)));
        }
        super.setVisible(false);
    }
}
