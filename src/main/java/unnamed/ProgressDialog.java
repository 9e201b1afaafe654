package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
<H3>Overview</H3>
This class displays an Information dialog to Installer Author
to let them know what the Installation Designer is  doing.
<P>
Whether the dialog is modal depends on the platform.
*/
public class ProgressDialog extends JDialog implements ProgressDisplay {
    /** determines whether a modal Dialog will be shown or not based on platform */
    private static final boolean modal = !Platform.isMacOS || !System.getProperty("mrj.version").startsWith("3.0");


    // FIELDS
    
    public TextLabel messageLabel = null;
    public ProgressIndicator progressPanel = null;
    public String message = null;
    public int style = 0;


    // CONSTRUCTORS

    /** An empty dialog, modal or not, whose content the caller lays out (as the install task's class path search does). */
    public ProgressDialog(final Frame parent, final boolean modal) {
        super(parent, modal);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /** constructor without an icon */
    public ProgressDialog(final Frame parent, final String title, final String message, final int progressType) {
        this(parent, (Icon)null, title, message, progressType);
    }

    /** constructor that shows the given image as an icon */
    public ProgressDialog(final Frame parent, final Image image, final String title, final String message, final int progressType) {
        // A null image is passed straight into ImageIcon; use the icon-less constructor when there
        // is no image.
        this(parent, new ImageIcon(image), title, message, progressType);
    }

    /** constructor */
    private ProgressDialog(final Frame parent, final Icon icon, final String title, final String message, final int progressType) {
        // Modality is fixed at construction from the platform check, so show() blocks the caller
        // only when modal is true.
        super(parent, title, modal);

        this.message = message;
        this.style = progressType;
        // The style and message fields must be set first, since initComponents reads both.
        initComponents();
        layoutComponents(icon);
    }


    // LAYOUT

    private void initComponents() {
        progressPanel = ProgressIndicatorFactory.create(style);
        messageLabel = LabelFactory.createLabel(message);
        messageLabel.setFont(new Font("Dialog", (Platform.boldDialogFont || Platform.isMacOS ? Font.BOLD : Font.PLAIN), (Platform.isMacOS ? 14 : 12)));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The user cannot close the dialog; the code that opened it must dispose() it when the
        // work ends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    private void layoutComponents(final Icon icon) {
        final int IT = 10;
        final GridBagPanel glp = new GridBagPanel();
        Component component = null;
        int gridy = 0;

        if (icon != null) {
            component = new JLabel(icon);
            // The icon is in column 0 and the label and progress bar in column 1, so without an
            // icon column 0 is empty.
            glp.addToLayout(component, 0, gridy, 1, 0, GridBagConstraints.NONE, new Insets(IT, IT, IT, 0), GridBagConstraints.NORTHWEST, 0.0, 1.0);
        }
        glp.addToLayout((Component)messageLabel, 1, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(IT, IT, 0, IT), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        gridy++;
        glp.addToLayout((Component)progressPanel, 1, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(IT, IT, IT, IT), GridBagConstraints.NORTHWEST, 1.0, 0.0);

        getContentPane().add(glp);
        pack();

        // Resizing is turned off on macOS or where the platform disallows resizable dialogs.
        if (!Platform.resizableDialogs || Platform.isMacOS) setResizable(false);
        repaint();
    }

    public void setMessage(String s) {
        messageLabel.setText(s);
    }

    public void show() {
        DialogUtil.prepare(this);
        super.show();
    }

}
