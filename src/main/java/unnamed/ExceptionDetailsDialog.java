/*
 * Modal AWT dialog that shows a throwable's stack trace in a read-only text area, next to a
 * warning icon, a title and an OK button. The constructor captures the trace, detects the
 * platform, builds and lays out the components and then wires the listeners, in that order. show
 * centers the dialog on each call. A click on OK, or Enter on it, disposes the dialog.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *
 * The <code>ExceptionDetailsDialog</code> class implements a modal dialog box
 * that shows the stack trace of a throwable.
 */
public class ExceptionDetailsDialog
        extends Dialog
        implements ActionListener, KeyListener {
    private String stackTrace = "";
    private ImagePanel iconPanel;
    private Label titleLabel;
    private Button okButton;
    private TextArea detailsArea;
    /**
     * 0 means Windows, 1 Mac and 2 anything else. The code only uses it to make the title bold on
     * Windows.
     */
    private int platform;

    /**
     * ************************************************************************
     * Public ExceptionDetailsDialog constructor.
     * Creates an error dialog box.
     *
     * @param t THrowable to display to the error dialog box
     */
    public ExceptionDetailsDialog(java.awt.Frame parent, Throwable t) {
        super(parent, "Details...", true);
        // Computed before initComponents, because the text area is created with this text.
        stackTrace = stackTraceOf(t);
        String os = System.getProperty("os.name").toLowerCase();
        // "mac" is tested before "win", so a name containing both counts as Mac.
        if (os.indexOf("mac") != -1) {
            platform = 1;
        } else if (os.indexOf("win") != -1) {
            platform = 0;
        } else {
            platform = 2;
        }
        // Components must exist before they are laid out and before listeners are attached.
        initComponents();
        layoutComponents();
        addListeners();
    }

    /**
     * ************************************************************************
     * Public ExceptionDetailsDialog constructor.
     * Creates an error dialog box.
     *
     * @param t THrowable to display to the error dialog box
     */
    public ExceptionDetailsDialog(Throwable t) {
        // With no owner given, a new hidden Frame serves as the dialog's parent.
        this(new Frame(),t);
    }

    /**
     * ************************************************************************
     * Initialize all the components on the panel
     */
    private void initComponents() {
        titleLabel = new Label("Application Exception Details");
        titleLabel.setFont(new java.awt.Font(
                "Dialog", ((platform == 0) ? java.awt.Font.BOLD
                : java.awt.Font.PLAIN), 12));
        iconPanel = new ImagePanel();
        iconPanel.setImage(
                Toolkit.getDefaultToolkit().getImage(
                        getClass().getClassLoader().getSystemResource(
                                "com/zerog/util/images/Warn.gif")));
        // The whole trace goes into the text area, in a fixed-width font so its indentation lines
        // up.
        detailsArea = new TextArea(stackTrace);
        detailsArea.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        detailsArea.setEditable(false);
        detailsArea.setBackground(Color.white);
        detailsArea.setForeground(Color.black);
        okButton = new Button("   OK   ");
        setBackground(SystemColor.control);
    }

    /**
     * ************************************************************************
     * Layout the components on the page with the layout-managers
     */
    private void layoutComponents() {
        int sp = 15;
        // Local helper container. addComponent fills the one shared constraints object and
        // registers it; GridBagLayout.setConstraints keeps a copy, so reusing the object for the
        // next component is safe.
        class GridContainer extends Container {
            private GridBagLayout layout;

            {
                constraints = new GridBagConstraints();
                layout = new GridBagLayout();
                setLayout(layout);
            }

            public GridBagConstraints constraints;

            public void addComponent(
                    Component c,
                    int x,
                    int y,
                    int w,
                    int h,
                    int fill,
                    Insets inset,
                    int anchor,
                    double weightx,
                    double weighty) {
                constraints.gridx = x;
                constraints.gridy = y;
                constraints.gridwidth = w;
                constraints.gridheight = h;
                constraints.fill = fill;
                constraints.insets = inset;
                constraints.anchor = anchor;
                constraints.weightx = weightx;
                constraints.weighty = weighty;
                layout.setConstraints(c, constraints);
                add(c);
            }
        }
        GridContainer cp = new GridContainer();

        Insets inset = null;
        // Icon at column 0 row 0, title beside it at column 1, both fixed in size at the top left.
        cp.addComponent(
                iconPanel, 0, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(sp, sp, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        cp.addComponent(
                titleLabel, 1, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(sp, sp, 0, sp), GridBagConstraints.NORTHWEST, 0, 0);
        // The trace spans three columns and five rows from row 1. With weights 1 and 1 it takes
        // all the extra space when the dialog resizes.
        cp.addComponent(
                detailsArea, 0, 1,3, 5, GridBagConstraints.BOTH,
                new Insets(sp, sp, sp, sp), GridBagConstraints.NORTHWEST, 1, 1);
        // The OK button sits in column 2, row 7, pinned to the bottom right.
        cp.addComponent(
                okButton, 2, 7, 1, 1, GridBagConstraints.NONE,
                new Insets(0, sp, sp, sp), GridBagConstraints.SOUTHEAST, 0, 0);

        okButton.requestFocus();
        add(cp);
        // pack computes the layout; setSize then replaces the packed size with a fixed 600 by 350.
        pack();
        setSize(600, 350);
    }

    /**
     * ************************************************************************
     * Answer the stack trace of the specified throwable.
     *
     * @param    theThrowable    THrowable to strip-away the stack trace
     * @return   Stack trace of the throwable
     */
    private String stackTraceOf(Throwable theThrowable) {
        java.io.StringWriter stringWriter = new java.io.StringWriter();
        // The trace is printed into a StringWriter so that it can be shown as one string.
        theThrowable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * ************************************************************************
     * Center this GUI on the screen
     */
    private void centerOnScreen() {
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        int x0, y0;
        Dimension dialogSize = getSize();
        // Centered horizontally, and placed a third of the way down the free space. Example: on a
        // 1280 by 1024 screen, the 600 by 350 dialog goes to x = 340 and y = 674 / 3 = 224.
        x0 = (size.width - dialogSize.width) / 2;
        y0 = (size.height - dialogSize.height) / 3;
        setLocation(x0, y0);
    }

    /**
     * ************************************************************************
     * Wire all the event-listeners to the GUI components
     */
    private void addListeners() {
        okButton.addActionListener(this);

        // add tab key listener to detailsArea so that tab can shift focus
        detailsArea.addKeyListener(
                new KeyAdapter() {
                    // A text area keeps Tab for itself, so releasing Tab moves focus on to the
                    // next component.
                    public void keyReleased(KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_TAB) {
                            // The static accessor reaches the dialog's field from inside the
                            // anonymous listener.
                            ExceptionDetailsDialog.getDetailsArea(ExceptionDetailsDialog.this).transferFocus();
                        }
                    }
                });

        // add window listener so that we can set focus when the window opens
        addWindowListener(
                new WindowListener() {
                    public void windowActivated(WindowEvent e) {}

                    public void windowClosed(WindowEvent e) {}

                    public void windowDeactivated(WindowEvent e) {}

                    public void windowDeiconified(WindowEvent e) {}

                    public void windowIconified(WindowEvent e) {}

                    public void windowOpened(WindowEvent e) {
                        // Gives OK the focus once the window is actually open, so that Enter can
                        // dismiss the dialog at once.
                        ExceptionDetailsDialog.getOkButton(ExceptionDetailsDialog.this).requestFocus();
                    }

                    public void windowClosing(WindowEvent e) {}
                });

        okButton.addKeyListener(this);
    }

    /**
     * ************************************************************************
     * Overriding the show() method to center the GUI always
     */
    public void show() {
        // Recenters before every showing; super.show blocks until the modal dialog is disposed.
        centerOnScreen();
        okButton.requestFocus();
        super.show();
    }

    /**
     * ************************************************************************
     * The actionPerformed() method in class ActionListener.  Called by various
     * pushbuttons when clicked
     *
     * @param e ActionEvent causing me to be called
     */
    public void actionPerformed(ActionEvent e) {
        // Any action closes the dialog, and the OK button is the only action source registered.
        dispose();
    }

    public void keyPressed(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {
        Component component = (Component) e.getSource();
        // Enter on an enabled, visible button is turned into the same action event a click would
        // send, using that button's action command.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) // try to guess which button was pushed
            && (component instanceof Button)
            && component.isEnabled()
            && component.isVisible()) {
            actionPerformed(
                    new ActionEvent(
                            component,
                            ActionEvent.ACTION_PERFORMED,
                            ((Button) component).getActionCommand()));
        }
    }

    public static TextArea getDetailsArea(ExceptionDetailsDialog theDialog) {
        return theDialog.detailsArea;
    }

    public static Button getOkButton(ExceptionDetailsDialog theDialog) {
        return theDialog.okButton;
    }
}
