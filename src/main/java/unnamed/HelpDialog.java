package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The installer's help window: the help's title over its text, shown as HTML or as plain text,
 * and a Close button that hides it (callers add their own listeners to the button to dispose it).
 */
public class HelpDialog extends JDialog {

    private final JLabel titleLabel = new JLabel(" ");
    private final JEditorPane textPane = new JEditorPane();
    private final JButton closeButton = new JButton(LocalizedStrings.get("Designer.Customizer.close"));

    public HelpDialog(Frame owner, boolean modal, boolean html) {
        super(owner, modal);
        textPane.setContentType(html ? "text/html" : "text/plain");
        textPane.setEditable(false);
        titleLabel.setFont(InstallerFonts.HEADER);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        JScrollPane scroll = new JScrollPane(textPane);
        scroll.setPreferredSize(new Dimension(400, 300));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(closeButton);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titleLabel, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The help's title, over the text and in the window's title bar. */
    public void setHelpTitle(String title) {
        titleLabel.setText(title == null || title.length() == 0 ? " " : title);
        setTitle(title);
    }

    /** The same, under the name the plug-in help uses. */
    public void setHeading(String heading) {
        setHelpTitle(heading);
    }

    public void setHelpText(String text) {
        textPane.setText(text == null ? "" : text);
        textPane.setCaretPosition(0);
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
